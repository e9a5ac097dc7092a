package com.tencent.ysdk.module.pay;

/** Stand-in for Tencent YSDK (sign-in and billing service): only what the container uses. */
public interface PayListener {
	void OnPayNotify(PayRet ret);
}
