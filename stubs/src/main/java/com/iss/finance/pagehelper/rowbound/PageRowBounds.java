// Stand-in for the maker's framework: com.iss.finance.pagehelper.rowbound.PageRowBounds (pagehelper row bounds built from a PageInfo).
package com.iss.finance.pagehelper.rowbound;

import com.iss.finance.pagehelper.PageInfo;

/** pagehelper's PageInterceptor limits the query to these bounds and, when counting, sets getTotal(). */
public class PageRowBounds extends com.github.pagehelper.PageRowBounds {

    public PageRowBounds(PageInfo pageInfo) {
        super(pageInfo.getStart(), pageInfo.getLimit());
        setCount(!pageInfo.isPageQueryNoCountFlag());
    }
}
