/*
 * ArrayList that also carries paging metadata: a has-next flag, an update stamp and an error code.
 * addAll copies the has-next flag and the update stamp from another ResultList, so appending a
 * fetched page carries that page's values over. isSuccess holds only when the error code is
 * exactly "0". The default code is empty, so a new list reports failure until the code is set.
 */
package com.lannorix.car.bean;

import java.util.ArrayList;
import java.util.Collection;

public class ResultList<T> extends ArrayList<T> {
	private static final long serialVersionUID = -8423120362331721257L;
	private boolean hasNext = false;
	private String updateAt;
	private String errorCode = "";

	@Override
	public boolean addAll(Collection<? extends T> collection) {
		// Only this overload copies metadata. A plain Collection is appended without touching
		// hasNext or updateAt, and add and the indexed addAll never copy it.
		if (collection instanceof ResultList<?>) {
			final ResultList<? extends T> _collection = (ResultList<? extends T>) collection;
			setUpdateAt(_collection.getUpdateAt());
			setHasNext(_collection.hasNext());
		}

		return super.addAll(collection);
	}

	public String getUpdateAt() {
		return updateAt;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setUpdateAt(String updateAt) {
		this.updateAt = updateAt;
	}

	public boolean hasNext() {
		return hasNext;
	}

	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}

	public boolean isSuccess() {
		return errorCode.equals("0");
	}
}
