/*
 * Reads one setting from an XML file in assets: the text of the first element with the given tag,
 * at any depth.
 */
package com.gartavia.utils;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class JuHeXmlTools {

	/**
	 * 读取 assets/fileName 中元素 key 的文本，读不到时返回 null
	 */
	public static String readXmlMsg(Context context, String fileName, String key) {
		try (InputStream in = context.getAssets().open(fileName)) {
			// When no such element exists, item(0) gives null, and the NullPointerException that
			// follows ends in the catch.
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getElementsByTagName(key).item(0).getTextContent();
		} catch (Exception e) {
			Log.e("kxd", "readXmlMsg " + fileName + " " + key + " failed", e);
			return null;
		}
	}
}
