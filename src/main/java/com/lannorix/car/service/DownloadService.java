/*
 * A started service that downloads firmware ROMs and app APKs, choosing the job from the intent
 * action in onStartCommand. ROM jobs are skipped if their URL is already in the static
 * downloadingUrls list; otherwise the URL is added there and the job runs on a new thread with
 * HardwareRomRunnable. downloadRom is static and reports through the static callBack set by
 * startRomDownload. App jobs run on an AppDownloadThread and show their progress in the
 * notification built in onCreate. When the file is complete, downloadApp opens the system package
 * installer. The static callBack and URL list are shared by every caller in the process.
 */
package com.lannorix.car.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.lannorix.car.AppConfig;
import com.lannorix.car.BaseApplication;
import com.lannorix.car.HardWareHelper;
import com.lannorix.car.R;
import com.lannorix.car.activity.MainActivity;
import com.lannorix.car.util.Logger;
import com.lannorix.car.util.UiHelper;
import com.lannorix.lib.api2.model.App;
import com.lannorix.lib.api2.model.HardwareRom;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DownloadService extends Service {
    private NotificationManager notificationManager = null;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Static, so one listener is shared across all ROM downloads; startRomDownload sets it, and
     * downloadRom clears it in its finally block.
     */
    private static CallBack callBack;

    public static final String ACTION_START_DOWNLOAD = "action_start_download";

    public static void stopDownload() {
        Intent intent = new Intent(BaseApplication.instance, DownloadService.class);
        intent.setAction(DownloadService.ACTION_STOP_DOWNLOAD);
        BaseApplication.instance.startService(intent);
    }

    public static void reset() {

    }

    /**
     * Saves the listener before starting the service, so a later call replaces the listener of a
     * download that is still running.
     */
    public static void startRomDownload(HardwareRom rom, CallBack callBack) {
        Intent intent = new Intent(BaseApplication.instance, DownloadService.class);
        intent.putExtra(DownloadService.KEY_HARD_WARE, rom);
        intent.setAction(DownloadService.ACTION_ROM_DOWNLOAD);
        DownloadService.callBack = callBack;
        BaseApplication.instance.startService(intent);
    }

    public static final String ACTION_STOP_DOWNLOAD = "action_stop_download";
    public static final String ACTION_ROM_DOWNLOAD = "action_rom_download";
    /**
     * URLs of ROM downloads in progress. onStartCommand adds each URL, and downloadRom's finally
     * removes it so the same ROM can be downloaded again.
     */
    private static List<String> downloadingUrls = new ArrayList<String>();

    public static final String KEY_HARD_WARE = "keyHardWareRom";

    /**
     * Asks the server only for the Content-Length header. It returns -1 when the header is missing
     * and 0 when the connection throws, so callers treat any value of 0 or below as unknown.
     */
    private static int fetchContentLength(String url) {
        int length = 0;
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            con.setConnectTimeout(5000);
            con.setReadTimeout(10000);
            length = con.getContentLength();
            con.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return length;
    }

    private static final String EXTRA_DOWNLOAD_APP = "extra_download_app";
    public static final String ACTION_ADD_TO_APP_DOWNLOAD = "action_add_to_app_download";

    public static void addAppDownload(Context context, App app) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_ADD_TO_APP_DOWNLOAD);
        intent.putExtra(EXTRA_DOWNLOAD_APP, app);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        notificationBuilder = UiHelper
                .buildNotification(this, R.string.setting_version_update_download_app)
                .setContentText(getString(R.string.setting_version_update_downloading));

        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_ONE_SHOT makes the tap-to-open intent usable only once.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                notificationIntent,
                PendingIntent.FLAG_ONE_SHOT);
        notificationBuilder.setContentIntent(contentIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action;
        // A null intent or an intent with no action is ignored, and START_NOT_STICKY keeps the
        // system from restarting the service with a null intent.
        if (intent == null || intent.getAction() == null)
            return START_NOT_STICKY;

        action = intent.getAction();
        if (action.equals(ACTION_START_DOWNLOAD)) {

        } else if (action.equals( ACTION_STOP_DOWNLOAD)) {
            stopSelf();
        } else if (action.equals(ACTION_ROM_DOWNLOAD)) {
            HardwareRom rom = (HardwareRom) intent.getSerializableExtra(KEY_HARD_WARE);
            final String url = rom.getUrl();
            boolean isSame = false;
            // Compares by URL string, so a second request for the same ROM is dropped while the
            // first one is still in the list.
            for (String u : downloadingUrls) {
                if (u.equals(url)) {
                    isSame = true;
                    break;
                }
            }
            if (!isSame) {
                downloadingUrls.add(rom.getUrl());
                new Thread(new HardwareRomRunnable(this, rom)).start();
            }
            return START_NOT_STICKY;
        } else if (action.equals(ACTION_ADD_TO_APP_DOWNLOAD)) {
            App downloadingApp = (App) intent.getSerializableExtra(EXTRA_DOWNLOAD_APP);
            if (downloadingApp == null) {
                return START_NOT_STICKY;
            }
            notificationBuilder.setContentTitle(downloadingApp.getTitle());
            new AppDownloadThread(this, downloadingApp).start();
        } else if (action.equals("action_query_ads")) {
            return START_NOT_STICKY;
        }
        return START_NOT_STICKY;
    }

    /**
     * Saves the server's MD5 and version for this ROM type before anything else. On failure they
     * are reset to "", so the stored state shows no pending ROM. Only types 0 and 1 have a ROM
     * path; any other type, or an empty URL, returns after the server values are saved.
     */
    public static void downloadRom(HardwareRom rom) {
        String url = rom.getUrl();
        int type = rom.getType();
        String carRadioMac = rom.getCarRadioMac();
        String version = rom.getVersion();

        AppConfig.getInstance()
                 .setServerRomMd5(rom.getType(), rom.getMd5(), rom.getCarRadioMac());
        AppConfig.setServerRomVersion(type, version, carRadioMac);

        if (TextUtils.isEmpty(url) || (type != 0 && type != 1)) {
            return;
        }
        File file = new File(HardWareHelper.getRomPath(type));
        // The data goes into a ".tmp" file beside the target and is renamed only after the stream
        // has been read to its end. This way the real ROM path never holds a partial file.
        final File tempFile = new File(HardWareHelper.getRomPath(type) + ".tmp");
        HttpURLConnection con = null;
        RandomAccessFile b = null;
        InputStream inputStream = null;
        try {
            URL localUrl = null;
            localUrl = new URL(url);
            con = (HttpURLConnection) localUrl.openConnection();
            con.setConnectTimeout(5000);
            con.setReadTimeout(10000);

            int contentLength = con.getContentLength();

            int localP = 0;

            if (callBack != null)
                callBack.showProgress(0, contentLength);

            b = new RandomAccessFile(tempFile, "rw");
            inputStream = con.getInputStream();

            int len = 0;
            byte[] buffer = new byte[1024 * 1];
            // read returns -1 at end of stream; the loop also stops on 0, which is a valid result
            // when the buffer length is greater than zero.
            while (0 < (len = inputStream.read(buffer, 0, buffer.length))) {
                b.write(buffer, 0, len);
                localP += len;

                if (callBack != null)
                    callBack.showProgress(localP, contentLength);
            }

            // 修改文件名
            tempFile.renameTo(file);

            // The downloaded version and ROM info are recorded only after the rename, so a failure
            // leaves them at the "" set in the catch block.
            AppConfig.getInstance().setDownloadedRomVersion(type, version);
            AppConfig.getInstance().setHardwareRom(rom.getInfo());

        } catch (Exception e) {
            Logger.logError("HardWare", e.getMessage(), e);
            AppConfig.setServerRomVersion(type, "", carRadioMac);
            AppConfig.getInstance().setServerRomMd5(type, "", carRadioMac);
            AppConfig.getInstance().setDownloadedRomVersion(type, "");
            AppConfig.getInstance().setHardwareRom("");
            tempFile.delete();
            if (callBack != null)
                callBack.downLoadFailed();
        } finally {
            // Clearing the static callback here means a later startRomDownload has to supply a
            // fresh one.
            callBack = null;
            for (String s : downloadingUrls) {
                if (s.equals(url)) {
                    // The break right after remove stops the loop before the iterator could see
                    // the changed list.
                    downloadingUrls.remove(s);
                    break;
                }
            }
            HardWareHelper.verifyRomFile(type);
            if (!HardWareHelper.deleteRomFile(type) && callBack != null)
                callBack.downLoadFailed();
            try {
                if (b != null)
                    b.close();
                if (inputStream != null)
                    inputStream.close();
                if (con != null)
                    con.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns -1 when there is no app, when the file was already complete, or after a successful
     * download and install start. It returns 0 if creating the folder throws, and 1 for a bad URL,
     * no input stream, or a read error. The notification with id 667660 is shown before the null
     * check, so it stays up even when app is null.
     */
    int downloadApp(App app) {
        notificationManager.notify(667660, notificationBuilder.getNotification());
        if (app == null)
            return -1;
        String installApkPath = BaseApplication.getUpdatePath();
        // The file name is "<id>_<title>.apk" inside the update folder; for example, app 12 titled
        // "Nav" becomes "12_Nav.apk".
        String name = app.getId() + "_" + app.getTitle() + ".apk";
        try {
            File localFile = new File(installApkPath);
            localFile.mkdirs();
        } catch (Exception e) {
            return 0;
        }
        File file = new File(installApkPath, name);
        long downloadPosition = 0;
        if (file.exists()) {
            downloadPosition = file.length();
        }
        int apkServerSize = fetchContentLength(app.getInstallAddress());

        // If the file on disk is already at least as large as the server's reported size, nothing
        // is downloaded and the installer opens at once. The apkServerSize > 0 guard stops an
        // unknown size (0 or -1) from counting as complete.
        if (apkServerSize > 0 && downloadPosition >= apkServerSize) {
            notificationManager.cancel(667660);
            installApk(file);
            return -1;
        }
        URL url = null;
        try {
            url = new URL(app.getInstallAddress());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return 1;
        }

        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) url.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
        }

        RandomAccessFile b = null;
        try {
            b = new RandomAccessFile(file, "rw");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        InputStream inputStream = null;
        try {
            inputStream = con.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (inputStream == null) {
            if (b != null) {
                try {
                    b.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return 1;
        }

        if (downloadPosition >= apkServerSize || downloadPosition < 0) {
            downloadPosition = 0;
        }

        long localP = 0;
        if (b != null) {
            try {
                // Truncating the file and seeking to 0 means every download writes the whole APK
                // again from byte 0.
                b.setLength(0);
                b.seek(0);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        int len = 0;
        byte[] buffer = new byte[1024 * 1];
        int oldPercent = 0;
        boolean failed = false;
        try {
            while (true) {
                len = inputStream.read(buffer, 0, buffer.length);
                if (len > 0) {
                    if (b != null)
                        b.write(buffer, 0, len);
                    localP += len;
                    int percent = 0;
                    if (apkServerSize > 0) {
                        // The percent uses long integer division; for example, 512000 of 2048000
                        // bytes gives 25. The notification is updated only when this whole number
                        // changes, so there are at most about 100 updates.
                        percent = Float.valueOf(localP * 100 / apkServerSize).intValue();
                    }
                    if (oldPercent != percent) {
                        oldPercent = percent;
                        notificationBuilder.setContentInfo(oldPercent + "%"); // support-v4 r7 无 setProgress
                        notificationManager.notify(667660, notificationBuilder.getNotification());
                    }
                } else
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
            failed = true;
        } finally {
            // On a read error the progress notification is removed. Otherwise it changes to the
            // "complete" text with its percent cleared.
            if (failed) {
                notificationManager.cancel(667660);
            } else {
                notificationBuilder
                        .setContentText(getString(R.string.setting_version_update_download_complete))
                        .setContentInfo(null);
                notificationManager.notify(667660, notificationBuilder.getNotification());
            }
        }

        if (b != null) {
            try {
                b.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (con != null) {
            con.disconnect();
        }

        if (failed)
            return 1;

        installApk(file);

        return -1;
    }

    private void installApk(File file) {

        if (file.exists()) {
            // Opens the APK through a file URI with the package-archive MIME type.
            // FLAG_ACTIVITY_NEW_TASK is needed because a Service has no activity task to start
            // from.
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            startActivity(intent);
        }
    }

    /**
     * Serializable, so an implementation can also be passed inside intents or bundles.
     */
    public interface CallBack extends Serializable {
        // 这里定义回调函数实现进度的显示
        void showProgress(int p, int contentLength);

        void downLoadFailed();
    }
}
