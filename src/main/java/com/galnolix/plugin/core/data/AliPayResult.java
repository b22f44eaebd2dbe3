/*
 * Unpacks a raw map of payment result entries into three string fields, which are read through
 * getters and printed by toString in a braced key={value} form.
 */
package com.galnolix.plugin.core.data;

import android.text.TextUtils;

import java.util.Map;

public class AliPayResult {
	private String resultStatus;
	private String result;
	private String memo;

	/**
	 * Copies only the resultStatus, result and memo keys and ignores every other key; with a null
	 * map all three fields stay null.
	 */
	public AliPayResult(Map<String, String> rawResult) {
		if (rawResult == null) {
			return;
		}

		for (String key : rawResult.keySet()) {
			if (TextUtils.equals(key, "resultStatus")) {
				resultStatus = rawResult.get(key);
			} else if (TextUtils.equals(key, "result")) {
				result = rawResult.get(key);
			} else if (TextUtils.equals(key, "memo")) {
				memo = rawResult.get(key);
			}
		}
	}

	/**
	 * Returns the text after the first key={ up to the last } in content; for memo={ok} the prefix
	 * memo={ has length 6 and starts at 0, so characters 6 to 8 give ok.
	 */
	private String getValue(String content, String key) {
		String prefix = key + "={";
		return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getMemo() {
		return memo;
	}

	public String getResult() {
		return result;
	}
}
