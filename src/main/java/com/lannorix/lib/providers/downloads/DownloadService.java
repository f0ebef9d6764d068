/*
 * Runs the download queue as a bound service. Tracks in CarDataProvider whose status is below 12
 * and whose type is not LOCAL become DownloadTask objects, at most one task starts per scan, and
 * each task's state is mirrored into DownloadProvider. Scan requests are posted as message 1 to a
 * handler on a dedicated HandlerThread whose callback is DownloadMessageHandler, and a content
 * observer on the track uri is registered alongside. Pause and resume rewrite track statuses in
 * bulk, and EventBus network events drive them, so the status column is the state shared between
 * the database and the task lists.
 */
package com.lannorix.lib.providers.downloads;

import android.app.Activity;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.activity.DownloadNetWorkChangeActivity;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.event.NetworkChangeEvent;
import com.lannorix.car.provider.CarDataProvider;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

public class DownloadService extends Service {

	static final String TAG = DownloadService.class.getSimpleName();

	private Handler updateHandler;
	private HandlerThread updateThread;
	private DownloadObserver contentObserver;

	/**
	 * Set by pauseAll and cleared by resumeAll or clearPaused; while it is set, scans start no
	 * task.
	 */
	boolean allPaused = false;
	/**
	 * Read only in scanDownloads, where together with a mobile connection and a paused queue it
	 * shows the network-change activity once.
	 */
	boolean pendingNetworkResume = false;

	private Set<DownloadServiceListener> taskListeners = new HashSet<DownloadServiceListener>();

	private DownloadTaskHolder binder = new DownloadTaskHolder(this);
	Activity activity = null;
	// 1: wifi, 2: mobile, 3: no network
	int networkType = 3;

