/*
 * Lists the courses the current user has collected, read from the local store through
 * CoursrInfoManager by uid. onCreate binds the views and creates the adapter, and onResume then
 * fills the list, so it loads on first show and again on every return. Tapping a row opens
 * VideoDetailsActivity with that course and videostr "url", which makes that screen play the
 * video.
 */
package com.dradalio.dezhieducation.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dradalio.dezhieducation.R;
import com.dradalio.dezhieducation.adapter.CoursePackageDetailsListViewAdapter;
import com.dradalio.dezhieducation.dezhi.BaseActivity;
import com.dradalio.dezhieducation.manager.CoursrInfoManager;
import com.dradalio.dezhieducation.model.CourseInfoModel;
import com.dradalio.dezhieducation.util.TopBarBuilder;
import com.dradalio.dezhieducation.util.UserPreference;

import java.util.ArrayList;

/**
 * <dl>
 * <dt>CollectionCourseActivity</dt>
 * <dd>Description:我的收藏</dd>
 * </dl>
 */
public class CollectionCourseActivity extends BaseActivity {
	// 收藏的课程
	private ArrayList<CourseInfoModel> datalist = new ArrayList<CourseInfoModel>();
	private CoursePackageDetailsListViewAdapter listAdapter;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		findViewById();
		initView();
	}

	@Override
	protected void findViewById() {
		new TopBarBuilder(findViewById(R.id.top_layout_header))
				.setLeftClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}, true).setTitle("我的收藏");
		listView = (ListView) findViewById(R.id.listview);
		// position indexes datalist directly, which holds because the adapter shows that same
		// list.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(CollectionCourseActivity.this,
						VideoDetailsActivity.class);
				intent.putExtra("obj", datalist.get(position));
				intent.putExtra("videostr", "url");
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initView() {
		// The adapter shares datalist, so onResume only edits the list and notifies.
		listAdapter = new CoursePackageDetailsListViewAdapter(this, datalist);
		listView.setAdapter(listAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从视频页返回时收藏可能已变，重新读取
		datalist.clear();
		// The lookup is keyed by the uid kept in UserPreference, which is an empty string if none
		// was stored.
		datalist.addAll(CoursrInfoManager.getInstance(this).getAllCourseList(
				UserPreference.getInstance(this).getUid()));
		listAdapter.notifyDataSetChanged();
	}
}
