/*
 * Opens the content screen for the tapped car type. It hides the keyboard, then starts
 * CarContentActivity for a result under request code 192, the same code the search path uses,
 * passing the id and name from categories at the clicked position.
 */
package com.lannorix.car.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class CarTypeChooseItemClickListener implements AdapterView.OnItemClickListener {
    CarTypeChooseActivity activity;
    CarTypeChooseItemClickListener(CarTypeChooseActivity activityHolder) { this.activity = activityHolder; }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.hideSoftInput();
        Intent intent = new Intent();
        intent.setClass(this.activity, CarContentActivity.class);
        int categroyId = this.activity.categories.get(position).id;
        String categroyName = this.activity.categories.get(position).name;
        intent.putExtra("categoryId", categroyId);
        intent.putExtra("categoryName", categroyName);
        this.activity.startActivityForResult(intent, 192);
    }
}
