package com.tencent.ysdk.module.AntiAddiction.model;

/** Stand-in for Tencent YSDK (sign-in and billing service): only what the container uses. */
public class AntiAddictRet {
	public int ret;
	public int type;
	public String content;
	public String url;
}
