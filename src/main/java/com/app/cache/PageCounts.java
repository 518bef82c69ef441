/*
 * Public page size, index and count, each zero until assigned.
 */
package com.app.cache;

public class PageCounts {
    public int pageSize  = 0;
    public int pageIndex = 0;
    public int pageCount = 0;
}
