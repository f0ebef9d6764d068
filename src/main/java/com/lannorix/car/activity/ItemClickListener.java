/*
 * Returns the tapped car to the caller of CarContentActivity: the item's id and name are put into
 * activity.intent as carId and carName, set as result 176, and the activity finishes.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {

    final CarContentActivity activity;
    
    ItemClickListener(CarContentActivity carContentActivity) {
        activity = carContentActivity;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int carId = activity.items.get(position).id;
        String carName = activity.items.get(position).name;
        activity.intent.putExtra("carName", carName);
        activity.intent.putExtra("carId", carId);
        activity.setResult(176, activity.intent);
        activity.finish();
    }
}
