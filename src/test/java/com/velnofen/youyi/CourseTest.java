/*
 * Drives the course detail screens under Robolectric against a stub server, checking both what the
 * views show and what the server's store records afterwards. Each test logs in where the course's
 * rights depend on the user, seeds the store where needed, and only then opens a screen, because
 * the screen reads the course as it loads. `video` and `loaded` open a screen and wait until its
 * pager has an adapter, which is the sign the detail arrived. The test then clicks views and polls
 * with `Screens.waitFor` for store counters or view texts to change before asserting.
 */
package com.velnofen.youyi;

import static com.velnofen.youyi.Screens.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonObject;
import com.velnofen.youyi.activity.ComeOnTeamActivity;
import com.velnofen.youyi.activity.CommentListActivity;
import com.velnofen.youyi.activity.PermissionApplicationActivity;
import com.velnofen.youyi.activity.PopMessageActivity;
import com.velnofen.youyi.activity.UserCenterActivity;
import com.velnofen.youyi.activity.UserDetailActivity;
import com.velnofen.youyi.activity.VideoDetail2Activity;
import com.velnofen.youyi.activity.VideoDetailActivity;
import com.velnofen.youyi.alipay.PayDemoActivity;
import com.velnofen.youyi.constant.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

/** The course screens: play by playAuth, rights application, buying, like, collect, subscribe, share, supporters. */
@RunWith(AppRunner.class)
public class CourseTest {

	/**
	 * Set before every test; `record` and `paid` read and write this server's store, and played
	 * and shared links are built from its `url()`.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		server = Screens.server();
	}

	/**
	 * The course screens and the rights application all read the course from the int extra "id".
	 */
	private static Intent course(int id) {
		return new Intent().putExtra("id", id);
	}

	/**
	 * Reads the live store row, so it shows server-side effects once a wait has passed.
	 */
	private JsonObject record(String table, int id) {
		return server.store().byId(table, id);
	}

	private VideoDetailActivity video(int id) {
		return loaded(Screens.start(VideoDetailActivity.class, course(id)));
	}

