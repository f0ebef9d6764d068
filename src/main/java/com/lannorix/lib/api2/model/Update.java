/*
 * Describes an update notice by its kind, name, notice text and an address string, with the kind
 * decoded from an int by NoticeType.
 */
package com.lannorix.lib.api2.model;

public final class Update {
	public enum NoticeType {
		None(0), ShowDialog(1), ForceUpdate(2);

		private int mIntValue;

		/**
		 * Scans the three constants in order; any unmatched int, such as 5 or -1, falls back to
		 * None instead of failing.
		 */
		public static NoticeType mapIntToValue(final int intValue) {
			for (NoticeType value : NoticeType.values()) {
				if (intValue == value.getIntValue()) {
					return value;
				}
			}
			return NoticeType.None;
		}

		private NoticeType(int intValue) {
			mIntValue = intValue;
		}

		public final int getIntValue() {
			return mIntValue;
		}
	}

	public NoticeType noticeType;
	public String updateName;
	public String updateNotice;
	public String appVersionAddress;
}
