/*
 * Holds a snapshot of playback state: album title, playing flag, track path and track id. It is
 * filled from a device status map or from local values, and compared field by field to tell
 * whether device and local player agree.
 */
package com.lannorix.car.activity;

import android.text.TextUtils;

import java.util.Map;

final class DevicePlayInfo {
	String albumTitle;
	String playing;
	String trackPath;
	String trackId;

	private DevicePlayInfo() {
	}

	DevicePlayInfo(byte unused) {
		this();
	}

	/**
	 * A null map leaves every field unchanged, while a key missing from a non-null map sets its
	 * field to null.
	 */
	public final void updateFrom(Map<String, String> map) {
		if (map != null) {
			this.albumTitle = map.get("album");
			this.playing = map.get("playing");
			this.trackPath = map.get("track");
			this.trackId = map.get("trackId");
		}
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof DevicePlayInfo)) {
			return false;
		}
		DevicePlayInfo devicePlayInfo = (DevicePlayInfo) obj;
		// TextUtils.equals treats two nulls as equal, so two fresh instances with all fields null
		// compare equal.
		boolean result = TextUtils.equals(devicePlayInfo.albumTitle, this.albumTitle)
				&& TextUtils.equals(devicePlayInfo.playing, this.playing)
				&& TextUtils.equals(devicePlayInfo.trackPath, this.trackPath)
				&& TextUtils.equals(devicePlayInfo.trackId, this.trackId);
		if (!result) {
			String[] logArgs = {
					devicePlayInfo.albumTitle, this.albumTitle,
					devicePlayInfo.playing, this.playing + devicePlayInfo.trackPath,
					this.trackPath, devicePlayInfo.trackId
			};
		}
		return result;
	}
}
