/*
 * Adds only a static factory that returns a MainActivityIntentBuilder for the given context.
 */
package com.lannorix.car.activity;

import android.content.Context;

public final class MainActivity_ extends MainActivity {

    public static MainActivityIntentBuilder intentBuilder(Context context) {
        return new MainActivityIntentBuilder(context);
    }
}
