/*
 * Exercises the meeting, event and album detail screens, comment lists, the messages screen,
 * expert and user pages, the web screens and the photo viewer against the stub server. Small
 * helpers carry the polling: `waitText` and `waitRows` wait through `Screens.waitFor` and then
 * call `Screens.quiet`. `rows` and `row` hide any header views, so indexes and counts refer to
 * data rows only. `has` scans a store table for a uid, diff and procId match, which
 * `likeAndCollect` uses to check what the server kept. `shares` and `action` bundle the
 * share-sheet check and the comment popup shared by several tests. Tests log in and edit store
 * records before starting the screens that read them.
 */
package com.velnofen.youyi;

import static com.velnofen.youyi.Screens.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velnofen.youyi.activity.ActivityDetailActivity;
import com.velnofen.youyi.activity.AlbumDetailActivity;
import com.velnofen.youyi.activity.CommentListActivity;
import com.velnofen.youyi.activity.MeetingActivity;
import com.velnofen.youyi.activity.MyMessageActivity;
import com.velnofen.youyi.activity.MyMessageListActivity;
import com.velnofen.youyi.activity.PhotoActivity;
import com.velnofen.youyi.activity.PopMessageActivity;
import com.velnofen.youyi.activity.UserCenterActivity;
import com.velnofen.youyi.activity.UserDetailActivity;
import com.velnofen.youyi.activity.UserPublicActivity;
import com.velnofen.youyi.activity.Web2Activity;
import com.velnofen.youyi.activity.WebActivity;
import com.velnofen.youyi.bean.Photo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Meeting, event and album details, comments, expert and user pages. */
@RunWith(AppRunner.class)
public class DetailTest {

