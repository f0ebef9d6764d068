/*
 * Base class whose onUpdate does nothing until a subclass overrides it.
 */
package com.lannorix.car.widget;

public class UpdateCallbackBase {

    public void onUpdate() {}

}
