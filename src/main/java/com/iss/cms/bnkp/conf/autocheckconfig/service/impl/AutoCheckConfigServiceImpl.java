/*
 * Converts request business objects into AutoCheckConfig entities, runs them through the DAO, and
 * converts query results back into business objects. Insert reads a JSON array of accounts from
 * the request and adds a row only for account codes the DAO does not already find, returning how
 * many it added. Delete and update turn a zero row count into a business exception with their own
 * error code. Each public method logs an ISSServiceException and rethrows it as is, and logs any
 * other exception with its stack before wrapping it in an ISSServiceException with the generic
 * error code.
 */
package com.iss.cms.bnkp.conf.autocheckconfig.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.conf.autocheckconfig.dao.AutoCheckConfigDao;
import com.iss.cms.bnkp.conf.autocheckconfig.dao.entity.AutoCheckConfig;
import com.iss.cms.bnkp.conf.autocheckconfig.service.AutoCheckConfigService;
import com.iss.cms.bnkp.conf.autocheckconfig.service.bo.AutoCheckConfigBO;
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

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *  自动核对账户设置操作
 */
@Service("autoCheckConfigService")
public class AutoCheckConfigServiceImpl implements AutoCheckConfigService {

  private final Logger LOGGER = LoggerFactory.getLogger(AutoCheckConfigServiceImpl.class);

  @Autowired
  private AutoCheckConfigDao autoCheckConfigDao;

  /**
   * 插入自动核对账户设置
   *
   * @param autoCheckConfigBO autoCheckConfigBO
   */
  @OperationLogs(business = "com.iss.cms.bnkp.AutoCheckConfig.insertAutoCheckConfig", operate = "system.common.operate.insert")
  public Integer insertAutoCheckConfig(AutoCheckConfigBO autoCheckConfigBO) {

    try {
      DataValidator.validate(autoCheckConfigBO);
      // Status and version are set on the business object before the copy below, so the entity
      // carries them into every row this call inserts.
      autoCheckConfigBO.setDataStatus(1);
      autoCheckConfigBO.setDataVersion(1);
      AutoCheckConfig autoCheckConfig = (AutoCheckConfig) BeanObjectCopyUtils.copyObject(new AutoCheckConfig(),
              autoCheckConfigBO);
      // Counts only the rows actually inserted: with three accounts in the array and one of them
      // already configured, the method returns 2.
      int insertNum = 0;
      // The account list may arrive HTML-escaped, so it is unescaped before JSON parsing. For
      // example, &quot; becomes ".
      String newAccountCodeJson = StringEscapeUtils.unescapeHtml4(autoCheckConfig.getAccountStr());
      // 账户列表为JSON数组，逐个插入尚未配置的账户
      JSONArray jsonObjectAccountCode = JSONArray.parseArray(newAccountCodeJson);
      // A null or empty array skips the loop, and the method returns 0 without touching the DAO.
      if(jsonObjectAccountCode != null && jsonObjectAccountCode.size()>0) {
        for (int i = 0; i < jsonObjectAccountCode.size(); i++) {
          // Each element is read back as a string and parsed again as an object, so an element
          // that is not a JSON object fails here and surfaces as the generic wrapped error.
          String sAccountCode = jsonObjectAccountCode.getString(i);
          JSONObject data2 = JSONObject.parseObject(sAccountCode);
          // The same entity instance is reused for every array element; each field below is set
          // again for every account, a blank cooperativeInstitutionType to the request's value.
          autoCheckConfig.setAccountCode(data2.getString("accountCode").trim());
          // The lookup uses the trimmed code set just above; a match means the account is already
          // configured, and the element is skipped.
          AutoCheckConfig result = autoCheckConfigDao.queryAutoCheckConfigByAccountCode(autoCheckConfig.getAccountCode());
          if (result == null) {
            //生成ID
            String id = IDGenerateUtil.getID("SEQ_BNKP_BASIC");
            // A fresh id is drawn for each inserted account, since the reused entity would
            // otherwise keep the previous account's id.
            autoCheckConfig.setId(id);
            autoCheckConfig.setAccountName(data2.getString("accountName"));
            autoCheckConfig.setOrgCode(data2.getString("orgCode"));
            autoCheckConfig.setOrgName(data2.getString("orgName"));
            // A non-blank type on the element wins and is parsed with Integer.valueOf, so "2"
            // gives 2 and a non-numeric value throws and becomes the generic wrapped error; a
            // blank or absent type falls back to the request's value.
            if(StringUtils.isNotBlank(data2.getString("cooperativeInstitutionType"))){
              autoCheckConfig.setCooperativeInstitutionType(Integer.valueOf(data2.getString("cooperativeInstitutionType")));
            } else {
              autoCheckConfig.setCooperativeInstitutionType(autoCheckConfigBO.getCooperativeInstitutionType());
            }
            autoCheckConfig.setCooperativeInstitutionCode(data2.getString("cooperativeInstitutionCode"));
            autoCheckConfig.setCooperativeInstitutionName(data2.getString("cooperativeInstitutionName"));
            autoCheckConfig.setCooperativeFinancNetCode(data2.getString("cooperativeFinancNetCode"));
            autoCheckConfig.setCooperativeFinancNetName(data2.getString("cooperativeFinancNetName"));
            autoCheckConfig.setAcctOpenDate(data2.getString("acctOpenDate"));

            // The DAO's row count is not checked; the counter goes up once per call.
            autoCheckConfigDao.insertAutoCheckConfig(autoCheckConfig);
            insertNum += 1;
          }
        }
      }
      return insertNum;
    }catch (ISSServiceException ex) {
      // Business exceptions are logged without a stack trace and rethrown unchanged, so they keep
      // their own code.
      LOGGER.error("自动核对账户设置新增异常" + JSON.toJSONString(autoCheckConfigBO));
      throw ex;
    } catch (Exception ex) {
      // Any other failure, such as malformed JSON, is logged with its stack and wrapped with the
      // generic error code.
      LOGGER.error("自动核对账户设置新增异常" + JSON.toJSONString(autoCheckConfigBO), ex);
      throw ISSExceptionFactory.wrapException(ISSServiceException.class,
          GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(),
          ex);
    }
  }

