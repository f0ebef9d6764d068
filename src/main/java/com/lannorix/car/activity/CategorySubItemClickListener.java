/*
 * Switches the category screen to a tapped sub-category. It records a second_channel event with
 * the title and id, marks the row as selected in the popup adapter, sets the screen title, closes
 * the popup and reloads albums for the new category id.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.analytics.EventReporter;
import com.lannorix.car.adapter.SubCategoryAdapter;
import com.lannorix.lib.api2.model.SubCategory;

import java.util.ArrayList;

final class CategorySubItemClickListener implements AdapterView.OnItemClickListener {
    CategoryActivity activity;
    SubCategoryAdapter adapter;
    CategorySubItemClickListener(CategoryActivity activityHolder, SubCategoryAdapter adapterHolder) {
        this.activity = activityHolder;
        this.adapter = adapterHolder;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is read from activity.subCategories, so the popup rows must follow that list's
        // order; a null entry makes the tap do nothing.
        SubCategory subCategory = (SubCategory) this.activity.subCategories.get(position);
        if (subCategory != null) {
            ArrayList<String> termSet = new ArrayList<String>();
            termSet.add(subCategory.getTitle() + "");
            termSet.add(subCategory.getId() + "");
            EventReporter.recordEvent(view.getContext(), "FM list page", "second_channel", termSet);
            this.adapter.selectedPosition = position;
            this.adapter.notifyDataSetChanged();
            this.activity.titleBar.setTitle(subCategory.getTitle());
            this.activity.subCategoryPopup.dismiss();
            // The long id is narrowed to int and stored before loadAlbums runs.
            this.activity.categoryId = (int) subCategory.getId();
            this.activity.loadAlbums();
        }
    }
}
