/*
 * Maintains connect return code records: each public method copies the incoming BO onto a fresh
 * entity with BeanObjectCopyUtils, calls the DAO, and copies results back to BOs. Insert and
 * update first run DataValidator and then checkConnectReturnCode, which rejects the save when the
 * DAO returns any row for the probe built from code, channel, message and id. Delete and update
 * treat zero affected rows as failure. Every method logs and rethrows ISSServiceException
 * unchanged, and logs and wraps any other exception in one carrying the generic
 * GlobalExceptionEnums.ERROR code, with the original as cause.
 */
package com.iss.cms.bnkp.conf.connectreturncode.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.conf.connectreturncode.dao.ConnectReturnCodeDao;
import com.iss.cms.bnkp.conf.connectreturncode.dao.entity.ConnectReturnCode;
import com.iss.cms.bnkp.conf.connectreturncode.service.ConnectReturnCodeService;
import com.iss.cms.bnkp.conf.connectreturncode.service.bo.ConnectReturnCodeBO;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.core.annotation.aspect.OperationLogs;
import com.iss.cms.core.utils.DataValidator;
import com.iss.cms.core.utils.IDGenerateUtil;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.util.HtmlUtils;

@Service("connectReturnCodeService")
public class ConnectReturnCodeServiceImpl implements ConnectReturnCodeService {
    
    /**
     * 日志初始化
     */
    private final Logger LOGGER = LoggerFactory.getLogger(ConnectReturnCodeServiceImpl.class);
    
    @Autowired
    private ConnectReturnCodeDao connectReturnCodeDao;
    
