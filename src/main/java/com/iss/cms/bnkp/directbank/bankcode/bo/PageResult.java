package com.iss.cms.bnkp.directbank.bankcode.bo;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a bank's answer, and the tag that asks for the next page (none on the last).
 */
public class PageResult<T> implements Serializable {

    private List<T> pageContent;

    private String nextTag;

    public List<T> getPageContent() {
        return pageContent;
    }

    public void setPageContent(List<T> pageContent) {
        this.pageContent = pageContent;
    }

    public String getNextTag() {
        return nextTag;
    }

    public void setNextTag(String nextTag) {
        this.nextTag = nextTag;
    }
}
