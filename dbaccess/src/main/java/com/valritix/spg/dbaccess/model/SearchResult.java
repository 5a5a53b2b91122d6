package com.valritix.spg.dbaccess.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a search: the rows of the page with the paging and sort data it was built with.
 */
public class SearchResult<T> implements Serializable {

    /**
     * Every field is final and set once in the constructor. The list is stored as passed, so later
     * changes to that list show through getResult.
     */
    private final List<T> result;
    private final int page;
    private final int pageSize;
    private final int pageCount;
    /**
     * Boxed from the long constructor argument, so it is never null here.
     */
    private final Long totalElements;
    private final String sort;
    private final String sortOrder;

    /**
     * @param page 1-based page number
     * @param pageCount number of pages for all matching rows
     * @param totalElements number of all matching rows
     */
    public SearchResult(List<T> result, int page, int pageSize, int pageCount, long totalElements,
                        String sort, String sortOrder) {
        // No argument is checked: a null list, or page values that disagree with totalElements,
        // are kept as given.
        this.result = result;
        this.page = page;
        this.pageSize = pageSize;
        this.pageCount = pageCount;
        this.totalElements = totalElements;
        this.sort = sort;
        this.sortOrder = sortOrder;
    }

    public List<T> getResult() {
        return result;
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

    public Long getTotalElements() {
        return totalElements;
    }

    public String getSort() {
        return sort;
    }

    public String getSortOrder() {
        return sortOrder;
    }
}