	/**
	 * Syncs the task list with the pending tracks in the database, starts the
	 * next task when none is running and mirrors every task's state into
	 * {@link DownloadProvider}.
	 */
	static void scanDownloads(DownloadService service) {
		// Locks the service, the same monitor stopAllTasks uses, so a scan and a stop-all never
		// interleave over runningTasks.
		synchronized (service) {
			long startTime = System.currentTimeMillis();
			// Only rows with status below 12 are listed, so tracks that pauseAll moved to 12 drop
			// out on the next scan and are stopped below.
			String[] selectionArgs = { "12",
					Constants.TrackType.LOCAL.toString() };
			Cursor cursor = service.getContentResolver().query(
					CarDataProvider.TRACK_URI, null,
					"status < ? AND type != ? ", selectionArgs, "status ASC ");
			try {
				ArrayList<DownloadTask> removedTasks = new ArrayList<DownloadTask>();
				ArrayList<DownloadTask> currentTasks = new ArrayList<DownloadTask>();
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					DownloadInfo info = DownloadDbHelper2.fromCursor(cursor);
					// Reusing the instance cached in allTasks by id keeps its state and lets
					// contains() below match the same object across scans.
					DownloadTask task = service.allTasks.get(info.id);
					if (task == null) {
						task = new DownloadTask(
								service.getApplicationContext(),
								service.activity, info);
						service.allTasks.put(info.id, task);
					}
					currentTasks.add(task);
					cursor.moveToNext();
				}
				// Stop and drop tasks that are no longer pending
				for (int i = 0; i < service.taskList.size(); i++) {
					DownloadTask task = service.taskList.get(i);
					if (!currentTasks.contains(task)) {
						removedTasks.add(task);
						task.stop();
						service.runningTasks.remove(Long.valueOf(task
								.getTaskId()));
						new StringBuilder("download removed: ").append(task
								.getTaskId());
						service.allTasks.remove(Long.valueOf(task.getTaskId()));
					}
				}
				service.taskList.removeAll(removedTasks);
				for (DownloadTask task : currentTasks) {
					if (!service.taskList.contains(task)) {
						service.taskList.add(task);
					}
				}
				for (DownloadTask task : service.taskList) {
					DownloadInfo info = task.getDownloadInfo();
					// A task starts only when runningTasks is empty, and putting it there makes
					// this check fail for the rest of the loop, so one scan starts at most one
					// task, the first waiting one in taskList.
					if (service.runningTasks.size() <= 0) {
						if (!service.allPaused) {
							// Status 10 is written to the track before the thread starts and still
							// passes the below-12 filter, so later scans keep listing it.
							info.status = 10;
							DownloadDbHelper2.updateStatus(
									service.getApplicationContext(), info);
							service.runningTasks.put(info.id, task);
							new Thread(task).start();
							new StringBuilder("download    add : ")
									.append(info.id).append(",")
									.append(info.realTitle);
						} else if (service.networkType == 2
								&& service.pendingNetworkResume) {
							// Clearing the flag before showing the activity means the prompt
							// appears once per pending resume.
							service.pendingNetworkResume = false;
							showNetworkChangeActivity(service.activity);
						}
					}
					Context context = service.getApplicationContext();
					ContentValues values = new ContentValues();
					// Runs for every listed task, started or not; since the provider replaces on
					// key, each scan overwrites the row for this _id with the task's current
					// status, progress and size.
					values.put("_id", Long.valueOf(info.id));
					values.put("real_title", info.realTitle);
					values.put("status", Integer.valueOf(info.status));
					values.put("reason", Integer.valueOf(info.errorCode));
					values.put("speed", Long.valueOf(info.speed));
					values.put("total_bytes", Long.valueOf(info.fileSize));
					values.put("current_bytes", Long.valueOf(info.downloadedBytes));
					values.put("destination", info.trackInfo);
					context.getContentResolver().insert(
							DownloadProvider.CONTENT_URI, values);
				}
				new StringBuilder("download scan : ").append(
						System.currentTimeMillis() - startTime).append("ms");
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
	}

	public static boolean isPaused(DownloadService downloadService) {
		return downloadService.allPaused;
	}

	public static boolean clearPaused(DownloadService downloadService) {
		downloadService.allPaused = false;
		return false;
	}

	public static Set getTaskListeners(DownloadService downloadService) {
		return downloadService.taskListeners;
	}

	static boolean clearPendingNetworkResume(DownloadService downloadService) {
		downloadService.pendingNetworkResume = false;
		return false;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * 正在缓存队列
	 */
	Map<Long, DownloadTask> runningTasks = new HashMap<Long, DownloadTask>();
	/**
	 * Caches tasks by track id across scans; taskList holds the current order and runningTasks
	 * only the started ones.
	 */
	Map<Long, DownloadTask> allTasks = new Hashtable<Long, DownloadTask>();
	ArrayList<DownloadTask> taskList = new ArrayList<DownloadTask>();

	@Override
	public void onCreate() {
		super.onCreate();
		updateThread = new HandlerThread("download-UpdateThread");
		updateThread.start();
		// Messages are handled on this background looper rather than on the main thread.
		updateHandler = new Handler(updateThread.getLooper(), callback);
		updateNetworkType();

		contentObserver = new DownloadObserver(this);
		this.getContentResolver().registerContentObserver(
				CarDataProvider.TRACK_URI, true, contentObserver);

		// 注册网络状态变化事件
		EventBus.getDefault().register(this);
		scheduleScan();
	}

	@Override
	public void onDestroy() {
		this.getContentResolver().unregisterContentObserver(contentObserver);
		EventBus.getDefault().unregister(this);
		stopAllTasks();
		// Runs after stopAllTasks, so the tasks are stopped before the mirrored download rows are
		// deleted through the provider.
		this.getApplicationContext().getContentResolver()
				.delete(DownloadProvider.CONTENT_URI, null, null);
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		updateNetworkType();

		scheduleScan();

		if (intent != null) {
			String action = intent.getAction();
			// action_pause_all with extra_is_pause_all true pauses everything; false or a missing
			// extra resumes.
			if (action != null && action.equals("action_pause_all")) {
				boolean isPauseAll = intent.getBooleanExtra(
						"extra_is_pause_all", false);
				if (isPauseAll) {
					pauseAll();
				} else {
					resumeAll();
				}
			}
		}
		// START_NOT_STICKY: if the system kills the service, it is not restarted until another
		// start request arrives.
		return Service.START_NOT_STICKY;
	}

	/**
	 * 检查网络状态
	 * 
	 * @param event
	 *            网络变更事件
	 */
	public void onEventMainThread(final NetworkChangeEvent event) {
		boolean isWifiConnected = (event.networkInfo != null
				&& event.networkInfo.isConnected() && event.networkInfo
				.getType() == ConnectivityManager.TYPE_WIFI);
		// Wi-Fi and any other connection both resume, only a lost connection pauses, and every
		// branch clears pendingNetworkResume.
		if(isWifiConnected) {
			networkType = 1;
			resumeAll();
			pendingNetworkResume = false;

		}else if (event.isConnected()) {
			networkType = 2;
			resumeAll();
			pendingNetworkResume = false;
		} else {
			networkType = 3;
			pauseAll();
			pendingNetworkResume = false;
		}
	}

	private void ensureThread() {
		// Rebuilds the thread and handler when they are missing or the thread was interrupted, so
		// scan and pause messages always have a target.
		if (updateThread == null || updateThread.isInterrupted()) {
			updateThread = new HandlerThread("download-UpdateThread");
			updateThread.start();
			updateHandler = new Handler(updateThread.getLooper(), callback);
		}
	}

	final int getNetworkType() {
		ConnectivityManager connMgr = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// -1 stands for no active network; updateNetworkType maps it to 3, Wi-Fi to 1 and every
		// other type to 2.
		int type = networkInfo == null ? -1 : networkInfo.getType();
		return type;
	}

	private void updateNetworkType() {
		switch (getNetworkType()) {
		case ConnectivityManager.TYPE_WIFI:
			this.networkType = 1;
			break;
		case -1:
			this.networkType = 3;
			break;
		default:
			this.networkType = 2;
		}
	}

	final void scheduleScan() {
		ensureThread();
		if (updateHandler != null) {
			// Dropping any queued message 1 first merges repeated requests into a single pending
			// scan.
			updateHandler.removeMessages(1);
			updateHandler.obtainMessage(1).sendToTarget();
		}
	}

	final void stopAllTasks() {
		// Only running tasks are stopped and forgotten; taskList and allTasks keep them, so a
		// later scan finds runningTasks empty and may start one again.
		synchronized (DownloadService.this) {
			Collection<DownloadTask> tasks = runningTasks.values();
			for (DownloadTask task : tasks) {
				task.stop();
			}
			runningTasks.clear();
		}
	}

	/**
	 * Field initializers run at construction, before onCreate, so the handler built there already
	 * has this callback.
	 */
	private Handler.Callback callback = new DownloadMessageHandler(this);

	public static void stopService() {
		// Uses the application instance, so callers need no Context of their own.
		Context context = BaseApplication.instance;
		Intent intent = new Intent(context, DownloadService.class);
		context.stopService(intent);
	}

	public final void resumeAll() {
		allPaused = false;
		notifyListeners();
		ContentValues values = new ContentValues();
		// Every track with status up to 13 is set to 11, which includes paused rows at 12, so they
		// pass the below-12 filter again and the next scan relists them.
		values.put("status", Integer.valueOf(11));
		this.getContentResolver().update(CarDataProvider.TRACK_URI, values,
				"status <= ? ", new String[] { "13" });
	}

	public final void pauseAll() {
		allPaused = true;
		notifyListeners();
		ContentValues values = new ContentValues();
		// Tracks below 12 move to 12, so the next scan lists none of them and stops those still in
		// taskList.
		values.put("status", Integer.valueOf(12));
		this.getContentResolver().update(CarDataProvider.TRACK_URI, values,
				"status < ? ", new String[] { "12" });

		ensureThread();
		if (updateHandler != null) {
			updateHandler.removeMessages(1);
			// Any queued scan is dropped and message 2 is posted in its place.
			updateHandler.obtainMessage(2).sendToTarget();
		}
	}

	private void notifyListeners() {
		for (DownloadServiceListener task : taskListeners) {
			task.onDownloadStateChanged();
		}
	}

	public static void showNetworkChangeActivity(Activity activity) {
		// Does nothing without a live, unfinished activity; any exception from startActivity is
		// caught and ignored.
		if (activity != null && !activity.isFinishing())
			try {
				activity.startActivity(new Intent(activity,
						DownloadNetWorkChangeActivity.class));
			} catch (Exception e) {
			}
	}
}
