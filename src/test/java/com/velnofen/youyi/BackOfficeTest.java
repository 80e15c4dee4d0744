/*
 * Exercises the reviewer and expert screens against the stub server. The tests seed or edit
 * records in its store, sign in as a given phone, open the approval list or a detail screen, and
 * act on it. Outcomes are read back from the store (request results, group membership, system
 * messages to applicants) and from the views. Row and toast helpers come from MessagesTest.
 */
package com.velnofen.youyi;

import static com.velnofen.youyi.MessagesTest.afterLogin;
import static com.velnofen.youyi.Screens.login;
import static com.velnofen.youyi.MessagesTest.row;
import static com.velnofen.youyi.MessagesTest.rows;
import static com.velnofen.youyi.MessagesTest.text;
import static com.velnofen.youyi.MessagesTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.velnofen.youyi.activity.AdministratorseActivity;
import com.velnofen.youyi.activity.ApplyListActivity;
import com.velnofen.youyi.activity.BaseActivity;
import com.velnofen.youyi.activity.FinanceActivity;
import com.velnofen.youyi.activity.MyMessageListActivity;
import com.velnofen.youyi.activity.UserAuthenticationActivity;
import com.velnofen.youyi.activity.UserGroupActivity;
import com.velnofen.youyi.activity.UserVideoActivity;
import com.velnofen.youyi.bean.Finance;
import com.velnofen.youyi.bean.Group;
import com.velnofen.youyi.bean.UserGroup;
import com.velnofen.youyi.bean.UserVideo;
import com.velnofen.youyi.util.GSONUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import stubserver.StubServer;

/** The back office: approvals of verifications, group and course requests, statistics and finance. */
@RunWith(AppRunner.class)
public class BackOfficeTest {

	private StubServer server;

	@Before
	public void setUp() {
		server = Screens.server();
	}

	/**
	 * Declaring this method shadows the statically imported MessagesTest.text, which is why calls
	 * on row views name MessagesTest explicitly.
	 */
	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static boolean grey(View button) {
		// A decided request's button turns grey. The cast assumes a plain ColorDrawable background
		// and throws ClassCastException otherwise.
		return ((ColorDrawable) button.getBackground()).getColor() == button.getContext().getColor(R.color.gray);
	}

	private ListView approvals(int tab) {
		ApplyListActivity list = Screens.start(ApplyListActivity.class, new Intent());
		Screens.quiet();
		// Each tab has its own id, and the same list view serves whichever tab was clicked.
		list.findViewById(tab).performClick();
		return list.findViewById(R.id.listView);
	}

	private JsonObject sysMsgTo(int uid) {
		// Keeps the last message for the uid in the order the store lists them, or null when there
		// is none.
		JsonObject last = null;
		for (JsonObject m : server.store().list("sysMsgs"))
			if (m.get("uid").getAsInt() == uid)
				last = m;
		return last;
	}

	@Test
	public void approvingAVerificationCertifiesTheApplicantWhoIsTold() throws Exception {
		JsonObject upload = new JsonObject();
		upload.addProperty("uid", 1);
		upload.addProperty("verifyType", 1);
		upload.addProperty("inputNo", "110440199512120011");
		upload.addProperty("image", "/upload/v1.jpg");
		upload.addProperty("result", 0);
		upload.addProperty("verifyDt", "2025-06-10 10:00:00");
		// Adds a pending verification (result 0) for user 1; the store assigns the id later used
		// to read it back.
		int id = server.store().add("verifies", upload).get("id").getAsInt();
		// 13800000003 is the reviewer in these tests.
		login("13800000003");
		ListView list = approvals(R.id.message_tab_1);
		View first = row(list, 4, 0);
		assertEquals("张小明", MessagesTest.text(first, R.id.name));
		assertEquals("医生资格证", MessagesTest.text(first, R.id.type));

		first.findViewById(R.id.layout).performClick();
		UserAuthenticationActivity detail = (UserAuthenticationActivity) Screens.follow((Activity) list.getContext());
		Screens.waitFor("the verification", () -> text(detail, R.id.num).equals("110440199512120011"));
		Screens.quiet();
		assertEquals("医生资格证: ", text(detail, R.id.num_type));
		assertEquals("医学生", text(detail, R.id.user_type));
		// Approving sets result 1 on the record and greys the button.
		detail.findViewById(R.id.yes).performClick();
		toast("操作成功");
		assertTrue(grey(detail.findViewById(R.id.yes)));
		assertEquals(1, server.store().byId("verifies", id).get("result").getAsInt());

		login("13800000001");
		// Approval sets bit 4 of the applicant's userAuth.
		assertEquals(4, BaseActivity.user.userAuth & 4);
		ListView news = Screens.start(MyMessageListActivity.class, new Intent()).findViewById(R.id.listView);
		Screens.quiet();
		((Activity) news.getContext()).findViewById(R.id.message_tab_4).performClick();
		// The fourth message tab lists the system message sent to the applicant.
		assertEquals("您的医生资格证认证已通过。", MessagesTest.text(row(news, 3, 0), R.id.yuanwen));
	}