	/**
	 * Generic so the same wait serves `VideoDetailActivity`, `VideoDetail2Activity` and an
	 * activity taken from an `ActivityController`. It takes a set pager adapter as proof that the
	 * detail loaded.
	 */
	private static <T extends Activity> T loaded(T a) {
		ViewPager pager = a.findViewById(R.id.view_pager);
		Screens.waitFor("the course detail", () -> pager.getAdapter() != null);
		Screens.quiet();
		return a;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * The player's first child is the `VideoView`. The shadow returns the URI last handed to it,
	 * and the locked-course tests assert this is null.
	 */
	private static String playing(Activity a) {
		return shadowOf((VideoView) ((ViewGroup) a.findViewById(R.id.player)).getChildAt(0)).getVideoURIString();
	}

	/**
	 * Fails with a clear message when no activity was started, instead of with a null pointer on
	 * the first use of the intent.
	 */
	private static Intent next(Activity a) {
		Intent next = shadowOf(a).getNextStartedActivity();
		assertTrue("nothing started", next != null);
		return next;
	}

	/**
	 * The `3600000L` literal keeps the product in long arithmetic. For example, `hoursAgo` 1 gives
	 * a time 3,600,000 ms before now, formatted like the server's `payDatetime`.
	 */
	private static String purchaseDate(long hoursAgo) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - hoursAgo * 3600000L));
	}

	/**
	 * Adds a purchase with status 1 for this user and course. It must run before the screen opens,
	 * since the rights are read on load.
	 */
	private void paid(int uid, int courseId, String payDatetime) {
		JsonObject p = new JsonObject();
		p.addProperty("uid", uid);
		p.addProperty("courseId", courseId);
		p.addProperty("status", 1);
		p.addProperty("payDatetime", payDatetime);
		server.store().add("purchases", p);
	}

	@Test
	public void aFreeCoursePlaysItsVideoAndLogsTheLook() {
		VideoDetailActivity a = video(1);
		// Taken before the click so the wait below can demand exactly one more view.
		int views = Store.num(record("courses", 1), "viewCount");
		a.findViewById(R.id.icon_play).performClick();
		assertEquals(server.url() + "/media/c1.mp4", playing(a));
		Screens.waitFor("the look log", () -> Store.num(record("courses", 1), "viewCount") == views + 1);
		// Once playback starts, the top layout over the video is hidden.
		assertEquals(View.GONE, a.findViewById(R.id.video_top_layout).getVisibility());

		// started, paused on the player's own button, then the play icon resumes it
		TextView toggle = (TextView) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.player)).getChildAt(1)).getChildAt(0);
		toggle.performClick();
		toggle.performClick();
		a.findViewById(R.id.icon_play).performClick();
		// After a pause on the player's own button, the play icon must resume playback, which the
		// toggle shows as the pause glyph.
		assertEquals("❚❚", toggle.getText().toString());
	}

	@Test
	public void aLockedCourseOpensTheRightsApplicationInsteadOfPlaying() {
		login("13800000001");
		VideoDetailActivity a = video(2);
		a.findViewById(R.id.icon_play).performClick();
		Intent next = next(a);
		// A locked course hands its id to the rights application instead of playing, and the
		// player gets no URI.
		assertEquals(PermissionApplicationActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("id", -1));
		assertNull(playing(a));
	}

	@Test
	public void aPaidCourseOpensThePayDialogAndStaysLockedWhenTheBillingAnswersUnpaid() throws Exception {
		login("13800000001");
		// Built through a controller rather than `Screens.start` so the test can pause and resume
		// the screen around the billing screen.
		ActivityController<VideoDetailActivity> screen = Robolectric.buildActivity(VideoDetailActivity.class, course(3)).setup();
		VideoDetailActivity a = loaded(screen.get());
		assertEquals("购买", text(a, R.id.comeon));
		assertEquals("价格：29.9 元 720 小时", text(a, R.id.pay_type));
		a.findViewById(R.id.icon_play).performClick();
		Dialog pay = ShadowDialog.getLatestDialog();
		assertTrue(pay.isShowing());
		pay.findViewById(R.id.alipay_layout).performClick();

		// The order number passed to billing must match the purchase row the server just added,
		// which is the last one in the list.
		Activity billing = Screens.follow(a);
		assertTrue(billing instanceof PayDemoActivity);
		List<JsonObject> orders = server.store().list("purchases");
		JsonObject order = orders.get(orders.size() - 1);
		assertEquals(Store.str(order, "orderNo"), billing.getIntent().getStringExtra("order_sn"));
		assertEquals("消化道早癌的内镜诊断", billing.getIntent().getStringExtra("goods_name"));
		assertEquals(29.9, billing.getIntent().getDoubleExtra("order_fee", 0), 0.001);
		// Pausing, finishing billing and resuming mimics coming back from an unpaid payment.
		screen.pause();
		billing.finish();

		((TextView) a.findViewById(R.id.pay_type)).setText("");
		// `pay_type` was emptied just before, so the wait below passes only once the resumed
		// screen has reloaded the detail.
		screen.resume();
		Screens.waitFor("the detail reloaded", () -> text(a, R.id.pay_type).length() > 0);
		Screens.quiet();
		assertEquals("购买", text(a, R.id.comeon));
		a.findViewById(R.id.icon_play).performClick();
		// A second tap must not leave the first dialog as the latest one. The course also stays
		// unplayed and keeps its buy label.
		assertNotSame(pay, ShadowDialog.getLatestDialog());
		assertNull(playing(a));
	}

	@Test
	public void aPaidPurchaseWithinItsBillingCycleUnlocksTheCourse() {
		login("13800000001");
		// A payment one hour ago falls well inside the 720-hour cycle that course 3's price line
		// shows, so the course opens.
		paid(1, 3, purchaseDate(1));
		VideoDetailActivity a = video(3);
		assertEquals("加油", text(a, R.id.comeon));
		assertTrue(text(a, R.id.pay_type).startsWith("已购买，到期时间："));
		a.findViewById(R.id.icon_play).performClick();
		assertEquals(server.url() + "/media/c3.mp4", playing(a));
	}

	@Test
	public void aLikeIsKeptByTheServerAndAnUnlikeTakesItBack() {
		login("13800000001");
		video(6).findViewById(R.id.zan_layout).performClick();
		// Course 6 starts at 102 likes (the unlike brings it back there), so one like gives 103.
		Screens.waitFor("the like", () -> Store.num(record("courses", 6), "praiseCount") == 103);

		VideoDetailActivity again = video(6);
		assertEquals("103", text(again, R.id.zan_num));
		// On the reopened screen, the server's record of the like shows both in the count and in
		// the blue text colour.
		int blue = again.getResources().getColor(R.color.main_blue);
		assertEquals(blue, ((TextView) again.findViewById(R.id.zan_num)).getCurrentTextColor());
		again.findViewById(R.id.zan_layout).performClick();
		Screens.waitFor("the unlike", () -> text(again, R.id.zan_num).equals("102"));
		assertEquals(102, Store.num(record("courses", 6), "praiseCount"));
		// The unlike must also remove the praise row itself, not just lower the counter.
		assertTrue(server.store().list("praises").stream().noneMatch(p -> Store.num(p, "procId") == 6));
	}

	@Test
	public void aCollectionIsKeptByTheServerAndCanBeRemoved() {
		login("13800000001");
		video(6).findViewById(R.id.collection_layout).performClick();
		// 66 collections plus this one give 67, and the row is matched on uid 1, diff 2 and procId
		// 6.
		Screens.waitFor("the collection", () -> Store.num(record("courses", 6), "collectCount") == 67);
		assertTrue(server.store().list("collections").stream()
				.anyMatch(c -> Store.num(c, "uid") == 1 && Store.num(c, "diff") == 2 && Store.num(c, "procId") == 6));

		VideoDetailActivity again = video(6);
		assertEquals("67", text(again, R.id.collection_num));
		again.findViewById(R.id.collection_layout).performClick();
		Screens.waitFor("the removal", () -> text(again, R.id.collection_num).equals("66"));
		assertEquals(66, Store.num(record("courses", 6), "collectCount"));
	}

	@Test
	public void theDocumentCourseSubscribesAndUnsubscribesItsAuthor() {
		login("13800000001");
		// Course 4 opens in `VideoDetail2Activity`, which has the same pager, so `loaded` works
		// for it too.
		VideoDetail2Activity d = loaded(Screens.start(VideoDetail2Activity.class, course(4)));
		TextView subscribe = d.findViewById(R.id.subscribe);
		assertEquals("120 次订阅", text(d, R.id.subscribe_num));
		subscribe.performClick();
		Screens.waitFor("the subscription", () -> subscribe.getText().toString().equals("已订阅"));
		Screens.quiet();
		// Expert 3 is the course's author here, and its subscriber count goes from 120 to 121 and
		// back.
		assertEquals(121, Store.num(record("experts", 3), "subscribeCount"));
		assertTrue(server.store().list("subscriptions").stream().anyMatch(s -> Store.num(s, "uid") == 1 && Store.num(s, "expId") == 3));

		subscribe.performClick();
		Screens.waitFor("the unsubscription", () -> subscribe.getText().toString().equals("+  订阅"));
		assertEquals(120, Store.num(record("experts", 3), "subscribeCount"));
	}

	@Test
	public void shareHandsTheServersLinkToTheSystemChooser() {
		VideoDetailActivity a = video(1);
		// Opening course 1 alone is expected to bring its `shareCount` to 1 on the server, so the
		// test waits for that before tapping share.
		Screens.waitFor("the share data", () -> Store.num(record("courses", 1), "shareCount") == 1);
		Screens.quiet();
		a.findViewById(R.id.right_layout).performClick();
		Intent chooser = next(a);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual send intent in `EXTRA_INTENT`, whose subject is the course
		// title and whose text ends in the server's brief link.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("高血压的规范化诊疗", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(server.url() + "/app-rest/rest/course/brief/1"));
	}

	@Test
	public void commentAndCommentListOpenForTheCourse() {
		VideoDetailActivity a = video(1);
		a.findViewById(R.id.say_something).performClick();
		Intent pop = next(a);
		assertEquals(PopMessageActivity.class.getName(), pop.getComponent().getClassName());
		// The comment popup gets the course's comment URL built on `Constant.HTTP_API`, and the
		// list gets the course id with `listtype` 1.
		assertEquals(Constant.HTTP_API + "/course/comment/1", pop.getStringExtra("loadUrl"));
		a.findViewById(R.id.comment_layout).performClick();
		Intent list = next(a);
		assertEquals(CommentListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals(1, list.getIntExtra("id", -1));
		assertEquals(1, list.getIntExtra("listtype", -1));
	}

	@Test
	public void anAttachmentOpensItsDownloadAddress() throws Exception {
		VideoDetailActivity a = video(1);
		ListView files = a.findViewById(R.id.file_list);
		// Course 1 is seeded with two attachments. Row 0 is built straight from the adapter and
		// its `file_layout` is clicked.
		assertEquals(2, files.getAdapter().getCount());
		files.getAdapter().getView(0, null, files).findViewById(R.id.file_layout).performClick();
		Intent view = next(a);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Constant.HTTP_API + "/download/getCourseAttachOther/1", view.getDataString());
	}

	@Test
	public void theSupportButtonListsSupportersWhoOpenTheirPages() throws Exception {
		login("13800000001");
		VideoDetailActivity a = video(1);
		assertEquals("加油", text(a, R.id.comeon));
		a.findViewById(R.id.go_to_comeon_layout).performClick();
		// The signed-in user is not blocked by the support button, which leads to the supporters
		// screen.
		ComeOnTeamActivity team = (ComeOnTeamActivity) Screens.follow(a);
		ListView list = team.findViewById(R.id.listView);
		// The list carries header views, so rows are counted on the wrapped adapter.
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		Screens.waitFor("the supporters", () -> rows.getCount() == 3);
		Screens.quiet();
		assertEquals("3", text(team, R.id.comeon_num));
		assertEquals("有您的支持，我们会做的更好", text(team, R.id.comeon_test));
		View anonymous = rows.getView(0, null, list);
		assertEquals("匿名用户", ((TextView) anonymous.findViewById(R.id.name_comeon)).getText().toString());

		// Row 2 is another user and opens their detail with userId 2. Row 1 is the signed-in user
		// and opens their own user centre instead.
		rows.getView(2, null, list).findViewById(R.id.user_img).performClick();
		Intent other = next(team);
		assertEquals(UserDetailActivity.class.getName(), other.getComponent().getClassName());
		assertEquals(2, other.getIntExtra("userId", -1));
		rows.getView(1, null, list).findViewById(R.id.user_img).performClick();
		assertEquals(UserCenterActivity.class.getName(), next(team).getComponent().getClassName());
	}

	@Test
	public void theRightsApplicationSendsItsReasonToTheServer() {
		login("13800000001");
		// The rights application also takes the course title and a comma-separated tag string as
		// extras.
		Intent intent = course(2).putExtra("title", "冠心病介入治疗新进展").putExtra("tag", "心内科,冠心病,介入");
		PermissionApplicationActivity p = Screens.start(PermissionApplicationActivity.class, intent);
		ListView necessary = p.findViewById(R.id.listView);
		Screens.waitFor("the conditions", () -> necessary.getAdapter() != null);
		Screens.quiet();
		assertEquals(1, necessary.getAdapter().getCount());
		assertEquals(2, ((ListView) p.findViewById(R.id.listView_2)).getAdapter().getCount());

		((EditText) p.findViewById(R.id.content_text)).setText("在心内科进修，需要学习介入治疗");
		p.findViewById(R.id.input).performClick();
		// The screen finishing is the sign that the application was accepted.
		Screens.waitFor("the application", p::isFinishing);
		Screens.quiet();
		List<JsonObject> applies = server.store().list("applies");
		JsonObject apply = applies.get(applies.size() - 1);
		assertEquals("course", Store.str(apply, "kind"));
		assertEquals(1, Store.num(apply, "uid"));
		assertEquals(2, Store.num(apply, "courseId"));
		assertEquals("在心内科进修，需要学习介入治疗", Store.str(apply, "reason"));
		// A new application is stored with result 0, with its kind, user, course and typed reason.
		assertEquals(0, Store.num(apply, "result"));

		p.findViewById(R.id.input).performClick();
		// A second submit from the same screen is refused with a toast, and the store's `applies`
		// size stays unchanged.
		Screens.waitFor("the refusal", () -> "您已提交过申请，请耐心等待审核结果".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(applies.size(), server.store().list("applies").size());
	}
}
