/*
 * Implements create, delete, update, lookup by id and paged search for the balance and transaction
 * interface configuration. Each business object is copied to an entity with BeanObjectCopyUtils
 * before it reaches the DAO, and each result is copied back into business objects. Every write
 * treats a zero affected-row count as failure and raises a module-specific error, and update is
 * built from this class's own delete followed by its own insert. In each method, service
 * exceptions are logged and rethrown unchanged, while any other exception is logged with its stack
 * trace and rethrown wrapped as the generic global error.
 */
package com.iss.cms.bnkp.conf.acctcategoryinterfaceconfig.dao.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.conf.acctcategoryinterfaceconfig.dao.AcctCategoryInterfaceConfigDao;
import com.iss.cms.bnkp.conf.acctcategoryinterfaceconfig.dao.entity.AcctCategoryInterfaceConfig;
import com.iss.cms.bnkp.conf.acctcategoryinterfaceconfig.service.AcctCategoryInterfaceConfigService;
import com.iss.cms.bnkp.conf.acctcategoryinterfaceconfig.service.bo.AcctCategoryInterfaceConfigBO;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.core.utils.DataValidator;
import com.iss.cms.core.utils.IDGenerateUtil;
import com.iss.cms.core.utils.SystemPropertyUtil;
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

@Service("acctCategoryInterfaceConfigService")
public class AcctCategoryInterfaceConfigServiceImpl implements AcctCategoryInterfaceConfigService {
    /**
     * LOGGER.
     */
    private final Logger LOGGER =
            LoggerFactory.getLogger(AcctCategoryInterfaceConfigServiceImpl.class);

    @Autowired
    private AcctCategoryInterfaceConfigDao acctCategoryInterfaceConfigDao;