	/**
	 * Filled in `setUp` for each test; `rec` and `has` read this server's store.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		server = Screens.server();
	}

	/**
	 * The key differs per screen: most take "id", while the user page takes "userId".
	 */
	private static Intent id(String key, int id) {
		return new Intent().putExtra(key, id);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Uses the expected text as the wait's description, so a timeout names what never appeared.
	 */
	private static void waitText(Activity a, int id, String expected) {
		Screens.waitFor(expected, () -> text(a, id).equals(expected));
		Screens.quiet();
	}

	/**
	 * Lists with headers are wrapped in a `HeaderViewListAdapter`, so only the wrapped rows are
	 * counted. A missing adapter counts as 0, so this can be polled before the list loads.
	 */
	private static int rows(ListView list) {
		if (list.getAdapter() instanceof HeaderViewListAdapter) {
			return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
		}
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	private static void waitRows(ListView list, int n) {
		Screens.waitFor(n + " rows", () -> list.getAdapter() != null && rows(list) == n);
		Screens.quiet();
	}

	/**
	 * The outer adapter lists header views first, so the data index is shifted by the header
	 * count. A new row view is built on each call.
	 */
	private static View row(ListView list, int i) {
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	private JsonObject rec(String table, int id) {
		return server.store().byId(table, id);
	}

	/**
	 * Within this file, diff tells the kinds apart: 1 for albums, 3 for meetings and 7 for events,
	 * as the `likeAndCollect` calls pass them.
	 */
	private boolean has(String table, int uid, int diff, int procId) {
		for (JsonObject m : server.store().list(table)) {
			if (m.get("uid").getAsInt() == uid && m.get("diff").getAsInt() == diff && m.get("procId").getAsInt() == procId) {
				return true;
			}
		}
		return false;
	}

	/** Taps like and collect on a loaded detail screen and sees the counts and the server follow. */
	private void likeAndCollect(Activity a, int diff, int id, int praises, int collects, boolean collected) {
		// Like, toggle collect, then unlike. For the meeting, likes go 120, 121, 120 and
		// collections go 60 to 61. For the already collected album, collections go 90 to 89 and
		// its row is removed.
		a.findViewById(R.id.zan_layout).performClick();
		waitText(a, R.id.zan_num, String.valueOf(praises + 1));
		assertTrue(has("praises", 1, diff, id));
		a.findViewById(R.id.collection_layout).performClick();
		waitText(a, R.id.collection_num, String.valueOf(collected ? collects - 1 : collects + 1));
		assertEquals(!collected, has("collections", 1, diff, id));
		a.findViewById(R.id.zan_layout).performClick();
		waitText(a, R.id.zan_num, String.valueOf(praises));
		assertFalse(has("praises", 1, diff, id));
	}

	/** The share button hands the server's link to the system share sheet. */
	private void shares(Activity a, String link) {
		Screens.quiet();
		a.findViewById(R.id.right_layout).performClick();
		// The chooser's `EXTRA_INTENT` holds the send intent. The assertion message is the shared
		// text itself, so a failure shows what was sent.
		Intent chooser = shadowOf(a).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains(link));
	}

	/** Clicks the action of a comment row's popup (评论 / 删除). */
	private static void action(ListView list, int i, String name) {
		// Tapping a comment's text opens a popup window, found through the application shadow. Its
		// children are scanned for a `TextView` with the wanted label, and the test fails if none
		// matches.
		row(list, i).findViewById(R.id.content_text).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ViewGroup items = (ViewGroup) popup.getContentView();
		for (int k = 0; k < items.getChildCount(); k++) {
			if (items.getChildAt(k) instanceof TextView && name.equals(((TextView) items.getChildAt(k)).getText().toString())) {
				items.getChildAt(k).performClick();
				return;
			}
		}
		throw new AssertionError("no " + name + " in the popup");
	}

	/** Writes in the comment popup and sends it. */
	private static void send(PopMessageActivity pop, String comment) {
		((EditText) pop.findViewById(R.id.text_edit)).setText(comment);
		// The popup finishing is the sign the comment was posted, and a success toast is then
		// expected.
		pop.findViewById(R.id.input_mes).performClick();
		Screens.waitFor("the comment to be sent", pop::isFinishing);
		assertEquals("发送成功！", ShadowToast.getTextOfLatestToast());
		Screens.quiet();
	}

	/**
	 * Searches the pager's child views for the page holding the view, instead of assuming a child
	 * order that matches item positions.
	 */
	private static View page(ViewPager pager, int id) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).findViewById(id) != null) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page holds the view");
	}

	@Test
	public void meetingLikesCollectsAndShares() throws Exception {
		login("13800000001");
		MeetingActivity meeting = Screens.start(MeetingActivity.class, id("id", 2));
		waitText(meeting, R.id.content, "消化内镜技术研讨会");
		assertEquals("召开时间：2025-06-20 13:30:00", text(meeting, R.id.bottom_time_text));
		// Meeting 2 is diff 3, starts at 120 likes and 60 collections, and is not yet collected.
		likeAndCollect(meeting, 3, 2, 120, 60, false);
		shares(meeting, "/meeting/brief/2");
	}

	@Test
	public void meetingPagesShowBriefStyleProductsAndTheOriginalNotice() throws Exception {
		login("13800000001");
		MeetingActivity meeting = Screens.start(MeetingActivity.class, id("id", 2));
		ViewPager pager = meeting.findViewById(R.id.view_pager);
		Screens.waitFor("the meeting pages", () -> pager.getAdapter() != null);
		// Lets the pager lay out its pages before they are searched.
		Screens.settle(100);
		Screens.quiet();
		assertTrue(shadowOf((WebView) page(pager, R.id.web).findViewById(R.id.web)).getLastLoadedUrl().endsWith("/meeting/brief/2"));
		assertTrue(shadowOf((WebView) page(pager, R.id.web_all).findViewById(R.id.web_all)).getLastLoadedUrl().endsWith("/meeting/style/2"));
		page(pager, R.id.web).findViewById(R.id.see_layout).performClick();
		// Meeting 2 has no `originalUrl`, so the notice button only shows a toast.
		assertEquals("暂无原始会讯！", ShadowToast.getTextOfLatestToast());
		meeting.findViewById(R.id.meeting_tab_3).performClick();
		Screens.settle(100);
		// The third tab moves the pager to item 2, whose video list holds one product.
		assertEquals(2, pager.getCurrentItem());
		assertEquals(1, rows(page(pager, R.id.video_list).findViewById(R.id.video_list)));

		// Giving meeting 1 an `originalUrl` before opening it makes the notice button open
		// `WebActivity`, with the URL passed on unchanged.
		rec("meetings", 1).addProperty("originalUrl", "www.example.org/notice.html");
		meeting = Screens.start(MeetingActivity.class, id("id", 1));
		ViewPager pager1 = meeting.findViewById(R.id.view_pager);
		Screens.waitFor("the meeting pages", () -> pager1.getAdapter() != null);
		Screens.settle(100);
		Screens.quiet();
		page(pager1, R.id.web).findViewById(R.id.see_layout).performClick();
		WebActivity web = (WebActivity) Screens.follow(meeting);
		assertEquals("www.example.org/notice.html", web.getIntent().getStringExtra("web_url"));
		assertEquals("会议通知", text(web, R.id.header_htv_subtitle));
	}

	@Test
	public void activityLikesCollectsSharesAndHandsItsStartTimeToTheCommentList() throws Exception {
		login("13800000001");
		ActivityDetailActivity act = Screens.start(ActivityDetailActivity.class, id("id", 1));
		waitText(act, R.id.content, "社区高血压义诊活动");
		// Event 1 is diff 7, with 96 likes and 35 collections, and is not yet collected.
		likeAndCollect(act, 7, 1, 96, 35, false);
		shares(act, "/activity/brief/1");
		act.findViewById(R.id.comment_layout).performClick();
		CommentListActivity list = (CommentListActivity) Screens.follow(act);
		// The comment list shows the event's start time handed on by the detail screen.
		assertEquals("开始时间：2099-05-20 09:00:00", text(list, R.id.video_time));
		waitRows(list.findViewById(R.id.all_list), 1);
	}

	@Test
	public void albumLikesUncollectsAndShares() throws Exception {
		login("13800000001");
		AlbumDetailActivity album = Screens.start(AlbumDetailActivity.class, id("id", 1));
		waitText(album, R.id.content, "心电图典型病例图集");
		// `collected` is true because album 1 is already in user 1's collections, so the tap
		// removes it.
		likeAndCollect(album, 1, 1, 186, 90, true);
		shares(album, "/album/brief/1");
	}

	@Test
	public void aCommentPostedOnADetailScreenIsListed() throws Exception {
		login("13800000001");
		AlbumDetailActivity album = Screens.start(AlbumDetailActivity.class, id("id", 2));
		waitText(album, R.id.content, "内镜下早癌图谱");
		album.findViewById(R.id.say_something).performClick();
		send((PopMessageActivity) Screens.follow(album), "图谱很清晰");
		// The album's `commentCount` goes from 0 to 1 once the comment is sent.
		assertEquals(1, rec("albums", 2).get("commentCount").getAsInt());

		album.findViewById(R.id.comment_layout).performClick();
		CommentListActivity list = (CommentListActivity) Screens.follow(album);
		ListView all = list.findViewById(R.id.all_list);
		waitRows(all, 1);
		assertEquals("图谱很清晰", ((TextView) row(all, 0).findViewById(R.id.content_text)).getText().toString());
		assertEquals("张小明", ((TextView) row(all, 0).findViewById(R.id.name)).getText().toString());
		// The new comment is the user's own, so it also shows in the separate, now visible, mine
		// section.
		Screens.waitFor("my comments", () -> rows(list.findViewById(R.id.for_me_list)) == 1);
		assertEquals(View.VISIBLE, list.findViewById(R.id.for_me).getVisibility());
	}

	@Test
	public void anEmptyCommentIsNotSent() throws Exception {
		login("13800000001");
		// Taken first so the test can prove that nothing reached the store.
		int before = server.store().list("comments").size();
		PopMessageActivity pop = Screens.start(PopMessageActivity.class, new Intent().putExtra("loadUrl",
				com.velnofen.youyi.constant.NetRequestConstant.ALBUMCOMMENT + 2));
		pop.findViewById(R.id.input_mes).performClick();
		Screens.quiet();
		assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());
		// The popup stays open after the empty send, with a toast instead.
		assertFalse(pop.isFinishing());
		assertEquals(before, server.store().list("comments").size());
	}

	@Test
	public void myCommentCanBeRepliedToAndDeleted() throws Exception {
		login("13800000001");
		// With `listtype` 3, id 1 refers to a meeting, and `addDatetime` is shown as its time
		// line.
		CommentListActivity list = Screens.start(CommentListActivity.class, id("id", 1).putExtra("listtype", 3)
				.putExtra("title", "2025 中国心血管病学术年会").putExtra("addDatetime", "2025-09-12 09:00:00"));
		assertEquals("召开时间：2025-09-12 09:00:00", text(list, R.id.video_time));
		ListView all = list.findViewById(R.id.all_list);
		waitRows(all, 1);

		// Replying to comment 5 stores a new comment with refId 5, diff 3 and srcId 1, the meeting
		// id.
		action(all, 0, "评论");
		PopMessageActivity pop = (PopMessageActivity) Screens.follow(list);
		assertTrue(pop.getIntent().getStringExtra("loadUrl").endsWith("/comment/comment/5"));
		send(pop, "会场见");
		JsonObject reply = server.store().find("comments", "comment", "会场见");
		assertEquals(5, reply.get("refId").getAsInt());
		assertEquals(3, reply.get("diff").getAsInt());
		assertEquals(1, reply.get("srcId").getAsInt());

		// Deleting removes comment 5 from the list and from the store.
		action(all, 0, "删除");
		Screens.waitFor("the comment to be deleted", () -> rows(all) == 0);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertNull(rec("comments", 5));
	}

	@Test
	public void featuredCommentsLikesAndAuthorsPage() throws Exception {
		login("13800000001");
		CommentListActivity list = Screens.start(CommentListActivity.class, id("id", 1).putExtra("listtype", 1)
				.putExtra("addDatetime", "2025-03-01 10:00:00"));
		ListView all = list.findViewById(R.id.all_list);
		// Meeting-less course 1 comments split into three in all, two featured, one by the
		// lecturer and one of the user's own.
		waitRows(all, 3);
		Screens.waitFor("featured comments", () -> rows(list.findViewById(R.id.hot_list)) == 2);
		assertEquals(1, rows(list.findViewById(R.id.lecturer_list)));
		assertEquals(1, rows(list.findViewById(R.id.for_me_list)));
		assertEquals("讲得很清楚，受益匪浅！", ((TextView) row(list.findViewById(R.id.hot_list), 0).findViewById(R.id.content_text)).getText().toString());

		// Row 0 of the full list is the newest comment.
		View newest = row(all, 0);
		assertEquals("周颖", ((TextView) newest.findViewById(R.id.name)).getText().toString());
		newest.findViewById(R.id.zan_img).performClick();
		// `row` rebuilds the view on each poll, so the wait sees the refreshed like count.
		Screens.waitFor("the like", () -> "1".equals(((TextView) row(all, 0).findViewById(R.id.zan_num)).getText().toString()));
		Screens.quiet();
		// A like adds one uid to `praiseUids`. A second like is refused with a toast and leaves it
		// at 1.
		assertEquals(1, rec("comments", 3).getAsJsonArray("praiseUids").size());
		row(all, 0).findViewById(R.id.zan_img).performClick();
		Screens.waitFor("the second like", () -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
		Screens.quiet();
		assertEquals(1, rec("comments", 3).getAsJsonArray("praiseUids").size());

		row(all, 0).findViewById(R.id.user_img).performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(UserDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(3, next.getIntExtra("userId", -1));
	}

	@Test
	public void allCommentsPageOnPullUpAndALongOneOpensInFull() throws Exception {
		login("13800000001");
		// A 130-character comment is built so it is long enough to get the full-text control.
		// Being i = 11, its time is 10:21, the latest, so it becomes row 0.
		String longText = new String(new char[130]).replace('\0', '长');
		for (int i = 0; i < 12; i++) {
			JsonObject c = new JsonObject();
			c.addProperty("diff", 3);
			c.addProperty("srcId", 2);
			c.addProperty("uid", 2);
			c.addProperty("comment", i == 11 ? longText : "第" + i + "条");
			c.addProperty("commentDt", "2025-06-01 10:" + (10 + i) + ":00");
			c.add("praiseUids", new JsonArray());
			server.store().add("comments", c);
		}
		CommentListActivity list = Screens.start(CommentListActivity.class, id("id", 2).putExtra("listtype", 3)
				.putExtra("addDatetime", "2025-06-20 13:30:00"));
		ListView all = list.findViewById(R.id.all_list);
		// Only the first page of 10 out of the 12 added comments is loaded at first.
		waitRows(all, 10);
		View first = row(all, 0);
		assertEquals(View.VISIBLE, first.findViewById(R.id.all_text).getVisibility());
		assertEquals(View.GONE, row(all, 1).findViewById(R.id.all_text).getVisibility());
		first.findViewById(R.id.all_text).performClick();
		assertEquals(longText, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString());

		View pull = list.findViewById(R.id.pull_refresh_scrollview);
		((ViewGroup) pull).getChildAt(0).scrollTo(0, 100000);
		// After scrolling to the bottom, a synthetic upward drag from y 400 to 100, 10 ms apart
		// per event, loads the next page and reaches all 12 rows.
		long t = SystemClock.uptimeMillis();
		float[] ys = {400, 300, 200, 100};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < ys.length; i++) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[i], 0));
		}
		waitRows(all, 12);
	}

	@Test
	public void myOwnCommentsCanBeDeletedFromTheMessagesScreen() throws Exception {
		login("13800000001");
		MyMessageListActivity messages = Screens.start(MyMessageListActivity.class, new Intent());
		ListView list = messages.findViewById(R.id.listView);
		waitRows(list, 1);
		assertEquals("谢谢支持，后续还有系列课程。", ((TextView) row(list, 0).findViewById(R.id.content_text)).getText().toString());

		messages.findViewById(R.id.message_tab_2).performClick();
		waitRows(list, 3);
		// On the second tab, row 1 is comment 5, which the reply targets. Row 0 is the user's own
		// comment 7, which is deleted, leaving 2 rows.
		action(list, 1, "评论");
		assertTrue(shadowOf(messages).getNextStartedActivity().getStringExtra("loadUrl").endsWith("/comment/comment/5"));
		action(list, 0, "删除");
		Screens.waitFor("the comment to be deleted", () -> rows(list) == 2);
		assertNull(rec("comments", 7));
	}

	@Test
	public void aUserWithAnIdPast127IsTheAuthorOfHisComments() throws Exception {
		// Moves user 1 and all their comments to id 1024 before login. The own-comment behaviour
		// (the user centre link and delete) must still hold with the larger id.
		rec("users", 1).addProperty("id", 1024);
		for (JsonObject c : server.store().list("comments")) {
			if (c.get("uid").getAsInt() == 1) {
				c.addProperty("uid", 1024);
			}
		}
		login("13800000001");
		MyMessageListActivity messages = Screens.start(MyMessageListActivity.class, new Intent());
		ListView mine = messages.findViewById(R.id.listView);
		waitRows(mine, 1);
		messages.findViewById(R.id.message_tab_2).performClick();
		waitRows(mine, 3);
		row(mine, 0).findViewById(R.id.user_img).performClick();
		assertEquals(UserCenterActivity.class.getName(), shadowOf(messages).getNextStartedActivity().getComponent().getClassName());

		CommentListActivity list = Screens.start(CommentListActivity.class, id("id", 1).putExtra("listtype", 3)
				.putExtra("addDatetime", "2025-09-12 09:00:00"));
		ListView all = list.findViewById(R.id.all_list);
		waitRows(all, 1);
		action(all, 0, "删除");
		Screens.waitFor("the comment to be deleted", () -> rows(all) == 0);
	}

	@Test
	public void expertPageSubscribesListsProductsAndLinksItsUser() throws Exception {
		login("13800000001");
		UserPublicActivity expert = Screens.start(UserPublicActivity.class, id("id", 1));
		// Expert 1 starts subscribed with 230 subscribers. Unsubscribing gives 229, and
		// subscribing again gives 230 with a toast.
		waitText(expert, R.id.subscribe, "已订阅");
		assertEquals("李明华", text(expert, R.id.name));
		waitRows(expert.findViewById(R.id.listView), 2);

		expert.findViewById(R.id.subscribe).performClick();
		waitText(expert, R.id.subscribe, "+  订阅");
		assertEquals(229, rec("experts", 1).get("subscribeCount").getAsInt());
		expert.findViewById(R.id.subscribe).performClick();
		waitText(expert, R.id.subscribe, "已订阅");
		assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
		assertEquals(230, rec("experts", 1).get("subscribeCount").getAsInt());
		shares(expert, "/expert/brief/1");

		// Expert 1 links to user 2's page. Expert 3 has no linked user, so the link is hidden.
		expert.findViewById(R.id.user_main).performClick();
		Intent user = shadowOf(expert).getNextStartedActivity();
		assertEquals(UserDetailActivity.class.getName(), user.getComponent().getClassName());
		assertEquals(2, user.getIntExtra("userId", -1));

		UserPublicActivity unlinked = Screens.start(UserPublicActivity.class, id("id", 3));
		waitText(unlinked, R.id.name, "陈静");
		assertEquals(View.GONE, unlinked.findViewById(R.id.user_main).getVisibility());
	}

	@Test
	public void aRefusedSubscriptionIsAskedForAgainOnTheNextTap() throws Exception {
		// Without a login the first tap leaves the button unchanged. After logging in with the
		// second phone number, the next tap subscribes.
		UserPublicActivity expert = Screens.start(UserPublicActivity.class, id("id", 3));
		waitText(expert, R.id.subscribe, "+  订阅");
		expert.findViewById(R.id.subscribe).performClick();
		Screens.quiet();
		assertEquals("+  订阅", text(expert, R.id.subscribe));
		login("13800000002");
		expert.findViewById(R.id.subscribe).performClick();
		waitText(expert, R.id.subscribe, "已订阅");
	}

	/** The page's bridge call reloads the page, and a video of the page goes full screen over the window. */
	@Test
	public void webPagesTakeTheirBridgeCallAndShowAFullScreenVideo() throws Exception {
		// Both web screens must behave the same, so each runs the same checks.
		for (Class<? extends Activity> type : new Class[] {WebActivity.class, Web2Activity.class}) {
			Activity web = Screens.start(type, new Intent().putExtra("web_url", "www.example.org/a.html"));
			WebView page = web.findViewById(R.id.webview_player);
			// The page's bridge is registered under this name. `goHelp` is called by reflection on
			// a separate thread, as a page script would call it, and any exception is kept to be
			// asserted after join.
			Object bridge = shadowOf(page).getJavascriptInterface("XinMai");
			java.lang.reflect.Method goHelp = bridge.getClass().getMethod("goHelp");
			goHelp.setAccessible(true);
			Throwable[] thrown = new Throwable[1];
			Thread js = new Thread(() -> {
				try {
					goHelp.invoke(bridge);
				} catch (Throwable e) {
					thrown[0] = e;
				}
			});
			js.start();
			js.join();
			Screens.settle(100);
			assertNull(thrown[0]);
			assertEquals("http://www.example.org/a.html", shadowOf(page).getLastLoadedUrl());

			View video = new View(web);
			// Showing a custom view must put it on screen, and hiding it must detach it from its
			// parent.
			shadowOf(page).getWebChromeClient().onShowCustomView(video, () -> { });
			assertTrue(video.isShown());
			shadowOf(page).getWebChromeClient().onHideCustomView();
			assertNull(video.getParent());
		}
	}

	@Test
	public void userPageShowsItsFourTabs() throws Exception {
		login("13800000001");
		UserDetailActivity user = Screens.start(UserDetailActivity.class, id("userId", 1));
		waitText(user, R.id.name, "张小明");
		// The four tab counts read 2, 2, 3 and 2, and the list shows the first tab's 2 rows before
		// each other tab is opened in turn.
		assertEquals("2", text(user, R.id.layout_num_1));
		assertEquals("2", text(user, R.id.layout_num_2));
		assertEquals("3", text(user, R.id.layout_num_3));
		assertEquals("2", text(user, R.id.layout_num_4));
		assertEquals("暂无微信号", text(user, R.id.weixin));
		assertEquals(View.GONE, user.findViewById(R.id.go_public).getVisibility());
		ListView list = user.findViewById(R.id.listView);
		waitRows(list, 2);
		int[] tabs = {R.id.layout_2, R.id.layout_3, R.id.layout_4};
		int[] counts = {2, 3, 2};
		for (int i = 0; i < tabs.length; i++) {
			user.findViewById(tabs[i]).performClick();
			waitRows(list, counts[i]);
		}
		// Tapping tab 2 and then tab 3 quickly must end on tab 3's 3 rows, even though tab 2's
		// load was still pending.
		user.findViewById(R.id.layout_2).performClick();
		user.findViewById(R.id.layout_3).performClick();
		Screens.quiet();
		assertEquals("the collections alone, though the shares were still loading", 3, rows(list));
	}

	@Test
	public void userPageOpensMessagesThePublicPageAndCopiesTheWeChatNumber() throws Exception {
		login("13800000001");
		UserDetailActivity user = Screens.start(UserDetailActivity.class, id("userId", 2));
		waitText(user, R.id.weixin, "微信号： limh_doc");
		user.findViewById(R.id.cope).performClick();
		ClipboardManager clipboard = (ClipboardManager) user.getSystemService(Context.CLIPBOARD_SERVICE);
		// Copy puts only the bare number on the clipboard, without the label shown around it.
		assertEquals("limh_doc", clipboard.getText().toString());
		user.findViewById(R.id.go_public).performClick();
		Intent expert = shadowOf(user).getNextStartedActivity();
		assertEquals(UserPublicActivity.class.getName(), expert.getComponent().getClassName());
		// User 2 links to expert page 1, and the message button hands on the user id 2.
		assertEquals(1, expert.getIntExtra("id", -1));
		user.findViewById(R.id.message).performClick();
		Intent message = shadowOf(user).getNextStartedActivity();
		assertEquals(MyMessageActivity.class.getName(), message.getComponent().getClassName());
		assertEquals(2, message.getIntExtra("id", -1));
	}

	@Test
	public void photoViewerSwipesCountsAndClosesOnATap() throws Exception {
		Photo[] photos = new Photo[3];
		for (int i = 0; i < photos.length; i++) {
			photos[i] = new Photo();
			photos[i].Path = "/img/p" + i + ".jpg";
		}
		// "ID" 1 is the starting index, so the counter reads 2/3. Moving to item 2 makes it 3/3.
		PhotoActivity photo = Screens.start(PhotoActivity.class, new Intent().putExtra("ID", 1).putExtra("Photos", photos));
		assertEquals("2/3", text(photo, R.id.count));
		ViewPager pager = photo.findViewById(R.id.viewpager);
		pager.setCurrentItem(2);
		assertEquals("3/3", text(photo, R.id.count));
		Screens.settle(100);
		// A tap on a page closes the viewer.
		pager.getChildAt(0).performClick();
		assertTrue(photo.isFinishing());
	}
}
