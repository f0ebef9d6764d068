/*
 * Runs a sync chain one job at a time on jobHandler. startAuto begins a run, either from a storage
 * check that creates a SyncManager or by resuming the current job. doJob starts each job and
 * re-posts it after a second while another is running. It skips jobs after cancel and ends the run
 * when the chain runs out or a reconnection takes too long. finish restores the device state,
 * cancels and unlinks every job after initJob, and reports progress counts to the outer handler.
 */
package com.lannorix.car.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lannorix.car.AppConfig;
import com.lannorix.car.BaseApplication;
import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.service.HardWareBinder;
import com.lannorix.car.service.HardWareService;

/**
 * The job scheduler. It runs the jobs of the sync chain one after another.
 */
public final class SyncScheduler {
    public HardWareBinder connection;//Service
    public Handler handler = null;
    Context context = null;
    public boolean running = false;
    public boolean canceled = false;
    public boolean failed = false;
    private boolean autoSync = true;

    /**
     * initJob is the SyncManager heading the chain, walked and released in finish. job is the job
     * most recently started.
     */
    SyncManager initJob = null;
    SyncJob job = null;
    private SyncJob pendingJob = null;

    int retryCount = 0;
    /**
     * Set when a job starts. While it is set, doJob re-posts new jobs after one second instead of
     * starting them.
     */
    boolean jobRunning = false;
    /**
     * Set when a run starts while the connection state is 1. The first job other than a
     * SyncManager then sends syncstart and enables sync.
     */
    private boolean syncStartPending = false;

    public boolean waitingForConnect = false;
    public long disconnectTime = 0;

    /**
     * Created with the constructing thread's looper, and its messages go to SyncHandlerCallback.
     */
    Handler jobHandler = new Handler(new SyncHandlerCallback(this));

    //构造函数
    public SyncScheduler(Context context) {
        this.context = context;
    }

    public synchronized void startAuto(boolean auto) {

        // syncing is sent whenever the device is connected, even when the run below does not
        // start.
        if (connection != null) {
            if (HardWareService.isConnected(connection.service)) {
                connection.sendCommand(
                        new SyncCommand("syncing", ""), null);
            }
        }
        autoSync = auto;
        // A run starts only when idle, or when a previous run is waiting for reconnection.
        if (!running || waitingForConnect) {
            // An automatic start is dropped if less than 3600000 ms (one hour) has passed since
            // last_sync_time. For example, a sync 30 minutes ago returns here with only autoSync
            // changed.
            if (auto && !waitingForConnect) {
                long lastSyncTime = AppConfig.getInstance().getLong("last_sync_time");
                long now = System.currentTimeMillis();
                //距上次同步不足一小时则不自动同步
                if (auto && ((now - lastSyncTime) < 3600000L))
                    return;
            }
            // A manual start needs an outer handler to report to.
            if (!auto && handler == null)
                return;
            // The time is stored before the run starts, so a run that later fails still counts
            // toward the one-hour limit.
            AppConfig.getInstance().putLong("last_sync_time", Long.valueOf(System.currentTimeMillis()));
            new StringBuilder("start auto : ").append(auto).append(" success");
            SyncJob.NO_TIME = -1;
            running = true;
            canceled = false;
            waitingForConnect = false;
            failed = false;
            retryCount = 0;
            // With no current job, message 7 begins with a storage check. Otherwise the current
            // job is started again as pending.
            if (job == null) {
                jobHandler.obtainMessage(7).sendToTarget();
            } else
                jobHandler.obtainMessage(2, job).sendToTarget();

            if (connection != null) {
                if (HardWareService.getConnectionState() == 1)
                    syncStartPending = true;
            }
            BaseApplication.instance.syncRunning = true;
        }
    }

    public synchronized void cancel() {
        // Only sets the flag; doJob then skips remaining jobs until the chain ends and finish
        // runs.
        canceled = true;
    }

