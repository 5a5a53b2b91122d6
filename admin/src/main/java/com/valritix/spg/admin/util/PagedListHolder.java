package com.valritix.spg.admin.util;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list for the list views, with the paging and sort data it was built with.
 */
public class PagedListHolder<T> implements Serializable {

    /**
     * Serializing the holder works only if the list and its elements are serializable.
     */
    private final List<T> pageList;
    private final int page;
    private final int pageSize;
    private final int pageCount;
    /**
     * Stored as int, so callers with a long total narrow it, as UsersService does with intValue.
     */
    private final int totalElements;
    private final String sort;
    private final String sortOrder;

    /**
     * @param page 1-based page number
     */
    public PagedListHolder(List<T> pageList, int page, int pageSize, int pageCount, int totalElements,
                           String sort, String sortOrder) {
        this.pageList = pageList;
        this.page = page;
        this.pageSize = pageSize;
        this.pageCount = pageCount;
        this.totalElements = totalElements;
        this.sort = sort;
        this.sortOrder = sortOrder;
    }

    /**
     * The list itself, not a copy, so changes to its elements show on the page.
     */
    public List<T> getPageList() {
        return pageList;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getTotalElements() {
        return totalElements;
    }

    public String getSort() {
        return sort;
    }

    public String getSortOrder() {
        return sortOrder;
    }
}
