/*
 * Fetches and lists course packages for the grade, subject and version passed in the starting
 * intent. initView sets up the adapter on the shared datalist, then sends the HTTP request. On
 * success the parsed packages are appended and the adapter notified. A tap opens
 * CoursePackageDetailsActivity with that package. Without a network it shows a toast and the list
 * stays empty.
 */
package com.dradalio.dezhieducation.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dradalio.dezhieducation.R;
import com.dradalio.dezhieducation.adapter.CoursePackageAdapter;
import com.dradalio.dezhieducation.dezhi.BaseActivity;
import com.dradalio.dezhieducation.model.CoursePackageModel;
import com.dradalio.dezhieducation.util.CommonTools;
import com.dradalio.dezhieducation.util.JsonUtil;
import com.dradalio.dezhieducation.util.NetworkUtils;
import com.dradalio.dezhieducation.util.TopBarBuilder;
import com.dradalio.dezhieducation.util.UserPreference;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;

/**
 * <dl>
 * <dt>CoursePackageActivity</dt>
 * <dd>Description:课程包列表</dd>
 * </dl>
 */
public class CoursePackageActivity extends BaseActivity {
	// 课程包列表
	private ArrayList<CoursePackageModel> datalist = new ArrayList<CoursePackageModel>();
	private CoursePackageAdapter adapter;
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
				}, true).setTitle("课程包");
		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(CoursePackageActivity.this,
						CoursePackageDetailsActivity.class);
				intent.putExtra("obj", datalist.get(position));
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initView() {
		adapter = new CoursePackageAdapter(this, datalist);
		listView.setAdapter(adapter);
		// Must come after the adapter is set, since the success callback notifies it.
		getCoursePackage();
	}

	private void getCoursePackage() {
		// Without a network no request is sent and the list stays empty.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			CommonTools.showToast(this, R.string.useless_network);
			return;
		}
		// address keeps this path but takes the scheme, host and port from the dezhi.server
		// property when it is set.
		RequestParams params = new RequestParams(NetworkUtils.address(
				"https://api.courseservice.example/api/v2/course/coursePackage"));
		// The three extras are sent as query values as given; the menu test expects strings such
		// as grade 10, subject 4, version 1.
		params.addQueryStringParameter("grade", getIntent().getStringExtra("grade"));
		params.addQueryStringParameter("subject", getIntent().getStringExtra("subject"));
		params.addQueryStringParameter("version", getIntent().getStringExtra("version"));
		// Uid and token come from UserPreference and are empty strings if nothing was stored.
		params.addHeader("Uid", UserPreference.getInstance(this).getUid());
		params.addHeader("AccessToken", UserPreference.getInstance(this).getToken());
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				// Results are appended rather than replacing; here the request runs once per
				// screen, from initView.
				datalist.addAll(JsonUtil.getCoursePackageList(result));
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Errors are only printed; the list keeps whatever it had.
				System.out.println("Throwable===" + ex.toString());
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}
}
