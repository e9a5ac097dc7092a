/*
 * Passed to doChannelShiMing; it declares no methods, so it answers nothing.
 */
package com.gartavia.callback;

public interface OnShiMingCallBack {
}
