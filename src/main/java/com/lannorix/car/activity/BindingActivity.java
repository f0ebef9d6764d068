/*
 * Screen for binding a car device. A daemon Timer runs BindingPollTask every 2100 ms from
 * creation, and a Handler built on BindingHandlerCallback handles its messages. onHardWareConnect
 * records the connected hardware. The bind button's current text decides whether a click cancels
 * or sends the phone's mobile key to the device. Results return to the activity that called
 * startBinding.
 */
package com.lannorix.car.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.service.HardWareService;
import com.lannorix.car.widget.CarActionBar;
import com.lannorix.car.widget.CarActionBar.ViewPosition;
import com.lannorix.lib.api2.util.DeviceUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 绑定车机页
 */
@Deprecated
public class BindingActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * A daemon timer does not on its own keep the process alive.
	 */
	Timer timer = new Timer(true);
	public static void startBinding(Activity from) {
		Intent intent = new Intent(from, BindingActivity.class);
		// Request code 2001; a failed key send answers with result code 2002.
		from.startActivityForResult(intent, 2001);
	}

	private CarActionBar actionBar;
	View searchLayout;
	View hardwareLayout;
	ImageView hardwareImage;
	TextView tipText1;
	TextView tipText2;
	Button bindButton;
	int hardwareType;
	String hardwareName;

	/**
	 * Accumulated only while hardware is connected, in steps of one poll period.
	 */
	int elapsedTime; // 毫秒

	private TimerTask timerTask = new BindingPollTask(this);

	@Override
	public void onHardWareConnect(int hardwareType, String hardwareName, String sn, String mk) {
		// The serial number and mk arguments are not stored.
		this.hardwareType = hardwareType;
		this.hardwareName = hardwareName;
	}

	final Handler handler = new Handler(new BindingHandlerCallback(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding);
		actionBar = (CarActionBar) findViewById(R.id.action_bar);
		searchLayout = findViewById(R.id.binding_search_layout);
		hardwareLayout = findViewById(R.id.binding_hardware_layout);
		hardwareImage = (ImageView) findViewById(R.id.binding_hardware_imageview);
		tipText1 = (TextView) findViewById(R.id.binding_tv1);
		tipText2 = (TextView) findViewById(R.id.binding_tv2);
		bindButton = (Button) findViewById(R.id.binding_bt);

		actionBar.reset();
		actionBar.setTitle(getString(R.string.binding_title));
		actionBar.addImageButton(R.drawable.sel_action_bar_back_common, new BindingBackListener(this), ViewPosition.LEFT);

		bindButton.setOnClickListener(this);

		// The first run is immediate, then every 2100 ms, the same step onBindingTimeout adds.
		timer.schedule(timerTask, 0, 2100);
	}

	/** 搜索中每次轮询：设备已连上则记为找到，下次轮询显示设备 */
	static void onBindingTimeout(BindingActivity activity) {
		// elapsedTime grows by 2100 ms only on polls where hardware is connected; three such polls
		// give 6300.
		if (activity.isHardWareConnected()) {
			activity.elapsedTime += 2100;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.binding_bt:
			String bindBtnText = bindButton.getText().toString();
			// The button's text serves as the screen state and is compared against string
			// resources to pick the action.
			if (TextUtils.equals(bindBtnText, getString(R.string.binding_wait_bt1))) {
				// 取消绑定
				this.finish();
			} else if (TextUtils.equals(bindBtnText, getString(R.string.binding_search_ok_bt2))) {
				// 搜索成功
				new Thread(new BindingSearchThread(this)).start();
				// The key is sent only when the inherited binder exists and its service reports
				// connected; BindingRequestCallback receives the reply.
				if (mHareWareBinder != null && HardWareService.isConnected(mHareWareBinder.service)) {
					SyncCommand command = new SyncCommand("setmobilekey", DeviceUtils.getMobileKey(this));
					mHareWareBinder.sendCommand(command, new BindingRequestCallback(this));
				} else {
					// Without a connection the caller gets result code 2002 with isBindingSuccess
					// false, and the screen closes.
					Intent intent = new Intent();
					intent.putExtra("isBindingSuccess", false);
					setResult(2002, intent);
					this.finish();
				}
			}
			break;
		default:
			break;
		}
	}

}
