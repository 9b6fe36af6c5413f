package com.iss.cms.bnkp.swift.dao;

import com.iss.cms.bnkp.swift.dao.entity.SwiftQueryReport;

import java.util.List;

/**
*@ClassName: com.iss.cms.bnkp.swift.dao.SwiftQueryReportDao 
*@Description:swift对账单查询报告 持久层接口
*
 */
public interface SwiftQueryReportDao {

	/**
	 * 新增swift对账单查询报告
	 * @param record
	 * @return
	 */
	Integer insertSwiftQueryReport(SwiftQueryReport record);

	/**
	 * swift对账单查询报告列表
	 * @param swiftQueryReport
	 * @return
	 */
	List<SwiftQueryReport> querySwiftQueryReportList(SwiftQueryReport swiftQueryReport);

}
