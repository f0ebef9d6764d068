/*
 * Pager adapter over a fixed set of prebuilt page views with titles. Each instantiateItem wraps
 * the page for that position in a new full-size FrameLayout, first taking the page out of any
 * earlier parent, and hides the loading view. destroyItem removes that wrapper again. The page
 * count comes from titles, so pages needs at least as many entries as there are titles.
 */
package com.lannorix.car.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public final class ViewPagerAdapter extends PagerAdapter {

	private List<CharSequence> titles = new ArrayList<CharSequence>();

	private List<View> pages = new ArrayList<View>();

	private View loadingView;

	public ViewPagerAdapter(List<CharSequence> titles, List<View> pages, View loadingView) {
		super();
		// The elements are copied into the adapter's own lists, so later edits to the caller's
		// lists do not reach the pager.
		if (titles != null && titles.size() > 0) {
			this.titles.addAll(titles);
		}

		if (pages.size() > 0) {
			this.pages.addAll(pages);
		}

		this.loadingView = loadingView;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A position past the end of the title list gets an empty title.
		return position < titles.size() ? titles.get(position) : "";
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		FrameLayout layout = new FrameLayout(container.getContext());
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		if (loadingView != null) {
			// The loading view is hidden as soon as any page is built.
			loadingView.setVisibility(View.GONE);
		}
		layout.removeAllViews();
		View view = pages.get(position);
		// A view can have only one parent, so a page still inside a wrapper from an earlier call
		// is detached before it is added again.
		if (view != null && view.getParent() != null) {
			ViewParent parent = view.getParent();
			if (parent instanceof ViewGroup) {
				((ViewGroup) parent).removeAllViews();
			}
		}
		layout.addView(pages.get(position));
		container.addView(layout, params);
		// The wrapper is the key object, and isViewFromObject matches it by identity.
		return layout;
	}

}
