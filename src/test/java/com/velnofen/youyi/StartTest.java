/*
 * Runs the app's start-up screens under Robolectric against a stub server whose store rows each
 * test edits before a screen is launched. The Screens helpers start an activity and follow it to
 * the screen it opens, or poll with waitFor until answers from background requests have reached
 * the views. A logged-in user is planted in the "YouYi" preferences before the splash runs, and
 * the splash's re-login reads it from there. Results are checked through the tab host, the toasts,
 * the preferences and the static BaseActivity.user.
 */
package com.velnofen.youyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnofen.youyi.activity.BaseActivity;
import com.velnofen.youyi.activity.IndexActivity;
import com.velnofen.youyi.activity.MainFirstActivity;
import com.velnofen.youyi.activity.UpdateActivity;
import com.velnofen.youyi.adapter.ActivityAdapter;
import com.velnofen.youyi.adapter.MeetAdapter;
import com.velnofen.youyi.adapter.VideoAndAblumAdapter;
import com.velnofen.youyi.bean.Update;
import com.velnofen.youyi.tabhost.TabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The start: splash, tabs, home page, saved-user re-login and the version check. */
@RunWith(AppRunner.class)
public class StartTest {

	/**
	 * Set by setUp before each test; tests change its store before starting a screen, because the
	 * screens read the store when they load.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		server = Screens.server();
	}

	/**
	 * Mode 0 is Context.MODE_PRIVATE; the file name must be the one the app reads, or the splash
	 * would see no saved user.
	 */
	private SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("YouYi", 0);
	}

	/** A user that logged in earlier, as LoginActivity leaves it in the preferences. */
	private void savedUser(String tel, String password, String openId, String name) {
		// The user JSON carries only tel; a null tel is concatenated as the text null, giving
		// {"tel":"null"}. commit writes synchronously, so the values are on disk before the splash
		// starts.
		prefs().edit().putInt("state", 1).putString("user", "{\"tel\":\"" + tel + "\"}")
				.putString("password", password).putString("openId", openId).putString("name", name).commit();
	}

	private TabActivity splash() throws Exception {
		// The cast only succeeds if the splash goes on to the tab screen, so each caller also
		// checks that start-up carried on.
		return (TabActivity) Screens.follow(Screens.start(IndexActivity.class, new Intent()));
	}

	@Test
	public void splashOpensTabsForEverySectionAndHomeShowsServerData() throws Exception {
		// sort = 10 - id, so id 1 gets 9 and id 3 gets 7, making the sort values run opposite to
		// the ids.
		for (JsonObject module : server.store().list("moduleSorts")) {
			module.addProperty("sort", 10 - module.get("id").getAsInt());
		}
		TabActivity tabs = splash();
		ShadowTabHost host = shadowOf(tabs.getTabHost());
		assertEquals("首页", host.getCurrentTabSpec().getTag());
		for (JsonObject section : server.store().list("sections")) {
			assertNotNull(section.get("name").getAsString(), host.getSpecByTag(section.get("name").getAsString()));
		}

		Activity home = Screens.currentTab(tabs);
		assertTrue(home instanceof MainFirstActivity);
		TextView look = home.findViewById(R.id.look_text);
		// The visitor count comes from a background request, so reading the text earlier would see
		// the view before the answer.
		Screens.waitFor("the visitor count", () -> look.getText().toString().startsWith("您是第"));
		assertEquals("您是第10087位访客", look.getText().toString());
		ListView products = home.findViewById(R.id.new_activity_list);
		ListView meetings = home.findViewById(R.id.album_list);
		ListView activities = home.findViewById(R.id.new_live_list);
		Screens.waitFor("the home lists", () -> products.getAdapter() != null);
		assertEquals(server.store().list("carousel").size(), ((LinearLayout) home.findViewById(R.id.pointGroup)).getChildCount());
		// the server's order puts courses and albums first and activities last
		assertEquals("最新课程", ((TextView) home.findViewById(R.id.sort_text1)).getText().toString());
		assertEquals("最新活动", ((TextView) home.findViewById(R.id.sort_text3)).getText().toString());
		assertTrue(products.getAdapter() instanceof VideoAndAblumAdapter);
		assertTrue(meetings.getAdapter() instanceof MeetAdapter);
		assertTrue(activities.getAdapter() instanceof ActivityAdapter);
		// the home page shows four of each at most
		int productCount = server.store().list("courses").size() + server.store().list("albums").size();
		// With, say, 3 courses and 2 albums, 5 products exist but the adapter holds 4.
		assertEquals(Math.min(4, productCount), products.getAdapter().getCount());
		assertEquals(server.store().list("meetings").size(), meetings.getAdapter().getCount());
		assertEquals(server.store().list("activities").size(), activities.getAdapter().getCount());
		// With nothing saved in the preferences, the splash logs no one in.
		assertNull(BaseActivity.user);
	}

	@Test
	public void splashLogsTheSavedUserInAgain() throws Exception {
		savedUser("13800000002", "123456", "", null);
		splash();
		assertEquals("李明华", BaseActivity.user.name);
		assertEquals(1, prefs().getInt("state", 0));
		assertTrue(prefs().getString("user", "").contains("李明华"));
	}

	@Test
	public void splashLogsTheSavedWeChatUserInAgain() throws Exception {
		savedUser(null, null, "wx_openid_0004", "老陈");
		splash();
		assertEquals("老陈", BaseActivity.user.name);
		assertEquals("wx_openid_0004", prefs().getString("openId", ""));
	}

	@Test
	public void aWrongSavedPasswordShowsTheServersMessageAndLogsOut() throws Exception {
		// The saved password differs from the one that logs this tel in, so the server answers
		// with its error message.
		savedUser("13800000002", "654321", "", null);
		splash();
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(0, prefs().getInt("state", 1));
		assertNull(prefs().getString("user", null));
		assertNull(BaseActivity.user);
	}

	/** The server answers every request that reads the table with an HTTP error, which the app takes as a network failure. */
	private void failing(String table) {
		// Replacing the table's rows with a plain string makes the stub server fail every request
		// that reads it.
		server.store().root.addProperty(table, "unreachable");
	}

	@Test
	public void theSplashGoesOnWhenItsRequestsFail() throws Exception {
		failing("users");
		savedUser("13800000002", "123456", "", null);
		splash();
		assertEquals("网络连接失败，请检查当前网络！", ShadowToast.getTextOfLatestToast());
		// The users table is still failing here; the cast inside splash() is what shows this
		// second start also reaches the tabs.
		savedUser(null, null, "wx_openid_0004", "老陈");
		splash();
		// Failures accumulate: users and sections now both fail, yet the home tab must still come
		// up.
		failing("sections");
		TabActivity tabs = splash();
		assertEquals("网络连接失败，请检查当前网络！", ShadowToast.getTextOfLatestToast());
		assertEquals("首页", shadowOf(tabs.getTabHost()).getCurrentTabSpec().getTag());
	}

	@Test
	public void aNewerVersionOpensTheUpdateScreenAsTheServerSays() throws Exception {
		for (JsonObject version : server.store().list("versions")) {
			// Every version row gets a number set to 9 and is marked forced, so whichever row the
			// check reads asks for an update.
			version.addProperty("versionNo", "9");
			version.addProperty("isForce", true);
		}
		UpdateActivity update = (UpdateActivity) Screens.follow(Screens.start(MainFirstActivity.class, new Intent()));
		assertTrue(((Update) update.getIntent().getSerializableExtra("Update")).isForce);
		assertEquals("发现版本更新，请更新后使用", ((TextView) update.findViewById(R.id.ture_text)).getText().toString());
		update.findViewById(R.id.close_layout).performClick();
		assertTrue("a forced update cannot be closed", !update.isFinishing());
	}

	@Test
	public void theSameVersionOpensNoUpdateScreen() throws Exception {
		MainFirstActivity home = Screens.start(MainFirstActivity.class, new Intent());
		ListView first = home.findViewById(R.id.new_activity_list);
		Screens.waitFor("the home lists", () -> first.getAdapter() != null);
		// Once the lists have loaded, the home page has had its server answers, so no screen
		// should be waiting to start.
		Screens.quiet();
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}
