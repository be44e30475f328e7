/*
 * Robolectric tests that start the app through startApp and drive the sliding menu's grade rows,
 * subject grid and version grid. Items are clicked through views built by the adapters' getView.
 * The tests check the texts each grid shows, the highlight colors, and the grade, subject and
 * version extras sent to CoursePackageActivity.
 */
package com.dradalio.dezhieducation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dradalio.dezhieducation.main.CoursePackageActivity;
import com.dradalio.dezhieducation.main.MainActivityFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Grade tabs, subject and version grids of the sliding menu.
@RunWith(RobolectricTestRunner.class)
public class CategoryMenuTest extends WithServer {

	/**
	 * Joins every item's text with single spaces, e.g. "语文 数学 英语". Each view comes fresh from
	 * getView and carries its own click listener, so clicking it works without the view being
	 * attached.
	 */
	static String texts(GridView grid) {
		StringBuilder texts = new StringBuilder();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			texts.append(((TextView) grid.getAdapter().getView(i, null, grid)).getText()).append(' ');
		}
		return texts.toString().trim();
	}

	static int background(View view) {
		// Assumes a plain color background, which setBackgroundResource with a color resource
		// gives.
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	@Test
	public void gradeSubjectAndVersionOpenPackageList() throws Exception {
		MainActivityFragmentActivity main = startApp(new Intent());
		View menu = main.findViewById(R.id.menu_frame);
		GridView subjects = (GridView) menu.findViewById(R.id.course_gridview);
		GridView versions = (GridView) menu.findViewById(R.id.version_fridview);
		assertEquals("语文 数学 英语", texts(subjects));
		assertEquals("人教版 北师大版", texts(versions));

		// After choosing the grade behind relativelayout_4, both grids are expected to hold that
		// grade's subjects and versions once idle returns.
		menu.findViewById(R.id.relativelayout_4).performClick();
		idle(100);
		assertEquals("数学 物理", texts(subjects));
		assertEquals("人教A版 北师大版", texts(versions));
		// The chosen grade row is white, and the other rows keep light_white5.
		int white = main.getResources().getColor(R.color.white);
		assertEquals(white, background(menu.findViewById(R.id.relativelayout_4)));
		assertEquals(main.getResources().getColor(R.color.light_white5),
				background(menu.findViewById(R.id.relativelayout_1)));

		// Clicking subject 1, 物理 in this grade, should narrow the versions to 人教版.
		subjects.getAdapter().getView(1, null, subjects).performClick();
		idle(100);
		assertEquals("人教版", texts(versions));
		// A view built after the click shows the new selection, with white text on the chosen
		// cell.
		TextView chosen = (TextView) subjects.getAdapter().getView(1, null, subjects);
		assertEquals(white, chosen.getCurrentTextColor());

		// Picking a version starts the package list with ids as string extras: grade 10, subject 4
		// (物理 here), version 1.
		versions.getAdapter().getView(0, null, versions).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(CoursePackageActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("10", intent.getStringExtra("grade"));
		assertEquals("4", intent.getStringExtra("subject"));
		assertEquals("1", intent.getStringExtra("version"));
	}

	@Test
	public void newGradeStartsAtItsFirstSubject() throws Exception {
		MainActivityFragmentActivity main = startApp(new Intent());
		View menu = main.findViewById(R.id.menu_frame);
		GridView subjects = (GridView) menu.findViewById(R.id.course_gridview);
		GridView versions = (GridView) menu.findViewById(R.id.version_fridview);
		subjects.getAdapter().getView(2, null, subjects).performClick();
		idle(100);
		assertEquals("外研版", texts(versions));
		menu.findViewById(R.id.relativelayout_2).performClick();
		idle(100);
		assertEquals("人教版 北师大版", texts(versions));
		versions.getAdapter().getView(1, null, versions).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals("2", intent.getStringExtra("grade"));
		assertEquals("1", intent.getStringExtra("subject"));
		assertEquals("2", intent.getStringExtra("version"));
	}
}
