/*
 * Shows a course passed as the serialized extra obj, plays its video when videostr is "url", and
 * toggles whether the current user has collected it. Collection state is found by scanning the
 * user's stored courses for the same videoid, and the right top-bar button shows the result.
 * findViewById must run before initView, since initView uses the top bar, video view and model it
 * sets.
 */
package com.dradalio.dezhieducation.main;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.dradalio.dezhieducation.R;
import com.dradalio.dezhieducation.dezhi.BaseActivity;
import com.dradalio.dezhieducation.manager.CoursrInfoManager;
import com.dradalio.dezhieducation.model.CourseInfoModel;
import com.dradalio.dezhieducation.util.LoadingImgUtil;
import com.dradalio.dezhieducation.util.TopBarBuilder;
import com.dradalio.dezhieducation.util.UserPreference;

/**
 * <dl>
 * <dt>VideoDetailsActivity</dt>
 * <dd>Description:课程视频，收藏</dd>
 * </dl>
 */
public class VideoDetailsActivity extends BaseActivity {
	private CourseInfoModel courseInfoModel;
	// "url"时播放课程视频
	private String videostr;
	private TopBarBuilder topBarBuilder;
	private VideoView videoView;
	// 收藏所属用户
	private String mid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_details);
		findViewById();
		initView();
	}

	@Override
	protected void findViewById() {
		// If obj is missing this is null, and initView then throws on its first field access.
		courseInfoModel = (CourseInfoModel) getIntent().getSerializableExtra("obj");
		videostr = getIntent().getStringExtra("videostr");
		topBarBuilder = new TopBarBuilder(findViewById(R.id.top_layout_header))
				.setLeftClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}, true).setTitle("课程详情")
				.setRightButtonClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The store is read to choose delete or insert, then read again to relabel
						// the button, so the label follows what was actually stored.
						if (isCollected()) {
							CoursrInfoManager.getInstance(VideoDetailsActivity.this)
									.deleteOneCourse(mid, courseInfoModel.videoid);
						} else {
							CoursrInfoManager.getInstance(VideoDetailsActivity.this)
									.insertOneCourse(courseInfoModel, mid);
						}
						showCollected();
					}
				});
		videoView = (VideoView) findViewById(R.id.video_view);
	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.course_name)).setText(courseInfoModel.course_name);
		((TextView) findViewById(R.id.tch_name)).setText(courseInfoModel.tch_name);
		((TextView) findViewById(R.id.course_intro)).setText(courseInfoModel.course_intro);
		LoadingImgUtil.loadimg(courseInfoModel.tch_img, (ImageView) findViewById(R.id.tch_img), null);
		// mid must be set before showCollected, since isCollected looks up courses by it.
		mid = UserPreference.getInstance(this).getUid();
		showCollected();
		if ("url".equals(videostr)) {
			videoView.setMediaController(new MediaController(this));
			// videoid is parsed as the video URI, so it has to hold a playable address.
			videoView.setVideoURI(Uri.parse(courseInfoModel.videoid));
			videoView.start();
		}
	}

	// 当前用户是否已收藏这门课
	private boolean isCollected() {
		// Each call loads the user's whole list. Matching is by videoid alone, so two entries with
		// the same videoid count as one course.
		for (CourseInfoModel model : CoursrInfoManager.getInstance(this).getAllCourseList(mid)) {
			if (courseInfoModel.videoid.equals(model.videoid)) {
				return true;
			}
		}
		return false;
	}

	private void showCollected() {
		topBarBuilder.setRightText(isCollected() ? "取消收藏" : "收藏");
	}
}
