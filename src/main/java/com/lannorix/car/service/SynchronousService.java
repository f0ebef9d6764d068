/*
 * Static helpers start this service with an action string. onStartCommand posts each non-empty
 * action to SyncHandler as message 0, carrying the action, one second later. A SyncWorker thread
 * is created and started with the service in onCreate and quit in onDestroy. uploadUpdate sends
 * the local update file to the first directory listed at a fixed base URL, counting progress in
 * bytesSent through UploadStream.
 */
package com.lannorix.car.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.hardware.device.HardwareConfig;
import com.lannorix.car.hardware.device.HardwareInfo;
import com.lannorix.lib.net.RemoteFileClient;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

public class SynchronousService extends Service{
	private static final String ACTION_STOP_SERVICE = "action_stop_service";
	private static final String ACTION_START_UPDATE_ROM = "action_start_update_rom";
	private static final String ACTION_START_SYNC = "action_start_sync";
	private static final String ACTION_CANCEL_SYNC = "action_cancel_sync";
	private static final String ACTION_INTERRUPT_SYNC = "action_interrupt_sync";
	
	protected static final String TAG = SynchronousService.class
			.getSimpleName();
	
	/**
	 * 启动服务
	 */
	public static void start(){
		Intent service = new Intent(BaseApplication.instance, SynchronousService.class);
		BaseApplication.instance.startService(service);
	}
	
	/**
	 * 停止服务
	 */
	public static void stop() {
		// The action set here never reaches onStartCommand, because stopService only stops the
		// service.
		Intent service = new Intent(BaseApplication.instance, SynchronousService.class);
		service.setAction(ACTION_STOP_SERVICE);
		BaseApplication.instance.stopService(service);
	}

	public static void startUpdateRom() {
		Intent service = new Intent(BaseApplication.instance, SynchronousService.class);
		service.setAction(ACTION_START_UPDATE_ROM);
		BaseApplication.instance.startService(service);
	}

	public static void startSync() {
		Intent service = new Intent(BaseApplication.instance, SynchronousService.class);
		service.setAction(ACTION_START_SYNC);
		BaseApplication.instance.startService(service);
	}

	public static void cancelSync() {
		Intent service = new Intent(BaseApplication.instance, SynchronousService.class);
		service.setAction(ACTION_CANCEL_SYNC);
		BaseApplication.instance.startService(service);
	}

	public static void interruptSync() {
		Intent service = new Intent(BaseApplication.instance, SynchronousService.class);
		service.setAction(ACTION_INTERRUPT_SYNC);
		BaseApplication.instance.startService(service);
	}

	private Handler handler = new SyncHandler(this);
	SyncWorker worker;
	long bytesSent = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	HardwareInfo hardwareInfo;
	HardwareConfig hardwareConfig;
	int retryCount = 0;

	@Override
	public void onCreate() {
		worker = new SyncWorker(this);
		worker.start();
		// The hardware configuration is taken from the application once, when the service is
		// created.
		hardwareConfig = ((BaseApplication) getApplication()).getHardwareConfig();
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		worker.quit();
		worker = null;
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent is skipped; with START_STICKY, the system can restart the service and pass
		// null.
		if (intent != null) {
			String action = intent.getAction();
			// Plain start() sends no action, so it only makes sure the service is running.
			if (!TextUtils.isEmpty(action)) {
				// Each action reaches the handler one second late, with the action string as the
				// message object.
				handler.sendMessageDelayed(handler.obtainMessage(0, action),
						1000);
			}
		}
		return START_STICKY;
	}

	public final boolean uploadUpdate() {
		try {
			RemoteFileClient rfc = new RemoteFileClient();
			String url = "http://192.168.222.254/";
			String directory = null;
			ArrayList<String> dirs = rfc.listDirectories(url);
			// With no directories listed, directory stays null and the method returns false.
			if (dirs.size() > 0) {
				directory = dirs.get(0);
				// A trailing slash is added so url + directory + fileName makes a full path: a
				// first directory "d" gives the base URL followed by "d/update.bin".
				directory += "/";
			}
			if (directory == null) {
				return false;
			} else {
				String fileName = "update.bin";
				String updatePath = BaseApplication.instance.getUpdateFilePath();
				File update = new File(updatePath);
				// Only an existing, non-empty file is uploaded. In every other case the method
				// falls through and returns false.
				if (update.exists() && update.length() > 0) {
					FileInputStream fis = new FileInputStream(
							update);
					UploadStream ufis = new UploadStream(this, fis, update.length());
					// The counter is zeroed before each upload. UploadStream is given this service
					// and the file length.
					bytesSent = 0;
					boolean sucess = rfc.upload(url + directory + fileName,
							ufis, update.length());
					ufis.close();
					if (sucess) {
						// The local file is deleted only after a successful upload, so a failed
						// one leaves it in place.
						update.delete();
					}
					return sucess;
				}
			}
		} catch (Exception e) {
			// Any exception, including a failed listing or a failed open, is printed, and the
			// method returns false.
			e.printStackTrace();
		}
		return false;
	}
}
