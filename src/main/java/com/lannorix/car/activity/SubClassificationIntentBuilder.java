/*
 * Builds the intent that starts SubClassificationPage_, carrying the category and track type as
 * extras under the keys "category" and "trackType". Starting for a result goes through a support
 * fragment if one is set, else a platform fragment, else the builder's own start.
 */
package com.lannorix.car.activity;

import android.app.Fragment;
import android.content.Context;

import com.lannorix.car.constant.Constants.TrackType;
import com.lannorix.lib.api2.model2.Category;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public final class SubClassificationIntentBuilder extends
		ActivityIntentBuilder<SubClassificationIntentBuilder> {
	private Fragment fragment;
	private android.support.v4.app.Fragment supportFragment;

	public SubClassificationIntentBuilder(Context context) {
		super(context, SubClassificationPage_.class);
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

	public final SubClassificationIntentBuilder setCategory(Category category) {
		// Returns the builder so calls can be chained.
		return super.extra("category", category);
	}

	public final SubClassificationIntentBuilder setTrackType(
			TrackType tracktype) {
		return super.extra("trackType", tracktype);
	}
}
