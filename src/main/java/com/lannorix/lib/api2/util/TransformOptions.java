/*
 * Blur, crop and clip settings; the byte constructor only enables circle cropping.
 */
package com.lannorix.lib.api2.util;

public final class TransformOptions {
    public int cornerRadius = 0;
    public boolean circle = false;
    public int blurRadius = 0;
    public int cropMode = 1;

	public TransformOptions(byte b) {
		this();
		this.circle = true;
	}

	public TransformOptions() {
	}
}
