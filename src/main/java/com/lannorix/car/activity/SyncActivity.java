/*
 * Shows sync progress by binding to SyncService and asks for confirmation before a sync is
 * cancelled. onCreate looks up the progress and text views, then binds the service with
 * BIND_AUTO_CREATE. SyncServiceConnection and SyncMessageHandler are each given the activity
 * itself, so they can reach its fields such as syncService and the views. The cancel button and
 * the back key open the same dialog. onDestroy unbinds and detaches the service's sync handler.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.service.SyncService;
import com.lannorix.car.widget.CommonDialogBuilder;
import com.lannorix.car.widget.SyncView;
import com.umeng.analytics.MobclickAgent;

@Deprecated
public class SyncActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Not assigned anywhere in this class, so onDestroy checks it for null before clearing the
	 * service's sync handler.
	 */
	SyncService syncService;

    SyncView progressView;
    TextView infoText, trackText, albumText;

    private View cancelButton;

    private ServiceConnection serviceConnection = new SyncServiceConnection(this);
    /**
     * Built in a field initializer on the thread that creates the activity, the main thread, so
     * SyncMessageHandler runs on the UI thread and may touch views.
     */
    Handler uiHandler = new Handler(new SyncMessageHandler(this));

    public Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sync);
		cancelButton = findViewById(R.id.cancel_sync);
		cancelButton.setOnClickListener(this);
		infoText = (TextView) findViewById(R.id.sync_info);
		trackText = (TextView) findViewById(R.id.sync_track);
		albumText = (TextView) findViewById(R.id.sync_album);
        progressView = (SyncView) findViewById(R.id.sync_progress_layout);
        getIntent();
        bindService(new Intent(this, SyncService.class), serviceConnection, Context.BIND_AUTO_CREATE);
	}

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("tongbu_all");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("tongbu_all");
        MobclickAgent.onPause(this);
    }

    @Override
	protected void onDestroy() {
        // Detaching the handler as well as unbinding keeps the service from posting to a Handler
        // that still points at this finishing activity.
        unbindService(serviceConnection);
        if (syncService != null) {
            syncService.setSyncHandler(null);
        }
		super.onDestroy();
	}

    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_sync:
            showCancelDialog();
			break;
		}
	}

    private void showCancelDialog() {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.title = getString(R.string.sync_dialog_title);
        builder.setMessage(R.string.sync_dialog_message);
        builder.setPositiveButton(R.string.common_confirm, new SyncCancelClickListener(this));
        builder.setNegativeButton(R.string.common_cancel, new SyncDismissClickListener(this));
        builder.create().show();
    }

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Consuming the back key-up means back never closes the screen directly, and leaving
		// always goes through the cancel dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            showCancelDialog();
			return true;
		} else
			return super.onKeyUp(keyCode, event);
	}
}
