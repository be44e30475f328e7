/*
 * List adapter for course packages. ArrayAdapter inflates the row layout, and getView then fills
 * the intro, teacher name, lecture count and teacher photo from the model at each position.
 */
package com.dradalio.dezhieducation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradalio.dezhieducation.R;
import com.dradalio.dezhieducation.model.CoursePackageModel;
import com.dradalio.dezhieducation.util.LoadingImgUtil;

import java.util.ArrayList;

// 课程包列表适配器
public class CoursePackageAdapter extends ArrayAdapter<CoursePackageModel> {

	public CoursePackageAdapter(Context context, ArrayList<CoursePackageModel> list) {
		super(context, R.layout.item_coursepackage, R.id.pack_intro, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// super.getView reuses convertView when one is given and otherwise inflates
		// item_coursepackage; it writes the item's toString into pack_intro, which the next line
		// overwrites.
		View view = super.getView(position, convertView, parent);
		CoursePackageModel model = getItem(position);
		((TextView) view.findViewById(R.id.pack_intro)).setText(model.pack_intro);
		((TextView) view.findViewById(R.id.tch_name)).setText(model.tch_name);
		((TextView) view.findViewById(R.id.counts)).setText("共" + model.counts + "讲");
		// The photo is bound through xUtils with null options, passed straight through by
		// LoadingImgUtil.
		LoadingImgUtil.loadimg(model.tch_img, (ImageView) view.findViewById(R.id.tch_img), null);
		return view;
	}
}
