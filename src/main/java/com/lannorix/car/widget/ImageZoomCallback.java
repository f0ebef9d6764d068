/*
 * Declares no methods and serves only as a type.
 */
package com.lannorix.car.widget;

public interface ImageZoomCallback {

}
