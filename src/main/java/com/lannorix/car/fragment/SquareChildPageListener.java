/*
 * Page-change listener on the square fragment's child pager. When a page is selected, it lines up
 * that page's list with the shared header's current position.
 */
package com.lannorix.car.fragment;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.nineoldandroids.view.ViewHelper;

/**
 * ViewPager页面监听
 */
final class SquareChildPageListener extends ViewPager.SimpleOnPageChangeListener 
{
    final SquareFragment fragment;
    SquareChildPageListener(SquareFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 每次滑动到新的面板时，获得当前fragment在列表中第一行顶部边界的位置
     */
    @Override
    public void onPageSelected(int position) {
        SquareChildFragment childFragment = fragment.viewPagerAdapter.fragments[position];
        ListView lv = childFragment.expandableListView;
        // y is where the header's visible bottom edge sits: the header's height plus its current
        // vertical translation.
        float y = fragment.layoutHeader.getHeight() + ViewHelper.getTranslationY(fragment.layoutHeader);

        // The list is moved when the header is still partly shown or the list is at its top; item
        // 1 is then placed y pixels below the list top, just under the header.
        if (y != 0 || childFragment.expandableListView.getFirstVisiblePosition() <= 0)
            lv.setSelectionFromTop(1, (int) y);
    }
}
