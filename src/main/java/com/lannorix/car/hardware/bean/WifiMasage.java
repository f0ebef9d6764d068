/*
 * Simple XML maps one hardware reply onto this bean: the type and name attributes, the element's
 * text as the result, and optional value, total, used and free attributes.
 */
package com.lannorix.car.hardware.bean;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root
public class WifiMasage {
	private static final Object SUCCESS = "success";
	@Attribute
	private String type;
	@Attribute
	private String name;
	@Text
	private String result;
	@Attribute(name = "value", required = false)
	private String value;
	@Attribute(required = false)
	private long total;
	@Attribute(required = false)
	private long used;
	@Attribute(required = false)
	private long free;

	public String getName() {
		// The field itself is rewritten, so each call stores and returns the name with every
		// "&amp;" turned into "&".
		name = name.replaceAll("&amp;", "&");
		return name;
	}

	public String getResult() {
		return result;
	}

	public String getValue() {
		return value;
	}

	public String getType() {
		return type;
	}

	public long getTotalSpace() {
		return total;
	}

	public long getFreeSpace() {
		return free;
	}

	public long getUsedSpace() {
		return used;
	}

	public boolean isSuccess() {
		// A missing result counts as failure. Otherwise the match against "success" is exact and
		// case-sensitive.
		return result == null ? false : result.equals(SUCCESS);
	}

	@Override
	public String toString() {
		return "HardwareResult [type=" + type + ", name=" + name + ", result="
				+ result + ", value=" + value + ", total=" + total + ", used="
				+ used + ", free=" + free + "]";
	}

}
