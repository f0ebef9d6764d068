/*
 * Application entry point that, in the app's main process only, builds the shared objects and
 * background work that the rest of the app reads through static members. onCreate finds the
 * current process name. In the main process it publishes itself as instance, creates the sync and
 * media managers, configures the image loader, prepares the storage directory tree and checks free
 * space. It then caches image sizes, schedules alarms, starts the background services and
 * registers the network receiver and ActivityTracker. The static path helpers return paths under
 * appRootDir, or an empty string when external storage is not mounted. Members that read instance
 * depend on onCreate having run in the main process.
 */
package com.lannorix.car;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.text.TextUtils;
import android.widget.Toast;

import com.lannorix.car.callback.SyncManager;
import com.lannorix.car.constant.AppConstants;
import com.lannorix.car.media.PlayerEngine;
import com.lannorix.car.media.PlayerEngineImpl;
import com.lannorix.car.provider.CarDataManager;
import com.lannorix.car.service.AlbumAutoUpdateAlarmService;
import com.lannorix.car.service.HardWareService;
import com.lannorix.car.service.ScanAlarmService;
import com.lannorix.car.service.SyncService;
import com.lannorix.car.util.FileUtils;
import com.lannorix.car.util.NetWorkUtils;
import com.lannorix.car.util.NetWorkUtils.NetWorkState;
import com.lannorix.lib.api2.util.HashUtils;
import com.lannorix.lib.providers.downloads.DownloadService;
import com.lannorix.lib.providers.downloads.voice.DownloadVoiceServcie;
import com.lannorix.lib.util.StringUtils;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.cybergarage.upnp.ControlPoint;
import org.litepal.LitePalApplication;

public class BaseApplication extends LitePalApplication {

    public static BaseApplication instance;
    /**
     * Evaluated once when the class loads; every directory getter below builds on this root.
     */
    public final static  String appRootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "LannoRix_CarRadio";

    private boolean flagM = false, flagN = false;
    private long lastCheckTime = -1;
    private long lastAlarmTime = -1;
    private long lastSyncTime = -1;

    private static PlayerEngine playerEngine;
    public SyncManager syncManager;
    /**
     * Set by ActivityTracker on each resume and never cleared in the code here.
     */
    public Activity currentActivity;
    public ControlPoint upnpControlPoint;
    public boolean syncRunning = false;
    private Handler mainHandler = new Handler();
    /**
     * Read by isReady and isHardwareActivated; nothing in this class sets it to true.
     */
    public boolean ready = false;
    public boolean appInitialized;
    public CarDataManager mediaProvider;
    public boolean loggingEnabled;
    public boolean diskReady;
    public boolean running = true;

