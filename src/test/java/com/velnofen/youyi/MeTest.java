/*
 * Robolectric tests that drive the user-centre, certification, group, subscription and collection
 * screens against the stub server. Each test logs in, starts an activity, waits with
 * Screens.waitFor until the screen shows what it loaded, then calls Screens.quiet so no request is
 * still open when it acts. After acting, it checks both the widgets and the records in the
 * server's store. Because the store is shared with the server, tests also seed or change rows
 * directly, before a screen opens or between screens, as with the group approval. The helpers
 * unwrap list adapters, read texts, pick photo-menu entries and write small JPEG files.
 */
package com.velnofen.youyi;

import static com.velnofen.youyi.Screens.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnofen.youyi.activity.AuthenticationActivity;
import com.velnofen.youyi.activity.BaseActivity;
import com.velnofen.youyi.activity.MyCollectionActivity;
import com.velnofen.youyi.activity.RegisterPermissionsActivity;
import com.velnofen.youyi.activity.SubscribeActivity;
import com.velnofen.youyi.activity.SubscribeMainActivity;
import com.velnofen.youyi.activity.UserCenterActivity;
import com.velnofen.youyi.activity.UserCertificationActivity;
import com.velnofen.youyi.activity.VideoDetailActivity;
import com.velnofen.youyi.view.WheelViews;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** Me: user centre, rights, avatar, certification, groups, subscriptions, collections. */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeTest {

	/**
	 * Set before each test; store() is the data the server answers from, and url() is its address.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		// Taken from Screens before each test, so every store() and served() call in the test
		// reaches the server the app talks to.
		server = Screens.server();
	}

	/**
	 * The group screens in this file read the group's id from the "id" int extra; the rights test
	 * below checks that the app sends it the same way.
	 */
	private static <T extends Activity> T open(Class<T> type, int id) {
		return Screens.start(type, new Intent().putExtra("id", id));
	}

	/**
	 * ListViews with header or footer rows wrap their adapter in HeaderViewListAdapter; unwrapping
	 * makes counts and positions refer to data rows only, so position 0 is the first data row.
	 */
	private static ListAdapter adapter(ListView list) {
		ListAdapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/**
	 * Builds a new view with no convertView, so it shows the adapter's current data rather than
	 * what is on screen; clicks on it run the listeners the adapter binds at this call.
	 */
	private static View row(ListView list, int position) {
		return adapter(list).getView(position, null, list);
	}

	/**
	 * Searches the whole window through the decor view, so ids inside any layout of the activity
	 * are found.
	 */
	private static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/**
	 * Fails with a ClassCastException if the id is not a TextView, and with a NullPointerException
	 * if it is absent.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static void waitForToast(String toast) {
		// Polls until the newest toast has exactly this text; quiet then lets any requests the
		// same handler started finish before the test asserts.
		Screens.waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
		Screens.quiet();
	}

	/** Clicks the entry of the photo menu (PhotoPopupWindows) the activity has just shown. */
	private static void choosePhoto(String entry) {
		// The activity shows the menu as a popup window; each child of its content view is taken
		// as one TextView entry.
		ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Every child whose text matches is clicked; if none matches, nothing is clicked and the
		// next started-for-result intent the test reads is absent.
		for (int i = 0; i < menu.getChildCount(); i++) {
			if (entry.equals(((TextView) menu.getChildAt(i)).getText().toString())) {
				menu.getChildAt(i).performClick();
			}
		}
	}

	/** A small JPEG, as the camera or the crop screen would leave it. */
	private static File image(File file) throws Exception {
		// The crop output path may point into a directory that does not exist yet.
		file.getParentFile().mkdirs();
		// The 40-pixel width is what the certification test decodes from the served image to prove
		// the upload is this file.
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/** What the server answers for one of its upload paths. */
	private byte[] served(String path) throws Exception {
		// The path is the one the app stored, such as a header beginning with /upload/, joined to
		// the server's address and its base path.
		try (InputStream in = new URL(server.url() + StubServer.BASE + path).openStream()) {
			return in.readAllBytes();
		}
	}

	/**
	 * The store appends new rows, so the last row is the newest; an empty table throws
	 * IndexOutOfBoundsException.
	 */
	private static JsonObject last(List<JsonObject> table) {
		return table.get(table.size() - 1);
	}

	// ---------------- user centre ----------------

	@Test
	public void savingTheProfileKeepsTheGenderAndShowsTheChange() throws Exception {
		login("13800000003");
		UserCenterActivity center = Screens.start(UserCenterActivity.class, new Intent());
		// The form is filled by a request, so the test waits for the name field before reading the
		// other fields.
		Screens.waitFor("the form", () -> "周颖".equals(text(center, R.id.name_edit)));
		Screens.quiet();
		assertEquals("女", text(center, R.id.sex_edit));
		assertEquals("主治医师", text(center, R.id.subtitles_edit));

		center.findViewById(R.id.subtitles_layout).performClick();
		Dialog titles = ShadowDialog.getLatestDialog();
		WheelViews wheel = titles.findViewById(R.id.wheel);
		// Lets the wheel lay out; before layout the row height is 0 and the scroll below would not
		// move.
		Screens.settle(100);
		// The wheel's first child holds the rows, and all rows are taken to share the first row's
		// height.
		int rowHeight = ((ViewGroup) wheel.getChildAt(0)).getChildAt(0).getHeight();
		// Scrolls four rows from the top; the store check below expects professionRank 5 for this
		// choice.
		wheel.scrollTo(0, 4 * rowHeight);
		long now = SystemClock.uptimeMillis();
		// A bare ACTION_UP ends the wheel's touch handling so it settles on the row under the
		// scroll; the 300 ms settle lets that finish before save is clicked.
		wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		Screens.settle(300);
		titles.findViewById(R.id.save).performClick();
		assertEquals("主任医师", text(center, R.id.subtitles_edit));

		center.findViewById(R.id.birthday_layout).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months start at 0, so month 0 becomes 01 in the field.
		picker.updateDate(1986, 0, 15);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.settle(50);
		assertEquals("1986-01-15", text(center, R.id.birthday_edit));
		((EditText) center.findViewById(R.id.hospital_edit)).setText("优医平台总部");

		center.findViewById(R.id.save_center).performClick();
		waitForToast("修改成功");
		// The logged-in user is users row 3. Gender 2 must come back unchanged even though the
		// form only shows it as text.
		JsonObject saved = server.store().byId("users", 3);
		assertEquals(2, saved.get("gender").getAsInt());
		assertEquals(5, saved.get("professionRank").getAsInt());
		assertEquals("1986-01-15", saved.get("birthday").getAsString());
		assertEquals("优医平台总部", saved.get("hospital").getAsString());
		assertEquals("女", text(center, R.id.sex_edit));
		assertEquals("主任医师", text(center, R.id.subtitles_edit));
		assertEquals("1986-01-15", text(center, R.id.birthday_edit));
		// The save also updates the static user object other screens read, not only the form and
		// the store.
		assertEquals("优医平台总部", BaseActivity.user.hospital);
	}

	@Test
	public void theTitleAndBirthdayPickersOpenBeforeTheTitlesArrive() throws Exception {
		login("13800000003");
		// While the test holds the server's monitor, no request is answered, so both pickers are
		// opened before the title list exists; the latest dialog must still be the date picker.
		synchronized (server) { // the server answers no request while the test holds it
			UserCenterActivity center = Screens.start(UserCenterActivity.class, new Intent());
			center.findViewById(R.id.subtitles_layout).performClick();
			center.findViewById(R.id.birthday_layout).performClick();
			assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
		}
		// Run after the monitor is released, so the held requests complete before the next test.
		Screens.quiet();
	}

	@Test
	public void rightsShowWhatTheUserOwnsHideTheRestAndEachRowOpensItsScreen() throws Exception {
		login("13800000001");
		UserCenterActivity center = Screens.start(UserCenterActivity.class, new Intent());
		ListView owned = center.findViewById(R.id.have_permissions);
		ListView others = center.findViewById(R.id.no_have_permissions);
		// The two lists get their adapters only after the rights request returns.
		Screens.waitFor("the rights", () -> owned.getAdapter() != null && others.getAdapter() != null);
		Screens.quiet();
		assertEquals(1, adapter(owned).getCount());
		assertEquals("注册用户", text(row(owned, 0), R.id.authenticated_text));
		assertEquals("已获取", text(row(owned, 0), R.id.have_layout_authenticated));
		// Rights the user lacks stay hidden until the toggle below is clicked.
		assertEquals(View.GONE, others.getVisibility());

		center.findViewById(R.id.show_permissions_layout).performClick();
		assertEquals(View.VISIBLE, others.getVisibility());
		assertEquals("收起", text(center, R.id.rights_text));
		// One certification row comes first, then one row per group in the store, so a store with
		// 3 groups gives 4 rows.
		assertEquals(1 + server.store().list("groups").size(), adapter(others).getCount());
		assertEquals("认证用户", text(row(others, 0), R.id.authenticated_text));
		assertEquals("执业医师", text(row(others, 1), R.id.authenticated_text));
		assertEquals("+  获取", text(row(others, 1), R.id.have_layout_authenticated));

		// getNextStartedActivity removes the intent it returns, so each check sees only the intent
		// from the click just before it.
		row(owned, 0).findViewById(R.id.have_layout_authenticated).performClick();
		assertEquals(RegisterPermissionsActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
		row(others, 0).findViewById(R.id.have_layout_authenticated).performClick();
		assertEquals(UserCertificationActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
		row(others, 1).findViewById(R.id.have_layout_authenticated).performClick();
		Intent group = shadowOf(center).getNextStartedActivity();
		assertEquals(AuthenticationActivity.class.getName(), group.getComponent().getClassName());
		// Row 1 of the lacking list is the first group, so the intent carries id 1.
		assertEquals(1, group.getIntExtra("id", -1));

		// A second click on the toggle hides the list again.
		center.findViewById(R.id.show_permissions_layout).performClick();
		assertEquals(View.GONE, others.getVisibility());
	}

	@Test
	public void aCroppedCameraPhotoBecomesTheAvatarTheServerServes() throws Exception {
		login("13800000001");
		UserCenterActivity center = Screens.start(UserCenterActivity.class, new Intent());
		Screens.quiet();
		center.findViewById(R.id.user_img_big).performClick();
		choosePhoto("拍照");
		IntentForResult camera = shadowOf(center).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera returns no data; the app has to use the file it named in EXTRA_OUTPUT.
		shadowOf(center).receiveResult(camera.intent, Activity.RESULT_OK, null);

		Intent crop = shadowOf(center).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop input must be the same uri the camera was told to write to.
		assertEquals(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
		// The JPEG is written at the crop output path before the result is delivered, because the
		// app reads that file on RESULT_OK.
		File cropped = image(new File(((Uri) crop.getParcelableExtra("output")).getPath()));
		// return-data false: the crop screen writes the output file and gives back no data
		shadowOf(center).receiveResult(crop, Activity.RESULT_OK, null);
		waitForToast("头像修改成功");

		String header = server.store().byId("users", 1).get("header").getAsString();
		assertTrue(header, header.startsWith("/upload/"));
		assertEquals(header, BaseActivity.user.header);
		// The bytes the server serves for the stored header equal the cropped file's bytes, so the
		// upload reaches the server unchanged.
		assertTrue(Arrays.equals(Files.readAllBytes(cropped.toPath()), served(header)));
	}

	// ---------------- certification ----------------

	@Test
	public void aCertificateWithItsNumberGoesUpForReviewAndShowsAsPending() throws Exception {
		login("13800000001");
		UserCertificationActivity form = Screens.start(UserCertificationActivity.class, new Intent());
		Screens.quiet();
		form.findViewById(R.id.doctor_certificate_photo_layout).performClick();
		choosePhoto("从相册中选择");
		IntentForResult gallery = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		// A gallery pick is answered with a file uri into the app's cache directory.
		File photo = image(new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.jpg"));
		shadowOf(form).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// Once a photo is chosen, the prompt text over the photo area is hidden.
		assertEquals(View.GONE, form.findViewById(R.id.doctor_certiicate_text).getVisibility());
		((EditText) form.findViewById(R.id.doctor_certificate_edit)).setText("110101199001011234");

		form.findViewById(R.id.save).performClick();
		// The screen finishes after a successful upload, and the toast is read only after that.
		Screens.waitFor("the upload", form::isFinishing);
		assertEquals("医生资格证上传成功，请等待审核！", ShadowToast.getTextOfLatestToast());
		JsonObject verify = last(server.store().list("verifies"));
		assertEquals(1, verify.get("uid").getAsInt());
		assertEquals(1, verify.get("verifyType").getAsInt());
		assertEquals("110101199001011234", verify.get("inputNo").getAsString());
		assertEquals(0, verify.get("result").getAsInt());
		byte[] image = served(verify.get("image").getAsString());
		// Decoding the served image and finding width 40 ties it to the file written by image().
		assertEquals(40, BitmapFactory.decodeByteArray(image, 0, image.length).getWidth());

		// The second screen loads the stored review: the number field gets the pending hint and
		// loses its key listener, so it cannot be typed into.
		UserCertificationActivity again = Screens.start(UserCertificationActivity.class, new Intent());
		EditText number = again.findViewById(R.id.doctor_certificate_edit);
		Screens.waitFor("the pending certificate", () -> "审核中".equals(String.valueOf(number.getHint())));
		assertNull("a certificate under review cannot be edited", number.getKeyListener());
	}

	// ---------------- groups ----------------

	@Test
	public void aGroupApplicationWaitsForReviewAndAMemberCanQuit() throws Exception {
		login("13800000001");
		AuthenticationActivity group = open(AuthenticationActivity.class, 2);
		Screens.waitFor("the group", () -> "心血管专科医师".equals(text(group, R.id.header_htv_subtitle)));
		Screens.quiet();
		assertEquals("执业医师", text(group, R.id.condition));
		((EditText) group.findViewById(R.id.remarks_edit)).setText("心内科在职医师");
		group.findViewById(R.id.submit).performClick();
		Screens.waitFor("the application", group::isFinishing);
		// The application is the newest applies row, with result 0 while it waits for review.
		JsonObject apply = last(server.store().list("applies"));
		assertEquals("group", apply.get("kind").getAsString());
		assertEquals(2, apply.get("groupId").getAsInt());
		assertEquals(0, apply.get("result").getAsInt());
		assertEquals("心内科在职医师", apply.get("reason").getAsString());

		// Reopening the same group while its application is pending shows the pending label on the
		// submit button and the reason text that was sent.
		AuthenticationActivity pending = open(AuthenticationActivity.class, 2);
		Screens.waitFor("the pending state", () -> "审核中...".equals(text(pending, R.id.submit)));
		assertEquals("心内科在职医师", text(pending, R.id.remarks_over));

		// the back office approves it, as /apply/groupApplyOK does
		apply.addProperty("result", 1);
		// With the user's groups holding 2, the screen treats the user as a member and offers to
		// quit.
		server.store().byId("users", 1).getAsJsonArray("groups").add(2);
		AuthenticationActivity member = open(AuthenticationActivity.class, 2);
		Screens.waitFor("the member state", () -> "退群".equals(text(member, R.id.submit)));
		Screens.quiet();
		member.findViewById(R.id.submit).performClick();
		Screens.waitFor("the quit", member::isFinishing);
		assertEquals("退群成功!", ShadowToast.getTextOfLatestToast());
		// Quitting removes group 2 from the user's groups on the server, leaving the array empty.
		assertEquals(0, server.store().byId("users", 1).getAsJsonArray("groups").size());
	}

	@Test
	public void aRefusedApplicationShowsTheReasonAndCanBeSentAgain() throws Exception {
		login("13800000001");
		// Applies row 2 is turned into a refusal with a reason; its groupId opens the matching
		// group.
		JsonObject refused = server.store().byId("applies", 2);
		refused.addProperty("result", 2);
		refused.addProperty("denyReason", "未见报名材料");
		AuthenticationActivity group = open(AuthenticationActivity.class, refused.get("groupId").getAsInt());
		Screens.waitFor("the refused state", () -> "重新提交".equals(text(group, R.id.submit)));
		Screens.quiet();
		assertEquals("未见报名材料", text(group, R.id.refuse_text));
		assertEquals(View.VISIBLE, group.findViewById(R.id.refuse_text).getVisibility());
		// The reason of the refused application is put back into the edit field for resending.
		assertEquals("已报名继续教育项目", text(group, R.id.remarks_edit));

		group.findViewById(R.id.submit).performClick();
		Screens.waitFor("the new application", group::isFinishing);
		// Resending adds a new applies row with result 0 rather than changing the refused one.
		JsonObject again = last(server.store().list("applies"));
		assertEquals(refused.get("groupId"), again.get("groupId"));
		assertEquals(0, again.get("result").getAsInt());
	}

	// ---------------- subscriptions and collections ----------------

	@Test
	public void anExpertSubscribedFromTheListShowsInMySubscriptions() throws Exception {
		login("13800000001");
		SubscribeActivity experts = Screens.start(SubscribeActivity.class, new Intent());
		ListView list = experts.findViewById(R.id.listView);
		// All experts arrive on the first page, so the row count equals the size of the experts
		// table.
		Screens.waitFor("the experts", () -> adapter(list).getCount() == server.store().list("experts").size());
		Screens.quiet();
		((EditText) experts.findViewById(R.id.serch_edit)).setText("骨科");
		experts.findViewById(R.id.serch_img).performClick();
		// The keyword matches one expert.
		Screens.waitFor("the filtered experts", () -> adapter(list).getCount() == 1);
		Screens.quiet();
		assertEquals("陈静", text(row(list, 0), R.id.name));
		((EditText) experts.findViewById(R.id.serch_edit)).setText("");
		// The field is cleared and search clicked again, yet the load-more below still returns one
		// row, which the assertion message calls the next page of the same search.
		experts.findViewById(R.id.serch_img).performClick();
		((com.velnofen.youyi.view.list.XListView) list).startLoadMore();
		Screens.quiet();
		assertEquals("the next page of the same search", 1, adapter(list).getCount());
		assertEquals("+  订阅", text(row(list, 0), R.id.subscribe));
		// The row is built again after the click so its text shows the new subscription state.
		row(list, 0).findViewById(R.id.subscribe).performClick();
		waitForToast("订阅成功");
		assertEquals("已订阅", text(row(list, 0), R.id.subscribe));

		// Status 0 on course 4 leaves that expert with no course to show in the subscription list.
		server.store().byId("courses", 4).addProperty("status", 0); // 陈静 has no course to show
		SubscribeMainActivity mine = Screens.start(SubscribeMainActivity.class, new Intent());
		ListView subscribed = mine.findViewById(R.id.listView);
		// Three subscriptions: the two in the store plus the one just added.
		Screens.waitFor("my subscriptions", () -> adapter(subscribed).getCount() == 3);
		Screens.quiet();
		View second = row(subscribed, 1);
		assertEquals(2, ((ListView) second.findViewById(R.id.listView)).getAdapter().getCount());
		// Row 1's view, whose course list holds two rows, is passed back as the convertView for
		// row 0; row 0 must clear that inner list rather than keep row 1's courses.
		View first = adapter(subscribed).getView(0, second, subscribed);
		assertEquals("陈静", text(first, R.id.name));
		assertNull("none of 王建国's courses under 陈静", ((ListView) first.findViewById(R.id.listView)).getAdapter());

		// The expert row is clicked again to unsubscribe, which brings the store back to its two
		// subscriptions.
		row(list, 0).findViewById(R.id.subscribe).performClick();
		waitForToast("取消订阅成功");
		assertEquals("+  订阅", text(row(list, 0), R.id.subscribe));
		assertEquals(2, server.store().list("subscriptions").size());
	}

	@Test
	public void aCollectedActivityIsListedAndUncollectedInEditMode() throws Exception {
		// A collection of user 1 with diff 7, the kind that appears first in the list and is
		// deleted below.
		JsonObject collected = new JsonObject();
		collected.addProperty("uid", 1);
		collected.addProperty("diff", 7);
		collected.addProperty("procId", 2);
		collected.addProperty("collectDt", "2025-06-01 10:00:00");
		server.store().add("collections", collected);
		// The course must still open VideoDetailActivity without its type field.
		server.store().byId("courses", 1).remove("productType"); // a course without a type opens as type 0 does
		login("13800000001");

		MyCollectionActivity mine = Screens.start(MyCollectionActivity.class, new Intent());
		ListView list = mine.findViewById(R.id.listView);
		// Three collections in the store plus the one seeded above.
		Screens.waitFor("my collections", () -> adapter(list).getCount() == 4);
		Screens.quiet();
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.detele_layout).getVisibility());
		// The right header button switches the list into edit mode, where each row shows its
		// delete control.
		mine.findViewById(R.id.sub_right).performClick();
		// Rows are built again after the switch, because views built earlier keep the old mode.
		View activity = row(list, 0);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.detele_layout).getVisibility());
		activity.findViewById(R.id.detele_layout).performClick();
		waitForToast("取消收藏成功");
		// The row is removed both from the list and from the store.
		assertEquals(3, adapter(list).getCount());
		assertEquals(3, server.store().list("collections").size());

		// After the deletion, row 2 is course 1, so the intent carries id 1.
		row(list, 2).findViewById(R.id.collection_layout).performClick();
		Intent course = shadowOf(mine).getNextStartedActivity();
		assertEquals(VideoDetailActivity.class.getName(), course.getComponent().getClassName());
		assertEquals(1, course.getIntExtra("id", -1));
		// The removed record is the seeded diff 7 one, so row 0 was that record.
		assertFalse(server.store().list("collections").stream().anyMatch(c -> c.get("diff").getAsInt() == 7));
	}
}
