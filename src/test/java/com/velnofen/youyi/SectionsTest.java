/*
 * Tests the main screen and its side menu, the section pages with their category picker and filter
 * dialog, and the "all" lists, against the stub server that Screens.server resets before each
 * test. Data is shaped in the server's store before a screen starts, either with add, which also
 * sets status 1 on every row, or by editing seeded rows. List checks go through rowsOf, which
 * looks past XListView's header wrapper, and through waitRows, which waits for a row count and
 * then makes sure no later reply changes it. Three tests hold the server's monitor while making
 * two picks or tab changes, so the first request is still unanswered when the second is made, and
 * then check that only the last choice's rows are shown.
 */
package com.velnofen.youyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velnofen.youyi.activity.AdministratorseActivity;
import com.velnofen.youyi.activity.AllActivityListActivity;
import com.velnofen.youyi.activity.AllAlbumListActivity;
import com.velnofen.youyi.activity.AllVadioActivity;
import com.velnofen.youyi.activity.ApplyListActivity;
import com.velnofen.youyi.activity.BaseActivity;
import com.velnofen.youyi.activity.CallMeDetailActivity;
import com.velnofen.youyi.activity.FinanceActivity;
import com.velnofen.youyi.activity.IndexActivity;
import com.velnofen.youyi.activity.LoginActivity;
import com.velnofen.youyi.activity.MainActivity;
import com.velnofen.youyi.activity.MainFirstActivity;
import com.velnofen.youyi.activity.MainOtherActivity;
import com.velnofen.youyi.activity.MyCollectionActivity;
import com.velnofen.youyi.activity.MyMessageListActivity;
import com.velnofen.youyi.activity.SerchActivity;
import com.velnofen.youyi.activity.SubscribeMainActivity;
import com.velnofen.youyi.activity.UserCenterActivity;
import com.velnofen.youyi.activity.VideoDetailActivity;
import com.velnofen.youyi.bean.LastActData;
import com.velnofen.youyi.bean.LastMeetData;
import com.velnofen.youyi.bean.LastProcData;
import com.velnofen.youyi.fragment.MyFragmentManager;
import com.velnofen.youyi.tabhost.TabActivity;
import com.velnofen.youyi.view.list.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import stubserver.StubServer;

/** MainActivity and its menu, the section pages with their category picker and filter, the "all" lists. */
@RunWith(AppRunner.class)
public class SectionsTest {

	private StubServer server;

	@Before
	public void setUp() {
		server = Screens.server();
	}

	/** Splash with a saved user, as StartTest does: the app logs in again and keeps the session. */
	private TabActivity splash(String tel) throws Exception {
		// A null tel writes nothing, so the splash screen takes the visitor path. The saved user
		// JSON carries only the tel, together with the password and an empty openId.
		if (tel != null) {
			RuntimeEnvironment.getApplication().getSharedPreferences("YouYi", 0).edit().putInt("state", 1)
					.putString("user", "{\"tel\":\"" + tel + "\"}").putString("password", "123456").putString("openId", "").commit();
		}
		// IndexActivity starts the next screen by itself; follow waits for that intent, and the
		// started screen is cast to the app's TabActivity.
		return (TabActivity) Screens.follow(Screens.start(IndexActivity.class, new Intent()));
	}

	private static ListAdapter rowsOf(ListView list) {
		ListAdapter a = list.getAdapter();
		// Once headers or footers are added, the list wraps its adapter in a
		// HeaderViewListAdapter. Unwrapping it means counts and items cover only the data rows.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	private static void waitRows(ListView list, int n) {
		// After the count first reaches n, settle waits 200 ms and the count is checked again, so
		// a late page that pushes the count past n fails here rather than in a later assertion.
		// quiet then leaves no request in flight.
		Screens.waitFor(n + " rows", () -> list.getAdapter() != null && rowsOf(list).getCount() == n);
		Screens.settle(200);
		assertEquals(n, rowsOf(list).getCount());
		Screens.quiet();
	}

