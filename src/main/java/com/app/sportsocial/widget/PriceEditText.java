/*
 * An edit text that, when inflated from XML, switches to a numeric keyboard that also allows a
 * decimal point.
 */
package com.app.sportsocial.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A field for a price: digits and a decimal point.
 */
public class PriceEditText extends EditText {

    public PriceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }
}
