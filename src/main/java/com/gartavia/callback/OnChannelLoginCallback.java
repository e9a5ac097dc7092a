/*
 * Login answer; in the container tests a failure's code is the YSDK flag.
 */
package com.gartavia.callback;

import com.gartavia.utils.ChannelUserInfo;

public interface OnChannelLoginCallback {
	void onLoginSuccess(ChannelUserInfo userInfo);

	void onLoginFailed(String code, String msg, String data);
}
