/*
 * Routes clicks on the custom album detail screen by view id. Cancel goes back through the hosting
 * activity, albumManage toggles manage mode and expands the sliding panel, and addTrack starts
 * adding tracks. Clicks on any other id fall through the switch and do nothing.
 */
package com.lannorix.car.fragment;

import android.view.View;
import android.widget.Toast;

import com.lannorix.car.R;
import com.lannorix.car.activity.BaseSlidingPanelActivity;
import com.slidinguppanel.SlidingUpPanelLayout;

final class AlbumCustomDetailClickListener implements android.view.View.OnClickListener {

    final AlbumCustomDetailFragment fragment;

    AlbumCustomDetailClickListener(AlbumCustomDetailFragment albumcustomdetailfragment) {
        super();
        fragment = albumcustomdetailfragment;
    }

    public final void onClick(View view) {
        switch (view.getId()) {
        case R.id.cancel:
            ((BaseSlidingPanelActivity) fragment.getActivity()).onBackPressed();
            return;

        case R.id.albumManage:
            // Manage mode is refused when the album is null or its count is zero or less; a short
            // toast is shown instead.
            if (fragment.album == null || fragment.album.getCount() <= 0) {
                Toast.makeText(fragment.getActivity(), "\u6CA1\u6709\u53EF\u4F9B\u7BA1\u7406\u7684\u8282\u76EE", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            AlbumCustomDetailFragment.toggleManageMode(fragment);
            // Manage mode is toggled even when detached, but the panel is expanded only while the
            // host is a BaseSlidingPanelActivity whose lifecycle has not ended.
            if (fragment.getActivity() != null && (fragment.getActivity() instanceof BaseSlidingPanelActivity)) {
                BaseSlidingPanelActivity basefragmentnoactionbaractivity = (BaseSlidingPanelActivity) fragment
                        .getActivity();
                if (!basefragmentnoactionbaractivity.isLifeCycleEnded()) {
                    basefragmentnoactionbaractivity.panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
            }
            return;

        case R.id.addTrack:
            AlbumCustomDetailFragment.startAddTrack(fragment);
            return;
        }
    }
}
