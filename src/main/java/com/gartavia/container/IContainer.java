/*
 * The game asks the channel for everything through this interface. JuHeSdk.startChannel builds the
 * implementation and calls onCreate, the game then calls doChannelInit, and login, pay, report and
 * exit follow, each answering through the callback passed in. The remaining on... methods take the
 * same arguments as the Activity callbacks of the same names.
 */
package com.gartavia.container;

import android.app.Activity;
import android.content.Intent;

import com.gartavia.callback.OnAppExitCallBack;
import com.gartavia.callback.OnChannelLoginCallback;
import com.gartavia.callback.OnInitCallBack;
import com.gartavia.callback.OnLogoutCallBack;
import com.gartavia.callback.OnPayCallBack;
import com.gartavia.callback.OnShiMingCallBack;
import com.gartavia.utils.JuHeGameData;
import com.gartavia.utils.JuHePayInfo;

/**
 * 游戏通过此接口使用渠道的各项服务
 */
public interface IContainer {

	void onCreate(Activity activity);

	void doChannelInit(Activity activity, OnInitCallBack icb);

	void doChannelLogin(OnChannelLoginCallback lcb);

	void doChannelLogout(OnLogoutCallBack logoutcb);

	void doChannelSwitchAccount(OnLogoutCallBack logoutcb);

	void doChannelPay(JuHePayInfo payInfo, OnPayCallBack pcb);

	void doChannelAppExit(OnAppExitCallBack exit);

	/**
	 * dataType takes a JuHeConstants value; the container tests expect only JUHE_DATA_CREATE_ROLE
	 * to report anything.
	 */
	void doChannelSubmitGameData(JuHeGameData gameData, String dataType);

	void doChannelShowGameCenter();

	void doChannelShowFloat();

	void doChannelShowFloat(Activity activity);

	void doChannelHideFloat();

	void doChannelShiMing(int flag, OnShiMingCallBack smcb);

	String getChannelSdkVersion();

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onNewIntent(Intent intent);

	void onStart(Activity activity);

	void onRestart(Activity activity);

	void onResume(Activity activity);

	void onPause(Activity activity);

	void onStop(Activity activity);

	void onDestroy(Activity activity);

	void onBackPressed(Activity activity);

	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
