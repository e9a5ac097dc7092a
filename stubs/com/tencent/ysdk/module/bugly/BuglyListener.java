package com.tencent.ysdk.module.bugly;

/** Stand-in for Tencent YSDK (sign-in and billing service): only what the container uses. */
public interface BuglyListener {
	byte[] OnCrashExtDataNotify();

	String OnCrashExtMessageNotify();
}