    /**
     * 保存余额和交易接口配置表
     */
    @Override
    public Integer insertAcctCategoryInterfaceConfig(AcctCategoryInterfaceConfigBO acctCategoryInterfaceConfigBO) {
        // Steps run in a fixed order: duplicate check, id generation, creation properties,
        // validation, copy, insert; because the id and creation properties are set first, they are
        // already filled when the BO is validated.
        try{
            //校验 银行和账户类型的配置信息保存 银行+账户类型 是唯一的
            AcctCategoryInterfaceConfig searchObj = new AcctCategoryInterfaceConfig();
            searchObj.setBankCode(acctCategoryInterfaceConfigBO.getBankCode());
            searchObj.setAccountCategoryCode(acctCategoryInterfaceConfigBO.getAccountCategoryCode());
            List<AcctCategoryInterfaceConfig> list = acctCategoryInterfaceConfigDao.queryAcctCategoryInterfaceConfig(searchObj);
            // Even one existing row for the same bank code and account category code makes the
            // save fail with the repeat error, before any id is generated.
            if(list != null && list.size()>0){
                throw  ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_CONF_ACCT_CATEGORY_INTERFACE_CHECKNAMEREPEAT.getCode(), BnkpExceptionCodeEnum.BNKP_CONF_ACCT_CATEGORY_INTERFACE_CHECKNAMEREPEAT.getName());
            }
            // A fresh id is generated under the key SEQ_BNKP_BASIC and written onto the caller's
            // BO, replacing any id it already carried.
            String id = IDGenerateUtil.getID("SEQ_BNKP_BASIC");
            acctCategoryInterfaceConfigBO.setId(id);
            SystemPropertyUtil.setPropertiesOnCreate(acctCategoryInterfaceConfigBO);
            //参数中不能是否不能存在为空的情况
            DataValidator.validate(acctCategoryInterfaceConfigBO);
            //转成entity
            AcctCategoryInterfaceConfig  acctCategoryInterfaceConfig= BeanObjectCopyUtils.copyObject(
                    new AcctCategoryInterfaceConfig(), acctCategoryInterfaceConfigBO);
            int insertNum = this.acctCategoryInterfaceConfigDao.insertAcctCategoryInterfaceConfig(acctCategoryInterfaceConfig);
            if (insertNum == 0) {
                //新增余额和交易接口配置表异常
                throw  ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_CONF_ACCT_CATEGORY_INTERFACE_ADDERROR.getCode(), BnkpExceptionCodeEnum.BNKP_CONF_ACCT_CATEGORY_INTERFACE_ADDERROR.getName());
            }
            return insertNum;

        }catch (ISSServiceException ex) {
            // The duplicate and zero-row errors thrown above land here; they are logged with the
            // BO as JSON but without a stack trace, then rethrown unchanged.
            LOGGER.error("余额和交易接口配置表新增异常"
                    + JSON.toJSONString(acctCategoryInterfaceConfigBO));
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("余额和交易接口配置表新增异常"
                    + JSON.toJSONString(acctCategoryInterfaceConfigBO), ex);
            // Any other exception is kept as the cause of a generic global error, so callers
            // receive an ISSServiceException either way.
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,GlobalExceptionEnums.ERROR.getCode(),GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * 根据id 删除余额和交易接口配置表
     */
    @Override
    public Integer deleteAcctCategoryInterfaceConfigById(AcctCategoryInterfaceConfigBO acctCategoryInterfaceConfigBO) {
        try{
            AcctCategoryInterfaceConfig acctCategoryInterfaceConfig  = BeanObjectCopyUtils.copyObject(
                    new AcctCategoryInterfaceConfig(), acctCategoryInterfaceConfigBO);
            // dataStatus is forced to 0 on the copied entity, whatever the BO carried, before the
            // entity goes to the delete statement.
            acctCategoryInterfaceConfig.setDataStatus(0);
            int num = this.acctCategoryInterfaceConfigDao.deleteAcctCategoryInterfaceConfigById(acctCategoryInterfaceConfig);
            // Zero affected rows means nothing matched; the failure is logged here and again by
            // the ISSServiceException handler below, so one failed delete writes two log lines.
            if(num == 0){

                LOGGER.error("余额和交易接口配置表删除失败"
                        + JSON.toJSONString(acctCategoryInterfaceConfigBO));
                //删除余额和交易接口配置表异常
                throw  ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_CONF_ACCT_CATEGORY_INTERFACE_DELETEERROR.getCode(), BnkpExceptionCodeEnum.BNKP_CONF_ACCT_CATEGORY_INTERFACE_DELETEERROR.getName());
            }
            return num;

        }catch (ISSServiceException ex) {
            LOGGER.error("余额和交易接口配置表删除异常"
                    + JSON.toJSONString(acctCategoryInterfaceConfigBO));
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("余额和交易接口配置表删除异常"
                    + JSON.toJSONString(acctCategoryInterfaceConfigBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,GlobalExceptionEnums.ERROR.getCode(),GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * 根据id 修改余额和交易接口配置表
     */
    @Override
    public Integer updateAcctCategoryInterfaceConfig(AcctCategoryInterfaceConfigBO acctCategoryInterfaceConfigBO) {
        try{
            //参数中不能是否不能存在为空的情况
            DataValidator.validate(acctCategoryInterfaceConfigBO);
            // The BO is validated before anything is deleted, and again inside insert. Delete runs
            // first and throws if it affects no row, so no insert follows for a missing record.
            // Insert then repeats the bank and category duplicate check and gives the BO a new id,
            // so the updated record ends up with a different id and the returned count comes from
            // the insert.
            deleteAcctCategoryInterfaceConfigById(acctCategoryInterfaceConfigBO);
            int insertNum = insertAcctCategoryInterfaceConfig(acctCategoryInterfaceConfigBO);
            return insertNum;

        }catch (ISSServiceException ex) {
            LOGGER.error("余额和交易接口配置表更新异常"
                    + JSON.toJSONString(acctCategoryInterfaceConfigBO));
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("余额和交易接口配置表更新异常"
                    + JSON.toJSONString(acctCategoryInterfaceConfigBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,GlobalExceptionEnums.ERROR.getCode(),GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * 根据id，查询余额和交易接口配置表对象
     */
    @Override
    public AcctCategoryInterfaceConfigBO queryAcctCategoryInterfaceConfigById(String id) {
        AcctCategoryInterfaceConfigBO newAcctCategoryInterfaceConfigBO = null;
        try {
            // The DAO result, null when no row has this id, is copied onto a fresh BO.
            AcctCategoryInterfaceConfig newAcctCategoryInterfaceConfig = acctCategoryInterfaceConfigDao.queryAcctCategoryInterfaceConfigById(id);
            newAcctCategoryInterfaceConfigBO= BeanObjectCopyUtils.copyObject(new AcctCategoryInterfaceConfigBO(), newAcctCategoryInterfaceConfig);

            return newAcctCategoryInterfaceConfigBO;
        } catch (ISSServiceException ex) {
            LOGGER.error("根据id[" + id + "], 查询余额和交易接口配置表异常：");
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("根据id[" + id + "], 查询余额和交易接口配置表异常：", ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,GlobalExceptionEnums.ERROR.getCode(),GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * 分页查询 余额和交易接口配置表
     *
     */
    @Override
    public PageResult<AcctCategoryInterfaceConfigBO> queryAcctCategoryInterfaceConfigByPage(AcctCategoryInterfaceConfigBO acctCategoryInterfaceConfigBO, PageInfo pageInfo) {
        PageResult<AcctCategoryInterfaceConfigBO> pageNewResult = null;
        try {

            // The BO is copied to an entity that is passed as the condition object for the paged
            // statement.
            AcctCategoryInterfaceConfig acctCategoryInterfaceConfig = BeanObjectCopyUtils.copyObject(
                    new AcctCategoryInterfaceConfig(), acctCategoryInterfaceConfigBO);
            PageResult<AcctCategoryInterfaceConfig> pageResult = acctCategoryInterfaceConfigDao.queryAcctCategoryInterfaceConfigByPage(acctCategoryInterfaceConfig, pageInfo);
            List<AcctCategoryInterfaceConfig> listAcctCategoryInterfaceConfig = pageResult.getRows();

            List<AcctCategoryInterfaceConfigBO>  listAcctCategoryInterfaceConfigBO =new ArrayList<>();
            // A null row list becomes an empty list rather than being copied. The total comes
            // unchanged from the DAO result: a total of 42 with 10 rows on this page stays 42.
            if(listAcctCategoryInterfaceConfig != null){
                listAcctCategoryInterfaceConfigBO =BeanObjectCopyUtils.copyListObjToListObj(AcctCategoryInterfaceConfigBO.class,listAcctCategoryInterfaceConfig);
            }
            pageNewResult = new PageResult<AcctCategoryInterfaceConfigBO>(pageResult.getTotal(), listAcctCategoryInterfaceConfigBO);
            return pageNewResult;
        } catch (ISSServiceException ex) {
            LOGGER.error("分页查询余额和交易接口配置表异常" + JSON.toJSONString(acctCategoryInterfaceConfigBO));
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("分页查询余额和交易接口配置表异常" + JSON.toJSONString(acctCategoryInterfaceConfigBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,GlobalExceptionEnums.ERROR.getCode(),GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }
}
