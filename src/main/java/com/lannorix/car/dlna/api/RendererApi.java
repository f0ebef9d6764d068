/*
 * Declares the renderer operations a media controller offers on a UPnP device: reading transport
 * state, position, duration and volume ceiling, and starting, stopping or seeking playback.
 */
package com.lannorix.car.dlna.api;

import org.cybergarage.upnp.Device;

public interface RendererApi {
    String getTransportState(Device device);

    int getVolumeMax(Device device);

    String getRelativePosition(Device device);

    String getTrackDuration(Device device);

    boolean playUri(Device device, String uri);

    boolean stop(Device device);

    boolean seekTo(Device device, String target);
}
