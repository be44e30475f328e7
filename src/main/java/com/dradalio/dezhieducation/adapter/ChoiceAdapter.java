/*
 * Single-choice grid adapter shared by the subject and version grids: subclasses give each item's
 * text and a click callback, and this base draws every item as a text cell, highlighting the one
 * at index. A click first moves index to that position and redraws, then calls onChoose, so the
 * subclass callback runs with the new selection already set.
 */
package com.dradalio.dezhieducation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradalio.dezhieducation.R;

import java.util.ArrayList;

// 单选网格适配器：科目和版本共用
abstract class ChoiceAdapter<T> extends BaseAdapter {
	private Context context;
	/**
	 * Protected so subclasses can read the item at a clicked position, as VersionAdapter does for
	 * its version id.
	 */
	protected ArrayList<T> list;
	// 选中的位置，-1为未选
	private int index;

	ChoiceAdapter(Context context, ArrayList<T> list, int index) {
		this.context = context;
		this.list = list;
		this.index = index;
	}

	// 显示的文字
	abstract String text(T item);

	// 点击后回调
	abstract void onChoose(int position);

	/**
	 * Redraws every cell so only the new index is highlighted; an index outside 0 to size-1, such
	 * as -1, leaves all cells plain.
	 */
	public void setIndex(int index) {
		this.index = index;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is not reused, so each cell's
		// listener always holds its own position.
		TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_text, parent, false);
		textView.setText(text(list.get(position)));
		// 选中的蓝底白字
		textView.setBackgroundResource(position == index ? R.color.blue : R.color.light_white5);
		textView.setTextColor(context.getResources().getColor(position == index ? R.color.white : R.color.black));
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setIndex(position);
				onChoose(position);
			}
		});
		return textView;
	}
}
