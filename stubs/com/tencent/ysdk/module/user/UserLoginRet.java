package com.tencent.ysdk.module.user;

/** Stand-in for Tencent YSDK (sign-in and billing service): only what the container uses. */
public class UserLoginRet {
	public int ret;
	public int flag;
	public int platform;
	public String msg;
	public String open_id;
	public String nick_name;
	public String pf;
	public String pf_key;
	public long create_timestamp;
	public long update_timestamp;
	public String access_token;
	public String pay_token;

	public String getAccessToken() {
		return access_token;
	}

	public String getPayToken() {
		return pay_token;
	}
}
