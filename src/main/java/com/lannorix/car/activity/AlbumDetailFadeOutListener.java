/*
 * Removes the album detail page container from layout only after a fade-out animation ends. Until
 * then the container stays visible for the whole fade.
 */
package com.lannorix.car.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class AlbumDetailFadeOutListener extends AnimatorListenerAdapter {
    final AlbumDetailActivity activity;

    AlbumDetailFadeOutListener(AlbumDetailActivity rawActivity) {
        activity = rawActivity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.pageContainer.setVisibility(View.GONE);
    }
}
