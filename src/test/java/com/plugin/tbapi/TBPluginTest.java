/*
 * Drives TBPlugin through H5Host call by call and checks the code, msg and data the page receives.
 * Sign-in succeeds only for the account set on AlibcLogin, and trades answer paid only after
 * AlibcTrade.setPaidResult, otherwise 1001 with the failure text; both are static, so setup resets
 * them before each test. taokeauth answers late: it starts an activity for result and replies only
 * after runAuthPage plays a redirect.
 */
package com.plugin.tbapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TBPluginTest {
	private static final String AUTH_URL = "https://auth.example/authorize";
	private static final String AUTH = "{\"authurl\":\"" + AUTH_URL + "\"}";
	private static final String REDIRECT = "https://cb.example/back?code=abc&state=s1";
	private H5Host host;

	@Before
	public void startSignedOut() throws Exception {
		AlibcLogin.getInstance().setAccount(null);
		AlibcTrade.setPaidResult(null);
		host = new H5Host();
		// Logging out clears a session left by an earlier test, since setAccount only changes who
		// the next sign-in page accepts; its answer is then dropped from scripts.
		call("logout", "{}");
		host.scripts.clear();
	}

	/** Returns the page's new answer, or null. */
	private JSONObject call(String operation, String options) throws Exception {
		int before = host.scripts.size();
		// Builds the line ["cb1",[operation,options]] with options as JSON text, so every call
		// here answers on callback id cb1.
		host.call(new JSONArray().put("cb1").put(new JSONArray().put(operation).put(options)).toString());
		// No new script means the operation has not answered, as with taokeauth while its page is
		// open.
		return host.scripts.size() > before ? host.answer() : null;
	}

	/**
	 * Sets only the account the next sign-in page accepts; isLogin stays false until a call shows
	 * that page.
	 */
	private void signInAs(String nick) {
		Session account = new Session();
		account.nick = nick;
		account.openId = "o-" + nick;
		AlibcLogin.getInstance().setAccount(account);
	}

	private String opened() {
		return host.nextStarted().intent.getDataString();
	}

	private static void assertAnswer(int code, String msg, JSONObject answer) {
		assertEquals(code, answer.getIntValue("code"));
		assertEquals(msg, answer.getString("msg"));
	}

	@Test
	public void startInitialisesTradeSdk() {
		assertEquals("onSuccess: SDK初始化成功", ShadowLog.getLogsForTag("pppp").get(0).msg);
	}

	@Test
	public void loginShowsSignInPageThenAnswersSessionAtOnce() throws Exception {
		signInAs("ann");
		JSONObject answer = call("login", "{}");
		assertAnswer(200, "登录成功", answer);
		assertEquals("o-ann", answer.getJSONObject("data").getString("openId"));
		// With no account the sign-in page would now fail, so the 获取成功 answer shows the existing
		// session is returned without showing it.
		AlibcLogin.getInstance().setAccount(null);
		answer = call("login", "{}");
		assertAnswer(200, "获取成功", answer);
		assertEquals("ann", answer.getJSONObject("data").getString("nick"));
	}

	@Test
	public void loginRefusedAnswersItsFailureCode() throws Exception {
		// The failure code is passed through, and msg is 登录失败 followed by the sign-in page's
		// message.
		assertAnswer(10004, "登录失败sign-in page closed", call("login", "{}"));
	}

	@Test
	public void getUserInfoSignsInWhenNeeded() throws Exception {
		signInAs("bob");
		assertAnswer(200, "登录成功", call("getUserInfo", "{}"));
		JSONObject answer = call("getUserInfo", "{}");
		assertAnswer(200, "获取成功", answer);
		assertEquals("bob", answer.getJSONObject("data").getString("nick"));
	}

	@Test
	public void logoutEmptiesSession() throws Exception {
		signInAs("ann");
		call("login", "{}");
		JSONObject answer = call("logout", "{}");
		assertAnswer(200, "登出成功", answer);
		assertTrue(answer.getJSONObject("data").isEmpty());
		// A 10004 after this proves logout ended the session, since no sign-in page can succeed.
		AlibcLogin.getInstance().setAccount(null);
		assertEquals(10004, call("login", "{}").getIntValue("code"));
	}

	@Test
	public void openShopByIdOpensShopAndAnswersUnpaid() throws Exception {
		JSONObject answer = call("openShopById", "{\"shopid\":\"77\"}");
		assertTrue(opened().endsWith("shop_id=77"));
		assertAnswer(1001, "接口错误回调", answer);
		// For an unpaid trade the data is the failure message; a missing shopid gives 400 instead.
		assertEquals("trade not paid", answer.getString("data"));
		assertEquals(400, call("openShopById", "{}").getIntValue("code"));
	}

	@Test
	public void openItemByIdOpensItemAndAnswersPaid() throws Exception {
		AlibcTrade.setPaidResult(new AlibcTradeResult("T1"));
		JSONObject answer = call("openItemById", "{\"itemid\":\"42\"}");
		assertTrue(opened().endsWith("id=42"));
		assertAnswer(200, "接口成功回调", answer);
		assertEquals("paid order T1", answer.getString("data"));
		assertEquals(400, call("openItemById", "{}").getIntValue("code"));
	}

	@Test
	public void openItemByUrlOpensThatAddress() throws Exception {
		String url = "https://item.example/i?id=9";
		assertAnswer(1001, "接口错误回调", call("openItemByUrl", "{\"itemurl\":\"" + url + "\"}"));
		assertEquals(url, opened());
		AlibcTrade.setPaidResult(new AlibcTradeResult("T2"));
		assertAnswer(200, "接口成功回调", call("openItemByUrl", "{\"itemurl\":\"" + url + "\"}"));
		assertEquals(400, call("openItemByUrl", "{}").getIntValue("code"));
	}

	@Test
	public void myOrderPassesStatusAndAllOrderWithDefaults() throws Exception {
		call("myOrder", "{\"status\":2,\"allOrder\":false}");
		assertTrue(opened().endsWith("status=2&allOrder=false"));
		// Absent options default to status 0 and allOrder true, as the next address shows.
		assertEquals(1001, call("myOrder", "{}").getIntValue("code"));
		assertTrue(opened().endsWith("status=0&allOrder=true"));
	}

	@Test
	public void myCarOpensCart() throws Exception {
		assertEquals(1001, call("myCar", "{}").getIntValue("code"));
		assertTrue(opened().endsWith("cart.html"));
	}

	@Test
	public void taokeauthSignedInReturnsCodeAndState() throws Exception {
		signInAs("ann");
		call("login", "{}");
		assertNull(call("taokeauth", AUTH));
		IntentForResult started = host.nextStarted();
		// The authorization page is started for result with request code 1000857.
		assertEquals(1000857, started.requestCode);
		// Another call while the page is open is answered at once on cb2, so scripts holds the
		// login answer, this answer, then the late taokeauth answer at index 2, still tagged cb1.
		host.call("[\"cb2\",[\"myCar\",\"{}\"]]");
		assertEquals(AUTH_URL, host.runAuthPage(started, REDIRECT));
		assertTrue(host.scripts.get(2).contains("\"cb1\""));
		JSONObject answer = host.answer();
		assertAnswer(200, "授权完成", answer);
		assertEquals("abc", answer.getJSONObject("data").getString("code"));
		// code and state match the query of the redirect address, abc and s1 here.
		assertEquals("s1", answer.getJSONObject("data").getString("state"));
	}

	@Test
	public void taokeauthSignsInFirstWhenNeeded() throws Exception {
		signInAs("ann");
		assertNull(call("taokeauth", AUTH));
		assertTrue(AlibcLogin.getInstance().isLogin());
		assertEquals(AUTH_URL, host.runAuthPage(host.nextStarted(), "https://cb.example/back?code=x"));
		assertEquals("x", host.answer().getJSONObject("data").getString("code"));
	}

	@Test
	public void taokeauthErrorPaths() throws Exception {
		assertAnswer(10004, "登录失败sign-in page closed", call("taokeauth", AUTH));
		assertNull(host.nextStarted());
		// 400 even while signed out with no account, so a missing authurl is reported before any
		// sign-in is tried.
		assertEquals(400, call("taokeauth", "{}").getIntValue("code"));
		host.scripts.clear();
		signInAs("ann");
		call("taokeauth", AUTH);
		// A cancelled result with the authorization request code leaves the page unanswered.
		host.activityResult(1000857, Activity.RESULT_CANCELED, null);
		assertTrue(host.scripts.isEmpty());
	}

	@Test
	public void unknownOperationAnswersNothing() throws Exception {
		assertNull(call("share", "{}"));
	}
}
