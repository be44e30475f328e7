/*
 * Version grid on the single-choice adapter: it shows each version's name and starts with nothing
 * highlighted (-1). On a click it passes the position and that item's version field to the
 * listener.
 */
package com.dradalio.dezhieducation.adapter;

import android.content.Context;

import com.dradalio.dezhieducation.model.VersionModel;

import java.util.ArrayList;

// 版本适配器
public class VersionAdapter extends ChoiceAdapter<VersionModel> {
	private VersionItemOnClickListener itemOnClickListener;

	public interface VersionItemOnClickListener {
		void onItemClick(int position, String versionid);
	}

	public VersionAdapter(Context context, ArrayList<VersionModel> list) {
		super(context, list, -1);
	}

	public void setItemOnClickListener(VersionItemOnClickListener itemOnClickListener) {
		this.itemOnClickListener = itemOnClickListener;
	}

	@Override
	String text(VersionModel item) {
		return item.name;
	}

	/**
	 * Without a listener, a click only moves the highlight.
	 */
	@Override
	void onChoose(int position) {
		if (itemOnClickListener != null) {
			itemOnClickListener.onItemClick(position, list.get(position).version);
		}
	}
}