	@Test
	public void refusingACourseRequestStaysRefused() throws Exception {
		login("13800000003");
		ListView list = approvals(R.id.message_tab_3);
		View pending = row(list, 2, 0);
		assertEquals("老陈", MessagesTest.text(pending, R.id.name));
		assertEquals("冠心病介入治疗新进展", MessagesTest.text(pending, R.id.type_num));

		pending.findViewById(R.id.layout).performClick();
		UserVideoActivity detail = (UserVideoActivity) Screens.follow((Activity) list.getContext());
		Screens.waitFor("the request", () -> text(detail, R.id.video_name).equals("冠心病介入治疗新进展"));
		Screens.quiet();
		assertEquals("凭身份观看", text(detail, R.id.video_type));
		assertEquals("在心内科进修，想学习介入治疗", text(detail, R.id.beizhu));
		assertEquals("心血管专科医师", Screens.texts(detail.findViewById(R.id.vp_2)).trim());
		// Refusing with the reason box empty sends the stub's default remark and grants no course
		// right.
		detail.findViewById(R.id.no).performClick();
		toast("操作成功");
		JsonObject request = server.store().byId("applies", 3);
		assertEquals(2, request.get("result").getAsInt());
		assertEquals("不符合观看条件", sysMsgTo(4).get("remark").getAsString());
		assertTrue(server.store().list("courseRights").isEmpty());

		// A second refusal on the same screen must raise no toast and add no system message.
		ShadowToast.reset();
		int messages = server.store().list("sysMsgs").size();
		detail.findViewById(R.id.no).performClick();
		Screens.quiet();
		assertNull("a refused request is not refused again", ShadowToast.getTextOfLatestToast());
		assertEquals(messages, server.store().list("sysMsgs").size());
	}

	/** Opens an approval screen, types a reason and refuses. */
	private static void refuse(Class<? extends Activity> screen, int id, String reason) {
		// The id extra selects the seeded request.
		Activity detail = Screens.start(screen, new Intent().putExtra("id", id));
		Screens.quiet();
		((EditText) detail.findViewById(R.id.edit)).setText(reason);
		detail.findViewById(R.id.no).performClick();
		Screens.quiet();
	}

	@Test
	public void aRefusalTellsTheApplicantTheReasonTheReviewerTyped() throws Exception {
		login("13800000003");
		// Requests 1, 2 and 3 belong to users 4, 1 and 4; each typed reason must reach that
		// applicant's last message.
		refuse(UserAuthenticationActivity.class, 1, "证件照片看不清");
		assertEquals("证件照片看不清", sysMsgTo(4).get("remark").getAsString());
		refuse(UserGroupActivity.class, 2, "请先完成继续教育报名");
		assertEquals("请先完成继续教育报名", sysMsgTo(1).get("remark").getAsString());
		refuse(UserVideoActivity.class, 3, "请先加入心血管专科医师组");
		assertEquals("请先加入心血管专科医师组", sysMsgTo(4).get("remark").getAsString());
	}

	@Test
	public void aTabOpenedWhileTheFirstTabLoadsShowsItsOwnRows() throws Exception {
		login("13800000003");
		ApplyListActivity screen;
		// While the lock is held the first tab's load cannot finish, so the second tab is clicked
		// with that reply still outstanding. Once the lock is released, the list must show tab 2's
		// rows and not the late reply for tab 1.
		synchronized (server) { // the server answers no request while the test holds it
			screen = Screens.start(ApplyListActivity.class, new Intent());
			Screens.settle(200);
			screen.findViewById(R.id.message_tab_2).performClick();
		}
		View request = row(screen.findViewById(R.id.listView), 1, 0);
		assertEquals("群组：继续教育学员", MessagesTest.text(request, R.id.type));
	}

