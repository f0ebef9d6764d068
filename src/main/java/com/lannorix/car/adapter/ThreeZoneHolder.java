/*
 * Groups three ColumnHolder slots, each created up front so none starts null.
 */
package com.lannorix.car.adapter;

final class ThreeZoneHolder {
    public ColumnHolder first = new ColumnHolder();
    public ColumnHolder second = new ColumnHolder();
    public ColumnHolder third = new ColumnHolder();
}
