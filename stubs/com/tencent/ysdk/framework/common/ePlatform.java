package com.tencent.ysdk.framework.common;

/** Stand-in for Tencent YSDK (sign-in and billing service): only what the container uses. */
public enum ePlatform {
	None, QQ, WX;

	public int val() {
		return ordinal();
	}
}
