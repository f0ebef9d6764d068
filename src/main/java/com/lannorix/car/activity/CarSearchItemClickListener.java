/*
 * Returns the tapped car to the calling screen: it hides the keyboard, puts the car's name and id
 * from results at the clicked position into the activity's result intent, sets result code 177 and
 * finishes.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.AdapterView;

final class CarSearchItemClickListener implements AdapterView.OnItemClickListener {
    CarSearchActivity activity;
    CarSearchItemClickListener(CarSearchActivity activityHolder) { this.activity = activityHolder; }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.hideSoftInput();
        int carId = this.activity.results.get(position).id;
        String carName = this.activity.results.get(position).name;
        this.activity.resultIntent.putExtra("carName", carName);
        this.activity.resultIntent.putExtra("carId", carId);
        this.activity.setResult(177, this.activity.resultIntent);
        this.activity.finish();
    }
}
