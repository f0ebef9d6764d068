/*
 * On a sub-category tap, this moves the highlight to that row, resets paging to page 1, empties
 * the albums and starts a fresh load. It then hides the network problem view, disables
 * pull-to-refresh and posts a runnable that restores the header and shows the loading view.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.car.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class CategoryProgramItemClickListener implements AdapterView.OnItemClickListener {
	final CategoryProgramListActivity activity;

	CategoryProgramItemClickListener(CategoryProgramListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.activity.subCategoryAdapter.selectedPosition = position;
		this.activity.subCategoryAdapter.notifyDataSetChanged();
		// Page 1 makes ProgramListRequestCallback clear albums before adding results, so rows from
		// the previous sub-category don't remain.
		this.activity.listPage = 1;
		this.activity.scrollToTop();
		this.activity.subCategoryAdapter.notifyDataSetChanged();
		this.activity.listView.getRefreshableView().setSelection(0);
		this.activity.albums.clear();
		this.activity.loadData();
		this.activity.albums.clear();
		this.activity.adapter.notifyDataSetChanged();
		// Pulling stays disabled until ProgramListRequestCallback sets PULL_FROM_END for a page
		// that has more pages after it.
		this.activity.listView.setMode(PullToRefreshBase.Mode.DISABLED);
		this.activity.networkProblemView.setVisibility(View.GONE);
		// Posted so the header and loading-view changes run after the list has handled the data
		// change above.
		this.activity.listView.post(new CategoryProgramItemClickRunnable(this));
		this.activity.updateSelectedText(position);
		this.activity.toggleSubButton.setBackgroundResource(R.drawable.slideup);
	}
}
