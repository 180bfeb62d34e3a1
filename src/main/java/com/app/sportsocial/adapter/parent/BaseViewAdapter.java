/*
 * Base list adapter that turns a list of items into rows. getView inflates the subclass's layout
 * only when no recycled row is offered, builds that row's holder once and stores it in the row's
 * tag. On every call, recycled or not, it then lets the subclass bind the item at the current
 * position. The list is held by reference and replaced only through setItems.
 */
package com.app.sportsocial.adapter.parent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.sportsocial.common.DataManager;

import java.util.List;

/**
 * Inflates getLayoutId() for each new row, keeps its ViewHolder in the row's tag and binds the
 * row through bindViewHolder.
 */
public abstract class BaseViewAdapter<T> extends BaseAdapter {
	protected Context context;
	protected DataManager manager;
	/**
	 * getCount is left to subclasses; countItems lets them report 0 when this list is null.
	 */
	private List<T> items;

	public BaseViewAdapter(Context context, List<T> items) {
		this(context, null, items);
	}

	public BaseViewAdapter(Context context, DataManager manager, List<T> items) {
		this.context = context;
		this.manager = manager;
		this.items = items;
	}

	public abstract int getLayoutId();

	public abstract ViewHolder createViewHolder(View convertView, int position);

	public abstract void bindViewHolder(View convertView, int position, ViewHolder viewHolder);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
			// The holder is made once per inflated row, with the position that first used it. It
			// should not keep position-dependent state, because binding gets the current position
			// each time.
			holder = createViewHolder(convertView, position);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bindViewHolder(convertView, position, holder);
		return convertView;
	}

	/**
	 * Replaces the rows and redraws them.
	 */
	public void setItems(List<T> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A null list counts as empty.
	 */
	protected int countItems(List<?> list) {
		return list == null ? 0 : list.size();
	}

	protected String formatString(int resId, Object... args) {
		return context.getString(resId, args);
	}

	protected String safeText(String text) {
		return text == null ? "" : text;
	}
}
