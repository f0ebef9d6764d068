/*
 * Declares an empty final class that holds no state and has no behaviour.
 */
package com.lannorix.car.event;

public final class EventHandler {
}
