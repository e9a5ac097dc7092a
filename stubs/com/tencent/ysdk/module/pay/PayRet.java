package com.tencent.ysdk.module.pay;

/** Stand-in for Tencent YSDK (sign-in and billing service): only what the container uses. */
public class PayRet {
	public int ret;
	public int flag;
	public int payState;
	public int realSaveNum;
	public int payChannel;
	public int provideState;
	public String extendInfo;
}
