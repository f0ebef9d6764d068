/*
 * Click handler that performs a back press on the hosting activity, so tapping the view acts like
 * the system back key.
 */
package com.lannorix.car.fragment;

import android.view.View;

final class AlbumCustomDetailClickListener2 implements View.OnClickListener {
   final AlbumCustomDetailFragment fragment; AlbumCustomDetailClickListener2(AlbumCustomDetailFragment fragment) { this.fragment = fragment; }
    /**
     * The cast expects the fragment to be attached to a BaseSlidingPanelActivity; any other host
     * throws ClassCastException.
     */
    @Override
    public final void onClick(android.view.View view) {
        ((com.lannorix.car.activity.BaseSlidingPanelActivity) fragment.getActivity()).onBackPressed();
    }
}
