/*
 * Runs the firmware (ROM) upgrade screen for a connected device of type 0 or type 1. When the
 * intent asks only for the newest version, onCreate takes the type and version from the extras and
 * queries the server at once. Otherwise hardware-connect callbacks pass the device type and
 * version to checkUpgradeWhenDeviceConnected, which compares them with a local or server version
 * and switches the screen through displayDownLoadView states. upgrade() starts the transfer, and
 * the isUpgrading flag it sets is read by the connect, disconnect, back-key and upgrade paths so
 * that a second upgrade cannot start.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.AppConfig;
import com.lannorix.car.HardWareHelper;
import com.lannorix.car.R;
import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.service.DownloadService.CallBack;
import com.lannorix.car.service.PlayStateCallback;
import com.lannorix.car.util.FileUtils;
import com.lannorix.lib.ApiClientProvider;
import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ApiTask;
import com.lannorix.lib.api2.LannorixApiRequester;
import com.lannorix.lib.api2.model.HardwareRom;
import com.lannorix.lib.api2.parser.HardwareRomParser;
import com.lannorix.lib.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Rom更新<br>
 */
public class RomUpgradeActivity extends BaseActivity implements
		View.OnClickListener, CallBack {

	/**
	 * Intent extra keys; the two private ones are written only by launch, while the public ones
	 * can also be set by other callers.
	 */
	public static final String KEY_ONLY_GET_NEW_VERSION = "keyOnlyGetNewVersion";
	private static final String UPGRADE_IMMEDIATELY = "updateImmediately";
	private static final String UPGRADE_FROM_ASSET = "updateFromAsset";
	public static final String KEY_DEVICE_TYPE = "keyDeviceType";
	public static final String KEY_DEVICE_VERSION = "keyDeviceVersion";

	private TextView mTvVersionNewest;// 已是最新或有新版本提醒
	TextView mTvUpgradeAction;// 升级操作 ，
	private TextView mTvVersionNotice;// 版本升级提醒
	private View mRlNewRomInfo;// 新版本信息

	private boolean mOnlyGetNewVersion;
	private boolean mUpgradeImmediately;
	private boolean mUpgradeFromAsset;

	private TextView mTvRomVersion;// 版本号
	private TextView mTvVersionIntro;// 版本介绍

	ProgressBar mPbDownload;// 下载进度条
	private TextView mTvDownloadStatus;// 已下载标志
	TextView mTvRomSize;// 文件大小

	private static final int UPDATE_START = 100;// 更新开始
	private static final int UPDATE_FAILED = 101;// 更新失败
	private static final int UPDATE_SUCCESS = 102;// 更新成功
	private static final int NO_INTERNET = 104;
	private static final int WAITING_DOWNLOADING = 105;// 可更新
	private static final int DOWNLOADING = 106; // 下载中
	private static final int WAITING_UPGRADING = 107; // 等待更新
	private static final int UPGRADING = 108;// 更新中
	private static final int ALREADY_NEWEST = 109;// 已经是最新版
	private static final int UPLOADING_ROM = 1;// 正在上传rom
	// 升级进度模拟时使用的进度

	private static final float UPLOADING_TIME_PROGRESS_PERCENT = 0.1f;
	/**
	 * The upload share (0.1) and the simulated share (0.9) add up to the full progress range of
	 * 1.0.
	 */
	private static final float FAKE_TIME_PROGRESS_PERCENT = 0.9f;
	/**
	 * Not final: uploadFile lowers it from 180 to the 70-second value when a supported type-0
	 * version uploads from a built-in path.
	 */
	float LEAST_SECONDS_NEEDED_FOR_UPGRADE = 180;// 至少需要180s
	private static final float LEAST_SECONDS_NEEDED_FOR_UPGRADE_COMMON = 180;
	private static final float LEAST_SECONDS_NEEDED_FOR_UPGRADE_YOUNG_UDISK = 70;

	View mRlUpgradeProgress;// 升级进度布局
	ProgressBar mEcpUpdatePro;// 升级进度
	TextView mTvUpgradePleaseWait;// 请耐心等待

	HardwareRom mHardwareRom;

	boolean disableFinish;
	/**
	 * Set to true by upgrade() and never cleared here; it suppresses the disconnect toast, blocks
	 * the back key and stops checkUpgradeWhenDeviceConnected from running again.
	 */
	boolean isUpgrading = false;

	long mTotalFileLength;
	boolean isCommonSentSuccess = false;

	/**
	 * -1 means no device has been reported yet, so the first real connect event always counts as a
	 * change in onDeviceConnect.
	 */
	int mDeviceType = -1; // 设备类型
	String mDeviceVersion; // 设备当前版本
	String mNewestVerdsion; // 最新版本
	protected static final String TAG = "RomUpgradeActivity";

	/**
	 * Built during field initialisation on the main thread, so RomUpgradeHandlerCallback handles
	 * messages on the main looper.
	 */
	Handler mHandler = new Handler(new RomUpgradeHandlerCallback(this));

	/**
	 * The field is assigned before displayVersionNotice runs because the notice reads it, and the
	 * version is then saved to AppConfig.
	 */
	public void setDeviceVersion(String deviceVersion) {

		this.mDeviceVersion = deviceVersion;
		displayVersionNotice();
		// 将当前设备版本更新到配置表里
		AppConfig.getInstance().setRomVersion(deviceVersion);
	}

	/**
	 * Refreshes the notice so that its text shows the device version and the new version side by
	 * side when the device is older.
	 */
	public void setNewestVerdsion(String newestVersion) {
		this.mNewestVerdsion = newestVersion;
		displayVersionNotice();
	}

	/**
	 * One callback instance is shared by every uploadFile branch, whether the source is a file
	 * path or a built-in path.
	 */
	PlayStateCallback mUploadFileCallBack = new UploadFileCallback(this);

	/**
	 * In only-get-new-version mode the type and version come from the intent, so connect events
	 * are ignored.
	 */
	@Override
	public void onHardWareConnect(int deviceType, String deviceVersion,
			String specialVersion, String protocolVersion) {
		if (!mOnlyGetNewVersion) {
			onDeviceConnect(deviceType, deviceVersion);
		}
	}

	@Override
	public void onHardWareDisConnect() {
		if (!mOnlyGetNewVersion && !isUpgrading) {
			Toast.makeText(this, R.string.rom_upgrade_disconnect,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rom_upgrade);
		Intent intent = getIntent();
		mOnlyGetNewVersion = intent.getBooleanExtra(KEY_ONLY_GET_NEW_VERSION,
				false);
		mUpgradeImmediately = intent.getBooleanExtra(UPGRADE_IMMEDIATELY, false);
		mUpgradeFromAsset = intent.getBooleanExtra(UPGRADE_FROM_ASSET, false);
		findViews();
		setListeners();
		// findViews must run before setDeviceVersion, because displayVersionNotice writes to
		// mTvVersionNotice.
		if (mOnlyGetNewVersion) {
			mDeviceType = intent.getIntExtra(KEY_DEVICE_TYPE, -1);
			setDeviceVersion(intent.getStringExtra(KEY_DEVICE_VERSION));
			checkFirmWaveVersion();
		}

	}

	/**
	 * Repeated events with the same type and version are dropped. For example, (1, "2.2.0")
	 * against the initial (-1, null) proceeds, but sending the same pair again does nothing.
	 */
	private void onDeviceConnect(int deviceType, String deviceVersion) {
		if (deviceType != mDeviceType
				|| !TextUtils.equals(mDeviceVersion, deviceVersion)) {
			mDeviceType = deviceType;
			setDeviceVersion(deviceVersion);
			checkUpgradeWhenDeviceConnected();
		}
	}

	private void checkUpgradeWhenDeviceConnected() {
		if (!isUpgrading) {
			// If the application is not ready, the dialog's listener is a FinishOnClickListener,
			// so dismissing it ends this screen.
			if (!BaseApplication.isReady()) {
				HardWareHelper.showConnectFirstDialog(RomUpgradeActivity.this,
						new FinishOnClickListener(RomUpgradeActivity.this));
			} else {
				String romPath = HardWareHelper.getRomPath(mDeviceType);

				// Records the connected version in AppConfig under a key for each type; any other
				// type writes nothing.
				if (mDeviceType == 0) {
					AppConfig.getInstance().putString(
							"conf_rom_version_for_udisk",
							mDeviceVersion);
				} else if (mDeviceType == 1) {
					AppConfig.getInstance().putString(
							"conf_rom_version_for_dyq",
							mDeviceVersion);
				}
				// needsRomUpgrade forces a fixed target version, while isRomUpgradeNeeded uses the
				// server version stored in AppConfig. If neither applies, mNewestVerdsion keeps
				// whatever value it had before.
				if (HardWareHelper.needsRomUpgrade(mDeviceType, mDeviceVersion)) {
					setNewestVerdsion("2.3.0");
				} else {
					if (HardWareHelper.isRomUpgradeNeeded(mDeviceType,
							mDeviceVersion)) {
						setNewestVerdsion(AppConfig
								.getServerRomVersion(mDeviceType));
					}
				}
				// Compares normalised versions; a negative result means the device is older and
				// takes the upgrade branch, and anything else falls through to the server query.
				if (!TextUtils.isEmpty(mNewestVerdsion)
						&& (StringUtils.compareVersion(
								StringUtils.normalizeVersion(mDeviceVersion),
								StringUtils.normalizeVersion(mNewestVerdsion)) < 0)) {
					if (mUpgradeImmediately) {
						upgrade();
					} else {
						// Without an immediate upgrade, the waiting-to-upgrade view appears only
						// if the ROM file at romPath has a positive size; otherwise the screen is
						// left unchanged.
						mTotalFileLength = FileUtils.getFileSize(romPath);
						if (mTotalFileLength > 0) {
							String args[] = new String[1];
							args[0] = WAITING_UPGRADING
									+ "checkUpgradeWhenDeviceConnected"
									+ romPath;
							displayDownLoadView(WAITING_UPGRADING);
						}
					}

				} else {
					// Hides the new-ROM panel and asks the server, whose response later picks the
					// next view.
					displayDownLoadView(NO_INTERNET);
					checkFirmWaveVersion();// 在没同步完毕的情况下请求服务器对比更新Rom
				}
			}
		}

	}

	/** 显示下载界面 **/
	final void displayDownLoadView(int status) {
		// UPDATE_START, UPDATE_FAILED, UPGRADING and unknown codes change nothing.
		// WAITING_DOWNLOADING reads mHardwareRom without a null check, and its caller in
		// firmWaveVersionProcess has already checked that value.
		switch (status) {
		case UPDATE_START:
			break;
		case UPDATE_FAILED:
			break;
		case WAITING_DOWNLOADING:
			mRlNewRomInfo.setVisibility(View.VISIBLE);
			mTvVersionNewest.setVisibility(View.GONE);
			mTvUpgradeAction.setText(getResources().getString(
					R.string.download_immediately));
			mTvRomVersion.setText(String.format(
					getResources().getString(R.string.rom_version_x),
					mHardwareRom.getVersion()));
			mTvVersionIntro.setText(String.format(
					getResources().getString(R.string.new_version_intro),
					mHardwareRom.getInfo()));
			// Each state sets its own click listener on the action text: download here, upgrade
			// for WAITING_UPGRADING, and none while downloading, so taps during a download do
			// nothing.
			mTvUpgradeAction.setOnClickListener(new RomDownloadClickListener(this));
			break;
		case WAITING_UPGRADING:
			mRlNewRomInfo.setVisibility(View.VISIBLE);
			mTvVersionNewest.setVisibility(View.GONE);
			mTvUpgradeAction.setText(getResources().getString(
					R.string.upgrade_immediately));
			mTvDownloadStatus
					.setText(getResources().getString(R.string.downloaded));
			mPbDownload.setVisibility(View.INVISIBLE);
			// mTotalFileLength must be set before this state is shown; both callers that show it
			// measure the file just before.
			mTvRomSize.setText(StringUtils.formatFileSize(mTotalFileLength));
			if (mHardwareRom != null) {
				mTvRomVersion
						.setText(String.format(
								getResources().getString(R.string.rom_version_x),
								mHardwareRom.getVersion()));
				mTvVersionIntro
						.setText(String.format(
								getResources().getString(R.string.new_version_intro),
								mHardwareRom.getInfo()));
			}
			mTvUpgradeAction.setOnClickListener(new RomUpgradeClickListener(this));
			break;
		case NO_INTERNET:
			mRlNewRomInfo.setVisibility(View.GONE);
			mTvVersionNewest.setVisibility(View.GONE);
			break;

		case ALREADY_NEWEST:
			// Showing the already-newest state also hides any upgrade progress layout.
			showUpgradeProgress(false);
			mRlNewRomInfo.setVisibility(View.GONE);
			mTvVersionNewest.setVisibility(View.VISIBLE);
			mTvVersionNotice.setText(getResources().getString(
					R.string.version_notice_current, mDeviceVersion));
			break;

		case DOWNLOADING:
			mRlNewRomInfo.setVisibility(View.VISIBLE);
			mTvUpgradeAction.setText(getResources()
					.getString(R.string.downloadng));

			if (mHardwareRom != null) {
				mTvRomVersion
						.setText(String.format(
								getResources().getString(R.string.rom_version_x),
								mHardwareRom.getVersion()));
				mTvVersionIntro
						.setText(String.format(
								getResources().getString(R.string.new_version_intro),
								mHardwareRom.getInfo()));
				// While downloading, the server ROM version also becomes the newest version,
				// without refreshing the notice.
				mNewestVerdsion = mHardwareRom.getVersion();
			}
			mPbDownload.setVisibility(View.VISIBLE);
			mTvUpgradeAction.setOnClickListener(null);
			break;
		case UPGRADING:
			break;
		default:
			break;
		}
	}

	/**
	 * 找控件
	 */
	private void findViews() {
		mTvVersionNewest = (TextView) findViewById(R.id.romUpgrade_tv_version_newest);
		mTvVersionNotice = (TextView) findViewById(R.id.romUpgrade_tv_version_notice);
		mTvUpgradeAction = (TextView) findViewById(R.id.romUpgrade_tv_upgrade_action);
		mRlNewRomInfo = findViewById(R.id.romUpgrade_rl_newRomInfo);
		mPbDownload = (ProgressBar) findViewById(R.id.romUpgrade_pb_download);
		mTvRomVersion = (TextView) findViewById(R.id.romUpgrade_tv_romVersion);
		mTvVersionIntro = (TextView) findViewById(R.id.romUpgrade_tv_version_intro);

		mTvDownloadStatus = (TextView) findViewById(R.id.romUpgrade_tv_download_status);
		mTvRomSize = (TextView) findViewById(R.id.romUpgrade_tv_rom_size);
		mRlUpgradeProgress = findViewById(R.id.romUpgrade_rl_upgrade_progress);
		mEcpUpdatePro = (ProgressBar) findViewById(R.id.romUpgrade_ecp_updatePro);
		mTvUpgradePleaseWait = (TextView) findViewById(R.id.romUpgrade_tv_please_wait);
	}

	private void setListeners() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RomUpgradeActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RomUpgradeActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is consumed with a warning while upgrading; other keys, and Back at other times, go
		// to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && isUpgrading) {
			Toast.makeText(this,
					R.string.rom_upgrade_dont_leave_when_upgrading_rom,
					Toast.LENGTH_LONG).show();
			return true;
		}
		return super.onKeyUp(keyCode, event);

	}

	@Override
	public void onClick(View v) {
	}

	final void upgrade() {
		if (!isUpgrading) {
			// The UPLOADING_ROM message is queued before the flag is set, and the new-ROM panel
			// stops taking clicks.
			mHandler.obtainMessage(UPLOADING_ROM, 0, 0).sendToTarget();
			isUpgrading = true;
			mRlNewRomInfo.setClickable(false);

			showUpgradeProgress(true);
			// Type 0 first sends a mount command with a UdiskCheckCallback and does not upload
			// here, type 1 uploads at once, and other types only show progress.
			if (mDeviceType == 0) { // U盘
				SyncCommand command = new SyncCommand("setudiskmount", "0");
				mHareWareBinder.sendCommand(command, new UdiskCheckCallback(this));
			} else if (mDeviceType == 1) {// 车机易升级方法
				uploadFile();
			}
		}
	}

	final void uploadFile() {
		// Returns early if the activity is closing, so no upload or timer starts after finish().
		if (isFinishing()) {
			return;
		}
		showUpgradeProgress(true);
		// path stays empty unless the device is type 0 with a supported version; it is read only
		// by the type-0 built-in branch.
		String path = "";
		if ((mDeviceType == 0)
				&& HardWareHelper.isRomVersionSupported(mDeviceVersion)) {
			path = "data/lannorix_v_radio_young_2.1.9.bin";
			LEAST_SECONDS_NEEDED_FOR_UPGRADE = LEAST_SECONDS_NEEDED_FOR_UPGRADE_YOUNG_UDISK;
		}
		try {
			// Ticks every 1000 ms after a first delay of 1000 ms; any exception from scheduling is
			// ignored, so the upload still starts.
			timer.schedule(timer.task, 1000, 1000);
			// 开始定时，用于进度模拟
		} catch (Exception e) {
		}

		// uploadFile receives either a file path or a built-in path, with the other set to null.
		// The destination names match those that sendUpdateRomCommand later passes to "updatesys":
		// "/system/update.bin" for type 0 and "update.bin" for type 1.
		if (mDeviceType == 0) {
			if (mUpgradeFromAsset) {
				mHareWareBinder.uploadFile(null, path,
						"system/update.bin",
						mUploadFileCallBack);
			} else {
				mHareWareBinder
						.uploadFile(BaseApplication.getUdiskUpdateFilePath(), null,
								"system/update.bin",
								mUploadFileCallBack);
			}

		} else if (mDeviceType == 1) {
			if (mUpgradeFromAsset) {
				mHareWareBinder.uploadFile(null,
						"data/lannorix_car_firmware_2.3.0.bin",
						"update.bin", mUploadFileCallBack);
			} else {
				mHareWareBinder.uploadFile(BaseApplication.getDyqUpdateFilePath(), null,
						"update.bin", mUploadFileCallBack);
			}
		}
	}

	/**
	 * The timer field is shared, so uploadFile schedules the same timer and task on every call.
	 */
	private UpgradeProgressTimer timer = new UpgradeProgressTimer(this);

	/**
	 * Posting to the view puts the visibility change on the UI thread, so any thread may call
	 * this.
	 */
	private void showUpgradeProgress(boolean visible) {
		mRlUpgradeProgress.post(new UpgradeProgressVisibilityRunnable(this,
				visible));
	}

	/** 清除U盘升级文件 ; 内部存储中的升级文件 **/
	final void cleanRomFile() {
		String udiskUpdateFilePath = BaseApplication.getUdiskUpdateFilePath();
		File udiskUpdateFile = new File(udiskUpdateFilePath);
		if (udiskUpdateFile.exists()) {
			udiskUpdateFile.delete();
		}
		// 内部存储
		String updatePath = BaseApplication.getUpdatePath();
		File updateDir = new File(updatePath);
		if (updateDir.exists()) {
			File[] binFiles = updateDir
					.listFiles(new BinFileFilter(this));
			// listFiles returns null on an I/O error, so the loop is skipped in that case.
			if (binFiles != null) {
				for (File binFile : binFiles) {
					if (binFile != null && binFile.exists()) {
						binFile.delete();
					}
				}
			}
		}

	}

	/** 向车机发送升级命令 **/
	final void sendUpdateRomCommand() {
		// Types other than 0 and 1 leave filePath empty, and then no command is sent.
		String filePath = "";
		if (mDeviceType == 1) {// 车机易升级方法
			filePath = "update.bin";
		} else if (mDeviceType == 0) { // U盘升级方法
			filePath = "/system/update.bin";
		}
		if (!TextUtils.isEmpty(filePath)) {
			SyncCommand command = new SyncCommand("updatesys", filePath);
			mHareWareBinder.sendCommand(command,
					new CommonSentCallback(this));
		}

	}

	/**
	 * 显示下载进度
	 * 
	 * @param downLoadSize
	 *            已下载的大小
	 * @param size
	 *            总大小
	 */
	@Override
	public void showProgress(final int downLoadSize, final int size) {
		// Progress may arrive off the UI thread, so the view update runs through runOnUiThread.
		runOnUiThread(new DownloadProgressRunnable(this, downLoadSize, size));
	}

	/**
	 * 下载错误
	 */
	@Override
	public void downLoadFailed() {
		runOnUiThread(new DownloadFailedToastRunnable(this));
		String args[] = new String[1];
		args[0] = "downloadFailed";
	}

	/** 从服务器获取固件包信息 **/
	private void checkFirmWaveVersion() {
		// The fields are copied into locals because type 0 is remapped before the request. A
		// type-0 version that fails isVersionCheckSupported sends no request at all.
		LannorixApiRequester requester = ApiClientProvider.getRequester();
		int deviceType = mDeviceType;
		String deviceVersion = mDeviceVersion;
		FirmwareVersionCallback callback = new FirmwareVersionCallback(this);
		if (deviceType == 0) {
			if (!LannorixApiRequester.isVersionCheckSupported(deviceVersion)) {
				return;
			}
			// U盘按类型10向服务器查询
			deviceType = 10;
		}
		Map<String, String> params = new HashMap<>();
		params.put("type", String.valueOf(deviceType));
		ApiTask task = new ApiTask(this, requester.client).get(
				requester.buildUrl("/hardwareVersion"), params);
		// The parser gets the same type that is sent as the "type" query parameter.
		task.parser = new HardwareRomParser(deviceType);
		task.execute(callback);
	}

	final void firmWaveVersionProcess(ApiResponse apiResponse) {

		// Only code 0 with non-null data and a known device version changes the screen; any other
		// response is ignored.
		if (apiResponse != null && apiResponse.code == 0) {
			mHardwareRom = (HardwareRom) (apiResponse.data);
			if (mHardwareRom != null && !TextUtils.isEmpty(mDeviceVersion)) {
				setNewestVerdsion(mHardwareRom.getVersion());
				// sameVersion is true when the device version is lower. For example, "2.2.0"
				// against "2.3.0" gives true and offers the download unless a matching file is
				// already stored, while "2.3.0" against "2.3.0" gives false and shows
				// ALREADY_NEWEST.
				boolean sameVersion = StringUtils.compareVersion(mDeviceVersion,
						mHardwareRom.getVersion()) < 0;
				if (sameVersion) {

					if (!toShowWaitingUpgrade(mHardwareRom.getVersion())) {
						displayDownLoadView(WAITING_DOWNLOADING);
					}
				} else {
					displayDownLoadView(ALREADY_NEWEST);
				}
			}
		}

	}

	/**
	 * 
	 * @param context
	 * @param updateImmediately
	 *            是否立即升级
	 * @param updateFromAsset
	 *            升级文件是否在assets文件夹里
	 * @param onlyNewVersion
	 *            仅获取新版本，不进行升级，当为true时
	 * 
	 * @param deviceType
	 *            在仅获取新版本时，设备类型
	 * @param deviceVersion
	 *            在仅获取新版本时，设备版本
	 */
	public static void launch(Context context, boolean updateImmediately,
			boolean updateFromAsset, boolean onlyNewVersion, int deviceType,
			String deviceVersion) {
		// Nothing is started while a sync is running; the toast asks the user to wait until the
		// sync finishes.
		if (BaseApplication.instance.syncManager.isSyncing) {
			Toast.makeText(context, "请在同步完成后再进行固件升级",
					Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(context, RomUpgradeActivity.class);
		intent.putExtra(UPGRADE_IMMEDIATELY, updateImmediately);
		intent.putExtra(UPGRADE_FROM_ASSET, updateFromAsset);
		intent.putExtra(KEY_ONLY_GET_NEW_VERSION, onlyNewVersion);
		intent.putExtra(KEY_DEVICE_TYPE, deviceType);
		intent.putExtra(KEY_DEVICE_VERSION, deviceVersion);
		startActivity(context, intent);
	}

	/**
	 * 版本比较提醒
	 */
	private void displayVersionNotice() {
		// With only the device version, the current version is shown. With both versions, the text
		// changes only when the device is older, and otherwise the previous text remains.
		if (TextUtils.isEmpty(mDeviceVersion) || TextUtils.isEmpty(mNewestVerdsion)) {
			if (!TextUtils.isEmpty(mDeviceVersion)) {
				mTvVersionNotice.setText(String.format(
						getResources()
								.getString(R.string.version_notice_current),
						mDeviceVersion));
			}
		} else if (StringUtils.compareVersion(mDeviceVersion,
				mNewestVerdsion) < 0) {

			mTvVersionNotice
					.setText(String
							.format(getResources()
									.getString(
											R.string.version_notice_current_new),
									mDeviceVersion, mNewestVerdsion));

		}

	}

	/** 等待更新升级 **/
	final boolean toShowWaitingUpgrade(String newVersion) {

		// Returns true only when the stored downloaded version equals newVersion, the ROM file
		// exists and its size is above 0; it then shows WAITING_UPGRADING itself, so the caller
		// shows the download offer only on false.
		if ((StringUtils.compareVersion(
				AppConfig.getInstance()
						.getDownloadedRomVersion(mDeviceType), newVersion) == 0)
				&& HardWareHelper.romFileExists(mDeviceType)) {
			String fileName = HardWareHelper.getRomPath(mDeviceType);
			if (!TextUtils.isEmpty(fileName)) {
				mTotalFileLength = FileUtils.getFileSize(fileName);
				if (mTotalFileLength > 0) {
					displayDownLoadView(WAITING_UPGRADING);
					return true;
				}
			}

		}
		return false;
	}

}
