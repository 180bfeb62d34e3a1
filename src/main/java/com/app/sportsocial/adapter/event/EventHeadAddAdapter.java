/*
 * Builds the rows of an event-entry form from TvTitle items, each row showing one editor chosen by
 * the item's type and order. Type 1 items get a text, number or price box filled with their
 * content. Other types get a tappable selection label, plus a tappable time label when order is 0.
 * Input goes back through EventAddListener in three ways: number edits on the row titled
 * event_add_6, focus loss on an input box, and taps on the labels. The listener must therefore be
 * set before the rows are used.
 */
package com.app.sportsocial.adapter.event;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;
import android.widget.TextView;

import com.app.sportsocial.adapter.parent.BaseViewAdapter;
import com.app.sportsocial.adapter.parent.ViewHolder;
import com.app.sportsocial.common.DataManager;
import com.app.sportsocial.model.TvTitle;
import com.app.sportsocial.ui.event.listener.EventAddListener;
import com.app.sportsocial.widget.PriceEditText;
import com.goyoung.sportsocial.R;

import java.util.List;

public class EventHeadAddAdapter extends BaseViewAdapter<TvTitle> {
	EventAddListener listener;
	List<TvTitle> titles;

	private class Holder extends ViewHolder {
		TextView title, select, line, time, height;
		EditText text, number;
		PriceEditText price;
	}

	public EventHeadAddAdapter(Context context, DataManager manager,
			List<TvTitle> titles) {
		super(context, manager, titles);
		this.titles = titles;
	}

	public void setListener(EventAddListener listener) {
		this.listener = listener;
	}

	@Override
	public int getLayoutId() {
		return R.layout.adapter_event_header_add;
	}

	@Override
	public ViewHolder createViewHolder(View convertView, final int position) {
		final Holder holder = new Holder();
		holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
		holder.select = (TextView) convertView.findViewById(R.id.tvSelect);
		holder.time = (TextView) convertView.findViewById(R.id.tvTime);
		holder.text = (EditText) convertView.findViewById(R.id.etText);
		holder.number = (EditText) convertView.findViewById(R.id.etNumber);
		holder.line = (TextView) convertView.findViewById(R.id.line);
		holder.height = (TextView) convertView.findViewById(R.id.height);
		holder.price = (PriceEditText) convertView.findViewById(R.id.etPrice);
		// Every view gets the watcher, as views are later reused for other rows.
		holder.number.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// A holder can show any row, so the check reads the current title text and acts
				// only on the row that holds the event_add_6 string. bindViewHolder sets the title
				// before it sets the number text, so a programmatic setText already sees the new
				// row's title.
				if (holder.title
						.getText()
						.toString()
						.equals(context
								.getString(R.string.event_add_6))) {
					listener.onNumChanged(s);
				}
			}
		});
		return holder;
	}

	@Override
	public void bindViewHolder(View convertView, final int position,
			ViewHolder viewHolder) {
		final Holder holder = (Holder) viewHolder;
		TvTitle header = titles.get(position);
		holder.title.setText(header.getTitle());
		// A height-line item shows the height view instead of the divider line, so exactly one of
		// the two is visible.
		if (header.isHeightLine()) {
			holder.height.setVisibility(View.VISIBLE);
			holder.line.setVisibility(View.GONE);
		} else {
			holder.height.setVisibility(View.GONE);
			holder.line.setVisibility(View.VISIBLE);
		}
		// Every editor is hidden first and only the one this item needs is shown again, so a
		// recycled row never keeps an editor from the row it showed before.
		hideAllViews(holder);
		if (header.getType() == 1) {// 输入框
			// Orders 4 and 5 use the number box and order 6 the price box; any other type 1 order
			// uses the plain text box. Each places the cursor after the content.
			if (header.getOrder() == 4 || header.getOrder() == 5) {
				holder.number.setVisibility(View.VISIBLE);
				holder.number.setText(safeText(header.getContent()));
				holder.number
						.setSelection(safeText(header.getContent()).length());
			} else if (header.getOrder() == 6) {
				holder.price.setVisibility(View.VISIBLE);
				holder.price.setText(safeText(header.getContent()));
				holder.price
						.setSelection(safeText(header.getContent()).length());
			} else {
				holder.text.setVisibility(View.VISIBLE);
				holder.text.setText(safeText(header.getContent()));
				holder.text.setSelection(safeText(header.getContent()).length());
			}
		} else {// 选择框
			if (header.getOrder() == 0) {
				holder.time.setVisibility(View.VISIBLE);
				holder.time.setText(formatString(R.string.event_zhi,
						safeText(header.getTime())));
			} else {
				// The text is cleared too, so a recycled row does not keep another row's time.
				holder.time.setVisibility(View.GONE);
				holder.time.setText("");
			}
			holder.select.setText(safeText(header.getContent()));
			holder.select.setVisibility(View.VISIBLE);
		}
		// Focus listeners go on all three boxes, visible or not, and are replaced on each bind so
		// they report this row's position.
		setFocusListener(holder.text, position, holder);
		setFocusListener(holder.number, position, holder);
		setFocusListener(holder.price, position, holder);
		// Click listeners are also recreated on each bind, so the position they pass matches the
		// item now shown.
		holder.select.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onItemClick(position, holder.select);
			}
		});
		holder.time.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onTimeClick(position, holder.time);
			}
		});
	}

	private void setFocusListener(final EditText et, final int position,
			final Holder holder) {
		et.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Reports the trimmed text only when focus leaves the box. For example, typing "
				// 12 " and moving away sends "12" with the row position.
				if (!hasFocus) {// 失去焦点时
					listener.onInputFinished(position, et.getText().toString().trim());
				}
			}
		});
	}

	private void hideAllViews(Holder holder) {
		holder.select.setVisibility(View.GONE);
		holder.time.setVisibility(View.GONE);
		holder.text.setVisibility(View.GONE);
		holder.number.setVisibility(View.GONE);
		holder.price.setVisibility(View.GONE);
	}

	@Override
	public int getCount() {
		return countItems(titles);
	}

	@Override
	public void setItems(List<TvTitle> titles) {
		super.setItems(titles);
		this.titles = titles;
	}

	/**
	 * Returns the field itself rather than a copy, so changes made through it show on the next
	 * bind.
	 */
	public List<TvTitle> getTitles() {
		return titles;
	}
}
