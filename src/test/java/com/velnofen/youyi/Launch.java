package com.velnofen.youyi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the stub server, launches the app's launcher activity
 * (-Dlaunch=IndexActivity, or MainActivity for the second launcher entry) in Robolectric, follows
 * the activities it starts, and leaves a PNG and the visible texts of each screen in target/screens.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Launch {

	@Test
	public void run() throws Exception {
		Screens.server();
		String name = System.getProperty("launch", "IndexActivity");
		Class<?> type = Class.forName("com.velnofen.youyi.activity." + name);
		Activity activity = Screens.start(type.asSubclass(Activity.class), new Intent(Intent.ACTION_MAIN));
		for (int i = 1; activity != null && i <= 10; i++) {
			Screens.settle(3000);
			Screens.save(activity, i + "-" + activity.getClass().getSimpleName());
			System.out.println("screen " + i + ": " + activity.getClass().getName());
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				activity = Screens.start(next);
			} else if (activity instanceof android.app.TabActivity) {
				activity = Screens.currentTab((android.app.TabActivity) activity);
			} else {
				activity = null;
			}
		}
	}
}
