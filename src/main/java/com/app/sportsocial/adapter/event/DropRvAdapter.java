/*
 * Shows plain strings in a drop-down list and colours one row, chosen by its index rather than by
 * a code, in the selected colour.
 */
package com.app.sportsocial.adapter.event;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.sportsocial.adapter.parent.BaseViewAdapter;
import com.app.sportsocial.adapter.parent.ViewHolder;
import com.goyoung.sportsocial.R;

import java.util.List;

public class DropRvAdapter extends BaseViewAdapter<String> {
	private List<String> items;
	private int selectedColor, normalColor;
	/**
	 * Starts at 0, so the first row is highlighted until setSelectedPosition is called. A value
	 * outside 0..size-1, such as -1, highlights no row.
	 */
	private int selectedPosition;

	private class Holder extends ViewHolder {
		TextView title;
	}

	public DropRvAdapter(Context context, List<String> items) {
		super(context, items);
		this.items = items;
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
		String item = items.get(position);
		holder.title.setText(item);
		// Every bind sets one colour or the other, so a recycled row never keeps the highlight of
		// the index it showed before.
		if (selectedPosition == position) {
			holder.title.setTextColor(selectedColor);
		} else {
			holder.title.setTextColor(normalColor);
		}
	}

	@Override
	public void setItems(List<String> items) {
		super.setItems(items);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public void setSelectedPosition(int position) {
		// Only stores the index; rows redraw with it when the list is next refreshed.
		selectedPosition = position;
	}
}
