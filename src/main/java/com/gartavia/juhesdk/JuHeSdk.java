/*
 * Process-wide singleton: startChannel stores the Activity for getCurrentActivity and returns a
 * new YingYongBao container that has already run onCreate.
 */
package com.gartavia.juhesdk;

import android.app.Activity;

import com.gartavia.container.IContainer;
import com.gartavia.container.JuHeSdkContainer_YingYongBao;

public class JuHeSdk {

	private static final JuHeSdk instance = new JuHeSdk();
	/**
	 * Null until startChannel runs; each later call replaces it.
	 */
	private Activity currentActivity;

	public static JuHeSdk getInstance() {
		return instance;
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	/**
	 * 游戏 Activity 在自己的 onCreate 中调用：记下当前 Activity，创建渠道容器并执行其 onCreate
	 */
	public IContainer startChannel(Activity activity) {
		currentActivity = activity;
		// A new container on every call; earlier ones are not kept here.
		IContainer container = new JuHeSdkContainer_YingYongBao();
		container.onCreate(activity);
		return container;
	}
}
