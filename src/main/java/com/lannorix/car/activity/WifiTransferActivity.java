/*
 * Runs a small HTTP server on the phone so a browser on the same Wi-Fi network can send files to
 * it, and shows the address to enter. onCreate makes sure a wifiTrans folder exists under the app
 * root, then builds the server in a WifiTransferServerHolder, listens on port 34510 and registers
 * the routes; onDestroy stops both servers. The holder reports back through the TransferUiCallback
 * methods, and most of them post toasts or a media scan to the UI thread. launch shows a four-step
 * guide first unless the wifiImportGuidePlayed config is enabled.
 */
package com.lannorix.car.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.car.AppConfig;
import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.bean.GuideEntry;
import com.lannorix.car.widget.wifiTransfer.ForwardingRequestHandler;
import com.lannorix.car.widget.wifiTransfer.IndexPageHandler;
import com.lannorix.car.widget.wifiTransfer.ListRequestHandler;
import com.lannorix.car.widget.wifiTransfer.PassthroughRequestHandler;
import com.lannorix.car.widget.wifiTransfer.RelayRequestHandler;
import com.lannorix.car.widget.wifiTransfer.ServerErrorCallback;
import com.lannorix.car.widget.wifiTransfer.StaticFileHandler;
import com.lannorix.car.widget.wifiTransfer.TransferUiCallback;
import com.lannorix.car.widget.wifiTransfer.UploadRequestHandler;
import com.lannorix.car.widget.wifiTransfer.WifiTransferServerHolder;
import com.koushikdutta.async.AsyncServerSocket;
import com.koushikdutta.async.http.server.AsyncHttpServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WifiTransferActivity extends TitleBarActivity implements TransferUiCallback {
    /**
     * Created in onCreate only when the server starts, and cleared in onDestroy.
     */
    Toast toast;
    /**
     * Stays null when the transfer folder could not be prepared; onDestroy checks for this before
     * stopping anything.
     */
    private WifiTransferServerHolder serverHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.guide_wifi_import));
        setContentView(R.layout.activity_wifi_transfer);
        // The right title button carries a literal label rather than a string resource, and its
        // listener receives this activity.
        titleBar.setRightTextButton("使用说明", new WifiImportGuideClickListener(this));

        boolean isTempDirExist = false;
        // Without mounted external storage the folder is never checked, so no server is started
        // and the screen shows only its layout.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File TempDir = new File(BaseApplication.appRootDir + File.separator + "wifiTrans");
            // This is true when the folder already exists as a directory, and otherwise it is the
            // result of creating it. mkdir creates only the last level, so the app root directory
            // must already exist.
            isTempDirExist = TempDir.exists() && TempDir.isDirectory() || TempDir.mkdir();
        }
        if (isTempDirExist) {
            // The holder is built with this activity and keeps the reference for its callbacks.
            serverHolder = new WifiTransferServerHolder(this);
            WifiTransferServerHolder holder = serverHolder;
            holder.httpServer = new AsyncHttpServer();
            // listen on the fixed transfer port and register the browser routes
            AsyncServerSocket socket = holder.listen(34510);
            // Uploads arrive by POST; every other route is a GET.
            holder.httpServer.post("/upload", new UploadRequestHandler(holder));
            holder.httpServer.get("/wf_images/.*", new ForwardingRequestHandler(holder));
            holder.httpServer.get("/wf_resources/.*", new PassthroughRequestHandler(holder));
            holder.httpServer.get("/wf_files/.*", new RelayRequestHandler(holder));
            holder.httpServer.get("/list", new ListRequestHandler(holder));
            holder.httpServer.get("/", new IndexPageHandler(holder));
            // Route patterns are regular expressions, so ".*" matches any remainder of the path.
            holder.httpServer.get("/temp/.*?", new StaticFileHandler(holder));
            holder.httpServer.setErrorCallback(new ServerErrorCallback(holder));
            // A null socket means listening failed. Port 0 then sends showServerAddress to its
            // fallback, which shows the relaunch message.
            if (socket != null) {
                holder.uiCallback.showServerAddress(socket.getLocalPort());
            } else {
                holder.uiCallback.showServerAddress(0);
            }
            toast = Toast.makeText(this, getString(R.string.be_importing_programme), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
        // The check is needed because the server is built only when the folder was ready in
        // onCreate.
        if (serverHolder != null) {
            WifiTransferServerHolder holder = serverHolder;
            holder.httpServer.stop();
            // Both the HTTP server and the holder's async server are stopped, so no route keeps
            // running after the screen closes.
            holder.asyncServer.stop();
        }
        toast = null;
	}

    @Override
    public final Activity getActivity() {
        return this;
    }

    @Override
    public final void hideProgress() {
        final TextView ip = (TextView)findViewById(R.id.ip);
        ip.setText(getResources().getString(R.string.relaunch_with_wifi));
        findViewById(R.id.wifiTransfer_tv_when_importing_not_leave).
                setVisibility(View.INVISIBLE);
    }

    @Override
    public final void showServerAddress(int port) {
        final WifiManager wifiManager = (WifiManager)getSystemService(WIFI_SERVICE);
        final WifiInfo info = wifiManager.getConnectionInfo();
        final int address = info.getIpAddress();
        // A zero IP or a zero port both lead to the fallback text instead of an address.
        if (address != 0 && port != 0) {
            String ipString = (address & 0xff) + "." + (address >> 8 & 0xff) + "." + (address >> 16 & 0xff) + "."
                    + (address >> 24 & 0xff) + ":" + port;
            final TextView ip = (TextView)findViewById(R.id.ip);
            ip.setText(String.format(getResources().getString(R.string.browser_enter_url), ipString));
        } else {
            hideProgress();
        }
    }

    @Override
    public final void onUploadStarted() {
        // The upload, message and URL hooks all go through runOnUiThread because they show toasts
        // or start scans that must run on the UI thread, whatever thread the server calls from.
        runOnUiThread(new ShowStringToastRunnable(this));
    }

    @Override
    public final void onUploadFinished() {
        runOnUiThread(new MediaScanRunnable(this));
    }

    @Override
    public final void showMessage(final String message) {
        runOnUiThread(new UnsupportedFormatToast(this, message));
    }


    @Override
    public final void showUrl(final String url) {
        runOnUiThread(new FileReceivedToast(this, url));
    }

    /**
     * If the guide flag is enabled, this opens the transfer screen directly. Otherwise it builds
     * four guide pages and starts the guide activity, and the last page's callback opens the
     * transfer screen.
     */
    public static void launch(Context context) {
        if (AppConfig.getInstance().isConfigEnabled("wifiImportGuidePlayed")) {
            WifiTransferActivity.launchTransfer(context);
        } else if (!AppConfig.getInstance().isConfigEnabled("wifiImportGuidePlayed")) {
            List<GuideEntry> guides = new ArrayList<GuideEntry>();
            guides.add(new GuideEntry(R.layout.fragment_wifi_import_guide, R.drawable.wifi_import_guide_1, 0, "第一步", "请确保电脑和手机在同一Wi-Fi无线网络中", "wifiImportGuidePlayed"));
            guides.add(new GuideEntry(R.layout.fragment_wifi_import_guide, R.drawable.wifi_import_guide_2, 0, "第二步", "打开电脑浏览器，输入 192.168.0.0", "wifiImportGuidePlayed"));
            guides.add(new GuideEntry(R.layout.fragment_wifi_import_guide, R.drawable.wifi_import_guide_3, 0, "第三步", "在软件新增节目页面，查看上传完成的节目", "wifiImportGuidePlayed"));
            // Only the fourth page has a start button drawable and a launch callback; all four
            // pages carry the same config key.
            guides.add(new GuideEntry(R.layout.fragment_wifi_import_guide, R.drawable.wifi_import_guide_4, R.drawable.sel_wifiguide_start, "第四步", "上车后，将导入到手机的内容同步到车听宝，即将享受好音乐！", "wifiImportGuidePlayed").setLaunchActivityCallBack(new GuideEntry.LaunchActivityCallBack() {
                @Override
                public final void launch(Context context) {
                    WifiTransferActivity.launchTransfer(context);
                }
            }));
            GuideWifiImportActivity_.intentBuilder(context).withGuideEntries(guides).start();
        }
    }

    /**
     * This is package-private so the guide's callback can open the screen without repeating the
     * guide check.
     */
    static void launchTransfer(Context context) {
        Intent intent = new Intent(context, WifiTransferActivity.class);
        startActivity(context, intent);
    }
}
