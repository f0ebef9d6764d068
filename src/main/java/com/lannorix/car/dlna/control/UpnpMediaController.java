/*
 * Drives a UPnP media renderer by posting control actions to its AVTransport and RenderingControl
 * services through the CyberGarage library. Each method finds the service by URN and the action by
 * name, sets InstanceID 0 and the action's other arguments, posts it and reads the reply. A
 * missing service, a missing action or a failed post yields false or null, or for the volume
 * ceiling the default of 100; a null device throws NullPointerException at getService.
 */
package com.lannorix.car.dlna.control;

import android.text.TextUtils;

import com.lannorix.car.dlna.api.RendererApi;

import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.Service;

public final class UpnpMediaController implements RendererApi {

    @Override
    public final boolean playUri(Device device, String uri) {
        boolean ret = false;
        //Set play uri
        Service avTransService = device.getService("urn:schemas-upnp-org:service:AVTransport:1");
        if (avTransService != null) {
            Action setAction = avTransService.getAction("SetAVTransportURI");
            if (setAction != null) {
                Action playAction = avTransService.getAction("Play");
                if (playAction != null) {
                    if (!TextUtils.isEmpty(uri)) {
                        setAction.setArgumentValue("InstanceID", 0);
                        setAction.setArgumentValue("CurrentURI", uri);
                        setAction.setArgumentValue("CurrentURIMetaData", 0);
                        ret = setAction.postControlAction();
                        //start play
                        if (ret) {
                            playAction.setArgumentValue("InstanceID", 0);
                            playAction.setArgumentValue("Speed", "1");
                            playAction.setArgumentValue("RelativeTimePosition", "00:01:00");
                            ret = playAction.postControlAction();
                        }
                    }
                }
            }
        }
        return ret;
    }

    @Override
    public final String getTransportState(Device device) {
        String ret = null;
        Service avTransService = device.getService("urn:schemas-upnp-org:service:AVTransport:1");
        if (avTransService != null) {
            Action action = avTransService.getAction("GetTransportInfo");
            if (action != null) {
                action.setArgumentValue("InstanceID", "0");
                if (action.postControlAction()) {
                    ret = action.getArgumentValue("CurrentTransportState");
                }
            }
        }
        return ret;
    }

    @Override
    public final int getVolumeMax(Device device) {
        String maxVol = null;
        Service renService = device.getService("urn:schemas-upnp-org:service:RenderingControl:1");
        if (renService != null) {
            Action action = renService.getAction("GetVolumeDBRange");
            if (action != null) {
                action.setArgumentValue("InstanceID", "0");
                action.setArgumentValue("Channel", "Master");
                if (action.postControlAction()) {
                    maxVol = action.getArgumentValue("MaxValue");
                }
            }
        }
        return TextUtils .isEmpty(maxVol) ? 100 : Integer.parseInt(maxVol);
    }

    @Override
    public final boolean seekTo(Device device, String target) {
        boolean ret = false;
        Service avTransService = device.getService("urn:schemas-upnp-org:service:AVTransport:1");
        if (avTransService != null) {
            Action action = avTransService.getAction("Seek");
            if (action != null) {
                action.setArgumentValue("InstanceID", "0");
                action.setArgumentValue("Unit", "ABS_TIME");
                action.setArgumentValue("Unit", "REL_TIME");
                action.setArgumentValue("Target", target);
                // If this first post fails, the action is posted a second time with REL_TIME and
                // the same target, and that second result is returned.
                ret = action.postControlAction();
                if (!ret) {
                    action.setArgumentValue("Unit", "REL_TIME");
                    action.setArgumentValue("Target", target);
                    ret = action.postControlAction();
                }
            }
        }
        return ret;
    }

    @Override
    public final String getRelativePosition(Device device) {
        String ret = null;
        Service avTransService = device.getService("urn:schemas-upnp-org:service:AVTransport:1");
        if (avTransService != null) {
            Action action = avTransService.getAction("GetPositionInfo");
            if (action != null) {
                action.setArgumentValue("InstanceID", "0");
                if (action.postControlAction()) {
                    ret = action.getArgumentValue("RelTime");
                }
            }
        }
        return ret;
    }

    @Override
    public final String getTrackDuration(Device device) {
        String ret = null;
        Service avTransService = device.getService("urn:schemas-upnp-org:service:AVTransport:1");
        if (avTransService != null) {
            Action action = avTransService.getAction("GetPositionInfo");
            if (action != null) {
                action.setArgumentValue("InstanceID", "0");
                if (action.postControlAction()) {
                    ret = action.getArgumentValue("TrackDuration");
                }
            }
        }
        return ret;
    }

    @Override
    public final boolean stop(Device device) {
        boolean ret = false;
        Service avService = device.getService("urn:schemas-upnp-org:service:AVTransport:1");
        if (avService != null) {
            Action action = avService.getAction("Stop");
            if (action != null) {
                action.setArgumentValue("InstanceID", 0);
                ret = action.postControlAction();
            }
        }
        return ret;
    }
}
