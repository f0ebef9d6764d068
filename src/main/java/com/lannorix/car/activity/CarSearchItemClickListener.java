package com.lannorix.car.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.lib.api2.model.NamedItem;

final class CarSearchItemClickListener implements AdapterView.OnItemClickListener {
    CarSearchActivity activity;
    CarSearchItemClickListener(CarSearchActivity activityHolder) { this.activity = activityHolder; }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.hideSoftInput();
        int carId = ((NamedItem) this.activity.results.get(position)).id;
        String carName = ((NamedItem) this.activity.results.get(position)).name;
        this.activity.resultIntent.putExtra("carName", carName);
        this.activity.resultIntent.putExtra("carId", carId);
        this.activity.setResult(177, this.activity.resultIntent);
        this.activity.finish();
    }
}