    public static boolean isReady() {
        // Throws NullPointerException wherever instance was never set, such as in a secondary
        // process.
        return instance.ready;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs in every process, before the process check, so the database layer is set up in
        // secondary processes too.
        LitePalApplication.initialize(this);
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        String my_pid_name = "";
        // Finds this process's name by matching its pid among the running processes; with no match
        // the name stays empty and the process is treated as the main one.
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (android.os.Process.myPid() == info.pid) {
                my_pid_name = info.processName;
                break;
            }
        }
        // Android names processes declared with a leading colon as package:name, so a colon marks
        // a secondary process; such a process skips all the setup below and leaves instance unset.
        boolean is_remote_process = !TextUtils.isEmpty(my_pid_name) && my_pid_name.indexOf(":") >= 0;
        if (!is_remote_process) {

            // 全局instance引用
            instance = this;

            // 预先加载AsyncTask类
            try {
                // Class.forName also initialises the class, so its static setup runs here on the
                // main thread before any other code touches it.
                Class.forName("com.lannorix.lib.util.AsyncTask");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 初始化应用
            syncManager = new SyncManager(instance);
            appInitialized = true;

            // 初始化Media Provider
            mediaProvider = new CarDataManager(instance);

            // 初始化图片加载 UIL
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                    .discCacheSize(60 * 1024 * 1024)
                    .threadPoolSize(3)
                    .memoryCache(new WeakMemoryCache())
                    .build();
            // The disc cache above is capped at 60 × 1024 × 1024 = 62,914,560 bytes, with three
            // loader threads and a weak-reference memory cache that the garbage collector may
            // clear. init must run before any image display call.
            ImageLoader.getInstance().init(config);

            // 创建APP目录
            if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                // Builds the whole tree under appRootDir; the parents are listed first, though
                // mkdirs would create them anyway.
                createDirIfAbsent(appRootDir);
                createDirIfAbsent(appRootDir + File.separator + "Tracks");
                createDirIfAbsent(appRootDir + File.separator + "Log");
                createDirIfAbsent(appRootDir + File.separator + "App");
                createDirIfAbsent(appRootDir + File.separator + "Update");
                createDirIfAbsent(appRootDir + File.separator + "Upload");
                createDirIfAbsent(appRootDir + File.separator + "Cache");
                createDirIfAbsent(appRootDir + File.separator + "Database");
                createDirIfAbsent(appRootDir + File.separator + "Config");
                createDirIfAbsent(appRootDir + File.separator + "Temp");
                createDirIfAbsent(appRootDir + File.separator + "wifiTrans");
                createDirIfAbsent(appRootDir + File.separator + "wifiTrans" + File.separator + "musicImport");
                createDirIfAbsent(appRootDir + File.separator + "wifiTrans" + File.separator + "audioImport");
            } else {
                Toast.makeText(instance, "检测到您的设备没有外置存储设备，可能无法使用APP", Toast.LENGTH_LONG).show();
                // Without external storage only these internal private directories are made
                // (getDir adds an app_ prefix), and the path getters below still return empty
                // strings because they check the mount state.
                getDir("Tracks", MODE_PRIVATE);
                getDir("Log", MODE_PRIVATE);
                getDir("App", MODE_PRIVATE);
                getDir("Update", MODE_PRIVATE);
                getDir("Upload", MODE_PRIVATE);
                getDir("Config", MODE_PRIVATE);
                getDir("Temp", MODE_PRIVATE);
            }

            // 下载广播接收器，监听网络变化
            registerReceiver(new NetworkStatusBroadcastReceiver(), new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

            //检测内存卡空间是否足够
            if (!FileUtils.isExternalStorageAvailable()) {
                Toast.makeText(instance, "无可用磁盘将无法使用本应用!", Toast.LENGTH_LONG).show();
            } else {
                long storageleft = 0;
                if (FileUtils.isExternalStorageAvailable()) {
                    File fdir = Environment.getExternalStorageDirectory();
                    StatFs stat = new StatFs(fdir.getPath());

                    long blockSize;
                    long availableBlocks;
                    // API 18 added the long getters; older releases only offer int ones, whose
                    // values are widened to long before the multiply.
                    if (Build.VERSION.SDK_INT >= 18) {
                        availableBlocks = stat.getAvailableBlocksLong();
                        blockSize = stat.getBlockSizeLong();
                    } else {
                        availableBlocks = stat.getAvailableBlocks();
                        blockSize = stat.getBlockSize();
                    }
                    // Free bytes = available blocks × block size, e.g. 10,000 × 4,096 =
                    // 40,960,000, which is below the 50 × 1024 × 1024 = 52,428,800-byte threshold
                    // and shows the warning.
                    storageleft = availableBlocks * blockSize;
                }
                // available storage is less than 50M
                if (storageleft < 50 * 1024 * 1024) {
                    Toast.makeText(instance, "可用磁盘空间过低,可能引发不可预知的问题。", Toast.LENGTH_LONG).show();
                }
            }
            //end 检测内存卡空间是否足够

            AppConstants.imgSizeFull = getResources().getDimensionPixelSize(R.dimen.img_size_full);
            // Like the value above, these dimensions are converted to whole pixels for this
            // screen's density and kept in static fields.
            AppConstants.imgSizeOneThird = getResources().getDimensionPixelSize(R.dimen.img_size_one_third);
            AppConstants.imgSizeOneSecond = getResources().getDimensionPixelSize(R.dimen.img_size_one_second);
            AppConstants.imgSizeSmallest = getResources().getDimensionPixelSize(R.dimen.img_size_smallest);
            AppConstants.imgSizeNormal = getResources().getDimensionPixelSize(R.dimen.img_size_normal);
            AppConstants.imgSizeSmall = getResources().getDimensionPixelSize(R.dimen.img_size_small);

            // 启动定时扫描服务
            ScanAlarmService.scheduleScanAlarm(instance);

            // 启动专辑自动更新定时服务
            AlbumAutoUpdateAlarmService.scheduleDailyAlarm(instance);

            //启动下载queue
            Intent download_intent = new Intent(instance, DownloadService.class);
            // These services are started, not bound, so they run independently of any activity.
            startService(download_intent);


            startService(new Intent(this, SyncService.class));
            startService(new Intent(this, DownloadVoiceServcie.class)); // 启动语音下载服务


            // ActivityTracker is registered after this; since Application.onCreate runs before any
            // activity is created, every resume in this process reaches it.
            startService(new Intent(this, HardWareService.class));
            // 跟踪各个Activity
            registerActivityLifecycleCallbacks(new ActivityTracker(instance));

        }
    }

	public static File getExternalTracksDir(){
		// Fixed path under the primary external storage; unlike the app's own tree, this path does
		// not depend on the mount state.
		String extDir = "Android/data/com.lannorix.fm" + File.separator + "files" + File.separator+ "Tracks";
		return new File(Environment.getExternalStorageDirectory(), extDir);
	}

