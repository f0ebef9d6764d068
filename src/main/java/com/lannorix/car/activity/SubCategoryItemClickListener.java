/*
 * Handles a tap on a subcategory row. It moves the highlight to that row, resets paging, scrolls
 * back to the top, starts loading albums for the new selection and clears the old ones. It then
 * shows the loading view on a later list pass and updates the title and toggle button.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.car.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class SubCategoryItemClickListener implements AdapterView.OnItemClickListener {
	final SubCategoryActivity activity;

	SubCategoryItemClickListener(SubCategoryActivity activity1) {
		activity = activity1;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i,
			long l) {
		activity.subCategoryAdapter.selectedIndex = i;
		activity.subCategoryAdapter.notifyDataSetChanged();
		SubCategoryActivity.resetPage(activity);
		activity.scrollToTop();
		activity.subCategoryAdapter.notifyDataSetChanged();
		activity.listView.getRefreshableView().setSelection(0);
		SubCategoryActivity.collapseHeaderWithoutScroll(activity);
		activity.loadAlbums();
		activity.albums.clear();
		activity.albumAdapter.notifyDataSetChanged();
		// Pull-up loading stays off until the load callback reports more pages.
		activity.listView.setMode(PullToRefreshBase.Mode.DISABLED);
		activity.networkProblemView.setVisibility(View.GONE);
		activity.listView.post(new SubCategoryItemClickRunnable(this));
		SubCategoryActivity.showSelectedTitle(activity, i);
		activity.toggleSubButton.setBackgroundResource(R.drawable.slideup);
	}
}
