/*
 * Holds one album's data as a serializable model that extends Program, which supplies id, title,
 * image and order number. Nearly every member is a plain field with a getter and setter and no
 * validation; the only derived values come from the track list and the podcaster reference.
 * Identity combines Program's id with source and type, so equals and hashCode must change
 * together. clone copies fields only, so the copy shares its lists and podcaster with the
 * original.
 */
package com.lannorix.lib.api2.model;

import java.util.List;

public class Album extends Program {

	/**
	 * Album is serialized together with Program's fields, so every non-null list element and the
	 * podcaster must be serializable or writing the object fails; changing this value makes albums
	 * serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;
    /**
     * Defaults to a non-null placeholder saying there is no description, so getDescription returns
     * text until setDescription is called; passing null replaces it with null.
     */
    private String description = "当前专辑没有简介";
    private List<Tag> podcastTags;// 栏目标签
    private String tags;// 播客标签
    private int dataId;
    private int totalPage;
    private int currentPage;
    private int source;
    private int updatedStatus;//收藏后可知该album 是否有更新
    private String lastUpdatedTime;//更新时间
    // 个人中心播客
    private String lastDownloadAt;
    private int undownloadCount;// 未下载的音频个数
    private boolean isLocalData = false;

    private int type;
	private boolean showUpdate;

    // 延时窗
    private String shareImageUrl;

    private boolean isVip;


    private int albumType;

    private String tagImageUrl;//播客：专题专辑页头部背景图

    public Album() {
	}

	/**
	 * Sets only the id through Program's setter; source and type stay 0, so two albums built from
	 * the same id are equal.
	 */
	public Album(int id) {
		this.setId(id);
	}

	public boolean isLocalData() {
		return isLocalData;
	}

