/*
 * Checks the YingYongBao container end to end under Robolectric against YSDKApi and GDTAction.
 * Results are read back from YSDKApi's static login record, the ysdk_login preferences, dialogs,
 * toasts and log lines. Before each test a fresh Activity and container are started and asked to
 * init. Game queues every callback answer as a string, so each test first takes the init answer
 * with next() and then checks its own answers in order.
 */
package com.gartavia.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.gartavia.callback.OnAppExitCallBack;
import com.gartavia.callback.OnChannelLoginCallback;
import com.gartavia.callback.OnInitCallBack;
import com.gartavia.callback.OnLogoutCallBack;
import com.gartavia.callback.OnPayCallBack;
import com.gartavia.juhesdk.JuHeSdk;
import com.gartavia.utils.ChannelUserInfo;
import com.gartavia.utils.JuHeConstants;
import com.gartavia.utils.JuHeGameData;
import com.gartavia.utils.JuHePayInfo;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import example.sign.SignServer;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class JuHeSdkContainer_YingYongBaoTest {

	/** The game's side: each callback's answer, in order. */
	static class Game implements OnInitCallBack, OnChannelLoginCallback, OnLogoutCallBack, OnPayCallBack, OnAppExitCallBack {
		/**
		 * Blocking, so next() still picks up an answer queued on another thread, such as one that
		 * follows a sign server call.
		 */
		final BlockingQueue<String> answers = new LinkedBlockingQueue<>();
		/**
		 * The last user given to onLoginSuccess; ChannelUserInfo has no equals, so tests compare
		 * it by identity.
		 */
		ChannelUserInfo user;

		public void onInitSuccess(String msg) { answers.add("init"); }
		public void onLoginSuccess(ChannelUserInfo userInfo) { user = userInfo; answers.add("login " + userInfo.getChannel_deviceid()); }
		public void onLoginFailed(String code, String msg, String data) { answers.add("loginFailed " + code); }
		public void onLogoutSuccess(String msg) { answers.add("logout"); }
		public void onPaySuccess(String msg) { answers.add("paid " + msg); }
		public void onPayFailed(String code, String msg, String data) { answers.add("payFailed " + code + " " + msg); }
		public void ChannelSDKExit() { answers.add("ChannelSDKExit"); }
		public void GameExit() { answers.add("GameExit"); }

		String next() throws InterruptedException {
			// Gives null after 10 s, so a missing answer fails the following assertEquals instead
			// of hanging the test.
			return answers.poll(10, TimeUnit.SECONDS);
		}
	}

	private final Game game = new Game();
	private Activity activity;
	private IContainer container;

	@Before
	public void startGame() {
		// YSDKApi keeps the login record in a static field that outlives earlier tests, so each
		// test starts signed out.
		YSDKApi.logout();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		container = JuHeSdk.getInstance().startChannel(activity);
		container.doChannelInit(activity, game);
	}

	private String loginType() {
		// "none" is also the fallback for an absent key, so it covers both a cleared type and one
		// never written.
		return activity.getSharedPreferences("ysdk_login", Context.MODE_PRIVATE).getString("loginType", "none");
	}

	private static UserLoginRet signedIn() {
		UserLoginRet ret = new UserLoginRet();
		// ret stays 0 while someone is signed in; otherwise it becomes 1 with flag 3100.
		YSDKApi.getLoginRecord(ret);
		return ret;
	}

	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
	}

	private static String latestToast() throws InterruptedException {
		// Polls up to 100 times at 50 ms, about 5 s, idling the main looper each round so a toast
		// posted there from another thread gets shown.
		for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	/** Shows the login dialog and presses one of its buttons as the player would. */
	private Dialog loginBy(int button) {
		container.doChannelLogin(game);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Fails at once if doChannelLogin showed no dialog, which is how the tests check that a
		// login waits for the player's choice.
		assertTrue(dialog.isShowing());
		dialog.findViewById(button).performClick();
		return dialog;
	}

	@Test
	public void setUpReadsTheConfigAndAnswersInit() throws Exception {
		assertEquals("init", game.next());
		// These private fields are read by name, so renaming them in the container breaks this
		// test.
		assertEquals("1", ReflectionHelpers.getField(container, "ySdkPayType"));
		assertEquals("your_ysdk_sandbox_pay_key", ReflectionHelpers.getField(container, "ysdk_pay_key"));
		assertEquals("10", ReflectionHelpers.getField(container, "ysdk_pay_rate"));
		assertEquals("your_juhe_package_id", ReflectionHelpers.getField(container, "package_id"));
		assertEquals("V1.6.3", container.getChannelSdkVersion());
	}

	@Test
	public void firstLoginShowsTheDialogAndSignsInWithQq() throws Exception {
		game.next();
		Dialog dialog = loginBy(R.id.login_qq);
		assertEquals("选择登录方式", ((TextView) dialog.findViewById(R.id.login_title)).getText().toString());
		assertEquals("QQ登录", ((TextView) dialog.findViewById(R.id.login_qq)).getText().toString());
		assertEquals("微信登录", ((TextView) dialog.findViewById(R.id.login_wx)).getText().toString());
		// Game queues "login " plus channel_deviceid, so the test expects the login type in that
		// field.
		assertEquals("login qq", game.next());
		// LoginDialog never dismisses itself on a click, so the container's listener has to close
		// it.
		assertFalse(dialog.isShowing());
		UserLoginRet record = signedIn();
		assertEquals(record.open_id, game.user.getChannel_userid());
		assertEquals(record.open_id, game.user.getChannel_username());
		assertEquals(record.getAccessToken(), game.user.getChannel_token());
		assertEquals("qq", loginType());
	}

	@Test
	public void loginAgainAnswersAtOnceOrSignsInWithoutTheDialog() throws Exception {
		game.next();
		Dialog dialog = loginBy(R.id.login_wx);
		assertEquals("login wx", game.next());
		ChannelUserInfo user = game.user;
		container.doChannelLogin(game);
		assertEquals("login wx", game.next());
		// The same object as the first answer: a player who is already signed in is answered at
		// once, without the dialog.
		assertEquals(user, game.user);

		// A fresh Activity and container, while the login record and the saved login type wx carry
		// over.
		IContainer restarted = JuHeSdk.getInstance().startChannel(Robolectric.buildActivity(Activity.class).setup().get());
		restarted.doChannelLogin(game);
		assertEquals("login wx", game.next());
		assertEquals(signedIn().open_id, game.user.getChannel_userid());
		// Still the first dialog, so the restarted container signed in without showing one.
		assertEquals(dialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void refusedLoginFailsAndForgetsTheType() throws Exception {
		game.next();
		// The container is its own UserListener, so the test can hand it login results directly.
		UserListener ysdk = (UserListener) container;
		for (int flag : new int[] {1001, 2004}) {
			loginBy(R.id.login_qq);
			assertEquals("login qq", game.next());
			UserLoginRet refused = new UserLoginRet();
			refused.flag = flag;
			// ret 0 but a nonzero flag, arriving after a successful QQ login.
			ysdk.OnLoginNotify(refused);
			assertEquals("loginFailed " + flag, game.next());
			assertEquals("none", loginType());
			// Flag 1001 also clears the login record and 2004 leaves it, so the check is true for
			// 1001 and false for 2004.
			assertEquals(flag == 1001, signedIn().ret != 0);
		}

		YSDKApi.logout();
		ysdk.OnLoginNotify(new UserLoginRet());
		// A default UserLoginRet while signed out still fails, with 3100, the flag getLoginRecord
		// sets when nobody is signed in.
		assertEquals("loginFailed 3100", game.next());
		assertEquals("none", loginType());
		loginBy(R.id.login_qq);
		assertEquals("login qq", game.next());
	}

	@Test
	public void logoutAndSwitchAccountForgetTheUser() throws Exception {
		game.next();
		loginBy(R.id.login_qq);
		assertEquals("login qq", game.next());
		container.doChannelLogout(game);
		assertEquals("logout", game.next());
		assertEquals("none", loginType());
		assertTrue(signedIn().ret != 0);

		loginBy(R.id.login_wx);
		assertEquals("login wx", game.next());
		// Switching account answers, forgets the type and signs out, just as logout does.
		container.doChannelSwitchAccount(game);
		assertEquals("logout", game.next());
		assertEquals("none", loginType());
		assertTrue(signedIn().ret != 0);
		loginBy(R.id.login_qq);
		assertEquals("login qq", game.next());
	}

	@Test
	public void directPurchaseBuysGoodsAndReportsThePurchase() throws Exception {
		game.next();
		loginBy(R.id.login_qq);
		game.next();
		JuHePayInfo payInfo = new JuHePayInfo("gem6", "钻石", "6", "order1");
		container.doChannelPay(payInfo, game);
		// No paid answer was asked for, so YSDKApi answers payState 1, which is reported as code
		// 1.
		assertEquals("payFailed 1 ysdk pay PAYSTATE_PAYCANCEL", game.next());
		// Worked numbers: price "6" times pay rate 10 gives 60, with num 1, zone 1 and the pay key
		// read at init.
		assertEquals("buyGoods gem6 price 60 num 1 zone 1 key your_ysdk_sandbox_pay_key", logs("YSDKApi").get(logs("YSDKApi").size() - 1));
		assertTrue(logs("GDTAction").isEmpty());

		// Only the next pay answers paid; the flag resets once it is used.
		YSDKApi.answerNextPaid();
		container.doChannelPay(payInfo, game);
		assertEquals("paid 0", game.next());
		// price and value are 600, the 6-yuan price times 100; ordernum is the JuHe order id.
		assertEquals("PURCHASE {\"price\":\"600\",\"value\":\"600\",\"ordernum\":\"order1\",\"userid\":\""
				+ game.user.getChannel_userid() + "\"}", logs("GDTAction").get(0));
	}

	@Test
	public void gameCurrencyPayAsksTheSignServerThenRecharges() throws Exception {
		// Switches this container to game-currency pay, type "2", through its private field.
		ReflectionHelpers.setField(container, "ySdkPayType", "2");
		game.next();
		loginBy(R.id.login_qq);
		game.next();
		UserLoginRet record = signedIn();
		JuHePayInfo payInfo = new JuHePayInfo("gem6", "钻石", "6", "order1");
		// The path names the platform, the package id and the login type qq. The body carries the
		// order id twice, the unscaled amount 6, and the open id, pay token, pf and pf_key from
		// the login record.
		String order = "/Api/Sign/sign/platform/Yingyongbao/package_id/your_juhe_package_id/sub/qq cpOrderSerial=order1&amt=6&openid="
				+ record.open_id + "&openkey=" + record.getPayToken() + "&pf=" + record.pf + "&pfkey=" + record.pf_key
				+ "&zoneid=1&billno=order1";
		// Stopped in finally, so a failed assertion does not leave the server running for later
		// tests.
		SignServer.start();
		try {
			container.doChannelPay(payInfo, game);
			assertEquals(order, SignServer.takeRequest());
			assertEquals("payFailed 1 ysdk pay PAYSTATE_PAYCANCEL", game.next());
			// The recharge amount is 60: price 6 times pay rate 10.
			assertTrue(logs("YSDKApi").contains("recharge 60 zone 1"));
			// An unpaid game-currency pay also warns the player with a toast.
			assertEquals("购买后可能存在未到账情况。若未到账，请尝试再次购买。", latestToast());

			YSDKApi.answerNextPaid();
			container.doChannelPay(payInfo, game);
			assertEquals(order, SignServer.takeRequest());
			// A paid recharge brings a second sign request, and success then says 支付成功 instead of
			// the 0 from direct purchase.
			assertEquals(order, SignServer.takeRequest());
			assertEquals("paid 支付成功", game.next());

			SignServer.setPaid(true);
			container.doChannelPay(payInfo, game);
			assertEquals("paid 支付成功", game.next());
			// Once the sign server reports the order paid, success comes without a recharge, so
			// the count stays at the two from before.
			assertEquals(2, logs("YSDKApi").stream().filter(log -> log.startsWith("recharge")).count());
		} finally {
			SignServer.stop();
		}
	}

	@Test
	public void otherPayAnswersFailOrLogOut() throws Exception {
		game.next();
		loginBy(R.id.login_qq);
		game.next();
		container.doChannelPay(new JuHePayInfo("gem6", "钻石", "6", "order1"), game);
		game.next();
		// The container is its own PayListener, so pay results can be fed to it directly.
		PayListener ysdk = (PayListener) container;
		PayRet ret = new PayRet();
		ret.payState = -1;
		ysdk.OnPayNotify(ret);
		// With ret 0 the code is the pay state: -1 gives PAYSTATE_PAYUNKOWN and 2 gives
		// PAYSTATE_PAYERROR.
		assertEquals("payFailed -1 ysdk pay PAYSTATE_PAYUNKOWN", game.next());
		ret.payState = 2;
		ysdk.OnPayNotify(ret);
		assertEquals("payFailed 2 ysdk pay PAYSTATE_PAYERROR", game.next());

		ret.ret = 1;
		ret.flag = 3100;
		String openId = game.user.getChannel_userid();
		ysdk.OnPayNotify(ret);
		// A nonzero ret fails with the flag as the code and signs the player out.
		assertEquals("payFailed 3100 ysdk pay failed", game.next());
		assertTrue(signedIn().ret != 0);
		container.doChannelLogin(game);
		// The saved type qq lets login go ahead without the dialog, and YSDKApi.login makes a
		// fresh open id.
		assertEquals("login qq", game.next());
		assertFalse(openId.equals(game.user.getChannel_userid()));
	}

	@Test
	public void exitAsksFirstAndStaysOrHandsBackToTheGame() throws Exception {
		game.next();
		container.doChannelAppExit(game);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("结束游戏", shadowOf(dialog).getTitle().toString());
		assertEquals("确认结束", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// AlertDialog runs button clicks through a message on the main looper, so idle() performs
		// the dismiss before it is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		// The positive button means staying: the dialog closes, the Activity keeps running and no
		// callback fires.
		assertTrue(game.answers.isEmpty());

		// A container that never ran onCreate answers GameExit at once.
		new JuHeSdkContainer_YingYongBao().doChannelAppExit(game);
		assertEquals("GameExit", game.next());
	}

	@Test
	public void createRoleReportsRegister() throws Exception {
		game.next();
		loginBy(R.id.login_qq);
		game.next();
		container.doChannelSubmitGameData(new JuHeGameData("s1"), JuHeConstants.JUHE_DATA_ROLE_LEVELUP);
		container.doChannelSubmitGameData(new JuHeGameData("s1"), JuHeConstants.JUHE_DATA_ROLE_LOGIN);
		// Level-up and role-login reports log no GDT event.
		assertTrue(logs("GDTAction").isEmpty());
		container.doChannelSubmitGameData(new JuHeGameData("s1"), JuHeConstants.JUHE_DATA_CREATE_ROLE);
		assertEquals("REGISTER {\"userid\":\"" + game.user.getChannel_userid() + "\",\"serverid\":\"s1\"}",
				logs("GDTAction").get(0));
	}

	@Test
	public void antiAddictionLogsOutTellsAndOpensTheUrl() throws Exception {
		game.next();
		loginBy(R.id.login_qq);
		game.next();
		String openId = game.user.getChannel_userid();
		AntiAddictListener ysdk = (AntiAddictListener) container;
		AntiAddictRet ret = new AntiAddictRet();
		ret.ret = 1;
		ret.type = 3;
		ret.content = "今日游戏时间已用完";
		ret.url = "https://sign.example/rules";
		// Clears the logs so the logout that startGame logged through YSDKApi.logout() is not
		// counted.
		ShadowLog.clear();
		ysdk.onTimeLimitNotify(ret);
		assertFalse(logs("YSDKApi").contains("logout"));
		// ret 1 is ignored: no logout and no toast.
		assertNull(ShadowToast.getTextOfLatestToast());

		ret.ret = 0;
		ysdk.onTimeLimitNotify(ret);
		assertTrue(logs("YSDKApi").contains("logout"));
		assertEquals(ret.content, latestToast());
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// ret 0 with a time limit signs out, shows content as a toast and opens url with
		// ACTION_VIEW.
		assertEquals(ret.url, view.getDataString());
		container.doChannelLogin(game);
		assertEquals("login qq", game.next());
		// After the forced logout, login uses the saved type without a dialog and gets a new open
		// id.
		assertFalse(openId.equals(game.user.getChannel_userid()));

		ShadowLog.clear();
		ret.type = 1;
		ret.content = "未成年人当前时段不能登录";
		ysdk.onLoginLimitNotify(ret);
		assertTrue(logs("YSDKApi").contains("logout"));
		assertEquals(ret.content, latestToast());
		// The login limit signs out and shows the toast but opens nothing; getNextStartedActivity
		// had already taken the earlier Intent.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
