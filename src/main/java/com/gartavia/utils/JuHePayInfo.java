/*
 * Immutable order from the game. In the container tests a price of "6" becomes 60 for buyGoods and
 * recharge at pay rate 10, and 600 in the GDT PURCHASE event; juHeOrderId becomes ordernum,
 * cpOrderSerial and billno.
 */
package com.gartavia.utils;

/**
 * 游戏下单的商品信息，价格以元为单位
 */
public class JuHePayInfo {

	private final String productId;
	private final String productName;
	private final String productPrice;
	private final String juHeOrderId;

	public JuHePayInfo(String productId, String productName, String productPrice, String juHeOrderId) {
		this.productId = productId;
		this.productName = productName;
		this.productPrice = productPrice;
		this.juHeOrderId = juHeOrderId;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductPrice() {
		return productPrice;
	}

	public String getJuHeOrderId() {
		return juHeOrderId;
	}
}
