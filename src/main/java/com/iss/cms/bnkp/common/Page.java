package com.iss.cms.bnkp.common;

import java.util.List;

/**
 * One page of a bank query: the rows and the tag that asks the bank for the next page.
 */
public class Page<T> {

    private String nextTag;

    private List<T> pageContent;

    public String getNextTag() {
        return nextTag;
    }

    public void setNextTag(String nextTag) {
        this.nextTag = nextTag;
    }

    public List<T> getPageContent() {
        return pageContent;
    }

    public void setPageContent(List<T> pageContent) {
        this.pageContent = pageContent;
    }
}
