// Stand-in for the multi-bank API library: com.iss.cms.mbmp.common.Page (one page of an answer: header, paging tag, content).
package com.iss.cms.mbmp.common;

import com.alibaba.fastjson.JSONArray;

public class Page<T> {
    private Header header;
    private boolean hasNext;
    private String nextTag;
    private JSONArray pageContent;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public String getNextTag() {
        return nextTag;
    }

    public void setNextTag(String nextTag) {
        this.nextTag = nextTag;
    }

    public JSONArray getPageContent() {
        return pageContent;
    }

    public void setPageContent(JSONArray pageContent) {
        this.pageContent = pageContent;
    }

    /** The answer's return code ("ICIPM0000" = success) and message. */
    public static class Header {
        private String retCode;
        private String retMsg;

        public Header(String retCode, String retMsg) {
            this.retCode = retCode;
            this.retMsg = retMsg;
        }

        public String getRetCode() {
            return retCode;
        }

        public String getRetMsg() {
            return retMsg;
        }
    }
}
