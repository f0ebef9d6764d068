/*
 * Album model bound to an XML "album" element through Simple XML annotations, which fill the
 * description, type, source, track count and track list. Its other fields are set through setters:
 * subscription counts, play times and sync sizes. The track count and the has-next flag are both
 * worked out from trackList. build flattens an album into ContentValues for a database row.
 * deepClone copies the album by writing it through Java serialization and reading it back. equals
 * and hashCode add id, source and type to Program's own equality.
 */
package com.lannorix.car.bean;

import android.content.ContentValues;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "album")
public class Album extends Program {
	private static final long serialVersionUID = 1L;

	@Element(name = "description", required = false)
	private String content;
	
	@Element(name = "type", required = false)
	private int type;

	@Element(name = "source", required = false)
	private int source;

	/**
	 * 是否本地专辑
	 */
	private boolean isLocalData;
	private int playTimes;
	private String createTime;
	/**
	 * This element has no required=false, so Simple XML's default of required=true applies and
	 * parsing fails if track_count is absent.
	 */
	@Element(name = "track_count")
	private int count;
	private boolean isSubscribed;
	private int subscribeCount;
	private int subscribeDayCount;
	private int subscribeWeekCount;
	private int subscribeMouthCount;
	private int data_id;
	
	private int isSyn;				//状态
	private int synSize;
	
	private int waitingSize;
	private int resetSize;

	/**
	 * Also required by default, so an album element without track_list cannot be parsed.
	 */
	@ElementList(name = "track_list")
	private ArrayList<Track> trackList;

	public int getTrackCount() {
		// A null list counts as 0 tracks.
		return trackList == null ? 0 : trackList.size();
	}

	public void setTrackHasNext(boolean hasNext) {
		// This only has an effect when trackList is a ResultList. A plain ArrayList or null list
		// is left unchanged without any error.
		if (this.trackList != null && trackList instanceof ResultList<?>) {
			((ResultList<?>) trackList).setHasNext(hasNext);
		}
	}

	/**
	 * Returns false both for a null list and for a plain ArrayList, which has no paging flag.
	 */
	public boolean isTrackListHasNext() {
		if (this.trackList != null && trackList instanceof ResultList<?>) {
			return ((ResultList<?>) trackList).hasNext();
		} else {
			return false;
		}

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

	public boolean isLocalData() {
		return isLocalData;
	}

	public void setLocalData(boolean isLocalData) {
		this.isLocalData = isLocalData;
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
		// A count of 0 is treated as unset and replaced by the list size. For example, count 0
		// with 12 parsed tracks gives 12, while count 20 gives 20 whatever the list holds.
		return count == 0 ? getTrackCount() : count;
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

	public ArrayList<Track> getTrackList() {
		return trackList;
	}

	public void setTrackList(ArrayList<Track> trackList) {
		this.trackList = trackList;
	}

	public int getDataId() {
		return data_id;
	}

	public void setDataId(int data_id) {
		this.data_id = data_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getIsSyn() {
		return isSyn;
	}

	public void setIsSyn(int isSyn) {
		this.isSyn = isSyn;
	}

	public int getSynSize() {
		return synSize;
	}

	public void setSynSize(int synSize) {
		this.synSize = synSize;
	}
	
	/*
	 * 构造Album的ContentValues
	 */
	public static ContentValues build(Album album,int type,int source){
		// type and source come from the arguments rather than the album's own fields, so a caller
		// can store the row under other values. track_count goes through getCount, so an unset
		// count is replaced by the list size. isSyn is stored under the column "status". Tracks,
		// play times, subscription counts and isLocalData are not written.
		ContentValues values = new ContentValues();
        values.put("id",album.getId());  
        values.put("title", album.getTitle());  
        values.put("image_url",album.getImageUrl());  
        values.put("type", type);  
        values.put("source", source);
        values.put("track_count",album.getCount());
        values.put("syn_size", album.getSynSize());
        values.put("status", album.getIsSyn());
        values.put("description", album.getContent());
        values.put("waiting_size", album.getWaitingSize());
        values.put("reset_size", album.getResetSize());
        return values;
	}

	public int getWaitingSize() {
		return waitingSize;
	}

	public void setWaitingSize(int waitingSize) {
		this.waitingSize = waitingSize;
	}

	public int getResetSize() {
		return resetSize;
	}

	public void setResetSize(int resetSize) {
		this.resetSize = resetSize;
	}
	
	/**
	 * 获取一个深复制对象
	 * 
	 * @return 深复制的新对象
	 */
	public Album deepClone(){
		// If any step throws, the stack trace is printed and null is returned. Every object
		// reachable from this album, including its tracks, must be serializable for the copy to
		// succeed.
		Album result = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();   
			ObjectOutputStream oos = new ObjectOutputStream(baos);   
			oos.writeObject(this);   
			ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());   
			ObjectInputStream ois = new ObjectInputStream(bais);  
			result = (Album) ois.readObject();  
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public int hashCode() {
		// Mixes Program's hash with id, source and type, the same fields that equals compares, so
		// equal albums give equal hashes.
		int result = super.hashCode();
		result = 31 * result + getId();
		result = 31 * result + source;
		result = 31 * result + type;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Program's equality must hold first. Two albums with the same id but a different source
		// or type are still unequal.
		if (!super.equals(obj))
			return false;
		if (!(obj instanceof Album))
			return false;
		Album that = (Album) obj;
		if (this.getId() != that.getId())
			return false;
		if (this.source != that.source) {
			return false;
		}
		if (this.type != that.type) {
			return false;
		}
		return true;
	}
}