    public static File getSdCardTracksDir() {
        String extDir = "Android/data/com.lannorix.fm" + File.separator + "files" + File.separator + "Tracks";
        AppConfig.getInstance();
        // When no storage path is known this is null, and File(null, child) then gives just the
        // relative path extDir.
        File firstStorage = AppConfig.getFirstStorageDir();
        return new File(firstStorage, extDir);
    }

    public static String getTracksPath() {
        // The track, temp and import paths end with a separator so callers can append a file name;
        // the cache and update paths do not.
        return FileUtils.isExternalStorageMounted() ?
                appRootDir + File.separator + "Tracks" + File.separator : "";
    }

    public static String getTempPath() {
        return FileUtils.isExternalStorageMounted() ? appRootDir + File.separator + "Temp" + File.separator : "";
    }

    public static String getAudioImportPath() {
        return FileUtils.isExternalStorageMounted() ? appRootDir + File.separator + "wifiTrans" + File.separator + "audioImport" + File.separator : "";
    }

    public static String getMusicImportPath() {
        return FileUtils.isExternalStorageMounted() ? appRootDir + File.separator + "wifiTrans" + File.separator + "musicImport" + File.separator : "";
    }

    public static String getCachePath() {
        return FileUtils.isExternalStorageMounted() ? appRootDir + File.separator + "Cache" : "";
    }

    public static String getUpdatePath() {
        return FileUtils.isExternalStorageMounted() ? appRootDir + File.separator + "Update" : "";
    }

    public static String getUdiskUpdateFilePath() {
        // Adds the separator that getUpdatePath leaves off.
        return getUpdatePath() + File.separator + "udisk_update.bin";
    }

    public static String getDyqUpdateFilePath() {
        String deviceKey = HardWareHelper.getDeviceKey();
        // Without a device key, one shared file name is used.
        if (StringUtils.isEmpty(deviceKey)) {
            return getUpdatePath() + File.separator + "dyq_update.bin";
        }
        // Otherwise the file name is prefixed with the hash of the key, the same prefix AppConfig
        // uses for its per-device ROM keys, so each device's update file stays separate.
        String planDevice = HashUtils.hash(deviceKey);
        return getUpdatePath() + File.separator + planDevice + "dyq_update.bin";
    }

    private static void createDirIfAbsent(String dir) {
        File f = new File(dir);
        // An existing plain file at that path is left alone, and the result of mkdirs is not
        // checked.
        if (!f.exists() && !f.isDirectory()) {
            f.mkdirs();
        }
    }

    public static PlayerEngine getPlayerEngine() {
        // Created on first use and then shared by every caller in the process.
        if (playerEngine == null) {
            playerEngine = new PlayerEngineImpl();
        }
        return playerEngine;
    }

	//是否为3.0或3.0以上版本
	public static boolean isHoneycombOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	public static NetWorkState getNetworkState() {
		// Each call wraps instance in a new NetWorkUtils, so this needs the main process after
		// onCreate.
		NetWorkUtils mNetUitls = new NetWorkUtils(instance);
		return mNetUitls.getNetworkState();
	}
	// 返回网络状态-是否可用
	public static boolean isNetworkAvailable() {
		NetWorkUtils mNetUitls = new NetWorkUtils(instance);
		return mNetUitls.isNetworkAvailable();
	}

	/**
	 * 获取应用版本名称
	 */
	public final String getVersionName() {
		String VersionName = "";
		try {
			// ---get the package info---
			PackageInfo pi = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			// String.valueOf turns a null versionName into the text "null".
			VersionName = String.valueOf(pi.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
		// An empty string means the package lookup failed.
		return VersionName;
	}

	/**
	 * 获取AndroidManifest.xml里<application>标签中的meta-data信息
	 */
	public final String getMetaDataString(String key) {
		String value = "";

		ApplicationInfo appInfo = null;
		try {
			appInfo = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (appInfo != null) {
			// Bundle.getString returns null when the key is absent, so callers can get null as
			// well as the empty string.
			value = appInfo.metaData.getString(key);
		}
		return value;
	}
	
	private static Executor fallbackExecutor = null;
	private static Executor threadPool = null;
	
    public static synchronized Executor getThreadPool() {
    	// Synchronized, so concurrent first calls share one pool; a cached pool starts threads on
    	// demand and reuses idle ones.
    	if (threadPool == null) {
            threadPool = Executors.newCachedThreadPool(new ExecutorThreadFactory());
        }
        return threadPool;
    }

    public static boolean isHardwareActivated() {
        // The checks run in order and stop at the first failure: the ready flag, a non-empty
        // device key and model, and only then the bind check, which must report statusMatched.
        return instance.ready && !TextUtils.isEmpty(HardWareService.getDeviceKey()) && !TextUtils.isEmpty(HardWareService.getDeviceModel())
                && HardWareHelper.checkBindStatus(instance, HardWareService.getDeviceKey(), HardWareService.getDeviceModel()) == HardWareHelper.statusMatched;
    }
}
