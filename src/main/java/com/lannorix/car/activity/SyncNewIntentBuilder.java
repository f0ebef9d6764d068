/*
 * Builds the intent that starts SyncActivityNew_. When built from a support fragment, that
 * fragment is kept so startForResult sends the result back to it; otherwise a platform fragment,
 * then the builder's own context, is used.
 */
package com.lannorix.car.activity;

import android.app.Fragment;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public final class SyncNewIntentBuilder extends
		ActivityIntentBuilder<SyncNewIntentBuilder> {
	private Fragment fragment;
	private android.support.v4.app.Fragment supportFragment;

	public SyncNewIntentBuilder(Context context) {
		super(context, SyncActivityNew_.class);
	}

	public SyncNewIntentBuilder(
			android.support.v4.app.Fragment fragment1) {
		// The fragment must be attached, since its activity supplies the context.
		super(fragment1.getActivity(), SyncActivityNew_.class);
		supportFragment = fragment1;
	}

	@Override
	public final void startForResult(int i) {
		if (supportFragment != null) {
			supportFragment.startActivityForResult(intent, i);
		} else if (fragment != null) {
			fragment.startActivityForResult(intent, i);
		} else {
			super.startForResult(i);
		}
	}
}
