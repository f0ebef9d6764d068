/*
 * Shows a scanning screen that starts and binds ScanService, uses one button to start and stop a
 * scan through the bound service, and lets the user pick folders in ScanningCustomActivity to
 * scan. Without external storage it closes before any setup, leaving the binder and connection
 * null, and the null checks in onDestroy handle that case.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.car.R;
import com.lannorix.car.scan.ScanCallback;
import com.lannorix.car.service.ScanBinder;
import com.lannorix.car.service.ScanService;
import com.lannorix.car.util.FileUtils;

import java.util.ArrayList;

public class ScanningActivity extends TitleBarActivity implements View.OnClickListener {
    TextView scanInfoView;

    TextView scanFileView;
    TextView customScanView;
    Button cancelButton;
    ScanBinder serviceBinder;
    ServiceConnection serviceConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanning);

        setTitle(getString(R.string.scanning_title));

        if (!FileUtils.isExternalStorageAvailable()) { //检查sdcard是否存在
            Toast.makeText(this, R.string.scanning_toast_invalid_sdcard, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            scanInfoView = (TextView) findViewById(R.id.scanning_info);
            scanFileView = (TextView) findViewById(R.id.scanning_file);
            customScanView = (TextView) findViewById(R.id.tv_custom_scan);
            cancelButton = (Button) findViewById(R.id.scanning_cancel);

            serviceConnection = new ScanServiceConnection(this);
            // The service is started as well as bound, so it keeps running after unbind until it
            // is stopped.
            startService(new Intent(this, ScanService.class));
            bindService(new Intent(this, ScanService.class), serviceConnection, BIND_AUTO_CREATE);

            cancelButton.setOnClickListener(this); //默认cancel按钮功能是开始扫描
            customScanView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.scanning_cancel:
                // Taps that arrive before serviceBinder is assigned are ignored.
                if (serviceBinder == null) {
                    break;
                }
                // The tag "1" marks a running scan; each tap flips the tag and the label and
                // starts or stops the scan.
                if(view.getTag() != null && view.getTag().equals("1")) {
                    ScanService.stopScan(serviceBinder.service);
                    view.setTag("");
                    ((TextView)view).setText("开始扫描");
                } else {
                    ScanService.startScan(serviceBinder.service);
                    view.setTag("1");
                    ((TextView)view).setText("停止扫描");
                }
            break;
            case R.id.tv_custom_scan:
                Intent intent = new Intent(ScanningActivity.this, ScanningCustomActivity.class);
                intent.putExtra("DisableNewFolderButton", true);
                intent.putExtra("DisableSortButton", true);
                intent.putExtra("EnableCancelButton", true);
                intent.putExtra("ViewType", 2);
                // Request code 1 is the one handled in onActivityResult.
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * The same listener instance is removed from the service's listeners in onDestroy.
     */
    ScanCallback scanListener = new ScanningListener(this);
    Handler handler = new Handler(new ScanningMessageHandlerCallback(this));

    public static void launch(Context context) {
        Intent intent = new Intent(context, ScanningActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (serviceBinder != null) {
            // Stops the scan and removes the listener before unbinding, so the service no longer
            // holds this activity's listener.
            ScanService.stopScan(serviceBinder.service);
            ScanService.getListeners(serviceBinder.service).remove(scanListener);
        }

        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Result code 1 returns a folder list in "directoryList", which replaces the
                // service's scanFolders before a new scan starts.
                if(resultCode == 1) {
                    ArrayList<String> pathList = new ArrayList<String>();
                    pathList = (ArrayList<String>) data.getSerializableExtra("directoryList");

                    serviceBinder.service.scanFolders = pathList;
                    ScanService.startScan(serviceBinder.service);
                }
                break;
            default:
                break;
        }
    }
}
