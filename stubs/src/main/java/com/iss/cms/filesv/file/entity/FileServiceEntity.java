// Stand-in for the maker's file service: the record of one stored file.
package com.iss.cms.filesv.file.entity;

public class FileServiceEntity {

    private String id;
    private String systemCode;
    private String originalFileName;
    private String physicalFileName;
    private String fileExtName;
    private String orderNo;
    private String fileType;
    private String fileRelativePath;
    private String fileAbsolutePath;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getSystemCode() { return systemCode; }
    public void setSystemCode(String systemCode) { this.systemCode = systemCode; }
    public String getOriginalFileName() { return originalFileName; }
    public void setOriginalFileName(String originalFileName) { this.originalFileName = originalFileName; }
    public String getPhysicalFileName() { return physicalFileName; }
    public void setPhysicalFileName(String physicalFileName) { this.physicalFileName = physicalFileName; }
    public String getFileExtName() { return fileExtName; }
    public void setFileExtName(String fileExtName) { this.fileExtName = fileExtName; }
    public String getOrderNo() { return orderNo; }
    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
    public String getFileType() { return fileType; }
    public void setFileType(String fileType) { this.fileType = fileType; }
    public String getFileRelativePath() { return fileRelativePath; }
    public void setFileRelativePath(String fileRelativePath) { this.fileRelativePath = fileRelativePath; }
    public String getFileAbsolutePath() { return fileAbsolutePath; }
    public void setFileAbsolutePath(String fileAbsolutePath) { this.fileAbsolutePath = fileAbsolutePath; }
}
