/*
 * Drives the app start under Robolectric. It builds WelcomeActivity, then pumps the main looper
 * until the splash records a start of another activity, which is built and must be a MainActivity.
 * It then waits for a shown ListView with more than one child, and pumps 1.5 s more so late
 * replies can land. Finally it prints the shown texts and writes the screenshot.
 */
package com.dd.ly;

import android.app.Activity;
import android.widget.ListView;

import com.lanrilix.main.MainActivity;
import com.lanrilix.main.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the app as its launcher would, against the stand-in API server, until the first tab
 * shows its goods; prints the texts on screen and writes target/start-screen.png. Left out of the test run:
 * mvn -B -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
	@Test
	public void start() throws Exception {
		System.out.println("API server: " + AppHarness.server().baseUrl());
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		System.out.println("Splash: " + AppHarness.texts(welcome.getWindow().getDecorView()));
		final Activity[] main = new Activity[1];
		// tryStart returns null until the splash has asked for an activity, so pump keeps looping;
		// the assignment keeps the result for the check below.
		AppHarness.pump(() -> (main[0] = tryStart(welcome)) != null, 15000);
		if (!(main[0] instanceof MainActivity)) {
			throw new AssertionError("the splash opened no MainActivity");
		}
		AppHarness.pump(() -> {
			ListView list = AppHarness.find(main[0].getWindow().getDecorView(), ListView.class);
			// More than one child means at least two rows, or a row and a footer, have been laid
			// out.
			return list != null && list.getChildCount() > 1;
		}, 20000);
		// A condition that never holds makes pump run the full 1500 ms.
		AppHarness.pump(() -> false, 1500);
		System.out.println("MainActivity shows:");
		for (String text : AppHarness.texts(main[0].getWindow().getDecorView())) {
			System.out.println("  " + text);
		}
		System.out.println("Screenshot: " + AppHarness.screenshot(main[0], "start-screen").getAbsolutePath());
	}

	private static Activity tryStart(Activity from) {
		try {
			return AppHarness.startNext(from);
		} catch (ClassNotFoundException e) {
			// Turns the checked exception into a test failure, so tryStart can be used inside the
			// pump lambda.
			throw new AssertionError(e);
		}
	}
}
