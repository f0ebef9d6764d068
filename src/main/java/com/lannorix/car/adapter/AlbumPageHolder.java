/*
 * View holder caching the TextView pageView so a row looks it up once.
 */
package com.lannorix.car.adapter;

import android.widget.TextView;

final class AlbumPageHolder {
    TextView pageView;
}
