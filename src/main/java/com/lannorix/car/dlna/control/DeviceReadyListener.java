/*
 * DlnaDeviceSearcher calls this each time addDevice accepts a renderer that is not yet listed.
 */
package com.lannorix.car.dlna.control;

/**
 * 找到新的渲染设备时的回调
 */
public interface DeviceReadyListener {

    void onDeviceReady();
}
