/*
 * Stores and lists SWIFT statement query report records through MyBatis. Each method hands its
 * entity to the injected SqlSessionTemplate as the statement parameter and returns the template's
 * result unchanged.
 */
package com.iss.cms.bnkp.swift.dao.impl;

import com.iss.cms.bnkp.swift.dao.SwiftQueryReportDao;
import com.iss.cms.bnkp.swift.dao.entity.SwiftQueryReport;

import java.util.List;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
*@ClassName: com.iss.cms.bnkp.swift.dao.impl.SwiftQueryReportDaoImpl 
*@Description: swift对账单查询任务 持久层接口实现
*
*/
@Repository("swiftQueryReportDao")
public class SwiftQueryReportDaoImpl implements SwiftQueryReportDao {

	@Autowired
    public SqlSessionTemplate sqlSessionTemplate;

    /**
     * Statement ids are this prefix plus the method's name, so the mapper XML must declare
     * insertSwiftQueryReport and querySwiftQueryReportList under this namespace.
     */
    private final static String NAMESPACE = "com.iss.cms.bnkp.swift.dao.entity.SwiftQueryReport.";
    /**
     * 添加swift报告记录
     *
     * @param swiftQueryReport 实体类
     * @return Integer
     */
    @Override
    public Integer insertSwiftQueryReport(SwiftQueryReport swiftQueryReport) {
        return this.sqlSessionTemplate.insert(NAMESPACE + "insertSwiftQueryReport", swiftQueryReport);
    }

	@Override
	public List<SwiftQueryReport> querySwiftQueryReportList(SwiftQueryReport swiftQueryReport) {
		return this.sqlSessionTemplate.selectList(NAMESPACE + "querySwiftQueryReportList", swiftQueryReport);
	}

}
