/*
 * A no-op static hook; calling it has no effect.
 */
package com.lannorix.car;

/**
 * 同步流程的挂接点：同步任务链建立完成后调用
 */
public final class SyncHooks {

    private SyncHooks() {
    }

    /**
     * 同步任务链已建立，开始执行前
     */
    public static void onJobsBuilt() {
    }
}
