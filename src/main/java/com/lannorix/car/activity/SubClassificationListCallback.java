/*
 * Loads albums for the subclassification page. On success with code 0 and the page still alive,
 * page 1 clears the old list and jumps to the top after filling, while later pages only append.
 * The raw result is kept in pageData, even when it is null or empty. Failure shows a network
 * toast; cancel ends the refresh, hides the empty state and re-attaches the page as the row click
 * listener.
 */
package com.lannorix.car.activity;

import android.widget.Toast;

import com.lannorix.car.R;
import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;
import com.lannorix.lib.api2.model.ResultList;

final class SubClassificationListCallback extends ResponseCallback {
	final SubClassificationPage page;

	SubClassificationListCallback(SubClassificationPage subclassificationpage) {
		super();
		page = subclassificationpage;
	}

	@Override
	public final void onSuccess(ApiResponse apiresponse) {
		if (!page.isLifeCycleEnded() && apiresponse != null
				&& apiresponse.code == 0) {
			ResultList resultlist = (ResultList) apiresponse.data;
			if (page.listPage == 1) {
				page.albums.clear();
				page.albumAdapter.notifyDataSetChanged();
			}
			if (resultlist != null && resultlist.size() > 0) {
				page.albums.addAll(resultlist);
				page.albumAdapter.notifyDataSetChanged();
				if (page.listPage == 1) {
					page.listView.getRefreshableView().setSelection(0);
				}
			}
			page.pageData = resultlist;
		}

	}

	@Override
	public final void onFailure(ApiResponse apiresponse) {
		Toast.makeText(
				page.getApplicationContext(),
				page.getResources().getString(
						R.string.common_network_problem_notice),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onCancel(ApiResponse apiresponse) {
		page.listView.onRefreshComplete();
		page.emptyState.hide();
		page.singleLineView.setOnItemClickListener(page);
	}
}
