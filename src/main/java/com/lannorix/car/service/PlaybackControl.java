/*
 * Callback with one method for the exists case and one for the missing case.
 */
package com.lannorix.car.service;

public interface PlaybackControl {
	void onExists();
	void onMissing();
}
