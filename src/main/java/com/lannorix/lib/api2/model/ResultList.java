/*
 * An ArrayList that also carries paging metadata for one page of results: whether more pages
 * follow, the total page and item counts, the current page and the page size. Results from several
 * page loads can be merged into one list with addAll, which keeps the metadata of the page merged
 * in last.
 */
package com.lannorix.lib.api2.model;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 分页结果列表
 */
public class ResultList<T> extends ArrayList<T> {
    private static final long serialVersionUID = -8423120362331721257L;
    /**
     * Defaults to false, so a list that never received page metadata reports that no further pages
     * exist.
     */
    private boolean hasNext = false;
    private int totalPage;
    private int currentPage;
    private int pageSize;
    private int totalCount;

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        // Only a ResultList argument carries metadata, and it overwrites all five fields before
        // its elements are appended. After merging page 1 and then page 2, this list reports page
        // 2's currentPage and hasNext. Any other collection appends its elements and leaves the
        // metadata untouched.
        if (collection instanceof ResultList<?>) {
            final ResultList<? extends T> page = (ResultList<? extends T>) collection;
            setHasNext(page.hasNext());
            setTotalPage(page.getTotalPage());
            setCurrentPage(page.getCurrentPage());
            setPageSize(page.getPageSize());
            setTotalCount(page.getTotalCount());
        }
        return super.addAll(collection);
    }

    public boolean hasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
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

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
