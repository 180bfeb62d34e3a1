/*
 * Shows district names in a drop-down list. The row whose code matches selectedCode gets a
 * selection background and the highlight colour, and every other row is drawn plainly. Both
 * colours are read from resources once in the constructor. setSelectedCode only stores the code,
 * so the new highlight appears when rows are next bound. setItems replaces the list read by
 * bindViewHolder and getCount.
 */
package com.app.sportsocial.adapter.event;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.sportsocial.adapter.parent.BaseViewAdapter;
import com.app.sportsocial.adapter.parent.ViewHolder;
import com.app.sportsocial.model.district.DistrictBean;
import com.goyoung.sportsocial.R;

import java.util.List;

public class DropLvAdapter extends BaseViewAdapter<DistrictBean> {
	private List<DistrictBean> districts;
	private String selectedCode;
	private int selectedColor, normalColor;

	private class Holder extends ViewHolder {
		TextView title;
	}

	public DropLvAdapter(Context context, List<DistrictBean> districts) {
		super(context, districts);
		this.districts = districts;
		normalColor = context.getResources().getColor(R.color.foot_black);
		selectedColor = context.getResources().getColor(R.color.foot_range);
	}

	@Override
	public int getLayoutId() {
		return R.layout.adapter_drop;
	}

	@Override
	public ViewHolder createViewHolder(View convertView, int position) {
		Holder holder = new Holder();
		holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
		return holder;
	}

	@Override
	public void bindViewHolder(View convertView, int position,
			ViewHolder viewHolder) {
		Holder holder = (Holder) viewHolder;
		DistrictBean bean = districts.get(position);
		holder.title.setText(bean.getName());
		// Every bean's code must be non-null whenever a code is selected, since equals is called
		// on it. Other rows get background 0 and the normal colour, so a recycled row does not
		// keep an earlier highlight.
		if (selectedCode != null && bean.getCode().equals(selectedCode)) {
			holder.title.setBackgroundResource(R.mipmap.group_selection_bg);
			holder.title.setTextColor(selectedColor);
		} else {
			holder.title.setBackgroundResource(0);
			holder.title.setTextColor(normalColor);
		}
	}

	public void setSelectedCode(String code) {
		this.selectedCode = code;
	}

	@Override
	public void setItems(List<DistrictBean> districts) {
		super.setItems(districts);
		this.districts = districts;
	}

	@Override
	public int getCount() {
		return districts.size();
	}
}
