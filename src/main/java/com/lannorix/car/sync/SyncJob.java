/*
 * Base of every step in the sync chain. Each job holds the next job, a listener set by start, a
 * device connection and a main-looper handler that routes messages to handleMessage.
 * ensureUdiskMounted replies on that handler with message 1 when the device is ready and 2 on
 * failure.
 */
package com.lannorix.car.sync;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.service.HardWareBinder;
import com.lannorix.car.service.HardWareService;

/**
 *  这个类代表单步的一个同步动作（比如上传一个文件等），通过 next 串成任务链
 *
 */
public class SyncJob implements Handler.Callback {
    protected Handler handler = new Handler(Looper.getMainLooper(), this);
    public String statusText;//当前正在执行的操作文字描述
    public String label;
    public String errorText;
    int status = 0;
    public long lastMountTime = 0;
    /**
     * Static, so all jobs share it; SyncScheduler resets it to -1 whenever a sync run starts.
     */
    public static long NO_TIME = -1;
    public int priority;
    public int jobType;
    SyncJob next;
    boolean finished = false;

    @Override
    public boolean handleMessage(Message msg) {
        return true;
    }

    JobListener listener = null;

    public void start(JobListener listener, boolean autoSync) {
        this.listener = listener;
    }


    /**
     * Cancel the job.
     */
    public void cancel() {
    }

    HardWareBinder connection = null;



    //判断是否需要挂载
    protected final void ensureUdiskMounted() {
        //没有连接时直接失败
        if (connection == null) {
            handler.obtainMessage(2).sendToTarget();
            return;
        }
        // Connection state 0 needs the udisk mounted through setudiskmount and MountCallback. Any
        // other state proceeds straight away with message 1.
        if (HardWareService.getConnectionState() == 0) {
            connection.sendCommand(new SyncCommand("setudiskmount", "0"),
                    new MountCallback(this));
        } else
            handler.obtainMessage(1).sendToTarget();
    }
}
