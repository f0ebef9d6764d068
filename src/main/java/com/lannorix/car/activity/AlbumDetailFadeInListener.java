/*
 * Prepares the album detail page container for a fade-in. As the animation starts, the page info
 * text is removed and the container is made visible, so the fade can be seen.
 */
package com.lannorix.car.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class AlbumDetailFadeInListener extends AnimatorListenerAdapter {
    final AlbumDetailActivity activity;

    AlbumDetailFadeInListener(AlbumDetailActivity rawActivity) {
        activity = rawActivity;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        activity.pageInfoText.setVisibility(View.GONE);
        // This has to happen at the start rather than at the end; otherwise the container would
        // stay hidden while it fades in.
        activity.pageContainer.setVisibility(View.VISIBLE);
    }
}
