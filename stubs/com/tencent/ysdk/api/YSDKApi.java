package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayItem;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.lang.reflect.Field;
import java.util.UUID;

/**
 * Stand-in for Tencent YSDK (sign-in and billing service): login signs in at once on the chosen platform with an
 * open id and tokens of its own making; buyGoods and recharge answer unpaid, unless a test's own call to
 * answerNextPaid asks for one paid answer. Lifecycle and anti-addiction calls only log.
 */
public class YSDKApi {

	private static final String TAG = "YSDKApi";
	private static UserListener userListener;
	private static volatile UserLoginRet record;
	private static volatile boolean nextPaid;

	public static void setUserListener(UserListener listener) {
		userListener = listener;
	}

	/**
	 * Calls OnLoginNotify on the caller's thread before returning, with no QQ or WeChat sign-in
	 * step, whereas YSDK answers later, once the player has finished signing in.
	 */
	public static void login(ePlatform platform) {
		Log.d(TAG, "login " + platform);
		UserLoginRet signedIn = new UserLoginRet();
		signedIn.platform = platform.val();
		signedIn.open_id = newId();
		signedIn.access_token = newId();
		signedIn.pay_token = newId();
		signedIn.pf = "ysdk_" + platform;
		signedIn.pf_key = newId();
		signedIn.create_timestamp = signedIn.update_timestamp = System.currentTimeMillis() / 1000;
		record = signedIn;
		UserLoginRet ret = new UserLoginRet();
		getLoginRecord(ret);
		userListener.OnLoginNotify(ret);
	}

	/** Copies the signed-in user into ret; ret 1 with flag 3100 (not signed in) when nobody is. */
	public static void getLoginRecord(UserLoginRet ret) {
		UserLoginRet current = record;
		if (current == null) {
			ret.ret = 1;
			ret.flag = 3100;
			ret.msg = "not signed in";
			return;
		}
		try {
			for (Field field : UserLoginRet.class.getFields()) {
				field.set(ret, field.get(current));
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void logout() {
		Log.d(TAG, "logout");
		record = null;
	}

	/**
	 * Answers at once and shows no payment page, whereas YSDK opens its payment screen and answers
	 * after the player acts; isCanChange, appResData and the ext arguments are ignored here.
	 */
	public static void buyGoods(boolean isCanChange, String zoneId, PayItem item, String appKey, byte[] appResData,
			String midasExt, String ysdkExt, PayListener listener) {
		Log.d(TAG, "buyGoods " + item.id + " price " + item.price + " num " + item.num + " zone " + zoneId + " key " + appKey);
		answerPay(item.price * item.num, listener);
	}

	public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] appResData,
			String ysdkExt, PayListener listener) {
		Log.d(TAG, "recharge " + saveValue + " zone " + zoneId);
		answerPay(Integer.parseInt(saveValue), listener);
	}

	/** For tests only: the next buyGoods or recharge is answered paid. */
	public static void answerNextPaid() {
		nextPaid = true;
	}

	private static void answerPay(int amount, PayListener listener) {
		PayRet ret = new PayRet();
		ret.payState = nextPaid ? 0 : 1;
		ret.realSaveNum = nextPaid ? amount : 0;
		nextPaid = false;
		listener.OnPayNotify(ret);
	}

	private static String newId() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	public static void setBuglyListener(BuglyListener listener) {
		Log.d(TAG, "setBuglyListener");
	}

	public static void setAntiAddictListener(AntiAddictListener listener) {
		Log.d(TAG, "setAntiAddictListener");
	}

	public static void setAntiAddictGameStart() {
		Log.d(TAG, "setAntiAddictGameStart");
	}

	public static void onCreate(Activity activity) {
		Log.d(TAG, "onCreate");
	}

	public static void handleIntent(Intent intent) {
		Log.d(TAG, "handleIntent " + intent);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}

	public static void onResume(Activity activity) {
		Log.d(TAG, "onResume");
	}

	public static void onPause(Activity activity) {
		Log.d(TAG, "onPause");
	}

	public static void onStop(Activity activity) {
		Log.d(TAG, "onStop");
	}

	public static void onRestart(Activity activity) {
		Log.d(TAG, "onRestart");
	}

	public static void onDestroy(Activity activity) {
		Log.d(TAG, "onDestroy");
	}
}
