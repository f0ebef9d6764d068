/*
 * Runs a background loop that starts a UPnP control point and then repeatedly sends search
 * requests, waiting between passes. Until a start succeeds, each pass stops and restarts the
 * control point; after that, passes only call search. Every pass adds one to a counter, and from
 * the fifth pass on the wait grows from 15 seconds to one hour until resetFailures clears it,
 * while wakeUp ends the current wait early.
 */
package com.lannorix.car.dlna.control;

import org.cybergarage.upnp.ControlPoint;
import org.cybergarage.upnp.device.DeviceChangeListener;

public final class DeviceSearchThread extends Thread {
     
    private ControlPoint controlPoint; 
    
    /**
     * Checked once per pass, so setting it false ends the loop only after the current wait
     * returns; calling wakeUp as well makes the stop prompt.
     */
    public boolean running = true;
    
    private int failureCount; 
    
    private DeviceChangeListener listener;
    
    private boolean started;
    
    public DeviceSearchThread(ControlPoint controlPoint) {
        listener = new DeviceChangeHandler(this);
        this.controlPoint = controlPoint;
        this.controlPoint.addDeviceChangeListener(listener);
    }
    
    @Override
    public final void run() {
        while (running) {
            if (controlPoint != null) {
                try {
                    if(started) {
                        controlPoint.search();
                    } else {
                        controlPoint.stop();
                        if(controlPoint.start()) {
                            started = true;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                synchronized (this) {
                    try {
                        // Incremented after every pass, whether the search worked or not, so the
                        // count drops only when resetFailures is called.
                        failureCount++;
                        if (failureCount >= 5) {
                            this.wait(60 * 60 * 1000);///超过5次以后，一小时搜索一次
                        } else {
                            this.wait(15 * 1000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                break;
            }
        }
    }
    
    public final synchronized void resetFailures() {
        failureCount = 0;
    }
    
    public final void wakeUp() {
        synchronized (this) {
            this.notifyAll();
        }
    }
}