    /**
     * 新增直联返回码维护
     *
     * @param connectReturnCodeBO 直联返回码维护
     * @return 影响行数
     */
    @OperationLogs(business = "com.iss.cms.bnkp.conf.connectreturncode.service.impl.ConnectReturnCodeServiceImpl", operate = "system.common.operate.insert")
    @Override
    public Integer insertConnectReturnCode(ConnectReturnCodeBO connectReturnCodeBO) {
        try {
            // The id is assigned before validation and the duplicate check, so the probe built in
            // checkConnectReturnCode carries this new id rather than null.
            String id = IDGenerateUtil.getID("SEQ_BNKP_BASIC");
            // Status 1 and version 1 are also set on the BO before DataValidator runs, so
            // validation and the later copy to the entity both see them.
            connectReturnCodeBO.setId(id);
            //数据状态：1：有效
            connectReturnCodeBO.setDataStatus(1);
            //默认版本号
            connectReturnCodeBO.setDataVersion(1);
            //效验参数
            DataValidator.validate(connectReturnCodeBO);
            //校验是否在数据库中已经存在
            checkConnectReturnCode(connectReturnCodeBO);
            // The entity is built only after both checks pass, copied from the BO as it now stands
            // with id, status and version included.
            ConnectReturnCode connectReturnCode = BeanObjectCopyUtils.copyObject(new ConnectReturnCode(),
                    connectReturnCodeBO);
            // Only the entity's message is unescaped, e.g. "A &amp; B" becomes "A & B". The
            // duplicate check above and the error logs see the BO value as received.
            connectReturnCode.setConnectReturnMsg(HtmlUtils.htmlUnescape(connectReturnCode.getConnectReturnMsg()));
            // Unlike update and delete, a zero count here is returned to the caller rather than
            // raised as an error.
            int num = connectReturnCodeDao.insertConnectReturnCode(connectReturnCode);
            return num;
        } catch (ISSServiceException ex) {
            // Service exceptions, including the duplicate-check one, keep their own code; the
            // duplicate case is logged once inside checkConnectReturnCode and again here.
            LOGGER.error("直联返回码维护新增保存 异常" + JSON.toJSONString(connectReturnCodeBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("直联返回码维护新增保存 异常" + JSON.toJSONString(connectReturnCodeBO), ex);
            // Any other failure, for example from ID generation, the copy or the DAO, is reported
            // with the generic error code and name, the original exception attached as cause.
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }
    
    /**
     * 删除直联返回码维护
     *
     * @param connectReturnCodeBO 直联返回码维护
     * @return 影响行数
     */
    @OperationLogs(business = "com.iss.cms.bnkp.conf.connectreturncode.service.impl.ConnectReturnCodeServiceImpl", operate = "system.common.operate.delete")
    @Override
    public Integer deleteConnectReturnCodeById(ConnectReturnCodeBO connectReturnCodeBO) {
            try {
                // Status 0 is set on the copied entity only, so the caller's BO keeps its own
                // status; the DAO receives the whole entity, not just the id.
                ConnectReturnCode connectReturnCode = BeanObjectCopyUtils.copyObject(new ConnectReturnCode(), connectReturnCodeBO);
                connectReturnCode.setDataStatus(0);
                int num = connectReturnCodeDao.deleteConnectReturnCodeById(connectReturnCode);
                // A zero count is raised with the delete error code inside the try, so the catch
                // below logs it a second time and rethrows it unchanged.
                if (num == 0) {
                    LOGGER.error("直联返回码维护 删除失败" + JSON.toJSONString(connectReturnCodeBO));
                    throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                            BnkpExceptionCodeEnum.BNKP_CONF_CONNECTRETURNCODE_DELETE_DELETEERROR.getCode(),
                            BnkpExceptionCodeEnum.BNKP_CONF_CONNECTRETURNCODE_DELETE_DELETEERROR.getName());
                }
                return num;
            } catch (ISSServiceException ex) {
                LOGGER.error("直联返回码维护 删除异常" + JSON.toJSONString(connectReturnCodeBO), ex);
                throw ex;
            } catch (Exception ex) {
                LOGGER.error("直联返回码维护 删除异常" + JSON.toJSONString(connectReturnCodeBO), ex);
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                        GlobalExceptionEnums.ERROR.getName(), ex);
            }
        }


    /**
     * 更新直联返回码维护
     *
     * @param connectReturnCodeBO 直联返回码维护
     * @return 影响行数
     */
    @OperationLogs(business = "com.iss.cms.bnkp.conf.connectreturncode.service.impl.ConnectReturnCodeServiceImpl", operate = "system.common.operate.update")
    @Override
    public Integer updateConnectReturnCode(ConnectReturnCodeBO connectReturnCodeBO) {
        // Validation runs first, then the copy, then the duplicate check; the BO carries the
        // existing record's id, so that id goes into the check probe.
        try {
            //效验参数
            DataValidator.validate(connectReturnCodeBO);
            ConnectReturnCode connectReturnCode = BeanObjectCopyUtils.copyObject(new ConnectReturnCode(),
                    connectReturnCodeBO);
            //校验是否在数据库中已经存在
            checkConnectReturnCode(connectReturnCodeBO);
            // dataVersion and dataStatus reach the DAO exactly as the caller sent them; nothing in
            // this method changes them.
            int num = connectReturnCodeDao.updateConnectReturnCode(connectReturnCode);
            // Zero rows updated raises the update error code, which is logged once, by the
            // ISSServiceException catch below.
            if (num == 0) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                        BnkpExceptionCodeEnum.BNKP_CONF_CONNECTRETURNCODE_UPDATE_UPDATEERROR.getCode(),
                        BnkpExceptionCodeEnum.BNKP_CONF_CONNECTRETURNCODE_UPDATE_UPDATEERROR.getName());
            }
            return num;
        } catch (ISSServiceException ex) {
            LOGGER.error("直联返回码维护 更新异常" + JSON.toJSONString(connectReturnCodeBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("直联返回码维护 更新异常" + JSON.toJSONString(connectReturnCodeBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }
    
    /**
     * 获取直联返回码维护列表
     *
     * @param connectReturnCodeBO 直联返回码维护
     * @return 直联返回码维护
     */
    @Override
    public List<ConnectReturnCodeBO> queryConnectReturnCode(ConnectReturnCodeBO connectReturnCodeBO) {
        try {
            // The BO serves as the filter entity for the list query, and the entities found are
            // copied into a new BO list.
            ConnectReturnCode connectReturnCode = BeanObjectCopyUtils.copyObject(new ConnectReturnCode(),
                    connectReturnCodeBO);
            List<ConnectReturnCode> listConnectReturnCode = connectReturnCodeDao
                    .queryConnectReturnCode(connectReturnCode);
            List<ConnectReturnCodeBO> listConnectReturnCodeBO = BeanObjectCopyUtils
                    .copyListObjToListObj(ConnectReturnCodeBO.class, listConnectReturnCode);
            return listConnectReturnCodeBO;
        } catch (ISSServiceException ex) {
            LOGGER.error("查询直联返回码维护 异常：", ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("查询直联返回码维护 异常：", ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }
    
    /**
     * 获取直联返回码维护明细
     *
     * @param id 直联返回码维护ID
     * @return 直联返回码维护明细
     */
    @Override
    public ConnectReturnCodeBO queryConnectReturnCodeById(String id) {
        try {
            // Lookup and conversion share one try, so a failure in either is logged with the
            // requested id before being rethrown or wrapped.
            ConnectReturnCode newConnectReturnCode = connectReturnCodeDao.queryConnectReturnCodeById(id);
            ConnectReturnCodeBO connectReturnCodeBO = BeanObjectCopyUtils.copyObject(new ConnectReturnCodeBO(),
                    newConnectReturnCode);
            return connectReturnCodeBO;
        } catch (ISSServiceException ex) {
            LOGGER.error("根据id[" + id + "], 查询直联返回码维护 异常：", ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("根据id[" + id + "], 查询直联返回码维护 异常：", ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }
    
    /**
     * 分页获取直联返回码维护列表
     *
     * @param connectReturnCodeBO 直联返回码维护
     * @param pageInfo 分页信息
     * @return 直联返回码维护
     */
    @Override
    public PageResult<ConnectReturnCodeBO> queryConnectReturnCodeByPage(ConnectReturnCodeBO connectReturnCodeBO,
            PageInfo pageInfo) {
        try {
            ConnectReturnCode connectReturnCode = BeanObjectCopyUtils.copyObject(new ConnectReturnCode(),
                    connectReturnCodeBO);
            PageResult<ConnectReturnCode> pageResult = connectReturnCodeDao
                    .queryConnectReturnCodeByPage(connectReturnCode, pageInfo);
            List<ConnectReturnCode> listConnectReturnCode = pageResult.getRows();
            List<ConnectReturnCodeBO> listConnectReturnCodeBO = new ArrayList<>();
            // A null or empty row list from the DAO leaves the empty ArrayList in place, so no
            // copy is attempted on it.
            if (listConnectReturnCode != null && listConnectReturnCode.size() > 0) {
                listConnectReturnCodeBO = BeanObjectCopyUtils
                        .copyListObjToListObj(ConnectReturnCodeBO.class, listConnectReturnCode);
            }
            // The total from the DAO page is carried over unchanged; only the row type changes
            // from entity to BO.
            PageResult<ConnectReturnCodeBO> pageNewResult = new PageResult<ConnectReturnCodeBO>(pageResult.getTotal(),
                    listConnectReturnCodeBO);
            return pageNewResult;
        } catch (ISSServiceException ex) {
            LOGGER.error("分页查询直联返回码维护 异常" + JSON.toJSONString(connectReturnCodeBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("分页查询直联返回码维护 异常" + JSON.toJSONString(connectReturnCodeBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * 校验直联返回码数据是否存在
     * @param connectReturnCodeBO 直联返回码数据
     */
    public void checkConnectReturnCode(ConnectReturnCodeBO connectReturnCodeBO){
        // The probe is a fresh entity with only return code, channel, message and id set, so no
        // other BO field reaches the check statement.
        try {
            ConnectReturnCode queryConnectReturnCode = new ConnectReturnCode();
            queryConnectReturnCode.setConnectReturnCode(connectReturnCodeBO.getConnectReturnCode());
            queryConnectReturnCode.setConnectChannel(connectReturnCodeBO.getConnectChannel());
            queryConnectReturnCode.setConnectReturnMsg(connectReturnCodeBO.getConnectReturnMsg());
            // On insert this is the newly generated id; on update it is the record's own id.
            queryConnectReturnCode.setId(connectReturnCodeBO.getId());

            List<ConnectReturnCode> connectReturnCodeList = connectReturnCodeDao.checkConnectReturnCode(queryConnectReturnCode);
            // Null and empty results both mean no conflict; one or more rows raise ADD_ADDERROR2
            // for insert and update callers alike.
            if (connectReturnCodeList != null && !connectReturnCodeList.isEmpty()) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                        BnkpExceptionCodeEnum.BNKP_CONF_CONNECTRETURNCODE_ADD_ADDERROR2.getCode(),
                        BnkpExceptionCodeEnum.BNKP_CONF_CONNECTRETURNCODE_ADD_ADDERROR2.getName());
            }
        } catch (ISSServiceException ex) {
            // The conflict exception thrown above lands here, is logged and rethrown unchanged, so
            // callers see ADD_ADDERROR2 rather than the generic error.
            LOGGER.error("查询直联返回码维护 异常：", ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("查询直联返回码维护 异常：", ex);
            // Unexpected failures during the check are wrapped in the generic error, which aborts
            // the calling insert or update before its DAO write.
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }
}
