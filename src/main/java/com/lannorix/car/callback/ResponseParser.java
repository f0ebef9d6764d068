/*
 * Parses a device reply with two regular expressions: the first msg element gives the type,
 * attribute text and body, and each attribute is unescaped into the command's values. Known keys
 * are then copied into typed fields, missing ones as empty strings or 0.
 */
package com.lannorix.car.callback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 解析设备的应答 <msg type=".." 键="值"...>success|fail</msg>（格式见 SyncCommand） */
public final class ResponseParser {
	/**
	 * DOTALL lets the body span lines, and the lazy body stops at the first closing msg tag.
	 */
	private static final Pattern MESSAGE = Pattern.compile("<msg\\s+type=\"([^\"]*)\"([^>]*)>(.*?)</msg>", Pattern.DOTALL);
	private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)=\"([^\"]*)\"");

	/** 空或无法识别的内容返回一个失败的应答 */
	public static SyncCommand parse(String content) {
		Matcher matcher = MESSAGE.matcher(content == null ? "" : content);
		if (!matcher.find()) {
			// Its empty result never equals success, so isSuccess reports false.
			return new SyncCommand("", "");
		}
		SyncCommand command = new SyncCommand(unescape(matcher.group(1)), "");
		Matcher attribute = ATTRIBUTE.matcher(matcher.group(2));
		while (attribute.find()) {
			command.values.put(attribute.group(1), unescape(attribute.group(2)));
		}
		command.result = unescape(matcher.group(3));
		command.value = get(command, "value");
		command.version = get(command, "version");
		command.date = get(command, "date");
		command.code = get(command, "code");
		// A missing or non-numeric size becomes 0; for example total="abc" gives 0.
		command.totalStorage = toLong(get(command, "total"));
		command.freeStorage = toLong(get(command, "free"));
		return command;
	}

	private static String get(SyncCommand command, String key) {
		String value = command.values.get(key);
		return value == null ? "" : value;
	}

	private static long toLong(String s) {
		try {
			return Long.parseLong(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String unescape(String s) {
		// &amp; is replaced last, so "&amp;lt;" yields "&lt;" and not "<".
		return s.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
	}
}
