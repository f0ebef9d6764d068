/*
 * Scroll listener on a square child list that drives the parent SquareFragment's collapsing
 * header. It estimates how far the list has scrolled and moves the header up by that distance, no
 * further than the collapsed limit. As the header collapses, the search bar background fades in
 * and the search text moves toward full opacity.
 */
package com.lannorix.car.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.nineoldandroids.view.ViewHelper;

/**
 * 滚动监听
 */
final class SquareChildScrollListener implements AbsListView.OnScrollListener 
{
    final SquareChildFragment fragment; SquareChildScrollListener(SquareChildFragment fragment) { this.fragment = fragment; }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Nothing happens unless the target fragment is a SquareFragment.
        if (fragment.getTargetFragment() == null || !(fragment.getTargetFragment() instanceof SquareFragment))
            return;
        SquareFragment fm = (SquareFragment) fragment.getTargetFragment();
        View firstVisibleChild = view.getChildAt(0);
        int invisibleItemY = 0;

        int FisrtVisibleItemId = view.getFirstVisiblePosition();
        if (firstVisibleChild != null)
            invisibleItemY = firstVisibleChild.getHeight() * FisrtVisibleItemId - firstVisibleChild.getTop() + (FisrtVisibleItemId > 0 ? fm.maxHeight : 0);

        // The translation is clamped to minHeight - maxHeight; for example, 50 - 200 = -150.
        float y = Math.max(-(float) invisibleItemY, fm.minHeight - fm.maxHeight);
        ViewHelper.setTranslationY(fm.layoutHeader, y);
        // At y = -75 with a limit of -150, alpha is 255 * 0.5 = 127.5.
        float alpha = 255 * y / (fm.minHeight - fm.maxHeight); // 设置透明度
        fm.searchBar.getBackground().setAlpha(Math.max(0, Math.min((int) alpha, 255)));
        // The same ratio sets the text alpha, which goes from titleAlpha at rest to 1 when fully
        // collapsed.
        float fToH = (1 - SquareFragment.titleAlpha) * y / (fm.minHeight - fm.maxHeight) + SquareFragment.titleAlpha;
        fm.tvSearch.setAlpha(fToH);
    }
}
