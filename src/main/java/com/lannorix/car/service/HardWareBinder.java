/*
 * Binder given to clients of HardWareService. It exposes the device identity held in
 * HardWareService static fields, posts WebDAV file jobs to the service's send thread, and sends
 * sync commands through the receive thread. It also adds and removes listeners under service.lock.
 * File jobs report back only through the callback passed in.
 */
package com.lannorix.car.service;

import android.os.Binder;
import android.os.Message;

import com.lannorix.car.callback.DavCallback;
import com.lannorix.car.callback.DeleteRunnable;
import com.lannorix.car.callback.DirectoryRunnable;
import com.lannorix.car.callback.ExistsRunnable;
import com.lannorix.car.callback.HardwareSocketThread;
import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.callback.UploadRunnable;
import com.lannorix.car.callback.WebdavThread;

public final class HardWareBinder extends Binder {
    public final HardWareService service;

    public HardWareBinder(HardWareService service) {
        super();

        this.service = service;
    }

    /**
     * These static getters read fields that HardWareListener.onConnected fills. getHardWareSerial
     * returns that method's serial argument.
     */
    public static String getHardWareSerial() {
        return HardWareService.deviceName;
    }

    /**
     * This returns deviceModel, which onConnected fills from its prefix argument; getHardWareModel
     * returns deviceId, filled from the model argument.
     */
    public static String getHardWareVersion() {
        return HardWareService.deviceModel;
    }

    public static void setHardWareVersion(String version) {
        HardWareService.deviceModel = version;
    }

    public static String getHardWareModel() {
        return HardWareService.deviceId;
    }

    public final void uploadFile(String name, String path, String remoteName, PlayStateCallback callback) {
        // Each file method gets the WebdavThread from getSendThread and posts a runnable to it
        // that carries the thread, the names and the callback.
        WebdavThread webdav = HardWareService.getSendThread(service);
        webdav.post(new UploadRunnable(webdav, name, path, remoteName, callback));
        (new String[1])[0] = "uploadFile" + name;
    }

    public final void checkFileExists(String remoteName, DavCallback callback) {
        WebdavThread webdav = HardWareService.getSendThread(service);
        webdav.post(new ExistsRunnable(webdav, remoteName, callback));
    }

    public final void deleteFile(String remoteName, DavCallback callback) {
        WebdavThread webdav = HardWareService.getSendThread(service);
        webdav.post(new DeleteRunnable(webdav, remoteName, callback));
    }

    public final void prepareRemotePath(String remoteName, DavCallback callback) {
        WebdavThread webdav = HardWareService.getSendThread(service);
        webdav.post(new DirectoryRunnable(webdav, remoteName, callback));
    }

    public final void sendCommand(SyncCommand cmd, ItemCallback callback) {
        HardwareSocketThread socketThread = HardWareService.getReceiveThread(service);
        String[] ss = {socketThread.getClass().getSimpleName(), cmd.getName(), cmd.args};
        // The callback is keyed by the command object itself; a null callback means no reply is
        // tracked.
        if (callback != null)
            socketThread.callbacks.put(cmd, callback);

        // While holding the socket thread's lock, sends the command as message 1 if the thread's
        // handler exists; otherwise it is kept in queuedRequests.
        synchronized (socketThread) {
            if (socketThread.handler != null) {
                Message msg = socketThread.handler.obtainMessage(1, cmd);
                msg.sendToTarget();
            } else socketThread.queuedRequests.add(cmd);
        }
    }

    public final void registerListener(HardWareEventListener listener) {
        // Both methods hold service.lock, the same lock HardWareCallback holds while looping over
        // listeners.
        synchronized (service.lock) {
            service.listeners.add(listener);
        }
    }

    public final void unregisterListener(HardWareEventListener listener) {
        synchronized (service.lock) {
            service.listeners.remove(listener);
        }
    }

    public final void setSyncEnabled(boolean enabled) {
        HardWareService.getReceiveThread(service).syncing = enabled;
    }
}
