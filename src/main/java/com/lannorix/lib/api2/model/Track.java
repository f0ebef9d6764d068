/*
 * Holds one audio track as a Program subclass: the album it belongs to, stream URLs and file sizes
 * at two bitrates, text metadata, highlight parts, and download state such as progress and status.
 * A Track crosses Android component boundaries as a Parcelable by writing itself whole through
 * Java serialization. The file-name helpers build its storage name: getPath joins the parent's
 * encoded title to an extension that defaults to mp3. Equality extends the parent's with album id,
 * source and type, and hashCode mixes in the same three fields.
 */
package com.lannorix.lib.api2.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lannorix.lib.api2.util.TextFormatUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 声音
 */
public class Track extends Program implements Cloneable, Parcelable {
    private static final long serialVersionUID = 1L;

    private int albumId;
    private String albumTitle;
    private String albumImageUrl;
    private int playCount;
    private int commentCount;
    private String duration;
    private String updateTime;
    private String trackUrl16kbits;
    private String trackUrl32kbits;
    private long fileSize16kbits;
    private long fileSize32kbits;
    private String description;
    private String descriptionTime;
    private boolean isNew;
    private boolean like;
    private String singer;
    private String lyrics;
    /**
     * Each part pairs a description with a progress value; both are kept as strings, exactly as
     * set.
     */
    private List<WonderfulPart> wonderfulPartList;
    private String extension;

    private int type;
    private int source;
    private int status;
    private boolean showUpdate;
    /**
     * There is no setter taking a value, so once setKuWoSource marks a track the flag stays true
     * for that instance.
     */
    private boolean kuWoSource;
    /**
     * Download progress is stored as given, with no range check.
     */
    private int progress;

    /**
     * 精彩片段
     */
    public static class WonderfulPart implements Serializable {
        private static final long serialVersionUID = 1L;
        private String describe;
        private String progress;

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getProgress() {
            return progress;
        }

        public void setProgress(String progress) {
            this.progress = progress;
        }
    }

    /**
     * Reconstructs a Track by reading back the serialized object that writeToParcel wrote. The two
     * methods must stay paired, because the parcel holds one serializable value and nothing else.
     */
    public static final Parcelable.Creator<Track> CREATOR = new Parcelable.Creator<Track>() {
        @Override
        public Track createFromParcel(Parcel source) {
            return (Track) source.readSerializable();
        }

        @Override
        public Track[] newArray(int size) {
            return new Track[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is ignored. The entire object graph, including wonderfulPartList,
        // goes through Java serialization.
        dest.writeSerializable(this);
    }

    /**
     * 是否为可播放的音频文件名
     */
    public static boolean isProgramFileName(String name) {
        // Null and empty names are rejected before lowercasing, which avoids a null dereference.
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        String lower = name.toLowerCase();
        // The suffix match ignores case, so "Song.MP3" passes while "song.mp3.txt" and a bare
        // "mp3" with no dot do not.
        return lower.endsWith(".mp3") || lower.endsWith(".m4a") || lower.endsWith(".aac")
                || lower.endsWith(".wma") || lower.endsWith(".wav") || lower.endsWith(".ogg")
                || lower.endsWith(".flac") || lower.endsWith(".ape") || lower.endsWith(".amr");
    }

    @Override
    public Track clone() {
        try {
            // The cast relies on the parent's clone returning a Track. Null is returned only if
            // the clone is refused.
            return (Track) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        // Titles are trimmed on the way in, so "  News " is stored as "News", and null stays null.
        this.albumTitle = albumTitle != null ? albumTitle.trim() : null;
    }

    public String getEncodedAlbumTitle() {
        String encoded = TextFormatUtils.escapeSpecialChars(albumTitle);
        // A null result from escaping becomes "", so callers building paths never get null.
        return encoded == null ? "" : encoded.trim();
    }

    /**
     * 车载设备上保存的专辑名
     */
    public String getPoperAlbumTitle(Album album) {
        // The passed album's title wins when it is non-empty. Otherwise the track's own albumTitle
        // is returned, which may be null.
        if (album != null && !TextUtils.isEmpty(album.getTitle())) {
            return album.getTitle();
        }
        return albumTitle;
    }

    public String getEncodedPoperAlbumTitle(Album album) {
        // Escapes whichever title getPoperAlbumTitle chose, mapping null to "" and trimming the
        // result.
        String encoded = TextFormatUtils.escapeSpecialChars(getPoperAlbumTitle(album));
        return encoded == null ? "" : encoded.trim();
    }

    public String getAlbumImageUrl() {
        return albumImageUrl;
    }

    public void setAlbumImageUrl(String albumImageUrl) {
        this.albumImageUrl = albumImageUrl;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getTrackUrl16kbits() {
        return trackUrl16kbits;
    }

    public void setTrackUrl16kbits(String trackUrl16kbits) {
        this.trackUrl16kbits = trackUrl16kbits;
    }

    public String getTrackUrl32kbits() {
        return trackUrl32kbits;
    }

    public void setTrackUrl32kbits(String trackUrl32kbits) {
        this.trackUrl32kbits = trackUrl32kbits;
    }

    public long getFileSize16kbits() {
        return fileSize16kbits;
    }

    public void setFileSize16kbits(long fileSize16kbits) {
        this.fileSize16kbits = fileSize16kbits;
    }

    public long getFileSize32kbits() {
        return fileSize32kbits;
    }

    public void setFileSize32kbits(long fileSize32kbits) {
        this.fileSize32kbits = fileSize32kbits;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescriptionTime() {
        return descriptionTime;
    }

    public void setDescriptionTime(String descriptionTime) {
        this.descriptionTime = descriptionTime;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getLyrics() {
        return lyrics;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    public List<WonderfulPart> getWonderfulPartList() {
        return wonderfulPartList;
    }

    public void setWonderfulPartList(List<WonderfulPart> wonderfulPartList) {
        this.wonderfulPartList = wonderfulPartList;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * 带点的扩展名，默认 .mp3
     */
    public String getFullExtension() {
        // The extension is expected without a leading dot, because one is prepended. "m4a" gives
        // ".m4a", while null or "" gives ".mp3".
        return "." + (TextUtils.isEmpty(extension) ? "mp3" : extension);
    }

    @Override
    public String getPath() {
        // For example, an encoded title "Ep1" with an empty extension yields "Ep1.mp3".
        return getEncodedTitle() + getFullExtension();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isShowUpdate() {
        return showUpdate;
    }

    public void setShowUpdate(boolean showUpdate) {
        this.showUpdate = showUpdate;
    }

    public boolean isKuWoSource() {
        return kuWoSource;
    }

    /**
     * 来自酷我H5页面的下载
     */
    public void setKuWoSource() {
        this.kuWoSource = true;
    }

    /**
     * 下载进度
     */
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The parent's equality must hold first, so two tracks equal in album, source and type
        // still differ when Program's fields differ.
        if (!(o instanceof Track) || !super.equals(o)) {
            return false;
        }
        Track that = (Track) o;
        return albumId == that.albumId && source == that.source && type == that.type;
    }

    @Override
    public int hashCode() {
        // Starts from the parent's hash and folds in type, albumId and source with the usual 31
        // multiplier. This matches the three fields equals adds, so equal tracks hash alike.
        int result = super.hashCode();
        result = 31 * result + type;
        result = 31 * result + albumId;
        result = 31 * result + source;
        return result;
    }

    @Override
    public String toString() {
        // Only identifying fields are printed, keeping log lines short.
        return "Track [id=" + getId() + ", type=" + type + ", title=" + getTitle() + ", albumId=" + albumId
                + ", source=" + source + "]";
    }
}
