/*
 * Loads the subcategory list for the classification page. On success it puts an "all" entry with
 * id -1 first, stores the list in the category group, fills the single-line selector with one item
 * per title, selects the first subcategory and hooks up refresh. On failure it hides the slide
 * icon and empty state and shows a network toast.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.Toast;

import com.lannorix.car.R;
import com.lannorix.car.widget.SubCategoryItem;
import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;
import com.lannorix.lib.api2.model.SubCategory;

import java.util.ArrayList;
import java.util.List;

final class SubClassificationLoadCallback extends ResponseCallback {
	final SubClassificationPage page;

	SubClassificationLoadCallback(SubClassificationPage subclassificationpage) {
		super();
		page = subclassificationpage;
	}

	@Override
	public final void onSuccess(ApiResponse apiresponse) {
		if (!page.isLifeCycleEnded() && apiresponse != null
				&& apiresponse.code == 0) {
			page.slideIcon.setVisibility(View.VISIBLE);
			ArrayList<SubCategory> categories = (ArrayList<SubCategory>) apiresponse.data;
			// A null list becomes empty so the "all" entry still gets added.
			if (categories == null) {
				categories = new ArrayList<SubCategory>();
			}
			// 首位插入“全部”分类
			if (categories.isEmpty()
					|| categories.get(0).getId() != -1L) {
				// Skipped when the server already put id -1 first, so a leading -1 is not added
				// twice; e.g. ids [5, 9] become [-1, 5, 9].
				categories.add(0, new SubCategory(-1,
						page.getResources().getString(R.string.all)));
			}
			page.categoryGroup.setSubCategories(categories);

			List<SubCategoryItem> items = new ArrayList<SubCategoryItem>();
			for (SubCategory subCate : page.categoryGroup.getSubCategories()) {
				SubCategoryItem item = new SubCategoryItem(subCate.getTitle());
				items.add(item);
			}
			page.singleLineView.setitems(items);
			page.singleLineView.setOnItemClickListener(page);
			SubClassificationPage.selectFirstSubCategory(page);
			page.listView.setOnRefreshListener(page);
		}
	}

	@Override
	public final void onFailure(ApiResponse apiresponse) {
		page.slideIcon.setVisibility(View.INVISIBLE);
		page.emptyState.hide();
		Toast.makeText(
				page.getApplicationContext(),
				page.getResources().getString(
						R.string.common_network_problem_notice),
				Toast.LENGTH_SHORT).show();
	}
}
