/*
 * Bridges the JuHe container interface to the YSDK login, payment and anti-addiction APIs for one
 * channel. onCreate must run before any login or payment call: it reads the payment settings from
 * channel_config.xml and juhe_config.xml, opens the "ysdk_login" preferences, and registers this
 * object as the YSDK user, Bugly and anti-addiction listener. Login requests either return the
 * cached ChannelUserInfo or start a YSDK login, and the result arrives later in OnLoginNotify and
 * letUserLogin. Payments store the order in fields so that OnPayNotify can report back through the
 * same OnPayCallBack. Logout, failed logins and anti-addiction orders all clear userInfo and
 * isLoginNow together.
 */
package com.gartavia.container;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.qq.gdt.action.GDTAction;
import com.gartavia.callback.JuHeWebResult;
import com.gartavia.callback.OnAppExitCallBack;
import com.gartavia.callback.OnChannelLoginCallback;
import com.gartavia.callback.OnInitCallBack;
import com.gartavia.callback.OnLogoutCallBack;
import com.gartavia.callback.OnPayCallBack;
import com.gartavia.callback.OnShiMingCallBack;
import com.gartavia.juhesdk.JuHeSdk;
import com.gartavia.utils.ChannelUserInfo;
import com.gartavia.utils.JuHeConstants;
import com.gartavia.utils.JuHeGameData;
import com.gartavia.utils.JuHePayInfo;
import com.gartavia.utils.JuHeWebAction;
import com.gartavia.utils.JuHeXmlTools;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayItem;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import org.json.JSONException;
import org.json.JSONObject;

