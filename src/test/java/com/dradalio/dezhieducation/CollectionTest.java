/*
 * Robolectric tests of course collecting. They collect a course on the video screen for a stored
 * user and check that the collection screen lists it, and that clicking the row reopens the video.
 * They also drive CoursrInfoManager directly against the COURSEINFO table that DbHelper opens. The
 * current user is set through UserPreference before each video screen is built, so the collect
 * label and the list both follow that user. The last test renames the table so every manager call
 * finds no table, then renames it back in a finally block.
 */
package com.dradalio.dezhieducation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Button;
import android.widget.ListView;

import com.dradalio.dezhieducation.db.DbHelper;
import com.dradalio.dezhieducation.main.CollectionCourseActivity;
import com.dradalio.dezhieducation.main.VideoDetailsActivity;
import com.dradalio.dezhieducation.manager.CoursrInfoManager;
import com.dradalio.dezhieducation.model.CourseInfoModel;
import com.dradalio.dezhieducation.util.UserPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

// Collecting on the video screen, the collection screen and CoursrInfoManager's calls.
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {
	/**
	 * Application context shared by UserPreference, the intents and the manager and DbHelper
	 * singletons.
	 */
	final Context app = RuntimeEnvironment.getApplication();

	static CourseInfoModel course(String videoid) {
		CourseInfoModel course = new CourseInfoModel();
		course.course_name = "课程" + videoid;
		course.videoid = videoid;
		course.sort = "1";
		return course;
	}

	/**
	 * Storing the user first makes them the current user, so the returned button's label shows
	 * whether that user has collected this videoid. setup() runs the activity through to resume
	 * before the button is read.
	 */
	Button collectButton(String user, String videoid) {
		UserPreference.getInstance(app).storeUser(user, "t", "138");
		Intent intent = new Intent(app, VideoDetailsActivity.class)
				.putExtra("obj", course(videoid)).putExtra("videostr", "url");
		return (Button) Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get()
				.findViewById(R.id.top_right_btn);
	}

	@Test
	public void collectedCourseShowsUnderCollectionUntilRemoved() {
		Button collect = collectButton("u1", "v1");
		assertEquals("收藏", collect.getText().toString());
		// One click flips the label from the uncollected text to the collected text.
		collect.performClick();
		assertEquals("取消收藏", collect.getText().toString());

		// Built after collecting, so its list holds u1's single collected course.
		ActivityController<CollectionCourseActivity> controller =
				Robolectric.buildActivity(CollectionCourseActivity.class).setup();
		ListView list = (ListView) controller.get().findViewById(R.id.listview);
		assertEquals(1, list.getAdapter().getCount());
		// Clicking the row starts the video screen with the stored course as "obj" and the same
		// "videostr" that was given to the video screen.
		shadowOf(list).performItemClick(0);
		Intent intent = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals("v1", ((CourseInfoModel) intent.getSerializableExtra("obj")).videoid);
		assertEquals("url", intent.getStringExtra("videostr"));

		// Building a video screen for u2 makes u2 the current user, and u2 has not collected v1.
		// The pause and resume that follow reload the list for u2, which is empty.
		assertEquals("收藏", collectButton("u2", "v1").getText().toString());
		controller.pause().resume();
		assertEquals(0, list.getAdapter().getCount());

		// Back as u1, the course is still collected, and a click removes it. The reloaded list is
		// then empty for u1 too.
		collect = collectButton("u1", "v1");
		assertEquals("取消收藏", collect.getText().toString());
		collect.performClick();
		assertEquals("收藏", collect.getText().toString());
		controller.pause().resume();
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void managerListsInsertsAndDeletesByUser() {
		CoursrInfoManager manager = CoursrInfoManager.getInstance(app);
		// Rows are kept per user, so the same videoid under "a" and under "b" gives two separate
		// rows.
		manager.insertOneCourse(course("v1"), "a");
		manager.insertOneCourse(course("v2"), "a");
		manager.insertOneCourse(course("v1"), "b");
		ArrayList<CourseInfoModel> list = manager.getAllCourseList("a");
		assertEquals(2, list.size());
		assertEquals("课程v1", list.get(0).course_name);
		assertEquals("1", list.get(0).sort);

		// Returns true when a row was removed and false when none matched, so the second identical
		// call gives false.
		assertTrue(manager.deleteOneCourse("a", "v1"));
		assertFalse(manager.deleteOneCourse("a", "v1"));
		assertEquals(1, manager.getAllCourseList("a").size());
		// Deleting a's v1 leaves b's v1 row in place.
		assertEquals(1, manager.getAllCourseList("b").size());
		// deleteallList follows the same true-then-false rule for the whole user.
		assertTrue(manager.deleteallList("a"));
		assertFalse(manager.deleteallList("a"));
		assertEquals(0, manager.getAllCourseList("a").size());
	}

	@Test
	public void managerUpdatesAndDeletesContactRows() {
		// Writes the row directly through DbHelper, with userId "f1", mid "m" and flag "1", so the
		// update methods have a row to match. The helper is closed again before the manager uses
		// it.
		DbHelper db = DbHelper.getInstance(app);
		db.open();
		ContentValues row = new ContentValues();
		row.put("userId", "f1");
		row.put("mid", "m");
		row.put("flag", "1");
		db.insert("COURSEINFO", row);
		db.close();
		CoursrInfoManager manager = CoursrInfoManager.getInstance(app);
		// Each update returns the number of rows it changed. "f2" matches no userId, so it gives
		// 0.
		assertEquals(1, manager.updateUserHeadImg("f1", "img.png", "m"));
		assertEquals(0, manager.updateUserHeadImg("f2", "img.png", "m"));
		// updateUserUserName matches on mid and flag, so flag "2" finds no row.
		assertEquals(1, manager.updateUserUserName("m", "张三", "1"));
		assertEquals(0, manager.updateUserUserName("m", "张三", "2"));
		// updateUserAddress binds its first argument to userId
		assertEquals(1, manager.updateUserAddress("f1", "省", "1", "市", "2", "区", "3", "1"));
		assertEquals(0, manager.updateUserAddress("m", "省", "1", "市", "2", "区", "3", "1"));
		// Its return value is not checked, so the addFlag column is read back with the other
		// three.
		manager.updateSingleAddFlag("f1", "yes", "m", "1");
		db.open();
		Cursor cursor = db.select("COURSEINFO",
				new String[] {"userImageUrl", "fullname", "cityName", "addFlag"}, "mid = ?",
				new String[] {"m"}, null, null, null);
		cursor.moveToFirst();
		// All four updates landed in the one row whose mid is "m".
		assertEquals("img.png 张三 市 yes", cursor.getString(0) + " " + cursor.getString(1) + " "
				+ cursor.getString(2) + " " + cursor.getString(3));
		cursor.close();
		db.close();

		// Both calls use flag "2" and remove nothing, so the name update with flag "1" still
		// changes one row. Only deleteSingleContact with flag "1" removes it.
		manager.deleteAllUser("m", "2");
		manager.deleteSingleContact("f1", "m", "2");
		assertEquals(1, manager.updateUserUserName("m", "李四", "1"));
		manager.deleteSingleContact("f1", "m", "1");
		assertEquals(0, manager.updateUserUserName("m", "李四", "1"));
	}

	@Test
	public void managerCallsOnMissingTableFailQuietly() {
		CoursrInfoManager manager = CoursrInfoManager.getInstance(app);
		manager.insertOneCourse(course("v1"), "c");
		DbHelper db = DbHelper.getInstance(app);
		db.open();
		// Renaming the table makes every following manager call run against a missing table.
		db.getWritableDatabase().execSQL("ALTER TABLE COURSEINFO RENAME TO COURSEINFO_AWAY");
		db.close();
		try {
			// No call may throw. Reads give an empty list, deletes give false, and updates give 0.
			manager.insertOneCourse(course("v2"), "c");
			assertEquals(0, manager.getAllCourseList("c").size());
			assertFalse(manager.deleteOneCourse("c", "v1"));
			assertFalse(manager.deleteallList("c"));
			assertEquals(0, manager.updateUserUserName("c", "张三", "1"));
		} finally {
			// Runs even if an assertion fails, so the table is put back before the next step.
			db.open();
			db.getWritableDatabase().execSQL("ALTER TABLE COURSEINFO_AWAY RENAME TO COURSEINFO");
			db.close();
		}
		// Only the row inserted before the rename is listed, because the v2 insert made while the
		// table was missing stored nothing.
		assertEquals(1, manager.getAllCourseList("c").size());
	}
}
