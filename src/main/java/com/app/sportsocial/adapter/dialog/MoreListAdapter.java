/*
 * Lists plain strings as one-line titles using the base adapter's hooks: getLayoutId supplies the
 * row layout, createViewHolder finds the title view and bindViewHolder sets its text.
 */
package com.app.sportsocial.adapter.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.sportsocial.adapter.parent.BaseViewAdapter;
import com.app.sportsocial.adapter.parent.ViewHolder;
import com.app.sportsocial.common.Const;
import com.goyoung.sportsocial.R;

import java.util.List;

public class MoreListAdapter extends BaseViewAdapter<String> implements Const {
	private Context context;
	private List<String> items;

	private static class Holder extends ViewHolder {
		TextView title;
	}

	public MoreListAdapter(Context context, List<String> items) {
		super(context, items);
		this.context = context;
		this.items = items;
	}

	@Override
	public int getLayoutId() {
		return R.layout.adapter_dialog_more_list;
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
	}

	@Override
	public int getCount() {
		// countItems is given this class's own list field, so the count follows whatever setItems
		// last stored.
		return countItems(items);
	}

	@Override
	public void setItems(List<String> items) {
		// The superclass is updated first and the local field kept in step, since binding and
		// counting read the field.
		super.setItems(items);
		this.items = items;
	}
}
