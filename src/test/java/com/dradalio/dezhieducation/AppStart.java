package com.dradalio.dezhieducation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradalio.dezhieducation.main.MainActivityFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start, not a test (surefire's default patterns leave it out): runs the app in Robolectric,
 * its host, with the course server stand-in: `mvn test -Dtest=AppStart` launches SplashActivity
 * as the launcher does, idles until the main screen is up, writes target/main-screen.png and
 * prints the texts on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends WithServer {

	@Test
	public void start() throws Exception {
		// startApp and idle come from WithServer.
		MainActivityFragmentActivity main = startApp(new Intent());
		idle(500);
		View root = main.getWindow().getDecorView();
		// Needs the laid-out size. A width or height of 0 would make createBitmap throw. NATIVE
		// graphics mode gives the drawing real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Main screen: " + main.getClass().getSimpleName() + ", written to target/main-screen.png");
		printTexts(root);
	}

	private static void printTexts(View view) {
		// Prints only texts that are shown and not empty. Children are visited depth-first, so
		// they print in layout order.
		if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
