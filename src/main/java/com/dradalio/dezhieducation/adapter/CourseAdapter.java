package com.dradalio.dezhieducation.adapter;

import android.content.Context;

import com.dradalio.dezhieducation.model.SubjectModel;

import java.util.ArrayList;

// 科目适配器
public class CourseAdapter extends ChoiceAdapter<SubjectModel> {
	private ItemOnClickListener itemOnClickListener;

	public interface ItemOnClickListener {
		void onItemClick(int position);
	}

	public CourseAdapter(Context context, ArrayList<SubjectModel> list) {
		super(context, list, 0);
	}

	public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
		this.itemOnClickListener = itemOnClickListener;
	}

	@Override
	String text(SubjectModel item) {
		return item.subjectname;
	}

	/**
	 * Without a listener, a click only moves the highlight.
	 */
	@Override
	void onChoose(int position) {
		if (itemOnClickListener != null) {
			itemOnClickListener.onItemClick(position);
		}
	}
}
