/*
 * Single no-argument hook that the sliding panel listener calls when the panel anchors.
 */
package com.lannorix.car.activity;

public interface ActivityCallback {
    void onAction();
}
