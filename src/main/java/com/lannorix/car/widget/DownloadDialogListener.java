/*
 * Callback pair for ConfirmDialog's confirm and cancel buttons.
 */
package com.lannorix.car.widget;

public interface DownloadDialogListener {

    void onSure();             //确定按钮点击事件

    void onCancel();        //取消按钮点击事件
}