public class JuHeSdkContainer_YingYongBao implements IContainer,
		UserListener, BuglyListener, PayListener,AntiAddictListener {

	protected static int platform = ePlatform.None.val();
	/**
	 * Only ever assigned in onCreate, from JuHe_Landscape: any value other than "false" makes it
	 * true.
	 */
	private boolean isLandScape = false;
	/**
	 * Set by both doChannelInit and onCreate, and used for dialogs, toasts and finishing the game;
	 * doLogin and doChannelAppExit dereference it.
	 */
	private Activity mActivity;
	private SharedPreferences sharedPreferences;
	/**
	 * Created in onCreate and shared by every method that rewrites "loginType", so those methods
	 * fail with a NullPointerException if onCreate has not run first.
	 */
	private SharedPreferences.Editor editor;

	/**
	 * openId，获取Q+个人资料必备依据，为API密钥
	 */
	private String yyb_openid;
	/**
	 * openKey，用户会话密钥，为API密钥
	 */
	private String yyb_openkey;
	/**
	 * pf 用于拉取道具的接口也是需要的，开发者可从OpenApi校验返回登录信息中获取，为API密钥
	 */
	private String yyb_pf;
	/**
	 * pfkey 用于拉取道具的接口也是需要的，开发者可从OpenApi校验返回登录信息中获取，为API密钥
	 */
	private String yyb_pfkey;
	/**
	 * zoneId 默认传"1"
	 */
	private String yyb_zoneid = "1";
	/**
	 * Never read or written in this class; billno in the sign request is filled from juhe_orderId
	 * instead.
	 */
	private String yyb_billnum;

	/**
	 * Holds the open_id of the last successful login, which is sent as "userid" in the REGISTER
	 * and PURCHASE GDT actions.
	 */
	private String userid_YingYongBao;
	/**
	 * A non-null value means a login completed; doChannelLogin hands it back without calling YSDK
	 * again.
	 */
	private ChannelUserInfo userInfo = null;

	/**
	 * Kept from the latest doChannelLogin so that asynchronous login notifications can answer it;
	 * every use checks it for null first.
	 */
	private OnChannelLoginCallback  lcb;
	/**
	 * Kept from the latest doChannelPay; OnPayNotify and checkYouXiBiPay use it without a null
	 * check, so a payment notification that arrives before any pay call would throw.
	 */
	private OnPayCallBack pcb;
	
	private String loginType;
	private String accesstoken_YingYongBao;
	/**
	 * Set to "qq" or "wx" by letUserLogin and appended as the last path segment of the sign URL,
	 * so it is null in that URL if no login has completed.
	 */
	private String platform_tencent = null;

	/**
	 * Kept as a field so the button handlers built in doLogin can dismiss the dialog they belong
	 * to.
	 */
	private LoginDialog loginDialog = null;
	
	private String Channel_YSDK_PAY_IS_SANXBOX;    //腾讯支付沙箱开关    1：沙箱支付	其他：正式支付
	private String ysdk_pay_key;   //腾讯支付要使用的key
	private String ysdk_pay_rate;  //腾讯支付要使用的游戏币与rmb之间的汇率
	private String package_id;   //包id，用于拼接签名请求地址
	private String juhe_orderId;
	private String juhe_price;
	
	private String ySdkPayType;  //腾讯ysdk支付类型  1：腾讯直购   其他：腾讯游戏币支付
	/**
	 * Guards letUserLogin against repeat success notifications: OnLoginNotify with flag 0 only
	 * processes a login while this is false.
	 */
	private boolean isLoginNow = false;
	private boolean isFirstOnCreate = false;
	
	@Override
	public void doChannelAppExit(final OnAppExitCallBack exit) {
		if (mActivity != null) {
			AlertDialog.Builder  builder = new AlertDialog.Builder(mActivity);
			builder.setTitle("结束游戏");
			builder.setMessage("确认现在结束游戏吗？");
			// The positive button keeps playing and only closes the dialog.
			builder.setPositiveButton("再玩一会", new  DialogInterface.OnClickListener() {    
				public void  onClick(DialogInterface dialog,  int  which) {
					
				}    
			});    
			builder.setNegativeButton("确认结束", new  DialogInterface.OnClickListener() {    
				public void  onClick(DialogInterface dialog,  int  which) {
					// Reports the exit to the caller first, then finishes the activity and ends
					// the whole process with both killProcess and System.exit.
					exit.ChannelSDKExit();
					mActivity.finish();
					android.os.Process.killProcess(android.os.Process.myPid());
					System.exit(0);
				}    
			});   
			builder.setCancelable(true);
			builder.show();
		}else {
			exit.GameExit();
		}
		
	}

	@Override
	public void doChannelPay(JuHePayInfo payInfo, OnPayCallBack pcb) {
		Log.d("kxd", "do YingYongBao Pay,1 price = " + payInfo.getProductPrice());
		Log.d("kxd", "do YingYongBao Pay,2 price = " + Integer.parseInt(payInfo.getProductPrice()));
		this.pcb = pcb;
		juhe_orderId = payInfo.getJuHeOrderId();
		juhe_price = payInfo.getProductPrice();
		if (ySdkPayType.equals("1")) {
			startZhiGou(payInfo, pcb);
		} else {
			startYouXiBi(payInfo, pcb);
		}
	}

	@Override
	public void onBackPressed(Activity activity) {
	}
	
	@Override
	public String getChannelSdkVersion() {
		return "V1.6.3";
	}

	@Override
	public void doChannelInit(final Activity activity, final OnInitCallBack icb) { 
		this.mActivity = activity;
		Log.d("kxd", "do YingYongBao init");

		Log.d("juhe_yyb", "init");
		icb.onInitSuccess(null);
	}

	@Override
	public void doChannelLogin(final OnChannelLoginCallback lcb) {
		Log.d("kxd", "do YingYongBao login");
		this.lcb = lcb;
		/*这里先使用 SharedPreferences 保存用户登录类型 如果没保存成功，每次都是用户选择*/
		final String str = sharedPreferences.getString("loginType", "none");
		if (str.equals("none") || str == null) {
			Log.d("kxd", "loginType1   str = " + str);
			doLogin();
		} else if (str.equals("qq")) {
			Log.d("kxd", "loginType2   str = " + str);
			if (userInfo != null) {
				lcb.onLoginSuccess(userInfo);
			} else {
			    YSDKApi.login(ePlatform.QQ);
			}
		} else if (str.equals("wx")) {
			Log.d("kxd", "loginType3   str = " + str);
			if (userInfo != null) {
				lcb.onLoginSuccess(userInfo);
			}else {
				YSDKApi.login(ePlatform.WX);
			}
		}
	}

	/**
	 * Does nothing if the activity is finishing, because showing a dialog on it would fail.
	 * Otherwise it shows a LoginDialog whose positive button starts a QQ login and whose negative
	 * button starts a WX login; both buttons are given empty text.
	 */
	private void doLogin() {
		if (mActivity.isFinishing()) {
			Log.d("kxd", "mActivity.isFinishing()");
		}else {
			LoginDialog.Builder normalDialog = new LoginDialog.Builder(mActivity);
			normalDialog.setTitle("选择登录方式");
			normalDialog.setPositiveButton("", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					YSDKApi.login(ePlatform.QQ);
					loginDialog.dismiss();
				}
			});
			normalDialog.setNegativeButton("", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					YSDKApi.login(ePlatform.WX);
					loginDialog.dismiss();
				}
			});
			loginDialog = normalDialog.create();
			loginDialog.show();
		}
	}

	@Override
	public void doChannelShowGameCenter() {

	}

	@Override
	public void doChannelSwitchAccount(OnLogoutCallBack logoutcb) {
		Log.d("kxd", "do YingYongBao doChannelSwitchAccount");
		YSDKApi.logout();
		editor.putString("loginType", "none");
		editor.commit();
		logoutcb.onLogoutSuccess("channel YingYongBaosdk logout");
		userInfo = null;
		isLoginNow = false;
	}

	@Override
	public void doChannelLogout(OnLogoutCallBack logoutcb) {
		Log.d("kxd", "do YingYongBao logout");
		YSDKApi.logout();
		editor.putString("loginType", "none");
		editor.commit();
		logoutcb.onLogoutSuccess("channel YingYongBaosdk logout");
		userInfo = null;
		isLoginNow = false;
	}

	@Override
	public void doChannelShowFloat() {
		Log.d("kxd", "do YingYongBao ShowFloat");
	}

	@Override
	public void doChannelShowFloat(Activity activity) {

	}

	@Override
	public void doChannelHideFloat() {
		Log.d("kxd", "do YingYongBao HideFloat");
	}

	@Override
	public void doChannelSubmitGameData(JuHeGameData gameData, String dataType) {
		Log.d("kxd", "do YingYongBao SubmitGameData " + dataType);
		if (dataType.equals(JuHeConstants.JUHE_DATA_CREATE_ROLE)) {
			JSONObject actionParam = new JSONObject();
			try {
				actionParam.put("userid", userid_YingYongBao);
				actionParam.put("serverid", gameData.getServerId());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			GDTAction.logAction("REGISTER", actionParam);
		} else if (dataType.equals(JuHeConstants.JUHE_DATA_ROLE_LEVELUP)) {
		} else if (dataType.equals(JuHeConstants.JUHE_DATA_ROLE_LOGIN)) {

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		YSDKApi.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy(Activity activity) {
		Log.d("juhe_yyb", "onDestroy");
		YSDKApi.onDestroy(activity);
	}

	@Override
	public void onNewIntent(Intent intent) {
		YSDKApi.handleIntent(intent);
	}

	@Override
	public void onPause(Activity activity) {
		Log.d("juhe_yyb", "onPause");
		YSDKApi.onPause(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		Log.d("juhe_yyb", "onRestart");
		YSDKApi.onRestart(activity);
	}

	@Override
	public void onResume(Activity activity) {
		Log.d("juhe_yyb", "onResume");
		YSDKApi.onResume(activity);
	}

	@Override
	public void onStart(Activity activity) {

	}

	@Override
	public void onStop(Activity activity) {
		YSDKApi.onStop(activity);
	}

	@Override
	public void onCreate(Activity activity) {
		mActivity = activity;
		YSDKApi.onCreate(activity);
		YSDKApi.handleIntent(activity.getIntent());
		Channel_YSDK_PAY_IS_SANXBOX = JuHeXmlTools.readXmlMsg(activity, "channel_config.xml", "Channel_YSDK_PAY_IS_SANXBOX");
		if (Channel_YSDK_PAY_IS_SANXBOX.equals("1")) {
			ysdk_pay_key = JuHeXmlTools.readXmlMsg(activity, "channel_config.xml", "Channel_YSDK_PAY_SANXBOX_KEY");
		}else {
			ysdk_pay_key = JuHeXmlTools.readXmlMsg(activity, "channel_config.xml", "Channel_YSDK_PAY_RELEASE_KEY");
		}
		ysdk_pay_rate = JuHeXmlTools.readXmlMsg(activity, "channel_config.xml", "Channel_YSDK_PAY_RATE");
		String Landscape = JuHeXmlTools.readXmlMsg(activity, "juhe_config.xml", "JuHe_Landscape");
		if (Landscape.equals("false")) {
			this.isLandScape = false;
		}else {
			this.isLandScape = true;
		}
		package_id = JuHeXmlTools.readXmlMsg(activity, "juhe_config.xml", "JuHe_Package_Id");
		ySdkPayType = JuHeXmlTools.readXmlMsg(activity, "channel_config.xml", "Channel_YSDK_PAY_TYPE");
		/*这里先使用 SharedPreferences 保存用户登录类型 如果没保存成功，每次都是用户选择*/
		sharedPreferences = activity.getSharedPreferences("ysdk_login",Context.MODE_PRIVATE); 
		editor = sharedPreferences.edit();

		// Registering this object routes OnLoginNotify, OnPayNotify and the anti-addiction
		// callbacks to the methods below.
		YSDKApi.setUserListener(this);
		YSDKApi.setBuglyListener(this);
		YSDKApi.setAntiAddictListener(this);
	}

	/**
	 * Sets isLoginNow first so that later flag-0 notifications are ignored, then reads the stored
	 * login record from YSDK. A non-zero ret logs out, reports failure with the flag and resets
	 * the stored type. Otherwise platform 1 is treated as QQ and 2 as WX: the channel user is
	 * built from open_id and the access token, and the platform name is saved as the next login
	 * type.
	 */
	private void letUserLogin() {
		isLoginNow = true;
		UserLoginRet ret = new UserLoginRet();
		YSDKApi.getLoginRecord(ret);
		Log.d("kxd", "flag: " + ret.flag);
		Log.d("kxd", "platform: " + ret.platform);
		Log.d("kxd", "create_timestamp: " + ret.create_timestamp);
		Log.d("kxd", "msg: " + ret.msg);
		Log.d("kxd", "nick_name: " + ret.nick_name);
		Log.d("kxd", "open_id: " + ret.open_id);
		Log.d("kxd", "pf: " + ret.pf);
		// pf_key is masked in the log and only shown as present or absent.
		Log.d("kxd", "pf_key: " + (ret.pf_key != null ? "***" : null));
		Log.d("kxd", "ret: " + ret.ret);
		Log.d("kxd", "update_timestamp: " + ret.update_timestamp);
		if (ret.ret != 0) {
			Log.d("kxd", "UserLogin error!!!");
			YSDKApi.logout();
			if (lcb != null) {
				lcb.onLoginFailed(ret.flag + "", "ysdk login UserLogin error!!!", "");
			}
			editor.putString("loginType", "none");
			editor.commit();
			userInfo = null;
			isLoginNow = false;
		} else {
			// 1：QQ登录  2：微信登录
			if (ret.platform == 1) {
				platform_tencent = "qq";
				userInfo = new ChannelUserInfo();
				userInfo.setChannel_deviceid("qq");
				userInfo.setChannel_token(ret.getAccessToken());
				userInfo.setChannel_userid(ret.open_id);
				userInfo.setChannel_username(ret.open_id);
				if (lcb != null) {
					lcb.onLoginSuccess(userInfo);
					// Anti-addiction timing is started only in the QQ branch, and only after a
					// waiting caller has been told about the success.
					YSDKApi.setAntiAddictGameStart();
				}
				editor.putString("loginType", "qq");
				editor.commit();
				userid_YingYongBao = ret.open_id;
			} else if (ret.platform == 2) {
				platform_tencent = "wx";
				userInfo = new ChannelUserInfo();
				userInfo.setChannel_deviceid("wx");
				userInfo.setChannel_token(ret.getAccessToken());
				userInfo.setChannel_userid(ret.open_id);
				userInfo.setChannel_username(ret.open_id);
				if (lcb != null) {
					lcb.onLoginSuccess(userInfo);
				}
				userid_YingYongBao = ret.open_id;
				editor.putString("loginType", "wx");
				editor.commit();
			}
			// These four values feed the sign request. The openkey is the pay token for QQ
			// (platform 1) and the access token for WX (platform 2), and it is left unchanged for
			// any other platform value.
			yyb_openid = ret.open_id;
			if (ret.platform == 1) {
				yyb_openkey = ret.getPayToken();
			} else if (ret.platform == 2) {
				yyb_openkey = ret.getAccessToken();
			}
			yyb_pf = ret.pf;
			yyb_pfkey = ret.pf_key;
		}
	}

	/**
	 * 购买游戏币支付部分
	 * @param payInfo 商品相关信息
	 */
	private void startYouXiBi(JuHePayInfo payInfo, OnPayCallBack pcb) {
		byte[] appResData = null;
		Log.d("kxd", "payment item = " + Integer.parseInt(payInfo.getProductPrice()) * Integer.parseInt(ysdk_pay_rate));
		String appDataDebug = "cpOrderSerial=" + juhe_orderId + "&amt=" + juhe_price + "&openid=" + yyb_openid + "&openkey="
				+ yyb_openkey + "&pf=" + yyb_pf + "&pfkey=" + yyb_pfkey + "&zoneid="
				+ yyb_zoneid + "&billno=" + juhe_orderId;
		String dataUrl = null;
		// When the JuHe_AppId in juhe_config.xml equals this one fixed value, a sign path without
		// package_id is used; every other app id puts package_id in the path.
		if (JuHeXmlTools.readXmlMsg(JuHeSdk.getInstance().getCurrentActivity(), "juhe_config.xml", "JuHe_AppId").equals("142")) {
			dataUrl = "https://sign.example/api/sign/logon_sign/platform/Yingyongbao/sub/" + platform_tencent;
		}else {
			dataUrl = "https://sign.example/Api/Sign/sign/platform/Yingyongbao/package_id/" + package_id + "/sub/" + platform_tencent;
		}
		JuHeWebAction.getInstance().doPostAction(dataUrl, appDataDebug, new JuHeWebResult() {
			@Override
			public void result(String res) {
				Log.d("kxd", "checkYouXiBiPay first time, res = " + res);
				try {
					JSONObject jo = new JSONObject(res);
					if (!jo.getBoolean("success")) {
						YSDKApi.recharge("1", Integer.parseInt(payInfo.getProductPrice()) * 
								Integer.parseInt(ysdk_pay_rate) + "", false, appResData, payInfo.getJuHeOrderId(), JuHeSdkContainer_YingYongBao.this);
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(mActivity, "购买后可能存在未到账情况。若未到账，请尝试再次购买。", Toast.LENGTH_SHORT).show();
							}
						});
					}else {
						pcb.onPaySuccess("支付成功");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					pcb.onPayFailed("", "ysdk pay sign error", "");
				}
			}
		});
	}
	
	/**
	 * 直购支付部分
	 * @param payInfo 商品相关信息
	 */
	private void startZhiGou(JuHePayInfo payInfo, final OnPayCallBack pcb) {
		byte[] appResData = null;
		String zoneId = "1";
		/*构建购买物品的信息*/
		PayItem item = new PayItem();
		item.id = payInfo.getProductId();
		item.name = payInfo.getProductName();
		item.desc = payInfo.getProductName();
		item.price = Integer.parseInt(payInfo.getProductPrice()) * 10;
		item.num = 1;
		YSDKApi.buyGoods(false, zoneId, item, ysdk_pay_key, appResData, payInfo.getJuHeOrderId(), payInfo.getJuHeOrderId(), this);
	}
	
	/**
	 * Called from OnPayNotify after a successful recharge. It posts the same order data as
	 * startYouXiBi to the same endpoint, and then reports success to the caller whatever the
	 * server replies.
	 */
	private void checkYouXiBiPay() {
		
		String appDataDebug = "cpOrderSerial=" + juhe_orderId + "&amt=" + juhe_price + "&openid=" + yyb_openid + "&openkey="
				+ yyb_openkey + "&pf=" + yyb_pf + "&pfkey=" + yyb_pfkey + "&zoneid="
				+ yyb_zoneid + "&billno=" + juhe_orderId;
		String dataUrl = null;
		if (JuHeXmlTools.readXmlMsg(JuHeSdk.getInstance().getCurrentActivity(), "juhe_config.xml", "JuHe_AppId").equals("142")) {
			dataUrl = "https://sign.example/api/sign/logon_sign/platform/Yingyongbao/sub/" + platform_tencent;
		}else {
			dataUrl = "https://sign.example/Api/Sign/sign/platform/Yingyongbao/package_id/" + package_id + "/sub/" + platform_tencent;
		}
		JuHeWebAction.getInstance().doPostAction(dataUrl, appDataDebug, new JuHeWebResult() {
			@Override
			public void result(String res) {
				Log.d("kxd", "checkYouXiBiPay second time, res = " + res);
				pcb.onPaySuccess("支付成功");
			}
		});
	}

	@Override
	public void OnPayNotify(PayRet ret) {
		Log.d("kxd", "OnPayNotify called , " + ret.toString());
		// 支付完成，检查结果
		if (ret.ret == 0) {
			switch (ret.payState) {
			case 0:
				Log.d("kxd", "用户支付成功，支付金额" + ret.realSaveNum
						+ ";使用渠道：" + ret.payChannel + ";发货状态："
						+ ret.provideState + ";业务类型："
						+ ret.extendInfo + ";建议查询余额：" + ret.toString());
				// Direct purchase reports success at once with the state "0"; currency recharge
				// first goes through checkYouXiBiPay, which reports success itself.
				if (ySdkPayType.equals("1")) {
					pcb.onPaySuccess(ret.payState+"");
				}else {
					checkYouXiBiPay();
				}
				JSONObject actionParam = new JSONObject();
				try {
					// The price is concatenated as a string, not multiplied: "6" becomes "600".
					actionParam.put("price", juhe_price + "00");
					actionParam.put("value", juhe_price + "00");
					actionParam.put("ordernum", juhe_orderId);
					actionParam.put("userid", userid_YingYongBao);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			   GDTAction.logAction("PURCHASE", actionParam);
				break;
			case -1:
				Log.d("kxd", "用户支付结果未知，建议查询余额：" + ret.toString());
				pcb.onPayFailed(ret.payState+"", "ysdk pay PAYSTATE_PAYUNKOWN", "");
				break;
			case 1:
				Log.d("kxd", "用户取消支付：" + ret.toString());
				pcb.onPayFailed(ret.payState+"", "ysdk pay PAYSTATE_PAYCANCEL", "");
				break;
			case 2:
				pcb.onPayFailed(ret.payState+"", "ysdk pay PAYSTATE_PAYERROR", "");
				Log.d("kxd", "支付异常" + ret.toString());
				break;
			default:
				break;
			}
		} else {
			switch (ret.flag) {
			case 4001:
				Log.d("kxd", "用户取消支付：" + ret.toString());
				break;
			case 3100:
				Log.d("kxd", "登录态过期，请重新登录：" + ret.toString());
				// An expired session clears the in-memory login but leaves the stored login type,
				// so the next doChannelLogin starts YSDK login on the same platform without the
				// chooser.
				YSDKApi.logout();
				userInfo = null;
				isLoginNow = false;
				break;
			case 4002:
				Log.d("kxd", "支付失败，参数错误" + ret.toString());
				break;
			default:
				Log.d("kxd", "支付异常" + ret.toString());
				break;
			}
			pcb.onPayFailed(ret.flag + "", "ysdk pay failed", "");
		}

	}

	@Override
	public void OnLoginNotify(UserLoginRet ret) {
		Log.d("kxd", "OnLoginNotify");
		switch (ret.flag) {
		case 0:
			Log.d("kxd", "OnLoginNotify  eFlag.Succ");
			if (isLoginNow) {
				
			}else{
				letUserLogin();
			}
			break;
		case 3100:
			Log.d("kxd", "您尚未登录或者之前的登录已过期，请重试");
			YSDKApi.logout();
			editor.putString("loginType", "none");
			editor.commit();
			userInfo = null;
			if (lcb != null) {
				lcb.onLoginFailed(ret.flag + "", "ysdk login Login_TokenInvalid", "");
			}
			isLoginNow = false;
			break;
		case 1001:
			Log.d("kxd", "用户取消授权，请重试");
			YSDKApi.logout();
			if (lcb != null) {
				lcb.onLoginFailed(ret.flag + "", "ysdk login Login_TokenInvalid", "");
			}
			editor.putString("loginType", "none");
			editor.commit();
			userInfo = null;
			isLoginNow = false;
			break;
		case 1002:
			Log.d("kxd", "QQ登录失败，请重试");
			YSDKApi.logout();
			if (lcb != null) {
				lcb.onLoginFailed(ret.flag + "", "ysdk login Login_TokenInvalid", "");
			}
			editor.putString("loginType", "none");
			editor.commit();
			userInfo = null;
			isLoginNow = false;
			break;
		case 1003:
			Log.d("kxd", "QQ登录异常，请重试");
			YSDKApi.logout();
			if (lcb != null) {
				lcb.onLoginFailed(ret.flag + "", "ysdk login Login_TokenInvalid", "");
			}
			editor.putString("loginType", "none");
			editor.commit();
			userInfo = null;
			isLoginNow = false;
			break;
		case 1004:
			Log.d("kxd", "手机未安装手Q，请安装后重试");
			editor.putString("loginType", "none");
			editor.commit();
			YSDKApi.logout();
			if (lcb != null) {
				lcb.onLoginFailed(ret.flag + "", "ysdk login Login_TokenInvalid", "");
			}
			userInfo = null;
			isLoginNow = false;
			break;
		case 1005:
			Log.d("kxd", "手机手Q版本太低，请升级后重试");
			editor.putString("loginType", "none");
			editor.commit();
			YSDKApi.logout();
			if (lcb != null) {
				lcb.onLoginFailed(ret.flag + "", "ysdk login Login_TokenInvalid", "");
			}
			userInfo = null;
			isLoginNow = false;
			break;
		case 2000:
			Log.d("kxd", "手机未安装微信，请安装后重试");
			editor.putString("loginType", "none");
			editor.commit();
			YSDKApi.logout();
			if (lcb != null) {
				lcb.onLoginFailed(ret.flag + "", "ysdk login Login_TokenInvalid", "");
			}
			userInfo = null;
			isLoginNow = false;
			break;
		case 2001:
			Log.d("kxd", "手机微信版本太低，请升级后重试");
			editor.putString("loginType", "none");
			editor.commit();
			YSDKApi.logout();
			if (lcb != null) {
				lcb.onLoginFailed(ret.flag + "", "ysdk login Login_TokenInvalid", "");
			}
			userInfo = null;
			isLoginNow = false;
			break;
		case 2002:
			Log.d("kxd", "用户取消授权，请重试");
			YSDKApi.logout();
			if (lcb != null) {
				lcb.onLoginFailed(ret.flag + "", "ysdk login Login_TokenInvalid", "");
			}
			editor.putString("loginType", "none");
			editor.commit();
			userInfo = null;
			isLoginNow = false;
			break;
		case 2003:
			Log.d("kxd", "用户拒绝了授权，请重试");
			YSDKApi.logout();
			if (lcb != null) {
				lcb.onLoginFailed(ret.flag + "", "ysdk login Login_TokenInvalid", "");
			}
			editor.putString("loginType", "none");
			editor.commit();
			userInfo = null;
			isLoginNow = false;
			break;
		case 2004:
			Log.d("kxd", "微信登录失败，请重试");
			if (lcb != null) {
				lcb.onLoginFailed(ret.flag + "", "ysdk login Login_TokenInvalid", "");
			}
			editor.putString("loginType", "none");
			editor.commit();
			userInfo = null;
			isLoginNow = false;
			break;
		case 3101:
			Log.d("kxd", "您的账号没有进行实名认证，请实名认证后重试");
			YSDKApi.logout();
			if (lcb != null) {
				lcb.onLoginFailed(ret.flag + "", "ysdk login Login_TokenInvalid", "");
			}
			editor.putString("loginType", "none");
			editor.commit();
			userInfo = null;
			isLoginNow = false;
			break;
		default:
			Log.d("kxd", "default");
			YSDKApi.logout();
			if (lcb != null) {
				lcb.onLoginFailed(ret.flag + "", "ysdk login Login_TokenInvalid", "");
			}
			editor.putString("loginType", "none");
			editor.commit();
			userInfo = null;
			isLoginNow = false;
			break;
		}
	}

	@Override
	public void OnWakeupNotify(WakeupRet ret) {
	}

	@Override
	public void OnRelationNotify(UserRelationRet relationRet) {
		Log.d("kxd", "OnRelationNotify");
		// Returns early when no login callback is set; otherwise the notification is only logged.
		if (lcb == null) {
			return;
		}
	}

	@Override
	public byte[] OnCrashExtDataNotify() {
		return null;
	}

	@Override
	public String OnCrashExtMessageNotify() {
		return null;
	}

	@Override
	public void doChannelShiMing(int flag, OnShiMingCallBack smcb) {

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions,
			int[] grantResults) {

	}

	@Override
	public void onLoginLimitNotify(AntiAddictRet ret) {
		Log.d("kxd", "onLoginLimitNotify");
		if (ret.ret == 0) {
			Log.d("kxd", "onLoginLimitNotify   RET_SUCC");
			executeInstruction(ret);
		}
	}

	@Override
	public void onTimeLimitNotify(AntiAddictRet ret) {
		Log.d("kxd", "onTimeLimitNotify");
		if (ret.ret == 0) {
			Log.d("kxd", "onTimeLimitNotify   RET_SUCC");
			executeInstruction(ret);
		}

	}
	
	/**
	 * Every known type logs the player out and clears the in-memory login; unknown types do
	 * nothing. The stored login type is kept, so the next doChannelLogin goes straight to the same
	 * platform. The UI work is posted with runOnUiThread so the toast and the activity start
	 * happen on the main thread. Type 3 also opens ret.url with an ACTION_VIEW intent.
	 */
	public void executeInstruction(AntiAddictRet ret) {
		if (ret.type == 1) {
			YSDKApi.logout();
			userInfo = null;
			isLoginNow = false;
			// 展示ret.content内容给玩家，同时强制登出
			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Toast.makeText(mActivity, ret.content, Toast.LENGTH_LONG).show();
				}
			});
		} else if (ret.type == 2) {
			YSDKApi.logout();
			userInfo = null;
			isLoginNow = false;
			// 展示ret.content内容给玩家，同时强制登出
			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Toast.makeText(mActivity, ret.content, Toast.LENGTH_LONG).show();
				}
			});
		} else if (ret.type == 3) {
			// 展示ret.content内容并打开ret.url
			YSDKApi.logout();
			userInfo = null;
			isLoginNow = false;
			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Toast.makeText(mActivity, ret.content, Toast.LENGTH_LONG).show();
					Intent intent = new Intent(Intent.ACTION_VIEW);   
					intent.setData(Uri.parse(ret.url));
					mActivity.startActivity(intent);
				}
			});
			
		}
	}
}
