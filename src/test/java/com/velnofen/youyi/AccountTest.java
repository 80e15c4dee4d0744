/*
 * Drives the account screens under Robolectric against a stub server. Each outcome is checked
 * three ways: the static BaseActivity.user, the "YouYi" SharedPreferences and the records in the
 * server's store. Helpers type into the forms, wait for toasts that depend on server replies, and
 * read the SMS code the stub stored for a phone in place of a real text. The WeChat tests set up
 * the WeChat account the stub plays, then follow LoginActivity into WXEntryActivity.
 */
package com.velnofen.youyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnofen.youyi.activity.BaseActivity;
import com.velnofen.youyi.activity.ExchangeTelActivity;
import com.velnofen.youyi.activity.ForgetPasswordActivity;
import com.velnofen.youyi.activity.LoginActivity;
import com.velnofen.youyi.activity.RegisterActivity;
import com.velnofen.youyi.activity.RegisterPermissionsActivity;
import com.velnofen.youyi.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Account: phone and WeChat login, register, forgotten password, binding WeChat and changing the phone. */
@RunWith(AppRunner.class)
public class AccountTest {

	private StubServer server;

	@Before
	public void setUp() {
		// Fetched before each test, so that the helpers and assertions read the same store the
		// app's requests reach.
		server = Screens.server();
	}

