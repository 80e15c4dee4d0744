/*
 * Robolectric tests for the message screens against the stub server: private threads, the
 * administrator contact page, system messages and the new-item badges. Each test logs in, opens a
 * screen, and uses row() to wait until a list holds a given count and its requests end before
 * building a row to read or click. Sent messages are then looked up in the server's privateMsgs
 * table by their text. Some tests change the store first or hold the server's monitor so a request
 * stays unanswered.
 */
package com.velnofen.youyi;

import static com.velnofen.youyi.Screens.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnofen.youyi.activity.CallMeDetailActivity;
import com.velnofen.youyi.activity.MyMessageActivity;
import com.velnofen.youyi.activity.MyMessageListActivity;
import com.velnofen.youyi.constant.NetRequestConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.StubServer;

/** Messages: private threads, the thread with the administrator, system messages and the new-item badges. */
@RunWith(AppRunner.class)
public class MessagesTest {

	private StubServer server;

	@Before
	public void setUp() {
		// Every test's store() call goes to the server the app talks to.
		server = Screens.server();
	}

	static ListAdapter rows(ListView list) {
		ListAdapter a = list.getAdapter();
		// Unwraps header and footer wrapping so counts and positions refer to data rows.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** Waits for the list to hold n rows and for the screen's requests to end, and gives row i's view. */
	static View row(ListView list, int n, int i) {
		// The null check comes first because rows() would fail before the adapter is set.
		Screens.waitFor(n + " rows", () -> list.getAdapter() != null && rows(list).getCount() == n);
		Screens.quiet();
		// A new view from current data, not the one on screen.
		return rows(list).getView(i, null, list);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static void toast(String text) {
		Screens.waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
		Screens.quiet();
	}

	/** A time after the login, when something new arrives. */
	static String afterLogin() {
		// Two seconds ahead of now, in the server's text format and the default time zone, so the
		// seeded item is dated after the login.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 2000));
	}

	private MyMessageListActivity messages(int tab) {
		MyMessageListActivity list = Screens.start(MyMessageListActivity.class, new Intent());
		// Lets the first tab's load end before switching, so two tabs' requests do not overlap.
		Screens.quiet();
		list.findViewById(tab).performClick();
		return list;
	}

	@Test
	public void aPrivateThreadOpensFromTheListAndAReplyIsSentAndShown() throws Exception {
		login("13800000001");
		MyMessageListActivity list = messages(R.id.message_tab_3);
		ListView threads = list.findViewById(R.id.listView);
		// The private tab holds two threads, and row 1 is the thread with the second user.
		View withLi = row(threads, 2, 1);
		assertEquals("李明华", text(withLi, R.id.name));
		assertEquals("有的，在课程附件里可以下载。", text(withLi, R.id.yuanwen));

		withLi.findViewById(R.id.user_mess_layout).performClick();
		MyMessageActivity thread = (MyMessageActivity) Screens.follow(list);
		ListView msgs = thread.findViewById(R.id.message_list);
		assertEquals("李主任您好，请问高血压课程有配套讲义吗？", text(row(msgs, 2, 0), R.id.message));
		((EditText) thread.findViewById(R.id.edit_message)).setText("收到，谢谢李主任");
		thread.findViewById(R.id.icon_input).performClick();
		toast("发送成功");
		// The sent text is appended as the third row, and the input is cleared.
		assertEquals("收到，谢谢李主任", text(row(msgs, 3, 2), R.id.message));
		assertEquals("", ((EditText) thread.findViewById(R.id.edit_message)).getText().toString());
		// Sent from user 1 to user 2, the thread's other party.
		JsonObject sent = server.store().find("privateMsgs", "msg", "收到，谢谢李主任");
		assertEquals(1, sent.get("fUid").getAsInt());
		assertEquals(2, sent.get("tUid").getAsInt());
	}

	@Test
	public void anEmptyMessageIsNotSent() throws Exception {
		login("13800000001");
		Intent intent = new Intent().putExtra("id", 2);
		MyMessageActivity thread = Screens.start(MyMessageActivity.class, intent);
		((EditText) thread.findViewById(R.id.edit_message)).setText("   ");
		thread.findViewById(R.id.icon_input).performClick();
		toast("请输入内容！");
		Screens.quiet();
		// The table still holds only its three seeded messages.
		assertEquals(3, server.store().list("privateMsgs").size());
	}

	@Test
	public void aTabOpenedWhileTheFirstTabLoadsShowsOnlyItsOwnRows() throws Exception {
		login("13800000001");
		MyMessageListActivity list;
		synchronized (server) { // the stub server answers nothing while held: the first tab's page stays in flight
			list = Screens.start(MyMessageListActivity.class, new Intent());
			list.findViewById(R.id.message_tab_2).performClick();
		}
		Screens.quiet();
		// After the held first tab's page is answered, the list shows only the second tab's three
		// rows; the late page is not mixed in.
		assertEquals("my three comments alone", 3, rows(list.findViewById(R.id.listView)).getCount());
	}

	@Test
	public void badgesMarkTheTabsWithNewItemsAndOpeningATabClearsIt() throws Exception {
		login("13800000001");
		JsonObject msg = new JsonObject();
		msg.addProperty("fUid", 2);
		msg.addProperty("tUid", 1);
		msg.addProperty("msg", "下周的病例讨论请准时参加");
		msg.addProperty("sendDt", afterLogin());
		// Dated after the login, so it counts as new.
		server.store().add("privateMsgs", msg);

		MyMessageListActivity list = Screens.start(MyMessageListActivity.class, new Intent());
		View privateBadge = list.findViewById(R.id.yuanjiao_3);
		Screens.waitFor("the private-message badge", () -> privateBadge.getVisibility() == View.VISIBLE);
		Screens.quiet();
		// Only the private tab has something new, so the other badges stay hidden.
		assertEquals(View.GONE, list.findViewById(R.id.yuanjiao_1).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.yuanjiao_4).getVisibility());
		list.findViewById(R.id.message_tab_3).performClick();
		// Opening the tab hides its badge at once, without waiting for a request.
		assertEquals(View.GONE, privateBadge.getVisibility());
	}

	@Test
	public void systemMessagesShowApprovalResultsWithTheirReason() throws Exception {
		server.store().byId("sysMsgs", 2).addProperty("subType", 1); // a kind of approval the app has no screen for
		login("13800000001");
		MyMessageListActivity messages = messages(R.id.message_tab_4);
		ListView list = messages.findViewById(R.id.listView);
		View refused = row(list, 2, 0);
		assertEquals("课程权限申请", text(refused, R.id.name));
		assertEquals("☹", text(refused, R.id.hospital));
		assertEquals("需为心血管专科医师", text(refused, R.id.beizhu));
		refused.findViewById(R.id.yuanwen).performClick();
		// Clicking the text of an approval kind with no screen starts nothing.
		assertNull(shadowOf(messages).getNextStartedActivity());
		assertEquals("欢迎加入", text(row(list, 2, 1), R.id.name));
	}

	@Test
	public void theContactPageLoadsAndSendsAMessageToTheAdministrator() throws Exception {
		login("13800000001");
		CallMeDetailActivity contact = Screens.start(CallMeDetailActivity.class, new Intent());
		// The web view is given the contact page constant, which the test then fetches itself to
		// check its content.
		String page = shadowOf((WebView) contact.findViewById(R.id.web_all)).getLastLoadedUrl();
		assertEquals(NetRequestConstant.CONTACTME, page);
		try (InputStream in = new URL(page).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("400-800-1234"));
		}
		ListView thread = contact.findViewById(R.id.message_list);
		// The thread with the administrator starts with one message.
		row(thread, 1, 0);
		((EditText) contact.findViewById(R.id.edit_message)).setText("认证资料已上传，请审核");
		contact.findViewById(R.id.icon_input).performClick();
		toast("发送成功");
		assertEquals("认证资料已上传，请审核", text(row(thread, 2, 1), R.id.message));
		JsonObject sent = server.store().find("privateMsgs", "msg", "认证资料已上传，请审核");
		assertEquals(1, sent.get("fUid").getAsInt());
		// The message goes to user 3, whom the assertion message names as the administrator.
		assertEquals("周颖, the administrator", 3, sent.get("tUid").getAsInt());
	}
}
