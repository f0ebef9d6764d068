/*
 * Keeps the album detail page's views in step with an animation. When it starts, the page
 * indicator switches to the album indicator image; when it ends, the grid page layout and page
 * info text are removed.
 */
package com.lannorix.car.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lannorix.car.R;

final class AlbumDetailAnimatorListener extends AnimatorListenerAdapter {
    final AlbumDetailActivity activity;

    AlbumDetailAnimatorListener(AlbumDetailActivity rawActivity) {
        activity = rawActivity;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        activity.pageIndicator.setImageResource(R.drawable.ic_album_page_indicator);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // GONE rather than INVISIBLE, so the hidden views stop taking layout space once the
        // animation has finished.
        activity.gridPageLayout.setVisibility(View.GONE);
        activity.pageInfoText.setVisibility(View.GONE);
    }
}
