/*
 * Category panel for choosing a school stage from six tabs, then a subject, then a textbook
 * version. The choice opens CoursePackageActivity with grade, subject and version. Each tab loads
 * a JSON asset into courseClassModel. Its subjectlist fills the subject grid, and versionlist
 * entry i holds the semicolon-separated version names and ids for subject i. Subject and tab
 * changes build a new version list and post it to handler, which copies it into versionOneList and
 * refreshes both adapters.
 */
package com.dradalio.dezhieducation.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradalio.dezhieducation.R;
import com.dradalio.dezhieducation.adapter.CourseAdapter;
import com.dradalio.dezhieducation.adapter.VersionAdapter;
import com.dradalio.dezhieducation.model.CourseClassModel;
import com.dradalio.dezhieducation.model.SubjectModel;
import com.dradalio.dezhieducation.model.VersionModel;
import com.dradalio.dezhieducation.util.JsonUtil;
import com.dradalio.dezhieducation.util.TopBarBuilder;
import com.dradalio.dezhieducation.view.NoScrollGridView;

import java.util.ArrayList;

/**
 * <dl>
 * <dt>LeftFragment</dt>
 * <dd>Description:年级，科目，版本</dd>
 * </dl>
 * 
 */
public class LeftFragment extends Fragment implements View.OnClickListener {
	// 小学或者初高中按钮
	private RelativeLayout relativelayout_1, relativelayout_2,
			relativelayout_3, relativelayout_4, relativelayout_5,
			relativelayout_6;
	/**
	 * Title labels for the six tabs, in the same order as relativelayout_1 to relativelayout_6.
	 * backgroudClocrupdate colours each label together with its layout by shared index.
	 */
	private TextView textview_1, textview_2, textview_3, textview_4, textview_5,
			textview_6;
	// 课程适配器，课程版本适配器
	private CourseAdapter courseAdapter;
	/**
	 * Backed by versionOneList, which is never reassigned, only refilled in place, so the adapter
	 * sees each new version set.
	 */
	private VersionAdapter versionAdapter;
	// 源数据
	private CourseClassModel courseClassModel;
	/**
	 * 1-based number of the selected tab, 1 to 6. It starts at 1 because onCreate loads the first
	 * asset, and onClick compares against it to ignore taps on the tab already shown.
	 */
	private int classIndex = 1;
	// 课程列表
	private ArrayList<SubjectModel> subjectList = new ArrayList<SubjectModel>();
	// 版本列表
	private ArrayList<VersionModel> versionOneList = new ArrayList<VersionModel>();
	private int index = 0;
	private NoScrollGridView course_gridview, version_fridview;
	/**
	 * Subject name sent with a version click. It is kept equal to the chosen subject by onCreate,
	 * the subject click and tab switches.
	 */
	private String subjectstr = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Parses the first stage's asset before any view exists, so that initView can read
		// courseClassModel. The default subject below needs a non-empty subjectlist.
		courseClassModel = JsonUtil.getCourseClassModel(JsonUtil
				.getFileContentfromAssets(getActivity(), "primary_one.txt"));
		subjectstr = courseClassModel.subjectlist.get(0).subject;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_left_main, null);
		new TopBarBuilder(v.findViewById(R.id.top_layout_header))
				.setLeftClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				}, false).setTitle("分类");
		relativelayout_1 = (RelativeLayout) v.findViewById(R.id.relativelayout_1);
		relativelayout_2 = (RelativeLayout) v.findViewById(R.id.relativelayout_2);
		relativelayout_3 = (RelativeLayout) v.findViewById(R.id.relativelayout_3);
		relativelayout_4 = (RelativeLayout) v.findViewById(R.id.relativelayout_4);
		relativelayout_5 = (RelativeLayout) v.findViewById(R.id.relativelayout_5);
		relativelayout_6 = (RelativeLayout) v.findViewById(R.id.relativelayout_6);
		textview_1 = (TextView) v.findViewById(R.id.textview_1);
		textview_2 = (TextView) v.findViewById(R.id.textview_2);
		textview_3 = (TextView) v.findViewById(R.id.textview_3);
		textview_4 = (TextView) v.findViewById(R.id.textview_4);
		textview_5 = (TextView) v.findViewById(R.id.textview_5);
		textview_6 = (TextView) v.findViewById(R.id.textview_6);
		course_gridview = (NoScrollGridView) v.findViewById(R.id.course_gridview);
		version_fridview = (NoScrollGridView) v.findViewById(R.id.version_fridview);
		initView();
		return v;
	}

	private void initView() {
		relativelayout_1.setOnClickListener(this);
		relativelayout_2.setOnClickListener(this);
		relativelayout_3.setOnClickListener(this);
		relativelayout_4.setOnClickListener(this);
		relativelayout_5.setOnClickListener(this);
		relativelayout_6.setOnClickListener(this);
		subjectList = courseClassModel.subjectlist;
		courseAdapter = new CourseAdapter(getActivity(), subjectList);
		// A subject's grid position is also its index into versionlist, so tapping subject 2 loads
		// versionlist entry 2.
		courseAdapter.setItemOnClickListener(new CourseAdapter.ItemOnClickListener() {
			@Override
			public void onItemClick(int position) {
				subjectstr = subjectList.get(position).subject;
				dataUpdate(position);
			}
		});
		course_gridview.setAdapter(courseAdapter);
		// Names and ids are parallel semicolon lists split the same way. For example, name "A;B"
		// with version "7;8" gives two models: A with id 7 and B with id 8. Without a matching
		// entry the version grid starts empty.
		if (courseClassModel.versionlist != null
				&& courseClassModel.versionlist.size() > index) {
			String[] versionname = courseClassModel.versionlist.get(index).name
					.split(";");
			String[] versionid = courseClassModel.versionlist.get(index).version
					.split(";");
			for (int i = 0; i < versionname.length; i++) {
				VersionModel versionmedel = new VersionModel();
				versionmedel.name = versionname[i];
				versionmedel.version = versionid[i];
				versionOneList.add(versionmedel);
			}
		}
		versionAdapter = new VersionAdapter(getActivity(), versionOneList);
		versionAdapter
				.setItemOnClickListener(new VersionAdapter.VersionItemOnClickListener() {
					// grade comes from the currently loaded asset, subjectstr from the last
					// subject choice, and versionid from the tapped version.
					@Override
					public void onItemClick(int position, String versionid) {
						Intent intent = new Intent(getActivity(),
								CoursePackageActivity.class);
						intent.putExtra("grade", courseClassModel.grade);
						intent.putExtra("subject", subjectstr);
						intent.putExtra("version", versionid);
						startActivity(intent);
					}
				});
		version_fridview.setAdapter(versionAdapter);

	}

	public void dataUpdate(int position) {
		if (courseClassModel.versionlist != null
				&& courseClassModel.versionlist.size() > position) {
			String[] versionname = courseClassModel.versionlist.get(position).name
					.split(";");
			String[] versionid = courseClassModel.versionlist.get(position).version
					.split(";");
			ArrayList<VersionModel> data = new ArrayList<VersionModel>();
			for (int i = 0; i < versionname.length; i++) {
				VersionModel versionmedel = new VersionModel();
				versionmedel.name = versionname[i];
				versionmedel.version = versionid[i];
				data.add(versionmedel);
				// Each message carries the list being built, and the handler replaces
				// versionOneList with its contents. When this runs on the handler's own thread, as
				// from a grid click, the messages are handled after the loop, so each one sees the
				// full list.
				Message msg = handler.obtainMessage();
				msg.what = 0;
				msg.obj = data;
				handler.sendMessage(msg);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Tab n maps to asset index n-1. For example, tapping relativelayout_4 sets classIndex to
		// 4 and loads index 3, highschool_one.txt.
		switch (v.getId()) {
		case R.id.relativelayout_1:
			if (classIndex != 1) {
				classIndex = 1;
				backgroudClocrupdate(0);
			}
			break;
		case R.id.relativelayout_2:
			if (classIndex != 2) {
				classIndex = 2;
				backgroudClocrupdate(1);
			}
			break;
		case R.id.relativelayout_3:
			if (classIndex != 3) {
				classIndex = 3;
				backgroudClocrupdate(2);
			}
			break;
		case R.id.relativelayout_4:
			if (classIndex != 4) {
				classIndex = 4;
				backgroudClocrupdate(3);
			}
		break;
		case R.id.relativelayout_5:
			if (classIndex != 5) {
				classIndex = 5;
				backgroudClocrupdate(4);
			}
		break;
		case R.id.relativelayout_6:
			if (classIndex != 6) {
				classIndex = 6;
				backgroudClocrupdate(5);
			}
			break;
		default:
			break;
		}
	}

	private void backgroudClocrupdate(int indexposition) {
		// onClick only passes 0 to 5, so one of the branches below reassigns it.
		courseClassModel = null;
		if (indexposition == 0) {
			courseClassModel = JsonUtil.getCourseClassModel(JsonUtil
					.getFileContentfromAssets(getActivity(), "primary_one.txt"));
		} else if (indexposition == 1) {
			courseClassModel = JsonUtil.getCourseClassModel(JsonUtil
					.getFileContentfromAssets(getActivity(), "primary_two.txt"));
		} else if(indexposition ==2){
			courseClassModel = JsonUtil.getCourseClassModel(JsonUtil
					.getFileContentfromAssets(getActivity(), "primary_three.txt"));
		} else if (indexposition == 3) {
			courseClassModel = JsonUtil.getCourseClassModel(JsonUtil
					.getFileContentfromAssets(getActivity(), "highschool_one.txt"));
		} else if (indexposition == 4) {
			courseClassModel = JsonUtil.getCourseClassModel(JsonUtil
					.getFileContentfromAssets(getActivity(), "highschool_two.txt"));
		}else if (indexposition == 5) {
			courseClassModel = JsonUtil.getCourseClassModel(JsonUtil
					.getFileContentfromAssets(getActivity(), "highschool_three.txt"));
		}
		
		ArrayList<RelativeLayout> layoutlist = new ArrayList<RelativeLayout>();
		layoutlist.add(relativelayout_1);
		layoutlist.add(relativelayout_2);
		layoutlist.add(relativelayout_3);
		layoutlist.add(relativelayout_4);
		layoutlist.add(relativelayout_5);
		layoutlist.add(relativelayout_6);
		ArrayList<TextView> textList = new ArrayList<TextView>();
		textList.add(textview_1);
		textList.add(textview_2);
		textList.add(textview_3);
		textList.add(textview_4);
		textList.add(textview_5);
		textList.add(textview_6);
		// The selected tab gets a white background and black text; every other tab gets
		// light_white5 and black_light.
		for (int i = 0; i < layoutlist.size(); i++) {
			if (indexposition == i) {
				layoutlist.get(i).setBackgroundColor(
						getResources().getColor(R.color.white));
				textList.get(i).setTextColor(
						getResources().getColor(R.color.black));
			} else {
				layoutlist.get(i).setBackgroundColor(
						getResources().getColor(R.color.light_white5));
				textList.get(i).setTextColor(
						getResources().getColor(R.color.black_light));
			}
		}
		// A stage switch restarts at the first subject, and the version adapter is given -1.
		courseAdapter.setIndex(0);
		versionAdapter.setIndex(-1);
		// Mutated in place, not reassigned, so subjectList stays the object initView handed to
		// CourseAdapter and that the subject click reads.
		subjectList.clear();
		subjectList.addAll(courseClassModel.subjectlist);
		// the first subject is selected again, keep the chosen subject in step
		if (!subjectList.isEmpty()) {
			subjectstr = subjectList.get(0).subject;
		}
		// Unlike dataUpdate, entry 0 is read without a size check, so every stage asset needs at
		// least one versionlist entry.
		String[] versionname = courseClassModel.versionlist.get(0).name
				.split(";");
		String[] versionid = courseClassModel.versionlist.get(0).version
				.split(";");
		ArrayList<VersionModel> data = new ArrayList<VersionModel>();
		for (int i = 0; i < versionname.length; i++) {
			VersionModel versionmedel = new VersionModel();
			versionmedel.name = versionname[i];
			versionmedel.version = versionid[i];
			data.add(versionmedel);
			Message msg = handler.obtainMessage();
			msg.what = 0;
			msg.obj = data;
			handler.sendMessage(msg);
		}
		layoutlist.clear();
		textList.clear();
	}

	/**
	 * Constructed with the fragment, so it delivers on the looper of the thread that created the
	 * fragment.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Clearing before copying makes the version grid show exactly the new set.
				// courseAdapter is refreshed as well, so the subject grid is redrawn after a stage
				// switch.
				ArrayList<VersionModel> data = (ArrayList<VersionModel>) msg.obj;
				System.out.println("laidao ------handler");
				versionOneList.clear();
				versionOneList.addAll(data);
				courseAdapter.notifyDataSetChanged();
				versionAdapter.notifyDataSetChanged();
				break;
			case 1:
				break;
			}
		}
	};

	// the meat of switching the above fragment
	private void switchFragment(Fragment fragment, String title) {
		// Returns early when the fragment is detached. Otherwise it only acts for
		// MainActivityFragmentActivity, whose switchConent also closes the sliding menu.
		if (getActivity() == null)
			return;
		if (getActivity() instanceof MainActivityFragmentActivity) {
			MainActivityFragmentActivity fca = (MainActivityFragmentActivity) getActivity();
			fca.switchConent(fragment, title);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
}