	private static String titles(ListView list) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < rowsOf(list).getCount(); i++) {
			Object row = rowsOf(list).getItem(i);
			// A title is followed by '|', so expected strings end with '|'. A row that is neither
			// LastProcData nor LastActData is read as LastMeetData.
			out.append(row instanceof LastProcData ? ((LastProcData) row).title
					: row instanceof LastActData ? ((LastActData) row).title : ((LastMeetData) row).title).append('|');
		}
		return out.toString();
	}

	/** Taps "查看更多" in the list's footer. */
	private static void loadMore(XListView list) {
		// The footer is the last item of the whole adapter, headers and footers included, and the
		// click goes to the first child of its view.
		ListAdapter a = list.getAdapter();
		((ViewGroup) a.getView(a.getCount() - 1, null, list)).getChildAt(0).performClick();
	}

	/** Drags the list down from the top and lets go. */
	private static void pull(XListView list) {
		// Every event uses the same timestamp. After the DOWN at y 50, twenty MOVE events run from
		// y 70 to 450 in 20 px steps, and the UP comes at 450.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		for (int y = 70; y <= 450; y += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 450, 0));
	}

	private static void pick(View page, int listId, int position) {
		ListView list = page.findViewById(listId);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// The 100 ms settle lets the pick's replies and view changes run on the main looper before
		// the next pick is made.
		Screens.settle(100);
	}

	private static XListView secondPage(Activity all) {
		// The pager's child 1 is taken as the second tab's page, so the tab must have been
		// selected first and its page made.
		return (XListView) ((ViewGroup) ((ViewPager) all.findViewById(R.id.id_viewpager)).getChildAt(1)).findViewById(R.id.listView);
	}

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/** The view of the pager's page, once the pager has made it. */
	private static View fragmentView(MainActivity main, int page) {
		// The support library's FragmentPagerAdapter tags each fragment "android:switcher:<pager
		// id>:<position>". The wait covers both the fragment and its view, which are created at
		// different times.
		String tag = "android:switcher:" + R.id.pager + ":" + page;
		Screens.waitFor("page " + page, () -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
				&& main.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
		return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
	}

	private static String startedScreen(Activity from) {
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	private JsonObject add(String table, String... pairs) {
		JsonObject o = new JsonObject();
		// pairs alternate name and value. A value that parses as an int is stored as a number,
		// e.g. "3" becomes 3, and any other value stays a string.
		for (int i = 0; i < pairs.length; i += 2) {
			try {
				o.addProperty(pairs[i], Integer.parseInt(pairs[i + 1]));
			} catch (NumberFormatException e) {
				o.addProperty(pairs[i], pairs[i + 1]);
			}
		}
		o.addProperty("status", 1);
		// The row returned is the one the store holds, and it carries the id the store gives it
		// (aSectionTabPicksACategoryThreeLevelsDeepAndFilters reads that id).
		return server.store().add(table, o);
	}

	private static String minuteAfter(String date) {
		// Returns the time one minute later, in the same yyyy-MM-dd HH:mm:ss form, so a row
		// stamped with it counts as newer than the user's last login.
		DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
		return LocalDateTime.parse(date, f).plusMinutes(1).format(f);
	}

	@Test
	public void mainScreenPagesHomeAndCoursesAndSendsVisitorsToLogin() throws Exception {
		MainActivity main = Screens.start(MainActivity.class, new Intent());
		ViewPager pager = main.findViewById(R.id.pager);
		Screens.waitFor("the pager", () -> pager.getAdapter() != null);
		assertTrue(pager.getAdapter() instanceof MyFragmentManager);
		assertEquals("首页\n课程\n", Screens.texts(main.findViewById(R.id.indicator)));
		ListView home = fragmentView(main, 0).findViewById(R.id.album_list);
		Screens.waitFor("the home page", () -> home.getAdapter() != null);
		assertEquals(server.store().list("meetings").size(), home.getAdapter().getCount());
		assertEquals(server.store().list("activities").size(), ((ListView) fragmentView(main, 0).findViewById(R.id.new_activity_list)).getAdapter().getCount());
		fragmentView(main, 0).findViewById(R.id.new_activity_more).performClick();
		assertEquals(AllActivityListActivity.class.getName(), startedScreen(main));
		waitRows(fragmentView(main, 1).findViewById(R.id.listView), 6);

		ImageView avatar = main.findViewById(R.id.user_img);
		assertNotEquals(((ColorDrawable) ((View) avatar.getParent()).getBackground()).getColor(),
				((GradientDrawable) avatar.getDrawable()).getColor().getDefaultColor());
		avatar.performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), startedScreen(main));
		main.findViewById(R.id.serch_img).performClick();
		assertEquals(SerchActivity.class.getName(), startedScreen(main));
	}

	@Test
	public void theMenuShowsTheUserAndOpensItsEntries() throws Exception {
		splash("13800000001");
		MainActivity main = Screens.start(MainActivity.class, new Intent());
		// The name is set by a reply, so the test waits for it before opening the menu through the
		// avatar. Opening the menu makes zhezhao visible.
		Screens.waitFor("the user's name", () -> text(main.getWindow().getDecorView(), R.id.user_name).equals("张小明"));
		Screens.quiet();
		main.findViewById(R.id.user_img).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.zhezhao).getVisibility());

		// entries[i] must start screens[i], so the two arrays have to stay the same length and in
		// the same order.
		int[] entries = {R.id.user_layout, R.id.subscribe_layout, R.id.collection_layout, R.id.callme_layout,
				R.id.mess_layout, R.id.examination_layout, R.id.statistics_layout, R.id.finance_layout};
		Class<?>[] screens = {UserCenterActivity.class, SubscribeMainActivity.class, MyCollectionActivity.class, CallMeDetailActivity.class,
				MyMessageListActivity.class, ApplyListActivity.class, AdministratorseActivity.class, FinanceActivity.class};
		for (int i = 0; i < entries.length; i++) {
			main.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), startedScreen(main));
		}
		main.findViewById(R.id.zhezhao).performClick();
		assertEquals(View.GONE, main.findViewById(R.id.zhezhao).getVisibility());
	}

	@Test
	public void theMessageAndSubscriptionBadgesAskTheirOwnQuestion() throws Exception {
		splash("13800000001");
		// The message from uid 2 to uid 1 is stamped one minute after the last login, so the
		// message badge shows while the subscription badge stays hidden.
		String later = minuteAfter(BaseActivity.user.lastLoginDatetime);
		JsonObject message = add("privateMsgs", "fUid", "2", "tUid", "1", "msg", "讲义已上传", "sendDt", later);
		MainActivity main = Screens.start(MainActivity.class, new Intent());
		Screens.waitFor("the message badge", () -> main.findViewById(R.id.yuanjiao_1).getVisibility() == View.VISIBLE);
		Screens.quiet();
		assertEquals("no new course from the experts he follows", View.GONE, main.findViewById(R.id.yuanjiao_2).getVisibility());

		// The message's time is set to a fixed value and a course by expert 2 is stamped after the
		// login. A second MainActivity asks both questions again, and the test now expects only
		// the subscription badge.
		message.addProperty("sendDt", "2025-01-01 00:00:00");
		add("courses", "sectionId", "3", "catId", "111", "expertId", "2", "title", "胃镜检查入门", "addDatetime", later);
		MainActivity again = Screens.start(MainActivity.class, new Intent());
		Screens.waitFor("the subscription badge", () -> again.findViewById(R.id.yuanjiao_2).getVisibility() == View.VISIBLE);
		Screens.quiet();
		assertEquals("no new message", View.GONE, again.findViewById(R.id.yuanjiao_1).getVisibility());
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() throws Exception {
		MainActivity main = Screens.start(MainActivity.class, new Intent());
		main.onBackPressed();
		// The first press shows a toast. The second press comes 2.1 s later, outside the two
		// seconds, so it counts as a first press again. The third press comes 1.5 s after that,
		// inside the two seconds, and finishes the activity.
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		Thread.sleep(2100);
		main.onBackPressed();
		assertFalse("too late for the second press", main.isFinishing());
		Thread.sleep(1500);
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void aNewerBuildIsOfferedAndDownloaded() throws Exception {
		// Every version row gets versionNo "9", and the test expects the app to see this as newer
		// and show the prompt. Clicking the negative button, then idling the looper, queues a
		// download whose URI is checked against the server's address.
		for (JsonObject version : server.store().list("versions")) {
			version.addProperty("versionNo", "9");
		}
		MainActivity main = Screens.start(MainActivity.class, new Intent());
		Screens.waitFor("the update prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		Screens.quiet();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本是否更新？", shadowOf(prompt).getMessage().toString());
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(server.url() + "/app-rest/rest/app/downloadApkFile",
				shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
	}

	@Test
	public void aHomeSlideOfACourseWithoutATypeOpensTheCourse() throws Exception {
		// With productType removed from course 1, the first slide must still open
		// VideoDetailActivity with id 1. The slide's view is taken straight from the adapter with
		// instantiateItem.
		server.store().byId("courses", 1).remove("productType");
		Screens.login("13800000001");
		MainFirstActivity home = Screens.start(MainFirstActivity.class, new Intent());
		ViewPager slides = home.findViewById(R.id.view_pager);
		Screens.waitFor("the slides", () -> slides.getAdapter() != null);
		Screens.quiet();
		((View) slides.getAdapter().instantiateItem(slides, 0)).findViewById(R.id.arr_layout).performClick();
		Intent course = shadowOf(home).getNextStartedActivity();
		assertEquals(VideoDetailActivity.class.getName(), course.getComponent().getClassName());
		assertEquals(1, course.getIntExtra("id", -1));
	}

	@Test
	public void aSectionTabPicksACategoryThreeLevelsDeepAndFilters() throws Exception {
		// Two third-level categories are added under 111 in section 3, and course 2 is moved to
		// the new 冠心病 id. Picking rows 1, 1 and 2 therefore narrows the list to that one course
		// and closes the picker.
		add("categories", "sectionId", "3", "parentId", "111", "name", "高血压");
		int coronary = add("categories", "sectionId", "3", "parentId", "111", "name", "冠心病").get("id").getAsInt();
		server.store().byId("courses", 2).addProperty("catId", coronary);
		TabActivity tabs = splash(null);
		tabs.getTabHost().setCurrentTabByTag("课程");
		View page = ((MainOtherActivity) Screens.currentTab(tabs)).getWindow().getDecorView();
		XListView list = page.findViewById(R.id.listView);
		waitRows(list, 6);
		assertEquals("课程", text(page, R.id.directory_1));

		page.findViewById(R.id.directory_more).performClick();
		Screens.settle(100);
		assertEquals(View.VISIBLE, page.findViewById(R.id.pop_layout).getVisibility());
		pick(page, R.id.list_1, 1);
		pick(page, R.id.list_2, 1);
		pick(page, R.id.list_3, 2);
		waitRows(list, 1);
		assertEquals("冠心病介入治疗新进展|", titles(list));
		assertEquals(View.GONE, page.findViewById(R.id.pop_layout).getVisibility());
		assertEquals("内科 心血管内科 冠心病", text(page, R.id.directory_2) + " " + text(page, R.id.directory_3) + " " + text(page, R.id.directory_4));

		page.findViewById(R.id.more_layout).performClick();
		// Picking row 2 of the first level moves to another branch, which hides the third level.
		// Row 0 brings back all 6 courses, and the filter, with the third option of each radio
		// group, leaves 2 rows in a fixed order.
		pick(page, R.id.list_1, 2);
		assertEquals("no third level of another branch", View.GONE, page.findViewById(R.id.unlimited_layout_3).getVisibility());
		pick(page, R.id.list_1, 0);
		waitRows(list, 6);
		page.findViewById(R.id.screening).performClick();
		Dialog filter = ShadowDialog.getLatestDialog();
		((RadioGroup) filter.findViewById(R.id.moneyGroup)).getChildAt(2).performClick();
		((RadioGroup) filter.findViewById(R.id.sortingGroup)).getChildAt(2).performClick();
		filter.findViewById(R.id.save).performClick();
		waitRows(list, 2);
		assertEquals("消化道早癌的内镜诊断|脑卒中康复训练手册|", titles(list));
		// Pulling to refresh reloads the list under the same filter, so the same two titles must
		// come back.
		pull(list);
		Screens.quiet();
		assertEquals("消化道早癌的内镜诊断|脑卒中康复训练手册|", titles(list));

		page.findViewById(R.id.more_layout).performClick();
		// With the server held, both picks are made before any reply: row 3 first, then row 0.
		// After quiet, the list must show row 0's filtered rows, not those of the earlier pick.
		synchronized (server) { // the stub server answers nothing while held: the first pick's page stays in flight
			pick(page, R.id.list_1, 3);
			pick(page, R.id.list_1, 0);
		}
		Screens.quiet();
		assertEquals("only the last pick's page", "消化道早癌的内镜诊断|脑卒中康复训练手册|", titles(list));
	}

	@Test
	public void aSectionWithoutCategoriesLeavesNoSpinner() throws Exception {
		// The route for section 9's categories is replaced by one returning an empty array. The
		// test expects section.dialog to be closed once all replies are handled.
		server.get("/category/list/9", c -> StubServer.ok(new JsonArray()));
		MainOtherActivity section = Screens.start(MainOtherActivity.class, new Intent().putExtra("id", 9).putExtra("name", "新栏目"));
		Screens.quiet();
		assertFalse(section.dialog.isShowing());
	}

	@Test
	public void theCoursePageOfTheMainScreenLoadsMoreAndPicksACategory() throws Exception {
		// Adding 7 courses makes 13 in all, which the page shows as 10 rows and then 13 after one
		// load-more.
		for (int i = 1; i <= 7; i++) {
			add("courses", "sectionId", "3", "catId", "103", "productType", "0", "title", "全科病例 " + i, "addDatetime", "2024-01-0" + i + " 10:00:00");
		}
		add("categories", "sectionId", "3", "parentId", "111", "name", "高血压");
		add("categories", "sectionId", "3", "parentId", "111", "name", "冠心病");
		MainActivity main = Screens.start(MainActivity.class, new Intent());
		View page = fragmentView(main, 1);
		XListView list = page.findViewById(R.id.listView);
		waitRows(list, 10);
		loadMore(list);
		waitRows(list, 13);

		page.findViewById(R.id.more_layout).performClick();
		// The same category moves as in the section tab test. With the server held, row 0 and then
		// row 3 are picked, and the 8 rows and the directory_2 text must come from row 3.
		pick(page, R.id.list_1, 1);
		pick(page, R.id.list_2, 1);
		pick(page, R.id.list_1, 2);
		assertEquals("no third level of another branch", View.GONE, page.findViewById(R.id.unlimited_layout_3).getVisibility());
		synchronized (server) {
			pick(page, R.id.list_1, 0);
			pick(page, R.id.list_1, 3);
		}
		Screens.quiet();
		assertEquals("only the last pick's page", 8, rowsOf(list).getCount());
		assertEquals("全科", text(page, R.id.directory_2));
	}

	@Test
	public void allActivitiesPageOpenAndPastOnesAndRefresh() throws Exception {
		// The 10 added activities lie far in the future and, in the test's expected order, follow
		// the two seeded open ones: 10 rows first, 12 after load-more. The activity added next has
		// already started and ends far ahead, and refreshing puts it first in a new 10-row first
		// page. The past tab holds 2 seeded rows.
		for (int i = 1; i <= 10; i++) {
			add("activities", "title", "公益讲座 " + i, "hostName", "优医平台", "startDatetime", "2099-07-" + (10 + i) + " 09:00:00",
					"endDatetime", "2099-07-" + (10 + i) + " 12:00:00");
		}
		AllActivityListActivity all = Screens.start(AllActivityListActivity.class, new Intent());
		XListView open = all.findViewById(R.id.listView);
		waitRows(open, 10);
		assertTrue(titles(open).startsWith("社区高血压义诊活动|青年医师病例分享沙龙|公益讲座 1|"));
		loadMore(open);
		waitRows(open, 12);
		assertTrue(titles(open).endsWith("公益讲座 10|"));

		add("activities", "title", "急救技能培训", "startDatetime", "2026-01-01 09:00:00", "endDatetime", "2099-12-31 17:00:00");
		pull(open);
		waitRows(open, 10);
		assertTrue(titles(open).startsWith("急救技能培训|"));

		all.findViewById(R.id.tab_2).performClick();
		XListView past = secondPage(all);
		waitRows(past, 2);
		assertEquals("世界卫生日健康讲座|乡村医生培训公益行|", titles(past));
	}

	@Test
	public void allMeetingsPageUpcomingOnesAndListPastOnes() throws Exception {
		// The 11 added meetings are the only upcoming ones the list shows: 10 rows, then 11 in
		// date order. The past tab holds 4 seeded rows.
		for (int i = 1; i <= 11; i++) {
			add("meetings", "sectionId", "4", "title", "继续教育 " + i, "hostName", "医学会", "openDatetime", "2099-02-" + (10 + i) + " 09:00:00");
		}
		AllAlbumListActivity all = Screens.start(AllAlbumListActivity.class, new Intent());
		XListView open = all.findViewById(R.id.listView);
		waitRows(open, 10);
		loadMore(open);
		waitRows(open, 11);
		assertTrue(titles(open).startsWith("继续教育 1|") && titles(open).endsWith("继续教育 11|"));

		all.findViewById(R.id.tab_2).performClick();
		XListView past = secondPage(all);
		waitRows(past, 4);
		assertTrue(titles(past).startsWith("2025 中国心血管病学术年会|"));
	}

	@Test
	public void theSecondTabPickedWhileTheFirstLoadsShowsOnlyItsOwnRows() throws Exception {
		AllActivityListActivity activities;
		// Both tabs ask for their pages before either reply arrives, yet after quiet each page
		// must hold only its own rows.
		synchronized (server) { // the stub server answers nothing while held: the first tab's page stays in flight
			activities = Screens.start(AllActivityListActivity.class, new Intent());
			activities.findViewById(R.id.tab_2).performClick();
		}
		Screens.quiet();
		assertEquals("世界卫生日健康讲座|乡村医生培训公益行|", titles(secondPage(activities)));
		assertEquals("社区高血压义诊活动|青年医师病例分享沙龙|", titles(activities.findViewById(R.id.listView)));

		// One upcoming meeting is added so that the first tab's single row can be told apart from
		// the 4 past ones.
		add("meetings", "sectionId", "4", "title", "继续教育", "hostName", "医学会", "openDatetime", "2099-02-11 09:00:00");
		AllAlbumListActivity meetings;
		synchronized (server) {
			meetings = Screens.start(AllAlbumListActivity.class, new Intent());
			meetings.findViewById(R.id.tab_2).performClick();
		}
		Screens.quiet();
		assertEquals(4, rowsOf(secondPage(meetings)).getCount());
		assertEquals("继续教育|", titles(meetings.findViewById(R.id.listView)));
	}

	@Test
	public void allProductsPageNewestFirst() throws Exception {
		// The course added with the oldest addDatetime must come last, on the second page after
		// load-more, while the first page starts with a seeded course.
		add("courses", "sectionId", "3", "catId", "103", "productType", "0", "title", "早年的课程", "addDatetime", "2020-01-01 10:00:00");
		AllVadioActivity all = Screens.start(AllVadioActivity.class, new Intent());
		XListView list = all.findViewById(R.id.listView);
		waitRows(list, 10);
		assertTrue(titles(list).startsWith("全科医生常见病处理|"));
		loadMore(list);
		waitRows(list, 11);
		assertTrue(titles(list).endsWith("早年的课程|"));
	}
}
