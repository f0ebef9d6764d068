/*
 * Plain holder pairing a data object with its position and a checked flag.
 */
package com.lannorix.car.widget;

final class ItemState {

    Object data;
    int position;
    boolean checked;

    ItemState() {

    }
}