  /**
   * 删除自动核对账户设置
   *
   * @param autoCheckConfigBO autoCheckConfigBO
   */
  @OperationLogs(business = "com.iss.cms.bnkp.AutoCheckConfig.deleteAutoCheckConfig", operate = "system.common.operate.delete")
  public Integer deleteAutoCheckConfigById(AutoCheckConfigBO autoCheckConfigBO) {
    try {
      // Unlike insert and update, delete does no validation; the copied entity carries whatever
      // key fields the request holds.
      AutoCheckConfig autoCheckConfig = (AutoCheckConfig) BeanObjectCopyUtils.copyObject(new AutoCheckConfig(),autoCheckConfigBO);
      // Status 0 is set on the entity handed to the delete statement.
      autoCheckConfig.setDataStatus(0);

      int num = autoCheckConfigDao.deleteAutoCheckConfigById(autoCheckConfig);
      // Zero affected rows means nothing matched; the business exception thrown here is caught by
      // the first catch below, logged a second time and rethrown.
      if(num == 0){
        LOGGER.error("自动核对账户设置删除失败" + JSON.toJSONString(autoCheckConfigBO));
        throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                BnkpExceptionCodeEnum.BNKP_CONF_AUTOCHECK_DELETE_DELETEERROR.getCode(),
                BnkpExceptionCodeEnum.BNKP_CONF_AUTOCHECK_DELETE_DELETEERROR.getName());
      }
      return num;
    } catch (ISSServiceException ex) {
      LOGGER.error("自动核对账户设置删除异常" + JSON.toJSONString(autoCheckConfigBO));
      throw ex;
    } catch (Exception ex) {
      LOGGER.error("自动核对账户设置删除异常" + JSON.toJSONString(autoCheckConfigBO), ex);
      throw ISSExceptionFactory.wrapException(ISSServiceException.class,
              GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(),
              ex);
    }
  }

  /**
   * 更新自动核对账户
   * @param autoCheckConfigBO autoCheckConfigBO
   */
  @OperationLogs(business = "com.iss.cms.bnkp.AutoCheckConfig.updateAutoCheckConfig", operate = "system.common.operate.update")
  public Integer updateAutoCheckConfig(AutoCheckConfigBO autoCheckConfigBO) {
    try {
      DataValidator.validate(autoCheckConfigBO);

      AutoCheckConfig autoCheckConfig = (AutoCheckConfig) BeanObjectCopyUtils.copyObject(new AutoCheckConfig(),
              autoCheckConfigBO);

      int insertNum = autoCheckConfigDao.updateAutoCheckConfig(autoCheckConfig);

      // Zero changed rows raises the update error code; unlike delete, nothing is logged before
      // the throw, only in the catch below.
      if(insertNum == 0){
        throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                BnkpExceptionCodeEnum.BNKP_CONF_AUTOCHECK_UPDATE_UPDATEERROR.getCode(),
                BnkpExceptionCodeEnum.BNKP_CONF_AUTOCHECK_UPDATE_UPDATEERROR.getName());
      }
      return insertNum;
    }catch (ISSServiceException ex) {
        LOGGER.error("自动核对账户设置更新异常" + JSON.toJSONString(autoCheckConfigBO));
        throw ex;
      } catch (Exception ex) {
        LOGGER.error("自动核对账户设置更新异常" + JSON.toJSONString(autoCheckConfigBO), ex);
        throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(),
                ex);
      }
  }

  /**
   * 根据ID查询自动核对账户设置
   *
   * @param id id
   */
  public AutoCheckConfigBO queryAutoCheckConfigById(String id) {
    AutoCheckConfigBO newAutoCheckConfigBO = null;
    try {

      // Looks up the row by id through the DAO, which returns null when no row matches.
      AutoCheckConfig newAutoCheckConfig = autoCheckConfigDao.queryAutoCheckConfigById(id);
      newAutoCheckConfigBO = (AutoCheckConfigBO) BeanObjectCopyUtils.copyObject(new AutoCheckConfigBO(), newAutoCheckConfig);

      return newAutoCheckConfigBO;
    }catch (ISSServiceException ex) {
      LOGGER.error("根据id[" + id + "], 查询自动核对账户设置异常：");
      throw ex;
    } catch (Exception ex) {
      LOGGER.error("根据id[" + id + "], 查询自动核对账户设置异常：", ex);
      throw ISSExceptionFactory.wrapException(ISSServiceException.class,
              GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(),
              ex);
    }
  }

  /**
   * 分页查询自动核对账户设置
   *
   * @param autoCheckConfigBO autoCheckConfigBO
   * @param pageInfo 分页参数
   * @return PageResult
   */
  public PageResult<AutoCheckConfigBO> queryAutoCheckConfigByPage(AutoCheckConfigBO autoCheckConfigBO, PageInfo pageInfo) {
    PageResult<AutoCheckConfigBO> pageNewResult = null;
    try {

      AutoCheckConfig autoCheckConfig = (AutoCheckConfig) BeanObjectCopyUtils.copyObject(new AutoCheckConfig(), autoCheckConfigBO);
      // The DAO does the paging and counts the total; this method only converts the rows.
      PageResult<AutoCheckConfig> pageResult = autoCheckConfigDao.queryAutoCheckConfigByPage(autoCheckConfig, pageInfo);


      List<AutoCheckConfig> listAutoCheckConfig = pageResult.getRows();
      List<AutoCheckConfigBO> listAutoCheckConfigBO = new ArrayList<>();

      // A null row list yields an empty business list, while the total is still taken from the DAO
      // result.
      if(listAutoCheckConfig!=null){
        listAutoCheckConfigBO = BeanObjectCopyUtils.copyListObjToListObj(
            AutoCheckConfigBO.class, listAutoCheckConfig);
      }

      pageNewResult = new PageResult<>(pageResult.getTotal(), listAutoCheckConfigBO);

      return pageNewResult;
    }catch (ISSServiceException ex) {
      LOGGER.error("分页查询自动核对账户设置异常" + JSON.toJSONString(autoCheckConfigBO));
      throw ex;
    } catch (Exception ex) {
      LOGGER.error("分页查询自动核对账户设置异常" + JSON.toJSONString(autoCheckConfigBO), ex);
      throw ISSExceptionFactory.wrapException(ISSServiceException.class,
              GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(),
              ex);
    }
  }
  /**
   * Returns the DAO's list directly; the empty list created first is replaced by the DAO result,
   * so callers get whatever the DAO returns.
   */
  public List<String> queryAutoCheckAcct() {

    List<String> acctList = new ArrayList<>();
    try {

      acctList = autoCheckConfigDao.queryAutoCheckAcct();

      return acctList;
    }catch (ISSServiceException ex) {
      LOGGER.error("查询自动核对账户异常：");
      throw ex;
    } catch (Exception ex) {
      LOGGER.error("查询自动核对账户异常：", ex);
      throw ISSExceptionFactory.wrapException(ISSServiceException.class,
              GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(),
              ex);
    }
  }

}
