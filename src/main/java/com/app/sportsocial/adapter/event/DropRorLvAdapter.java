/*
 * Shows district names in a drop-down list but marks the selected code by text colour only,
 * leaving the background untouched. A first row of type 0 gets the suffix "(全部)". For example, a
 * name X at position 0 shows as "X(全部)", while the same bean at any other position shows just X.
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

public class DropRorLvAdapter extends BaseViewAdapter<DistrictBean> {
	private List<DistrictBean> districts;
	private String selectedCode;
	private int selectedColor, normalColor;

	private class Holder extends ViewHolder {
		TextView title;
	}

	public DropRorLvAdapter(Context context, List<DistrictBean> districts) {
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
		// Both checks are needed: type 0 at another position, or position 0 with another type,
		// shows the bare name.
		if (position == 0 && bean.getType() == 0) {
			holder.title.setText(bean.getName() + "(全部)");
		} else {
			holder.title.setText(bean.getName());
		}
		// Calling equals on selectedCode lets a bean's code be null. With no selection, every row
		// uses the normal colour.
		if (selectedCode == null || !selectedCode.equals(bean.getCode())) {
			holder.title.setTextColor(normalColor);
		} else {
			holder.title.setTextColor(selectedColor);
		}
	}

	public void setSelectedCode(String code) {
		// Only stores the code; rows pick up the new colour on their next bind.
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
