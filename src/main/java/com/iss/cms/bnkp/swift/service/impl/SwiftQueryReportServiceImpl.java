/*
 * Validates and stamps SWIFT statement query report records before saving them, and lists stored
 * records. It converts between the BO used by callers and the entity passed to
 * SwiftQueryReportDao. Insert fills in the id, status, version, timestamps and current operator,
 * copies the BO to an entity and inserts it. A zero row count or any other failure is turned into
 * ISSServiceException. Query copies the BO's fields into an entity used as the filter and copies
 * matched rows back into new BOs.
 */
package com.iss.cms.bnkp.swift.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.swift.bo.SwiftQueryReportBO;
import com.iss.cms.bnkp.swift.dao.SwiftQueryReportDao;
import com.iss.cms.bnkp.swift.dao.entity.SwiftQueryReport;
import com.iss.cms.bnkp.swift.service.SwiftQueryReportService;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.core.annotation.aspect.OperationLogs;
import com.iss.cms.core.utils.DataValidator;
import com.iss.cms.core.utils.IDGenerateUtil;
import com.iss.cms.core.utils.SystemOperationUser;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.core.utils.data.DateFormat;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @ClassName: com.iss.cms.bnkp.swift.service.impl.SwiftQueryReportServiceImpl
 * @Description: swift对账单查询任务记录 业务层实现
 */
@Service("swiftQueryReportService")
public class SwiftQueryReportServiceImpl implements SwiftQueryReportService {

    private final Logger LOGGER = LoggerFactory.getLogger(SwiftQueryReportServiceImpl.class);

    @Autowired
    private SwiftQueryReportDao swiftQueryReportDao;


    /**
     * 新增swift对账单查询报告
     *
     * @param swiftQueryReportBO 新增swift对账单查询报告
     * @return Integer
     */
    @Override
    @OperationLogs(business = "com.iss.cms.bnkp.service.impl.SwiftQueryReportServiceImpl.SwiftQueryReport", operate = "system.common.operate.insert")
    public Integer insertSwiftQueryReport(SwiftQueryReportBO swiftQueryReportBO) {
        try {
            //校验
            DataValidator.validate(swiftQueryReportBO);
            //基本参数设置
            String id = IDGenerateUtil.getID("13");
            // The caller's BO is modified in place, so after the call it carries the generated id
            // and audit fields.
            swiftQueryReportBO.setId(id);
            // New records always start with data status 1 and data version 1.
            swiftQueryReportBO.setDataStatus(1);
            swiftQueryReportBO.setDataVersion(1);
            swiftQueryReportBO.setCreateTime(DateFormat.getCurNow());
            swiftQueryReportBO.setUpdateTime(DateFormat.getCurNow());
            // Creator and updater are both set to the current operator, since the record is new.
            swiftQueryReportBO.setCreateByCode(SystemOperationUser.getUserCode());
            swiftQueryReportBO.setCreateByName(SystemOperationUser.getUserName());
            swiftQueryReportBO.setUpdateByCode(SystemOperationUser.getUserCode());
            swiftQueryReportBO.setUpdateByName(SystemOperationUser.getUserName());
            //BO转Entity
            SwiftQueryReport swiftQueryReport = (SwiftQueryReport) BeanObjectCopyUtils.copyObject(new SwiftQueryReport(), swiftQueryReportBO);
            //插入数据
            int insertNum = swiftQueryReportDao.insertSwiftQueryReport(swiftQueryReport);
            // Zero inserted rows counts as failure and is raised with the
            // BNKP_CONF_BANKCODESET_ADD_ADDERROR code. The first catch below then logs it and
            // rethrows it unchanged.
            if (insertNum == 0) {
                //抛出异常：新增失败
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_CONF_BANKCODESET_ADD_ADDERROR.getCode(), BnkpExceptionCodeEnum.BNKP_CONF_BANKCODESET_ADD_ADDERROR.getName());
            }
            return insertNum;
        } catch (ISSServiceException ex) {
            // Service exceptions are logged without a stack trace and rethrown as they are, so
            // their codes reach the caller intact.
            LOGGER.error("swift对账单查询任务记录新增异常" + JSON.toJSONString(swiftQueryReportBO));
            throw ex;
        } catch (Exception ex) {
            // Any other failure is logged with its cause and wrapped in a generic
            // ISSServiceException carrying GlobalExceptionEnums.ERROR.
            LOGGER.error("swift对账单查询任务记录新增异常" + JSON.toJSONString(swiftQueryReportBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * swift对账单查询报告列表
     *
     * @param swiftQueryReportBO
     * @return
     */
    @Override
    public List<SwiftQueryReportBO> querySwiftQueryReportList(SwiftQueryReportBO swiftQueryReportBO) {
        // Starting with an empty list means the caller gets an empty list, not null, when the DAO
        // returns null or no rows.
        List<SwiftQueryReportBO> result = new ArrayList<>();
        //BO转Entity
        SwiftQueryReport swiftQueryReport = (SwiftQueryReport) BeanObjectCopyUtils.copyObject(new SwiftQueryReport(), swiftQueryReportBO);
        //查询数据
        List<SwiftQueryReport> list = swiftQueryReportDao.querySwiftQueryReportList(swiftQueryReport);
        if (list != null && !list.isEmpty()) {
            // Each matched entity is copied into a new SwiftQueryReportBO, which replaces the
            // empty default list.
            result = BeanObjectCopyUtils.copyListObjToListObj(SwiftQueryReportBO.class, list);
        }
        return result;
    }
}
