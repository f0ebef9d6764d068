/*
 * Two-outcome callback for a device file operation, carrying no result data.
 */
package com.lannorix.car.callback;

/** 设备上文件操作（是否存在、删除、建目录）的结果 */
public interface DavCallback {
	void onSuccess();

	void onFailure();
}
