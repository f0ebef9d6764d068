/*
 * Base class for the app's activities. onCreate binds the hardware and download services and
 * registers a sync listener with the application's sync manager; onDestroy undoes all three. It
 * also reports page time to MobclickAgent and manages a single progress dialog. Service
 * connections and listeners are separate objects that each hold this activity. The hardware, sync
 * and download hook methods are empty here, so subclasses override only the events they need. The
 * binder fields are checked for null before use, because they hold nothing until a connection
 * provides them.
 */
package com.lannorix.car.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.HardWareHelper;
import com.lannorix.car.callback.HardwareSocketThread;
import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.callback.SyncStateHolder;
import com.lannorix.car.provider.AlbumQuery;
import com.lannorix.car.service.HardWareBinder;
import com.lannorix.car.service.HardWareEventListener;
import com.lannorix.car.service.HardWareService;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.lib.api2.util.BitmapBlurUtil;
import com.lannorix.lib.api2.util.DeviceInfoUtil;
import com.lannorix.lib.providers.downloads.DownloadService;
import com.lannorix.lib.providers.downloads.DownloadTaskHolder;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends FragmentActivity {

	/**
	 * Uses the runtime subclass's simple name, so each screen is reported to analytics under its
	 * own page name.
	 */
	protected final String TAG = getClass().getSimpleName();

	protected DownloadTaskHolder mDownloadBinder;
	/**
	 * 绑定硬件服务
	 */
	protected HardWareBinder mHareWareBinder = null;

	private ProgressDialog mProgressDialog;
	/**
	 * Each activity creates its own listener and connection objects, each holding a reference to
	 * it.
	 */
	private SyncStateHolder mSyncListener = new SyncStatusListener(this);
	private ServiceConnection hardwareServiceConnection = new HardWareServiceConnection(this);
	HardWareEventListener mHardWareCallBack = new HardWareConnectionListener(this);
	private ServiceConnection mDownloadServiceConnection = new DownloadServiceConnection(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The translucent status bar is requested only on KitKat or later.
		if (DisplayUtils.isKitKatOrLater()) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

		// The sync listener is registered here and removed in onDestroy; both services are bound
		// with BIND_AUTO_CREATE, which starts them if they are not already running.
		BaseApplication.instance.syncManager.addSyncListener(mSyncListener);
		this.bindService(new Intent(this, HardWareService.class), hardwareServiceConnection, Context.BIND_AUTO_CREATE);
		this.bindService(new Intent(this, DownloadService.class), mDownloadServiceConnection, Context.BIND_AUTO_CREATE);

	}

	@Override
	protected void onDestroy() {
		hideProgressDialog();
		super.onDestroy();
		BaseApplication.instance.syncManager.removeSyncListener(mSyncListener);
		// Any exception from unbinding the hardware service is ignored, so teardown continues.
		try {
			unbindService(hardwareServiceConnection);
		} catch (Exception e) {
		}
		unbindService(mDownloadServiceConnection);

		// The hardware callback is unregistered only if a binder was ever obtained.
		if (null != mHareWareBinder)
			mHareWareBinder.unregisterListener(mHardWareCallBack);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
		// The progress dialog is hidden whenever the activity pauses.
		hideProgressDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onPageStart(TAG);// 统计时长
		MobclickAgent.onResume(this);
	}

	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}

	public AlbumQuery getCarDataManager() {
		return ((BaseApplication) getApplication()).mediaProvider;
	}

	public DownloadTaskHolder getDownloadBinder() {
		return mDownloadBinder;
	}

	public HardWareBinder getHareWareBinder() {
		return mHareWareBinder;
	}

	/**
	 * 打开一个Activity
	 */
	public static void startActivity(Context activityContext, Intent intent) {
		if (activityContext instanceof Activity) {
			activityContext.startActivity(intent);
		} else {
			// If the given context wasn't an Activity context,
			// we need to launch the new Activity with the FLAG_ACTIVITY_NEW_TASK flag.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activityContext.startActivity(intent);
		}
	}

	/**
	 * Captures the decor view's drawing cache and blurs it with radius 2 and scale factor 2, then
	 * frees the cache and returns the bitmap produced by the blur.
	 */
	public Bitmap getDrawingCacheBlur() {

		getWindow().getDecorView().setDrawingCacheEnabled(true);
		getWindow().getDecorView().buildDrawingCache();
		BitmapBlurUtil blurUtil = new BitmapBlurUtil();
		blurUtil.radius = 2;
		blurUtil.scaleFactor = 2.0F;
		blurUtil.source = getWindow().getDecorView().getDrawingCache();
		Bitmap bitmap = blurUtil.blur();
		getWindow().getDecorView().destroyDrawingCache();
		return bitmap;
	}

	/**
	 * Only one dialog is kept at a time: any earlier one is hidden before the new one is shown,
	 * and the cancel and dismiss listeners are set only when given.
	 */
	public ProgressDialog showProgressDialog(String title, boolean indeterminate,
											 boolean cancelable, DialogInterface.OnCancelListener cancelListener, DialogInterface.OnDismissListener dismissListener) {
		hideProgressDialog();
		mProgressDialog = ProgressDialog.show(this, null, title, indeterminate, cancelable);
		if (cancelListener != null) {
			mProgressDialog.setOnCancelListener(cancelListener);
		}
		if (dismissListener != null)
			mProgressDialog.setOnDismissListener(dismissListener);
		return mProgressDialog;
	}

	/**
	 * Shorthand for an indeterminate dialog that the user cannot cancel, with no listeners.
	 */
	public ProgressDialog showProgressDialog(String title) {
		return showProgressDialog(title, true, false, null, null);
	}

	/**
	 * While the activity is finishing this does nothing and keeps the dialog reference.
	 */
	public void hideProgressDialog() {
		if (!isFinishing()) {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			mProgressDialog = null;
		}
	}

	/**
	 * isDestroyed exists only from API 17, so older devices check isFinishing alone.
	 */
	public boolean isLifeCycleEnded() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return isFinishing() || isDestroyed();
		} else {
			return isFinishing();
		}
	}

	/**
	 * @return 是否已绑定车机
	 */
	public boolean isHardWareBinded() {
		// Compares against the matched status; getBindStatus returns -1 when no device is
		// connected, so a disconnected device never counts as bound.
		return getBindStatus() == HardWareHelper.statusMatched;
	}

	/**
	 * @return 是否已连接车机(有硬件连接)
	 */
	public boolean isHardWareConnected() {
		return mHareWareBinder != null && HardWareService.isConnected(mHareWareBinder.service);
	}

	// hardware methods strat
	public void onHardWareBindSuccess() {
		// callback when  device bind success
	}

	public void onHardWareConnect(int connectType, String ip, String MAC, String iname) {
		//callback when  device connected
	}

	public void onHardWareDisConnect() {
		//callback when  devicet disconnected
	}

	public void onHardWareStorageRefresh() {
		//callback when  devicet refresh
	}

	public void onHardWareBindFail() {
		// callback when  device bind fail
	}

	public void onHardWareBindChange(int uiStatus) {
		// status of HardWareHelper
	}
	// hardware methods end
	// sync methods start
	public void onSyncDisconnect() {
	}

	public void onSyncing() {
	}

	public void onSyncEnd() {
	}

	public void onSyncCancel() {
	}

	public void onSyncInterrupt() {
	}
	// sync methods end
	// service methods start
	public void onDownloadServiceConnected() {
	}

	public void onDownloadServiceDisconnected() {
	}
	// service methods end

	protected int getBindStatus() {
		// The device model and version come from static HardWareBinder getters and are used only
		// while a connection exists.
		return mHareWareBinder != null && HardWareService.isConnected(mHareWareBinder.service)
				? HardWareHelper.computeBindStatus(this, HardWareBinder.getHardWareModel(), HardWareBinder.getHardWareVersion())
				: -1;
	}

	/**
	 * Sends empty message 0 to the hardware receive thread's handler, but only if both the thread
	 * and its handler exist.
	 */
	protected void wifiDirectConnectionSuccess() {
		if (mHareWareBinder != null && HardWareService.getReceiveThread(mHareWareBinder.service) != null) {
			HardwareSocketThread receiveThread = HardWareService.getReceiveThread(mHareWareBinder.service);
			if (receiveThread.handler != null) {
				receiveThread.handler.sendEmptyMessage(0);
			}
		}
	}

	//绑定车机
	public void bindToDevice() {
		// Sends a "setmobilekey" command carrying this device's mobile key; mHareWareBinder must
		// be non-null before calling this.
		mHareWareBinder.sendCommand(new SyncCommand("setmobilekey", DeviceInfoUtil.getMobileKey(this)), new HardWareBindCallback(this));
	}
}
