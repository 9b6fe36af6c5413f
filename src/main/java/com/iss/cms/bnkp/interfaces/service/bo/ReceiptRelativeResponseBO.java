/*
 * Serializable answer bean that holds a file name and a file path as separate strings, returned
 * exactly as set.
 */
package com.iss.cms.bnkp.interfaces.service.bo;

import java.io.Serializable;

/**
 * Receipt linked to a bank transaction: answer.
 */
public class ReceiptRelativeResponseBO implements Serializable {

    private String fileName;

    /**
     * Nothing here joins the path with the name; each is stored and returned on its own.
     */
    private String filePath;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