    /**
     * 结束同步：恢复设备状态，释放任务链并通知结果
     */
    public synchronized void finish(String message) {
        running = false;
        //设备仍连接时查询空间，并恢复挂载或结束同步状态
        if (connection != null) {
            if (HardWareService.isConnected(connection.service)) {
                connection.sendCommand(new SyncCommand("getdisksize", ""),
                        new StorageInfoCallback(this));
                if (HardWareService.getConnectionState() == 0) {
                    connection.sendCommand(new SyncCommand("setudiskmount", "1"), null);
                    connection.sendCommand(new SyncCommand("udisk", "1"), null);
                    connection.sendCommand(new SyncCommand("wifioff", ""), null);
                } else {
                    connection.setSyncEnabled(false);
                    connection.sendCommand(new SyncCommand("syncend", ""), null);
                }
            }
        }
        new StringBuilder("onFinish mJob: ").append(job);
        new StringBuilder("onFinish mInitJob: ").append(initJob);

        job = null;
        if (initJob != null) {
            // Walks from initJob.next, counting TrackSyncTask jobs and those with status 1, and
            // cancels and unlinks each job. For example, 4 track jobs with 3 at status 1 give arg1
            // 3 and arg2 4.
            SyncJob task = initJob.next;
            int jobIndex = 0;
            int jobSum = 0;
            while (task != null) {
                if (task instanceof TrackSyncTask) {
                    jobSum++;
                    if (task.status == 1) {
                        jobIndex++;
                    }
                }
                SyncJob toCancel = task;
                task = task.next;
                toCancel.cancel();
                toCancel.next = null;
            }

            initJob = null;

            // The result is message 5, or 8 when canceled, or 9 when failed, with canceled taking
            // precedence. It is sent only when initJob existed.
            if (handler != null) {
                Message msg = handler.obtainMessage(5, jobIndex, jobSum);
                new StringBuilder("onFinish canceled: ").append(canceled);
                if (canceled)
                    msg = handler.obtainMessage(8, jobIndex, jobSum);
                else if (failed)
                    msg = handler.obtainMessage(9, jobIndex, jobSum);
                msg.obj = message;
                sendMessage(msg);
            }
        }
        BaseApplication.instance.syncRunning = false;
    }

    /**
     * 执行任务；已有任务在执行时，一秒后重新投递
     */
    public synchronized void doJob(SyncJob currjob, boolean pending) {
        new StringBuilder("doJob : ").append(currjob);
        if (currjob == null) {
            //任务链结束，正常结束
            finish("");
        } else {
            new StringBuilder("wait4Connect: ").append(waitingForConnect);
            // While waiting for reconnection, the job is not started. If the disconnect is over 60
            // s old the run ends as failed, and otherwise this call does nothing further.
            if (waitingForConnect) {
                new StringBuilder("doJob wait4Connect: ").append(waitingForConnect);
                if (!isReconnectable()) {
                    failed = true;
                    finish("同步失败");
                }
            } else {
                new StringBuilder("canceled: ").append(canceled);
                // Posting the next job rather than stopping lets a canceled chain still reach its
                // null end and so call finish.
                if (canceled) {
                    //已取消时跳过任务，正在进行的上传继续执行
                    if (!(currjob instanceof FileUploadTask)) {
                        if (jobHandler != null)
                            jobHandler.obtainMessage(1, currjob.next)
                                    .sendToTarget();
                        return;
                    } else if (!((FileUploadTask) currjob).inProgress) {
                        if (jobHandler != null)
                            jobHandler.obtainMessage(1, currjob.next)
                                    .sendToTarget();
                        return;
                    }
                }
                // SyncManager jobs are excluded, so syncstart is sent with the first job of the
                // built chain.
                if (syncStartPending && !(currjob instanceof SyncManager) && connection != null
                        && HardWareService.isConnected(connection.service)) {
                    syncStartPending = false;
                    //发送syncstart通知车听宝开始同步
                    connection.sendCommand(new SyncCommand("syncstart", ""), null);
                    connection.setSyncEnabled(true);
                    BaseApplication.instance.syncRunning = true;
                }

                // Another job is still running, so its listener gets onCancel and this job is
                // re-posted after 1000 ms with the same pending flag.
                if (jobRunning) {
                    if (job != null) {
                        if (job.listener != null)
                            job.listener.onCancel();
                    }
                    if (pending) {
                        Message msg = jobHandler.obtainMessage(2, currjob);
                        jobHandler.sendMessageDelayed(msg, 1000);
                    } else {
                        Message msg = jobHandler.obtainMessage(1, currjob);
                        jobHandler.sendMessageDelayed(msg, 1000);
                    }
                } else {
                    job = currjob;
                    new StringBuilder("current job: ").append(job);
                    if (job != null) {
                        jobRunning = true;
                        final long startTime = System.currentTimeMillis();
                        new StringBuilder("start time:").append(startTime).append(", job").append(currjob.toString());
                        if (handler != null) {
                            Message msg = handler.obtainMessage(3, job);
                            sendMessage(msg);
                        }
                        if (pending)
                            pendingJob = job;
                        // pending becomes start's second argument; RestoreJob, for one, mounts the
                        // udisk first when it is true. SyncStateHandler receives the start time.
                        job.start(new SyncStateHandler(this, startTime), pending);
                    }
                }
            }
        }
    }

    /**
     * Whether the disconnection happened no more than 60s ago
     *
     * @return
     */
    public final boolean isReconnectable() {
        long now = System.currentTimeMillis();
        new StringBuilder("disConnectTime ").append(disconnectTime);
        // For a disconnect at time t, now = t + 60000 returns true and t + 60001 returns false.
        return now - disconnectTime <= 60000L;
    }

    public final void sendMessage(Message msg) {
        if (msg != null)
            if (handler != null)
                handler.sendMessage(msg);
    }

}
