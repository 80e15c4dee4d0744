package com.velnofen.youyi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velnofen.youyi.activity.BaseActivity;
import com.velnofen.youyi.activity.LoginActivity;
import com.velnofen.youyi.util.HttpUtil;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.time.Duration;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Runs the app against the stub server: start, wait for replies, follow screens, read them. */
public class Screens {

	private static StubServer server;

	/** The one stub server of this JVM, with its seed data laid anew; the app's base address points at it. */
	public static synchronized StubServer server() {
		if (server == null) {
			server = StubServer.start(0);
			System.setProperty("youyi.http", "http://127.0.0.1:" + server.port());
			System.setProperty("youyi.wx", "http://127.0.0.1:" + server.port());
		}
		// requests an earlier test left in flight must not log this test's client in as someone else
		HttpUtil.getClient().cancelAllRequests(true);
		HttpUtil.getClient().setThreadPool(countingPool());
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		server.reset();
		BaseActivity.user = null;
		return server;
	}

	/** Logs in on LoginActivity (password 123456), which is then destroyed as the system would after it finishes. */
	public static void login(String tel) {
		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup();
		LoginActivity login = controller.get();
		((EditText) login.findViewById(R.id.edit_phone)).setText(tel);
		((EditText) login.findViewById(R.id.edit_pwd)).setText("123456");
		login.findViewById(R.id.login).performClick();
		waitFor("the login", login::isFinishing);
		controller.pause().stop().destroy();
	}

	/** Lets the main looper and the clock run until the condition holds (replies come on other threads). */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what + "; last toast: " + ShadowToast.getTextOfLatestToast());
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The app's request threads, counting the requests from hand-over to the end of their reply. Each test gets a pool
	 * with its own count, so that a request an earlier test left running cannot bring this test's count down.
	 */
	private static volatile AtomicInteger inFlight = new AtomicInteger();

	private static ThreadPoolExecutor countingPool() {
		AtomicInteger count = new AtomicInteger();
		inFlight = count;
		return new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>()) {
			@Override
			public void execute(Runnable request) {
				count.incrementAndGet();
				super.execute(request);
			}

			@Override
			protected void afterExecute(Runnable request, Throwable failure) {
				count.decrementAndGet();
			}
		};
	}

	/**
	 * Waits until the app has no request in flight and every reply has been handled, also the requests those replies
	 * start (the looper runs before each look at the count).
	 */
	public static void quiet() {
		waitFor("the replies", () -> {
			shadowOf(Looper.getMainLooper()).idle();
			return inFlight.get() <= 0;
		});
	}

	/** Lets pending replies arrive for a while, for screens that load several things. */
	public static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Waits until the activity starts another one, and starts that one as the system would. */
	public static Activity follow(Activity from) throws Exception {
		final Intent[] next = new Intent[1];
		waitFor("the next screen after " + from.getClass().getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		return start(next[0]);
	}

	public static Activity start(Intent intent) throws Exception {
		return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	/** The screen a tab screen shows: Robolectric's TabHost only records its tabs, so it is started here. */
	public static Activity currentTab(android.app.TabActivity tabs) throws Exception {
		return start(shadowOf(shadowOf(tabs.getTabHost()).getCurrentTabSpec()).getContentAsIntent());
	}

	/** Every visible text on the screen, one a line. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** Writes target/screens/NAME.png and NAME.txt with what the activity shows. */
	public static void save(Activity activity, String name) throws Exception {
		File dir = new File("target/screens");
		dir.mkdirs();
		View root = activity.getWindow().getDecorView();
		try (FileWriter w = new FileWriter(new File(dir, name + ".txt"))) {
			w.write(texts(root));
		}
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (FileOutputStream png = new FileOutputStream(new File(dir, name + ".png"))) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
			}
		}
	}
}