	private static SharedPreferences prefs() {
		// Mode 0 is Context.MODE_PRIVATE; the assertions depend on this file name matching the one
		// the app writes.
		return RuntimeEnvironment.getApplication().getSharedPreferences("YouYi", 0);
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void toast(String text) {
		// Server replies arrive later, so this waits for the latest toast instead of asserting at
		// once. Toasts raised by the form checks before any request are asserted directly.
		Screens.waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
		Screens.quiet();
	}

	/** The WeChat account signed in on this phone, as the stub server's WeChat plays it. */
	private void weChatAccount(String openid, String nickname) {
		// Edits the store object in place, so the next WeChat request the app makes sees this
		// openid and nickname.
		JsonObject wx = server.store().root.getAsJsonObject("wechat");
		wx.addProperty("openid", openid);
		wx.addProperty("nickname", nickname);
	}

	/** Asks a code for the phone on a screen with the register form; the code is what the phone got by SMS. */
	private String smsCode(Activity screen, String tel) {
		type(screen, R.id.edit_phone, tel);
		screen.findViewById(R.id.code_have).performClick();
		toast("验证码发送成功");
		// The lookup trims the phone because the app sends it without surrounding spaces, as
		// registerWithTheSmsCodeLogsTheNewUserIn shows.
		return server.store().find("smsCodes", "tel", tel.trim()).get("code").getAsString();
	}

	private static void fill(Activity screen, String code, String pwd, String again) {
		type(screen, R.id.edit_code, code);
		type(screen, R.id.edit_pwd, pwd);
		type(screen, R.id.edit_pwd_again, again);
	}

	/** RegisterActivity ignores a click that comes within a second of the one before. */
	private static void register(Activity screen) {
		Screens.settle(1000);
		screen.findViewById(R.id.registered).performClick();
	}

	/** Logs in on LoginActivity, which is then destroyed as the system would after it finishes. */
	private static void login(String tel, String pwd) {
		// Built through a controller rather than Screens.start, so the test can itself drive the
		// activity to destroyed.
		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup();
		LoginActivity login = controller.get();
		type(login, R.id.edit_phone, tel);
		type(login, R.id.edit_pwd, pwd);
		login.findViewById(R.id.login).performClick();
		Screens.waitFor("the login", login::isFinishing);
		controller.pause().stop().destroy();
	}

	@Test
	public void phoneLoginStoresTheUser() throws Exception {
		login("13800000002", "123456");
		assertEquals("李明华", BaseActivity.user.name);
		// state 1 marks a signed-in session; the stored user string holds at least the name.
		assertEquals(1, prefs().getInt("state", 0));
		assertTrue(prefs().getString("user", "").contains("李明华"));
		assertEquals("123456", prefs().getString("password", null));
	}

	@Test
	public void loginShowsEmptyFieldAndWrongPasswordMessages() throws Exception {
		LoginActivity login = Screens.start(LoginActivity.class, new Intent());
		login.findViewById(R.id.login).performClick();
		// The empty-field messages appear before any request is made, so they are checked
		// immediately.
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		type(login, R.id.edit_phone, "13800000002");
		login.findViewById(R.id.login).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		type(login, R.id.edit_pwd, "654321");
		login.findViewById(R.id.login).performClick();
		// The server judges the wrong password, hence the wait.
		toast("密码错误");
		assertFalse(login.isFinishing());
		assertNull(BaseActivity.user);
	}

	@Test
	public void weChatLoginGoesThroughWXEntryAndStoresTheNickname() throws Exception {
		weChatAccount("wx_openid_new", "小王");
		LoginActivity login = Screens.start(LoginActivity.class, new Intent());
		login.findViewById(R.id.icon_weixin).performClick();
		// Following the login screen gives the activity it started for the WeChat button.
		Activity entry = Screens.follow(login);
		assertTrue(entry instanceof WXEntryActivity);
		Screens.waitFor("the WeChat login", login::isFinishing);
		assertTrue(entry.isFinishing());
		assertEquals("小王", BaseActivity.user.name);
		// The stub created a user for an openid it had not seen before, named after the WeChat
		// nickname.
		assertEquals("小王", server.store().find("users", "openId", "wx_openid_new").get("name").getAsString());
		assertEquals("wx_openid_new", prefs().getString("openId", ""));
		assertEquals("小王", prefs().getString("name", null));
		assertEquals(1, prefs().getInt("state", 0));
	}

	@Test
	public void weChatRefusesAnAppWithTheWrongSecret() throws Exception {
		// A secret that doesn't match makes the stub refuse the token exchange, so WXEntryActivity
		// finishes without broadcasting.
		server.store().root.getAsJsonObject("wechat").addProperty("secret", "another");
		LoginActivity login = Screens.start(LoginActivity.class, new Intent());
		login.findViewById(R.id.icon_weixin).performClick();
		Activity entry = Screens.follow(login);
		Screens.waitFor("WXEntryActivity to give up", entry::isFinishing);
		Screens.quiet();
		// The login screen stays open and nobody is signed in.
		assertFalse(login.isFinishing());
		assertNull(BaseActivity.user);
	}

	/** The phone is typed with a trailing space, which the app doesn't send. */
	@Test
	public void registerWithTheSmsCodeLogsTheNewUserIn() throws Exception {
		RegisterActivity screen = Screens.start(RegisterActivity.class, new Intent());
		fill(screen, smsCode(screen, "13900000001 "), "654321", "654321");
		register(screen);
		Screens.waitFor("the registration", screen::isFinishing);
		assertEquals("恭喜您注册成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("13900000001", BaseActivity.user.tel);
		assertEquals(1, prefs().getInt("state", 0));
		// The id the app stored matches the server's record for the trimmed phone.
		assertEquals(BaseActivity.user.id.intValue(), server.store().find("users", "tel", "13900000001").get("id").getAsInt());
		// Clearing the user makes the next assertion prove that the second login set it.
		BaseActivity.user = null;
		login("13900000001 ", "654321");
		assertEquals("13900000001", BaseActivity.user.tel);
	}

	@Test
	public void registerChecksTheFormAndTheServerRefusesAKnownPhone() throws Exception {
		RegisterActivity screen = Screens.start(RegisterActivity.class, new Intent());
		type(screen, R.id.edit_phone, "13800000001");
		screen.findViewById(R.id.code_have).performClick();
		// The stub won't send a code to a phone that is already registered.
		toast("该手机号已注册");
		String code = smsCode(screen, "13900000002");
		// A code for a different phone is kept, to show later that codes are bound to their phone.
		String other = smsCode(screen, "13900000004");
		type(screen, R.id.edit_phone, "");
		// The form checks run in order: phone, code, a password of at least 6 characters, then
		// matching passwords. Each step fixes the fault the step before it found.
		register(screen);
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.edit_phone, "13900000002");
		register(screen);
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		fill(screen, code, "12345", "12345");
		register(screen);
		assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
		fill(screen, code, "123456", "654321");
		register(screen);
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		// the code that went to another phone
		fill(screen, other, "123456", "123456");
		register(screen);
		toast("验证码不正确");
		// Adding 1 modulo 1,000,000 always gives a value that differs from the real code: 123456
		// becomes 123457, and 999999 wraps to 0.
		fill(screen, String.valueOf((Integer.parseInt(code) + 1) % 1000000), "123456", "123456");
		register(screen);
		toast("验证码不正确");
		// None of the failed attempts created the account.
		assertNull(server.store().find("users", "tel", "13900000002"));
	}

	@Test
	public void forgottenPasswordIsReplaced() throws Exception {
		LoginActivity login = Screens.start(LoginActivity.class, new Intent());
		login.findViewById(R.id.forget_pwd).performClick();
		ForgetPasswordActivity screen = (ForgetPasswordActivity) Screens.follow(login);
		// A code is first sent to another phone, so the form can later be submitted with the code
		// that belongs to a different number.
		smsCode(screen, "13800000002");
		fill(screen, smsCode(screen, "13800000001"), "654321", "654321");
		// The form now holds the code sent to 13800000001 but names 13800000002, so it must be
		// refused.
		type(screen, R.id.edit_phone, "13800000002");
		screen.findViewById(R.id.registered).performClick();
		toast("验证码不正确");
		type(screen, R.id.edit_phone, "13800000001");
		screen.findViewById(R.id.registered).performClick();
		Screens.waitFor("the reset", screen::isFinishing);
		assertEquals("密码重置成功！", ShadowToast.getTextOfLatestToast());
		Screens.quiet();

		// Back on the still-open login screen, the old password fails and the new one works.
		type(login, R.id.edit_phone, "13800000001");
		type(login, R.id.edit_pwd, "123456");
		login.findViewById(R.id.login).performClick();
		toast("密码错误");
		type(login, R.id.edit_pwd, "654321");
		login.findViewById(R.id.login).performClick();
		Screens.waitFor("the login", login::isFinishing);
		assertEquals("张小明", BaseActivity.user.name);
	}

	@Test
	public void registerPermissionsShowsTheBindingsAndBindsWeChat() throws Exception {
		login("13800000001", "123456");
		weChatAccount("wx_openid_new", "小王");
		RegisterPermissionsActivity screen = Screens.start(RegisterPermissionsActivity.class, new Intent());
		Screens.waitFor("the bindings", () -> text(screen, R.id.have_phone).equals("已获取"));
		Screens.quiet();
		// Before binding, the WeChat row offers to bind.
		assertEquals("+  绑定", text(screen, R.id.have_weixin));
		screen.findViewById(R.id.have_weixin).performClick();
		Screens.follow(screen);
		Screens.waitFor("WeChat bound", () -> text(screen, R.id.have_weixin).equals("已获取"));
		// The bound openid is stored on user 1, the account of 13800000001.
		assertEquals("wx_openid_new", server.store().byId("users", 1).get("openId").getAsString());
	}

	@Test
	public void exchangeTelMovesTheAccountToTheNewPhone() throws Exception {
		login("13800000001", "123456");
		RegisterPermissionsActivity permissions = Screens.start(RegisterPermissionsActivity.class, new Intent());
		Screens.waitFor("the bindings", () -> text(permissions, R.id.have_phone).equals("已获取"));
		Screens.quiet();
		permissions.findViewById(R.id.have_phone).performClick();
		ExchangeTelActivity screen = (ExchangeTelActivity) Screens.follow(permissions);
		// As in the reset test, the code for 13900000003 is first submitted with 13900000005 and
		// refused, then with the right phone.
		smsCode(screen, "13900000005");
		fill(screen, smsCode(screen, "13900000003"), "654321", "654321");
		type(screen, R.id.edit_phone, "13900000005");
		screen.findViewById(R.id.registered).performClick();
		toast("验证码不正确");
		type(screen, R.id.edit_phone, "13900000003");
		screen.findViewById(R.id.registered).performClick();
		Screens.waitFor("the new phone", screen::isFinishing);
		assertEquals("重置成功！", ShadowToast.getTextOfLatestToast());
		Screens.quiet();
		BaseActivity.user = null;
		// The account now answers to the new phone and to the password typed on the change screen.
		login("13900000003", "654321");
		assertEquals("张小明", BaseActivity.user.name);
	}
}
