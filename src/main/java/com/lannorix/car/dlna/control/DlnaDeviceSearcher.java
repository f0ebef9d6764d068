/*
 * A process-wide singleton that holds discovered renderers. addDevice keeps only MediaRenderer
 * devices whose friendly name is not yet listed, then notifies the listener; removeDevice drops
 * entries by name. The mutators all synchronize on the single instance.
 */
package com.lannorix.car.dlna.control;

import org.cybergarage.upnp.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索到的 UPnP 渲染设备 (MediaRenderer) 列表, 按名称去重
 */
public final class DlnaDeviceSearcher {

    private static final String MEDIA_RENDERER = "urn:schemas-upnp-org:device:MediaRenderer:1";
    private static DlnaDeviceSearcher instance;

    public final List<Device> devices = new ArrayList<Device>();
    public DeviceReadyListener listener;

    public static synchronized DlnaDeviceSearcher getInstance() {
        if (instance == null) {
            instance = new DlnaDeviceSearcher();
        }
        return instance;
    }

    public final synchronized void addDevice(Device device) {
        // Only devices whose type equals this exact URN string are kept, so other UPnP device
        // types and other version suffixes are ignored.
        if (!MEDIA_RENDERER.equals(device.getDeviceType())) {
            return;
        }
        // Deduplication is by friendly name, so two devices sharing a name count as one and only
        // the first one seen is kept.
        for (Device d : devices) {
            if (d.getFriendlyName().equals(device.getFriendlyName())) {
                return;
            }
        }
        devices.add(device);
        // The listener runs on the caller's thread while the lock is still held.
        if (listener != null) {
            listener.onDeviceReady();
        }
    }

    public final synchronized void removeDevice(Device device) {
        // Iterates backwards so that removing index i does not shift entries not yet visited;
        // every entry with a matching name is removed.
        for (int i = devices.size() - 1; i >= 0; i--) {
            if (devices.get(i).getFriendlyName().equals(device.getFriendlyName())) {
                devices.remove(i);
            }
        }
    }

    /**
     * Clears the listener as well, so later additions notify no one until a new listener is set.
     */
    public final synchronized void reset() {
        devices.clear();
        listener = null;
    }
}
