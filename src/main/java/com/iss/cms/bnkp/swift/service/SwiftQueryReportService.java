/*
 * Declares two operations for SWIFT query task records: insert one, which returns an Integer, and
 * list those that match a SwiftQueryReportBO.
 */
package com.iss.cms.bnkp.swift.service;

import com.iss.cms.bnkp.swift.bo.SwiftQueryReportBO;

import java.util.List;

/**
 * swift 对账单查询任务记录 service
 */
public interface SwiftQueryReportService {

    Integer insertSwiftQueryReport(SwiftQueryReportBO swiftQueryReportBO);

    List<SwiftQueryReportBO> querySwiftQueryReportList(SwiftQueryReportBO swiftQueryReportBO);
}
