/*
 * Builds the Intent that opens AddTrackToAlbumActivity_ from a support-library fragment, with an
 * Album as an extra, and launches it for a result through the host that is set.
 */
package com.lannorix.car.activity;

import android.app.Fragment;

import com.lannorix.lib.api2.model.Album;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public final class AddTrackToAlbumIntentBuilder extends ActivityIntentBuilder<AddTrackToAlbumIntentBuilder> {
    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public AddTrackToAlbumIntentBuilder(android.support.v4.app.Fragment fragment) {
        super(fragment.getActivity(), AddTrackToAlbumActivity_.class);
        this.supportFragment = fragment;
    }

    @Override
    public void startForResult(int requestCode) {
        // The support fragment is checked first so that fragment's onActivityResult gets the
        // result; the base launch is the last fallback.
        if (this.supportFragment != null) {
            this.supportFragment.startActivityForResult(this.intent, requestCode);
        } else if (this.fragment != null) {
            this.fragment.startActivityForResult(this.intent, requestCode);
        } else {
            super.startForResult(requestCode);
        }
    }

    /**
     * Stored under the key "album"; returns the builder so calls can be chained.
     */
    public AddTrackToAlbumIntentBuilder setAlbum(Album value) {
        return super.extra("album", value);
    }
}
