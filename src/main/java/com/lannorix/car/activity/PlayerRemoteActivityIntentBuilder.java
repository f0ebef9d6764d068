/*
 * Fluent builder for the Intent that opens PlayerRemoteActivity_, storing album, track id, track
 * name, restore flag and an empty-data flag as extras. startForResult sends the launch through a
 * fragment when one is set, so that fragment receives the result.
 */
package com.lannorix.car.activity;

import android.app.Fragment;
import android.content.Context;

import com.lannorix.lib.api2.model.Album;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public final class PlayerRemoteActivityIntentBuilder extends ActivityIntentBuilder<PlayerRemoteActivityIntentBuilder> {
    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public PlayerRemoteActivityIntentBuilder(Context context) {
        super(context, PlayerRemoteActivity_.class);
    }

    @Override
    public void startForResult(int requestCode) {
        // The support fragment wins over the platform fragment; with neither, the base class
        // launches.
        if (this.supportFragment != null) {
            this.supportFragment.startActivityForResult(this.intent, requestCode);
        } else if (this.fragment != null) {
            this.fragment.startActivityForResult(this.intent, requestCode);
        } else {
            super.startForResult(requestCode);
        }
    }

    public PlayerRemoteActivityIntentBuilder setAlbum(Album value) {
        return super.extra("album", value);
    }

    public PlayerRemoteActivityIntentBuilder setTrackId(int value) {
        return super.extra("trackId", value);
    }

    /**
     * The key is "isRestore", not the setter name.
     */
    public PlayerRemoteActivityIntentBuilder setRestore(boolean value) {
        return super.extra("isRestore", value);
    }

    public PlayerRemoteActivityIntentBuilder setTrackName(String value) {
        return super.extra("trackName", value);
    }

    /**
     * Takes no argument: it can only set "isDataEmpty" to true.
     */
    public PlayerRemoteActivityIntentBuilder setDataEmpty() {
        return super.extra("isDataEmpty", true);
    }
}
