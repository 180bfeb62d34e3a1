/*
 * Lays out users as a grid inside a list: each list row holds six EventAddLayout cells, and row r,
 * column c shows the user at index r*6+c. getCount turns the user count into a row count rounded
 * up, and bindLayout hides cells past the end of the list. Cell width is fixed once in the
 * constructor from the screen width. Each cell gets the listener and that width when its row view
 * is created. Only the first row shows the invite view.
 */
package com.app.sportsocial.adapter.event;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.sportsocial.adapter.parent.BaseViewAdapter;
import com.app.sportsocial.adapter.parent.ViewHolder;
import com.app.sportsocial.common.Const;
import com.app.sportsocial.common.DataManager;
import com.app.sportsocial.layout.EventAddLayout;
import com.app.sportsocial.listener.ExecutionListener;
import com.app.sportsocial.model.user.UserBean;
import com.app.sportsocial.util.ImageUtil;
import com.goyoung.sportsocial.R;

import java.util.List;

public class EventAddAdapter extends BaseViewAdapter<UserBean> implements Const {
	private ExecutionListener listener;
	private List<UserBean> users;
	/**
	 * columns drives both the index maths and the width; the holder has exactly six cells to match
	 * it.
	 */
	private int columnWidth, columns = 6;// 列数

	private class Holder extends ViewHolder {
		EventAddLayout layout1, layout2, layout3, layout4, layout5, layout6;
		TextView inviteView;
	}

	public EventAddAdapter(Context context, DataManager manager,
			List<UserBean> users) {
		super(context, manager, users);
		this.users = users;
		int interval = context.getResources().getDimensionPixelSize(
				R.dimen.event_margin);
		columnWidth = calcColumnWidth(columns, interval);
	}

	/**
	 * Must be called before row views are created: createViewHolder hands the listener to each
	 * cell at creation, so a later call does not reach existing cells.
	 */
	public void setListener(ExecutionListener listener) {
		this.listener = listener;
	}

	@Override
	public int getLayoutId() {
		return R.layout.adapter_event_add;
	}

	@Override
	public ViewHolder createViewHolder(View convertView, int position) {
		Holder holder = new Holder();
		holder.layout1 = (EventAddLayout) convertView.findViewById(R.id.layout1);
		holder.layout2 = (EventAddLayout) convertView.findViewById(R.id.layout2);
		holder.layout3 = (EventAddLayout) convertView.findViewById(R.id.layout3);
		holder.layout4 = (EventAddLayout) convertView.findViewById(R.id.layout4);
		holder.layout5 = (EventAddLayout) convertView.findViewById(R.id.layout5);
		holder.layout6 = (EventAddLayout) convertView.findViewById(R.id.layout6);
		holder.inviteView = (TextView) convertView.findViewById(R.id.invite);
		holder.layout1.init(listener, columnWidth);
		holder.layout2.init(listener, columnWidth);
		holder.layout3.init(listener, columnWidth);
		holder.layout4.init(listener, columnWidth);
		holder.layout5.init(listener, columnWidth);
		holder.layout6.init(listener, columnWidth);
		return holder;
	}

	@Override
	public void bindViewHolder(View convertView, int position,
			ViewHolder viewHolder) {
		Holder holder = (Holder) viewHolder;
		if (position == 0) {
			holder.inviteView.setVisibility(View.VISIBLE);
		} else {
			holder.inviteView.setVisibility(View.GONE);
		}
		bindLayout(position, 0, holder.layout1);
		bindLayout(position, 1, holder.layout2);
		bindLayout(position, 2, holder.layout3);
		bindLayout(position, 3, holder.layout4);
		bindLayout(position, 4, holder.layout5);
		bindLayout(position, 5, holder.layout6);
	}

	private void bindLayout(int row, int column, EventAddLayout layout) {
		// Example with 13 users: row 2, column 0 gives index 12, which is shown. Column 1 gives
		// 13, which is past the end, so that cell is hidden.
		int position = row * columns + column;
		if (position < users.size()) {
			ImageUtil.setLayoutSize(layout, columnWidth, 0);
			layout.setData(users.get(position), position);
			layout.setVisibility(View.VISIBLE);
		} else {
			layout.setVisibility(View.GONE);
		}
	}

	@Override
	public void setItems(List<UserBean> users) {
		super.setItems(users);
		this.users = users;
	}

	private int calcColumnWidth(int columns, int interval) {
		// Integer division drops the remainder. For example, a 1080-pixel screen with a 30-pixel
		// margin gives (1080 - 30) / 6 = 175 pixels per cell.
		return (manager.getScreenWidth(context) - interval) / columns;
	}

	@Override
	public int getCount() {
		// Rounds up to whole rows: 12 users give 2 rows, 13 give 13 / 6 + 1 = 3, and an empty list
		// gives 0.
		int count = users.size();
		if (count % columns == 0) {
			return count / columns;
		} else {
			return count / columns + 1;
		}
	}
}