	@SuppressWarnings("unchecked")
	private static <T extends Serializable> T copy(T bean) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(bean);
		}
		// A round trip through Java serialization, which throws NotSerializableException if any
		// nested object's class isn't Serializable.
		return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}

	@Test
	public void parsedBeansWithTheirNestedPartsCanBePassedAsExtras() throws Exception {
		// Checks that the nested user, bank and history list of a parsed Finance survive the round
		// trip.
		Finance finance = copy(GSONUtils.fromJson("{\"user\":{\"userName\":\"王建国\"},\"bank\":{\"bankName\":\"招商银行\"},"
				+ "\"monthIncome\":{\"totalFmt\":\"0.00\"},\"historyMonthIncome\":[{\"balanceDate\":\"2025-07\"}]}", Finance.class));
		assertEquals("王建国", finance.user.userName);
		assertEquals("招商银行", finance.bank.bankName);
		assertEquals("2025-07", finance.historyMonthIncome.get(0).balanceDate);
		String apply = "{\"apply\":{\"applyId\":3,\"applyRemark\":\"想学习\"}}";
		assertEquals("想学习", copy(GSONUtils.fromJson(apply, UserGroup.class)).apply.applyRemark);
		assertEquals(3, copy(GSONUtils.fromJson(apply, UserVideo.class)).apply.applyId.intValue());
	}

	@Test
	public void groupRequestsAreApprovedAndRefusedOnTheirRows() throws Exception {
		login("13800000003");
		ListView list = approvals(R.id.message_tab_2);
		View request = row(list, 1, 0);
		assertEquals("群组：继续教育学员", MessagesTest.text(request, R.id.type));
		request.findViewById(R.id.yes).performClick();
		toast("操作成功");
		JsonArray groups = server.store().byId("users", 1).getAsJsonArray("groups");
		// Approving adds group 4 to user 1; the array is the assertion message on failure.
		assertTrue(groups.toString(), groups.contains(new JsonPrimitive(4)));
		// The adapter's item also records the result.
		assertEquals(1, ((Group) rows(list).getItem(0)).applyResult.intValue());

		ShadowToast.reset();
		// A fresh row view built from the adapter reflects the approved item before it is refused.
		rows(list).getView(0, null, list).findViewById(R.id.no).performClick();
		toast("操作成功");
		// groups is the same JsonArray read earlier, so this relies on the store changing it in
		// place.
		assertFalse(groups.contains(new JsonPrimitive(4)));
		assertEquals(2, sysMsgTo(1).get("result").getAsInt());

		request.findViewById(R.id.layout).performClick();
		UserGroupActivity detail = (UserGroupActivity) Screens.follow((Activity) list.getContext());
		Screens.waitFor("the request", () -> text(detail, R.id.name).equals("张小明"));
		assertEquals("已报名继续教育项目", text(detail, R.id.beizhu));
		assertEquals("", text(detail, R.id.condition));
		// The detail screen opened after the refusal shows the refuse button already grey.
		assertTrue(grey(detail.findViewById(R.id.no)));
	}

	@Test
	public void aNewRequestMarksItsTab() throws Exception {
		login("13800000003");
		JsonObject apply = new JsonObject();
		apply.addProperty("kind", "group");
		apply.addProperty("uid", 2);
		apply.addProperty("groupId", 4);
		apply.addProperty("result", 0);
		// Dated after the login so that it counts as new.
		apply.addProperty("applyDt", afterLogin());
		server.store().add("applies", apply);
		ApplyListActivity list = Screens.start(ApplyListActivity.class, new Intent());
		View badge = list.findViewById(R.id.yuanjiao_2);
		// Only the group tab's badge appears.
		Screens.waitFor("the group badge", () -> badge.getVisibility() == View.VISIBLE);
		Screens.quiet();
		assertEquals(View.GONE, list.findViewById(R.id.yuanjiao_1).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.yuanjiao_3).getVisibility());
	}

	@Test
	public void statisticsShowFiguresCountedFromTheData() throws Exception {
		login("13800000003");
		AdministratorseActivity report = Screens.start(AdministratorseActivity.class, new Intent());
		Screens.waitFor("the figures", () -> !text(report, R.id.login_1).isEmpty());
		int users = server.store().list("users").size();
		// login_1 counts every user and login_3 all but one, so both follow the store, while the
		// download figures are fixed numbers.
		assertEquals(String.valueOf(users), text(report, R.id.login_1));
		assertEquals("1", text(report, R.id.login_2));
		assertEquals(String.valueOf(users - 1), text(report, R.id.login_3));
		assertEquals("2113", text(report, R.id.down_1));
		assertEquals("1268", text(report, R.id.down_3));
		assertEquals(server.store().root.get("browseTimes").getAsString(), text(report, R.id.see_1));
	}

	@Test
	public void financeShowsTheExpertsIncomeByMonth() throws Exception {
		// 13800000005 is a signed expert whose income data is seeded.
		login("13800000005");
		FinanceActivity report = Screens.start(FinanceActivity.class, new Intent());
		Screens.waitFor("the report", () -> !text(report, R.id.money).isEmpty());
		assertEquals("王建国", text(report, R.id.name));
		assertEquals("招商银行上海瑞金支行", text(report, R.id.bank_name));
		assertEquals("已签约", text(report, R.id.money_type));
		assertEquals("¥59.80", text(report, R.id.money));
		assertEquals("¥0.00", text(report, R.id.yue_zong));
		assertEquals("¥0.00", text(report, R.id.yue_shui));
		assertEquals("¥0.00", text(report, R.id.yue_over));
		ListView history = report.findViewById(R.id.money_list);
		assertEquals(2, history.getAdapter().getCount());
		assertEquals("2025-07", MessagesTest.text(history.getAdapter().getView(0, null, history), R.id.date));
	}

	@Test
	public void reportsAreRefusedToThoseTheyAreNotFor() throws Exception {
		// An ordinary user gets a refusal toast for each report screen instead of the figures.
		login("13800000001");
		Screens.start(AdministratorseActivity.class, new Intent());
		toast("只有管理员能查看报表");
		Screens.start(FinanceActivity.class, new Intent());
		toast("您还不是签约专家");
	}
}
