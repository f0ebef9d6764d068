/*
 * Callbacks for the device connecting, with its status and identity strings, and for it
 * disconnecting.
 */
package com.lannorix.car.service;

public interface HardWareEventListener {
    void onHardWareConnected(int status, String name, String version, String address);

    void onHardWareDisconnected();
}
