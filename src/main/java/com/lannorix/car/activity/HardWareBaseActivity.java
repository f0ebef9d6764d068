/*
 * Base activity that binds HardWareService for its whole lifetime and leaves onConnect and
 * onDisConnect to subclasses. The connection object and the callback are field-initialized, so
 * both exist before onCreate binds and before onDestroy unbinds.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.lannorix.car.BindStatusHelper;
import com.lannorix.car.service.HardWareBinder;
import com.lannorix.car.service.HardWareCallBack;
import com.lannorix.car.service.HardWareService;

public abstract class HardWareBaseActivity
		extends BaseSwipeBackActivity {
	protected final int CALLBACK_SUCCESS = 1;
	protected final int CALLBACK_FAIL = 0;
	protected final int INIT_CALLBACK_SUCCESS = 2;
	protected HardWareBinder mBinder = null;
	protected final long COMMAND_RESULT_REALTIME_DELAY = 1500;
	protected final long COMMAND_INTERVAL = 2000;
	HardWareCallBack mHardWareCallBack =
			new HardWareBaseCallBack(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindService(new Intent(this, HardWareService.class), mServiceConnection,
				Context.BIND_AUTO_CREATE);

	}

	/**
	 * Declared after onCreate but initialized with the instance, so it is non-null when
	 * bindService runs.
	 */
	private ServiceConnection mServiceConnection =
			new HardWareServiceConnection(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Errors from unbinding, such as when the bind never succeeded, are swallowed so
		// destruction continues.
		try {
			unbindService(mServiceConnection);
		} catch (Exception e) {
		}
		if (mBinder != null) {
			mBinder.unregisterCallBack(mHardWareCallBack);
		}
	}

	private int getBindStatus() {
		// Returns -1 without a binder or when the service reports no connection; otherwise
		// BindStatusHelper decides from the device and token ids.
		if (mBinder == null || !HardWareService.isConnected(mBinder.service)) {
			return -1;
		}
		return BindStatusHelper.getBindStatus(HardWareBaseActivity.this, HardWareBinder.getDeviceId(), HardWareBinder.getTokenId());
	}

	public abstract void onConnect(int code, String temple, String tokenId,
	                               String devId);

	public abstract void onDisConnect();

}
