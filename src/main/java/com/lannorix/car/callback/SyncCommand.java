/*
 * A command or reply: requests come from the constructor or factory methods and serialize escapes
 * the type, each value and the arguments, while ResponseParser fills replies. values keeps
 * insertion order, so attributes are written in the order they were put.
 */
package com.lannorix.car.callback;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 与车听宝之间的一条命令或应答，线上格式：
 * 请求 <msg type="命令" 键="值"...>参数</msg>
 * 应答 <msg type="命令" value=".." version=".." date=".." code=".." total=".." used=".." free=".." 键="值"...>success|fail</msg>
 */
public final class SyncCommand {
	/**
	 * Command type, written as the type attribute and fixed after construction.
	 */
	private final String name;
	/** 命令参数 */
	public String args;
	/** 应答：硬件版本、日期（设备key）、绑定的手机key */
	public String version = "";
	public String date = "";
	public String code = "";
	/** 应答：查询的值 */
	public String value = "";
	/** 应答：存储空间 */
	public long freeStorage;
	public long totalStorage;
	/** 附加的键值（请求与应答） */
	public Map<String, String> values = new LinkedHashMap<String, String>();
	/** 应答：success 或 fail */
	String result = "";

	public SyncCommand(String name, String args) {
		this.name = name;
		this.args = args;
	}

	public final String getName() {
		return name;
	}

	public final boolean isSuccess() {
		// Exact, case-sensitive match; the empty default counts as failure.
		return "success".equals(result);
	}

	public final String serialize() {
		StringBuilder sb = new StringBuilder("<msg type=\"").append(escape(name)).append('"');
		for (Map.Entry<String, String> entry : values.entrySet()) {
			// Keys are written unescaped, so each must already be a valid attribute name.
			sb.append(' ').append(entry.getKey()).append("=\"").append(escape(entry.getValue())).append('"');
		}
		// A null args gives an empty body, since escape maps null to the empty string.
		return sb.append('>').append(escape(args)).append("</msg>").toString();
	}

	/** 让设备播放专辑中的节目 */
	public static SyncCommand create(String album, String track) {
		// Album and track go into attributes, leaving the body empty.
		SyncCommand command = new SyncCommand("playtrack", "");
		command.values.put("album", album);
		command.values.put("track", track);
		return command;
	}

	/** 连接后的状态查询 */
	public static SyncCommand statusRequest() {
		return new SyncCommand("status", "");
	}

	/** 设置设备的Wi-Fi名称与密码 */
	public static SyncCommand buildWifiCommand(String ssid, String password) {
		SyncCommand command = new SyncCommand("setwifi", "");
		// Values are escaped when serialized, so a password holding quotes still fits in its
		// attribute.
		command.values.put("ssid", ssid);
		command.values.put("password", password);
		return command;
	}

	static String escape(String s) {
		if (s == null) {
			return "";
		}
		// & is replaced first so the entities added after it are not escaped again; for example
		// a<b becomes a&lt;b.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
