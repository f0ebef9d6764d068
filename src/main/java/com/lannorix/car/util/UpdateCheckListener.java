package com.lannorix.car.util;

/**
 * 监听检测更新的情况
 *
 */
public interface UpdateCheckListener {

    /**
     * @param newStatus 有新版本时为 true，否则为 false
     */
    public void onUpdateChecked(boolean newStatus);

}
