/*
 * Captures the voice URL, the local path and a per-album key taken from an Album.
 */
package com.lannorix.lib.providers.downloads.voice;

import com.lannorix.car.util.FileUtils;
import com.lannorix.lib.api2.model.Album;

/**
 * 专辑语音下载信息: key 区分专辑 (类型_来源_编号)
 */
final class DownloadVoiceInfo {
    final String key;
    final String voiceUrl;
    final String path;

    DownloadVoiceInfo(Album album) {
        // For type 2, source 1 and id 345 the key is "2_1_345".
        this.key = album.getType() + "_" + album.getSource() + "_" + album.getId();
        this.voiceUrl = album.getVoiceUrl();
        this.path = FileUtils.getAlbumVoicePath(album);
    }
}