	public void setLocalData(boolean isLocalData) {
		this.isLocalData = isLocalData;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isShowUpdate() {
		return showUpdate;
	}

	public void setShowUpdate(boolean showUpdate) {
		this.showUpdate = showUpdate;
	}

	private String createTime;
	/**
	 * Set independently of trackList, so it can differ from getTrackCount, which counts only the
	 * tracks actually loaded.
	 */
	private int count; // 当前专辑包含的节目个数

	private boolean isSubscribed; // 是否已经被用户订阅

    // 专辑列表属性
    private int playTimes; // 这个专辑的播放次数
    private int sortType; // 排序类型
    private int newContentNum; // 最新节目更新个数
    private List<Track> trackList;

	private String voiceUrl;//声音频率url

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    private long albumTracksSize;
	public long getAlbumTracksSize() {
		return albumTracksSize;
	}

	public void setAlbumTracksSize(long albumTracksSize) {
		this.albumTracksSize = albumTracksSize;
	}

	private int subCategoryId;
	private String subCategoryTitle;

	public int getSubCategoryId() {
		return subCategoryId;
	}

	public void setSubCategoryId(int subCategoryId) {
		this.subCategoryId = subCategoryId;
	}

	public String getSubCategoryTitle() {
		return subCategoryTitle;
	}

	public void setSubCategoryTitle(String subCategoryTitle) {
		this.subCategoryTitle = subCategoryTitle;
	}

	public boolean isVip() {
		return isVip;
	}

	public void setVip(boolean isVip) {
		this.isVip = isVip;
	}

	public int getPlayTimes() {
		return playTimes;
	}

	public void setPlayTimes(int playTimes) {
		this.playTimes = playTimes;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public boolean isSubscribed() {
		return isSubscribed;
	}

	public void setSubscribed(boolean isSubscribed) {
		this.isSubscribed = isSubscribed;
	}

    private int subscribeCount; // 当前专辑被用户订阅的次数

    public int getSubscribeCount() {
        return subscribeCount;
    }

    public void setSubscribeCount(int subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public int getSubscribeDayCount() {
        return subscribeDayCount;
    }

    public void setSubscribeDayCount(int subscribeDayCount) {
        this.subscribeDayCount = subscribeDayCount;
    }

    public int getSubscribeWeekCount() {
        return subscribeWeekCount;
    }

    public void setSubscribeWeekCount(int subscribeWeekCount) {
        this.subscribeWeekCount = subscribeWeekCount;
    }

    public int getSubscribeMouthCount() {
        return subscribeMouthCount;
    }

    public void setSubscribeMouthCount(int subscribeMouthCount) {
        this.subscribeMouthCount = subscribeMouthCount;
    }

    private int subscribeDayCount; // 当天被订阅的数量

    private int subscribeWeekCount; // 本周被订阅的数量

    private int subscribeMouthCount; // 本月被订阅的数量

    /**
     * Counts the loaded trackList, 0 when it is null; e.g. with 20 tracks loaded this gives 20
     * whatever count holds.
     */
    public int getTrackCount() {
        return trackList == null ? 0 : trackList.size();
    }

    /**
     * True only when trackList is a ResultList whose hasNext returns true; a plain List or null
     * gives false.
     */
    public boolean isTrackListHasNext() {
        return trackList != null && trackList instanceof ResultList && ((ResultList) trackList).hasNext();
    }

	public int getSortType() {
		return sortType;
	}

	public void setSortType(int sortType) {
		this.sortType = sortType;
	}

	public List<Track> getTrackList() {
		return trackList;
	}

	public void setTrackList(List<Track> trackList) {
		this.trackList = trackList;
	}

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public int getAlbumType() {
        return albumType;
    }

    public void setAlbumType(int albumType) {
        this.albumType = albumType;
    }

	// 收藏（订阅）这个专辑拥有的未读节目总数
    private int unreadTrackCount;


    public int getUnreadTrackCount() {
        return unreadTrackCount;
    }

    public void setUnreadTrackCount(int unreadTrackCount) {
        this.unreadTrackCount = unreadTrackCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

	public int getUndownloadCount() {
		return undownloadCount;
	}

	public void setUndownloadCount(int undownloadCount) {
		this.undownloadCount = undownloadCount;
	}

	public String getLastDownloadAt() {
		return lastDownloadAt;
	}

	public void setLastDownloadAt(String lastDownloadAt) {
		this.lastDownloadAt = lastDownloadAt;
	}

    public List<Tag> getPodcastTags() {
        return podcastTags;
    }

    public void setPodcastTags(List<Tag> podcastTags) {
        this.podcastTags = podcastTags;
    }

    /**
     * Null until setPodcaster is called; hasPodcaster is the null check to use before reading it.
     */
    private Podcaster mPodcaster = null;

    public boolean hasPodcaster() {
        return mPodcaster != null;
    }

    public Podcaster getPodcaster() {
        return mPodcaster;
    }

    public void setPodcaster(Podcaster podcaster) {
        this.mPodcaster = podcaster;
    }

	public int getNewContentNum() {
		return newContentNum;
	}

	public void setNewContentNum(int newContentNum) {
		this.newContentNum = newContentNum;
	}

	public int getUpdatedStatus() {
		return updatedStatus;
	}

	public void setUpdatedStatus(int updatedStatus) {
		this.updatedStatus = updatedStatus;
	}

	public String getTagImageUrl() {
		return tagImageUrl;
	}

	public void setTagImageUrl(String tagImageUrl) {
		this.tagImageUrl = tagImageUrl;
	}

	public String getLastUpdatedTime() {
		return lastUpdatedTime;
	}

	public void setLastUpdatedTime(String lastUpdatedTime) {
		this.lastUpdatedTime = lastUpdatedTime;
	}

	/**
	 * Equal only to another Album with the same id, source and type; the id part comes from
	 * Program.equals, and type and source must stay in hashCode below.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Album)) {
			return false;
		}
		if (!super.equals(o)) {
			return false;
		}

		Album album = (Album) o;

		if (source != album.source) {
			return false;
		}
		if (type != album.type) {
			return false;
		}

		return true;
	}

	/**
	 * Mixes Program's hash, which is the id, with type and source using factor 31; e.g. id 5, type
	 * 1, source 2 gives (5*31+1)*31+2 = 4838.
	 */
	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + type;
		result = 31 * result + source;
		return result;
	}

    /**
     * Object.clone makes a shallow copy, so trackList, podcastTags and the podcaster are shared
     * and a list changed through one album shows in the other. Program implements Cloneable, so
     * Object.clone does not throw here; the catch only satisfies the checked exception.
     */
    @Override
    public Album clone() {
        try {
            return (Album) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
