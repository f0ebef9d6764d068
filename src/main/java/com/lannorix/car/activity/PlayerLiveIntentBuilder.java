/*
 * Intent builder that starts PlayerLiveActivity_.
 */
package com.lannorix.car.activity;

import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public final class PlayerLiveIntentBuilder extends
		ActivityIntentBuilder<PlayerLiveIntentBuilder> {
	private android.app.Fragment fragment;
	private android.support.v4.app.Fragment supportFragment;

	public PlayerLiveIntentBuilder(final Context context) {
		super(context, PlayerLiveActivity_.class);
	}

	@Override
	public final void startForResult(final int requestCode) {
		// The result goes to a support fragment if one is set, otherwise to a platform fragment,
		// and otherwise the builder's context starts the activity. onActivityResult then fires on
		// whichever of these launched it.
		if (this.supportFragment != null) {
			this.supportFragment.startActivityForResult(this.intent,
					requestCode);
		} else if (this.fragment != null) {
			this.fragment.startActivityForResult(this.intent, requestCode);
		} else {
			super.startForResult(requestCode);
		}
	}
}
