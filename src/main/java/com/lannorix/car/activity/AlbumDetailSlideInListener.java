/*
 * When the attached animation starts, the album grid and page-info text are made visible, so they
 * show during the animation rather than only after it ends.
 */
package com.lannorix.car.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class AlbumDetailSlideInListener extends AnimatorListenerAdapter {
    final AlbumDetailActivity activity;

    AlbumDetailSlideInListener(AlbumDetailActivity rawActivity) {
        activity = rawActivity;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        activity.gridPageLayout.setVisibility(View.VISIBLE);
        activity.pageInfoText.setVisibility(View.VISIBLE);
    }
}
