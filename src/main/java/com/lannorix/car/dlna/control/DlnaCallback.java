/*
 * DlnaManager.stop runs this when stopping is done: directly when there is no device, otherwise
 * through the main handler.
 */
package com.lannorix.car.dlna.control;

/**
 * 停止当前投放后的回调
 */
public abstract class DlnaCallback {

    public abstract void onSelected();
}
