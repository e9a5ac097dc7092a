/*
 * Singleton with one method: it sends a form POST on a new thread and hands the UTF-8 response
 * body to a JuHeWebResult on that same thread.
 */
package com.gartavia.utils;

import android.util.Log;

import com.gartavia.callback.JuHeWebResult;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JuHeWebAction {

	private static final JuHeWebAction instance = new JuHeWebAction();

	public static JuHeWebAction getInstance() {
		return instance;
	}

	/**
	 * 在后台线程以表单 POST params 到 url，把应答内容在该线程交给 result
	 */
	public void doPostAction(final String url, final String params, final JuHeWebResult result) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					try (OutputStream out = conn.getOutputStream()) {
						// params is sent unchanged, so it must already be form-encoded.
						out.write(params.getBytes("UTF-8"));
					}
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					// getInputStream throws on HTTP error statuses, so those responses end in the
					// catch without calling result.
					try (InputStream in = conn.getInputStream()) {
						byte[] buffer = new byte[4096];
						for (int n; (n = in.read(buffer)) != -1; ) {
							body.write(buffer, 0, n);
						}
					}
					result.result(body.toString("UTF-8"));
				} catch (Exception e) {
					// Any failure is only logged and result is never called, so the caller gets no
					// answer at all.
					Log.e("kxd", "doPostAction " + url + " failed", e);
				}
			}
		}).start();
	}
}
