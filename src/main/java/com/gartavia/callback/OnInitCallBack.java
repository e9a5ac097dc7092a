/*
 * Answer to doChannelInit; it declares no failure method.
 */
package com.gartavia.callback;

public interface OnInitCallBack {
	void onInitSuccess(String msg);
}
