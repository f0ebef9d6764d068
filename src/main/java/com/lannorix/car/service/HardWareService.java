/*
 * A bound service that holds the hardware device connection. onCreate starts three worker threads
 * (device worker, sending thread, socket receive thread) and registers a connection listener on
 * the receive thread. onDestroy stops and detaches them. Connection details live in static fields
 * and are read through static getters, and the static helpers show or cancel the device-offline
 * notification. The notifiable flag makes sure the offline notification is shown only once until
 * enableNotification turns it on again.
 */
package com.lannorix.car.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.callback.HardWareWorker;
import com.lannorix.car.callback.HardwareListener;
import com.lannorix.car.callback.HardwareSocketThread;
import com.lannorix.car.callback.WebdavThread;
import com.lannorix.car.util.UiHelper;

import java.util.HashSet;
import java.util.Set;

public class HardWareService extends Service {

    public static int getConnectionState() {
        return connectionState;
    }

    /**
     * 0 is the starting connection state; together with the empty device strings below, it is what
     * the getters return before any device is known.
     */
    static int connectionState = 0;

    public static String getDeviceKey() {
        return deviceId;
    }

    public static String getDeviceModel() {
        return deviceModel;
    }

    boolean connected = false;

    static String deviceName = "";
    static String deviceId = "";
    static String deviceModel = "";

    /**
     * Cancels id 10241024, which differs from the offline notification's 10241025.
     * notificationManager is filled in only by showOfflineNotification, so until then this and
     * cancelOfflineNotification do nothing.
     */
    static void cancelDisconnectedNotification() {
        if (notificationManager != null)
            notificationManager.cancel(10241024);
    }

    static boolean enableNotification(HardWareService service) {
        service.notifiable = true;
        return true;
    }

    static void cancelOfflineNotification() {
        if (notificationManager != null)
            notificationManager.cancel(10241025);
    }

    // 显示设备断开的常驻通知，3 秒后发送消息 1
    static void showOfflineNotification(HardWareService service) {
        // Clearing notifiable before posting makes repeated disconnect events post the ongoing
        // notification only once. A later notification needs enableNotification to set the flag
        // again.
        if (service.notifiable) {
            service.notifiable = false;
            if (notificationManager == null)
                notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = UiHelper.buildNotification(service, R.string.device_disconnected);
            builder.setOngoing(true).setAutoCancel(false);
            notificationManager.notify(10241025, builder.getNotification());
            // Message 1 is handled by the HardWareHandlerCallback bound to this service's handler.
            service.handler.sendEmptyMessageDelayed(1, 3000L);
        }
    }

    static NotificationManager notificationManager;
    private WebdavThread sendThread = null;
    private HardwareSocketThread receiveThread = null;
    HardWareWorker deviceThread = null;
    private HardWareBinder binder = null;

    Handler handler = new Handler(new HardWareHandlerCallback(this));
    Set<HardWareEventListener> listeners = new HashSet<HardWareEventListener>();
    /**
     * Lock object shared by members of this service.
     */
    Object lock = new Object();
    HardWareEventListener listener = new HardWareCallback(this);
    boolean notifiable = true;

    private HardwareListener connectionListener = new HardWareListener(this);

    public HardWareService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 创建工作线程
        deviceThread = new HardWareWorker(getApplicationContext());
        deviceThread.start();
        sendThread = new WebdavThread();
        sendThread.start();
        receiveThread = new HardwareSocketThread();
        // The listener is registered before start, so the receive thread has it from its first
        // run. onDestroy removes it after quit.
        receiveThread.listeners.add(connectionListener);
        receiveThread.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Created on the first bind only; later binds get the same binder.
        if (binder == null)
            binder = new HardWareBinder(this);
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each thread is asked to quit and then interrupted, so one blocked in a wait also wakes
        // up. The send thread is only asked to quit and keeps its reference.
        receiveThread.quit();
        receiveThread.listeners.remove(connectionListener);
        receiveThread.interrupt();
        receiveThread = null;
        sendThread.quit();
        deviceThread.quit();
        deviceThread.interrupt();
        deviceThread = null;
    }

    public static void stopHardWareService() {
        Intent intent = new Intent(BaseApplication.instance, HardWareService.class);
        BaseApplication.instance.stopService(intent);
        // The disconnected notification is cancelled after the stop request, since nothing in the
        // service's own shutdown removes it.
        cancelDisconnectedNotification();
    }

    public static WebdavThread getSendThread(HardWareService s) {
        return s.sendThread;
    }

    public static HardwareSocketThread getReceiveThread(HardWareService s) {
        return s.receiveThread;
    }


    public static boolean isConnected(HardWareService s) {
        return s.connected;
    }
}
