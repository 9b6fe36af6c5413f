// Stand-in for the maker's framework: com.iss.finance.pagehelper.PageInfo (the page a caller asks for).
package com.iss.finance.pagehelper;

import java.io.Serializable;

public class PageInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Offset of the first row. */
    private int start;

    /** Number of rows. */
    private int limit;

    /** true: skip the count query (the total stays null). */
    private boolean pageQueryNoCountFlag;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public boolean isPageQueryNoCountFlag() {
        return pageQueryNoCountFlag;
    }

    public void setPageQueryNoCountFlag(boolean pageQueryNoCountFlag) {
        this.pageQueryNoCountFlag = pageQueryNoCountFlag;
    }
}
