/*
 * Accepts only file names ending in ".bin", matching case-sensitively, so "rom.BIN" is rejected; a
 * null name is rejected too.
 */
package com.lannorix.car.activity;

import java.io.File;
import java.io.FilenameFilter;

final class BinFileFilter implements FilenameFilter {
    final RomUpgradeActivity activity;

    BinFileFilter(RomUpgradeActivity romUpgradeActivity) {
        this.activity = romUpgradeActivity;
    }

    @Override
    public boolean accept(File dir, String filename) {
        return filename != null && filename.endsWith(".bin");
    }
}
