/*
 * Robolectric tests that walk from the course package list to a package's details and on to a
 * course's video. Each step uses a screen built from the intent the previous screen started.
 * Through WithServer, each test has the course server running. The tests pump the main looper with
 * until() or idle() while the server's answers arrive.
 */
package com.dradalio.dezhieducation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dradalio.dezhieducation.main.CoursePackageActivity;
import com.dradalio.dezhieducation.main.CoursePackageDetailsActivity;
import com.dradalio.dezhieducation.main.VideoDetailsActivity;
import com.dradalio.dezhieducation.model.CourseInfoModel;
import com.dradalio.dezhieducation.model.CoursePackageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The package list, the package details and the video screen.
@RunWith(RobolectricTestRunner.class)
public class CoursePackageTest extends WithServer {

	/**
	 * The three extras choose which packages the server returns. In these tests, grade, subject
	 * and version "1" yield two packages and version "2" yields none.
	 */
	static CoursePackageActivity packages(String grade, String subject, String version) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePackageActivity.class)
				.putExtra("grade", grade).putExtra("subject", subject).putExtra("version", version);
		return Robolectric.buildActivity(CoursePackageActivity.class, intent).setup().get();
	}

	@Test
	public void packageOpensDetailsAndCourseOpensVideo() throws Exception {
		CoursePackageActivity list = packages("1", "1", "1");
		ListView listView = (ListView) list.findViewById(R.id.listview);
		// The list fills when the server's answer arrives, so the test waits for the two rows.
		until(() -> listView.getAdapter().getCount() == 2);
		CoursePackageModel first = (CoursePackageModel) listView.getAdapter().getItem(0);
		shadowOf(listView).performItemClick(0);

		// next() checks that the started component is the details screen and builds it from that
		// intent.
		CoursePackageDetailsActivity details = next(list, CoursePackageDetailsActivity.class);
		assertEquals(first.tch_name, ((TextView) details.findViewById(R.id.teacher_id)).getText().toString());
		// The count label is built from the size of the package's course list.
		assertEquals("共" + first.courseList.size() + "讲",
				((TextView) details.findViewById(R.id.count_id)).getText().toString());
		assertEquals(first.pack_intro, ((TextView) details.findViewById(R.id.title_id)).getText().toString());
		ImageView teacher = (ImageView) details.findViewById(R.id.iamgeview_id);
		// The teacher image is loaded separately and is set only after it arrives.
		until(() -> teacher.getDrawable() != null);
		ListView courses = (ListView) details.findViewById(R.id.course_package_details_listview);
		// The last row and the last entry of courseList share an index, so the rows keep the
		// package's course order.
		CourseInfoModel course = first.courseList.get(courses.getCount() - 1);
		shadowOf(courses).performItemClick(courses.getCount() - 1);

		VideoDetailsActivity video = next(details, VideoDetailsActivity.class);
		assertEquals(course.course_name, ((TextView) video.findViewById(R.id.course_name)).getText().toString());
		assertEquals(course.course_intro, ((TextView) video.findViewById(R.id.course_intro)).getText().toString());
		// The video view is given the course's videoid as its URI.
		assertEquals(course.videoid, shadowOf((VideoView) video.findViewById(R.id.video_view)).getVideoURIString());
	}

	@Test
	public void choiceWithoutPackagesShowsEmptyList() throws Exception {
		CoursePackageActivity list = packages("1", "1", "2");
		// No answer changes the list, so there is nothing to wait for. The test idles for one
		// second and then checks that the list is still empty.
		idle(1000);
		assertEquals(0, ((ListView) list.findViewById(R.id.listview)).getAdapter().getCount());
	}
}
