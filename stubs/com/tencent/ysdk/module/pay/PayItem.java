package com.tencent.ysdk.module.pay;

/** Stand-in for Tencent YSDK (sign-in and billing service): only what the container uses. */
public class PayItem {
	public String id;
	public String name;
	public String desc;
	public int price;
	public int num;
}
