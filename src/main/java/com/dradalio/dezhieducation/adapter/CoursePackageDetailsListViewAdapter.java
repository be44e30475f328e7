/*
 * List adapter showing only each course's name. ArrayAdapter inflates item_text, whose root must
 * be a TextView because no text field id is given, and getView replaces the toString text with
 * course_name.
 */
package com.dradalio.dezhieducation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dradalio.dezhieducation.R;
import com.dradalio.dezhieducation.model.CourseInfoModel;

import java.util.ArrayList;

// 课程列表适配器
public class CoursePackageDetailsListViewAdapter extends ArrayAdapter<CourseInfoModel> {

	public CoursePackageDetailsListViewAdapter(Context context, ArrayList<CourseInfoModel> list) {
		super(context, R.layout.item_text, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) super.getView(position, convertView, parent);
		textView.setText(getItem(position).course_name);
		return textView;
	}
}
