package com.qq.gdt.action;

import android.util.Log;

import org.json.JSONObject;

/** Stand-in for GDT event tracking (ad service): logs each event with android.util.Log. */
public class GDTAction {

	public static void logAction(String actionType, JSONObject actionParam) {
		// Only logs the event, whereas GDTAction sends it to the ad service.
		Log.d("GDTAction", actionType + " " + actionParam);
	}
}
