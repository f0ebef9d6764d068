/*
 * Runnable that downloads one hardware ROM through the static DownloadService.downloadRom, on
 * whatever thread runs it.
 */
package com.lannorix.car.service;

import com.lannorix.lib.api2.model.HardwareRom;

final class HardwareRomRunnable implements Runnable {
    final DownloadService service;
    final HardwareRom rom;

    HardwareRomRunnable(DownloadService service, HardwareRom rom) {
        this.service = service;
        this.rom = rom;
    }

    @Override
    public final void run() {
        DownloadService.downloadRom(rom);
    }
}
