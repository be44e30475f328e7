/*
 * Shows one course package passed in by the starting Intent under the key "obj": its image,
 * teacher name, lesson count and intro text, plus a list of its courses. onCreate builds the top
 * bar first. findViewById then reads the package and binds the views and the row listener, and
 * initView fills the views. That order matters because initView dereferences the package read in
 * findViewById. Tapping a row opens VideoDetailsActivity for that course.
 */
package com.dradalio.dezhieducation.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradalio.dezhieducation.R;
import com.dradalio.dezhieducation.adapter.CoursePackageDetailsListViewAdapter;
import com.dradalio.dezhieducation.dezhi.BaseActivity;
import com.dradalio.dezhieducation.model.CourseInfoModel;
import com.dradalio.dezhieducation.model.CoursePackageModel;
import com.dradalio.dezhieducation.util.LoadingImgUtil;
import com.dradalio.dezhieducation.util.TopBarBuilder;

import java.util.ArrayList;

/**
 * <dl>
 * <dt>CoursePackageDetailsActivity</dt>
 * <dd>Description:课程包详情</dd>
 * </dl>
 * 
 */
public class CoursePackageDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	// 包对象
	private CoursePackageModel coursePackageModel;
	/**
	 * Replaced in initView by the package's own course list, so the row click handler and the
	 * adapter index the same list.
	 */
	private ArrayList<CourseInfoModel> datalist = new ArrayList<CourseInfoModel>();
	// 适配器
	private CoursePackageDetailsListViewAdapter listAdapter;
	// 显示课程包详情图片
	private ImageView iamgeview_id;
	// 显示老师名字
	private TextView teacher_id;
	// 显示课程包一共有几节课
	private TextView count_id;
	// 显示课程包主标题
	private TextView title_id;
	// 课程包列表
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coursepackage_details);
		new TopBarBuilder(findViewById(R.id.top_layout_header))
				.setLeftClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CoursePackageDetailsActivity.this.finish();
					}
				}, true).setTitle("列表详情");
		findViewById();
		initView();
	}

	@Override
	protected void findViewById() {
		// If the caller supplied no "obj" extra this is null, and initView throws when it reads
		// the package's fields.
		coursePackageModel = (CoursePackageModel) getIntent()
				.getSerializableExtra("obj");
		iamgeview_id = (ImageView) this.findViewById(R.id.iamgeview_id);
		teacher_id = (TextView) this.findViewById(R.id.teacher_id);
		count_id = (TextView) this.findViewById(R.id.count_id);
		title_id = (TextView) this.findViewById(R.id.title_id);
		listView = (ListView) this
				.findViewById(R.id.course_package_details_listview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(CoursePackageDetailsActivity.this,
						VideoDetailsActivity.class);
				// position is the row index in datalist, so tapping the third row sends
				// courseList.get(2). The extra "videostr" is always the literal "url".
				intent.putExtra("obj", datalist.get(position));
				intent.putExtra("videostr", "url");
				startActivity(intent);

			}
		});
	}

	@Override
	protected void initView() {
		LoadingImgUtil.loadimg(coursePackageModel.tch_img, iamgeview_id, null);
		teacher_id.setText(coursePackageModel.tch_name);
		// The count comes from the course list size, so a package with 12 courses shows 12 in this
		// text.
		count_id.setText("共" + coursePackageModel.courseList.size() + "讲");
		title_id.setText(coursePackageModel.pack_intro);
		datalist = coursePackageModel.courseList;
		listAdapter = new CoursePackageDetailsListViewAdapter(
				CoursePackageDetailsActivity.this, datalist);
		listView.setAdapter(listAdapter);
	}
	@Override
	public void onClick(View v) {
	}
}
