package com.tencent.ysdk.module.user;

/** Stand-in for Tencent YSDK (sign-in and billing service): only what the container uses. */
public class WakeupRet {
}
