/*
 * Intent builder for PlayerOnlineActivity_ that adds typed extras for the track source and type,
 * the selected track index, a restore flag and the album. Each setter returns the builder, so
 * calls can be chained before starting.
 */
package com.lannorix.car.activity;

import android.content.Context;

import com.lannorix.car.constant.Constants;
import com.lannorix.lib.api2.model.Album;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public final class PlayerOnlineIntentBuilder extends
		ActivityIntentBuilder<PlayerOnlineIntentBuilder> {
	private android.app.Fragment fragment;
	private android.support.v4.app.Fragment supportFragment;

	public PlayerOnlineIntentBuilder(final Context context) {
		super(context, PlayerOnlineActivity_.class);
	}

	@Override
	public final void startForResult(final int requestCode) {
		// The launch order for results is support fragment first, then platform fragment, then the
		// builder's own context.
		if (this.supportFragment != null) {
			this.supportFragment.startActivityForResult(this.intent,
					requestCode);
		} else if (this.fragment != null) {
			this.fragment.startActivityForResult(this.intent, requestCode);
		} else {
			super.startForResult(requestCode);
		}
	}

	public final PlayerOnlineIntentBuilder trackSource(
			final Constants.TrackSource trackSource) {
		// These extra keys must match what the receiving activity reads. The index is stored under
		// "selectedTrackIdx" and the restore flag under "isRestore", not under the method names.
		return super.extra("trackSource", trackSource);
	}

	public final PlayerOnlineIntentBuilder trackType(
			final Constants.TrackType trackType) {
		return super.extra("trackType", trackType);
	}

	public final PlayerOnlineIntentBuilder selectedTrackIndex(
			final int selectedTrackIndex) {
		return super.extra("selectedTrackIdx", selectedTrackIndex);
	}

	public final PlayerOnlineIntentBuilder restore(final boolean restore) {
		return super.extra("isRestore", restore);
	}

	public final PlayerOnlineIntentBuilder album(final Album album) {
		return super.extra("album", album);
	}
}
