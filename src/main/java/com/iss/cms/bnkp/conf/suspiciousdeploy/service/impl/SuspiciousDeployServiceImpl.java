/*
 * Stores and reads the suspicious-instruction rule configuration, in a general variant and a
 * credit variant; the query methods take no key. Callers pass the enabled rules as a
 * comma-separated code string in ruleSet. Before a write, setCheckItemValue or
 * setCreditCheckItemValue turns that string into one 1/2 flag per rule on the BO, and the BO is
 * then copied into an entity for SuspiciousDeployDao. Reads go the other way: the DAO row's flags
 * are folded back into a ruleSet string on a copied BO. Every public method logs failures and
 * surfaces them as ISSServiceException, rewrapping any other exception with the global error code.
 */
package com.iss.cms.bnkp.conf.suspiciousdeploy.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.dao.SuspiciousDeployDao;
import com.iss.cms.bnkp.common.dao.entity.CreditSuspiciousDeploy;
import com.iss.cms.bnkp.common.dao.entity.SuspiciousDeploy;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.conf.suspiciousdeploy.service.SuspiciousDeployService;
import com.iss.cms.bnkp.conf.suspiciousdeploy.service.bo.CreditSuspiciousDeployBO;
import com.iss.cms.bnkp.conf.suspiciousdeploy.service.bo.SuspiciousDeployBO;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.core.annotation.aspect.OperationLogs;
import com.iss.cms.core.utils.DataValidator;
import com.iss.cms.core.utils.IDGenerateUtil;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 可疑指令规则配置实现类
 */
@Service("suspiciousDeployService")
public class SuspiciousDeployServiceImpl implements SuspiciousDeployService {

    /**
     * Per-instance logger. Each public method logs here before rethrowing, and the write methods
     * include the BO serialized as JSON.
     */
    private final Logger LOGGER = LoggerFactory.getLogger(SuspiciousDeployServiceImpl.class);

    /**
     * Injected by Spring. Every read and write of both the general and the credit configuration
     * goes through this one DAO.
     */
    @Autowired
    private SuspiciousDeployDao suspiciousDeployDao;

    /**
     * 新增可疑指令配置
     */
    @Override
    @OperationLogs(business = "com.iss.cms.bnkp.conf.suspiciousdeploy.service.impl.SuspiciousDeployServiceImpl", operate = "system.common.operate.insert")
    public Integer insertSuspiciousDeploy(SuspiciousDeployBO suspiciousDeployBO) {
        // The steps run in this order: assign the identity and the fixed status and version,
        // derive the flags from ruleSet, then validate. The validator therefore sees the generated
        // id and the derived flags rather than the raw input.
        try {
            // The new id comes from the named sequence, and any id the caller supplied is
            // overwritten.
            String id = IDGenerateUtil.getID("SEQ_BNKP_BASIC");
            suspiciousDeployBO.setId(id);
            // A new row always starts with data status 1 and data version 1, whatever the caller
            // sent.
            suspiciousDeployBO.setDataStatus(1);
            suspiciousDeployBO.setDataVersion(1);
            //设置可疑指令规则标志
            setCheckItemValue(suspiciousDeployBO);

            DataValidator.validate(suspiciousDeployBO);
            // The copy must come after setCheckItemValue so that the entity carries the per-rule
            // flags. The DAO's return value goes back to the caller unchanged.
            SuspiciousDeploy suspiciousDeploy = (SuspiciousDeploy) BeanObjectCopyUtils.copyObject(new SuspiciousDeploy(), suspiciousDeployBO);
            return suspiciousDeployDao.insertSuspiciousDeploy(suspiciousDeploy);
        } catch (ISSServiceException ex) {
            // Service exceptions, including validation failures, are logged with the input and
            // rethrown as they are. This clause must stay before the generic one, or they would be
            // rewrapped with the global error code.
            LOGGER.error("\u53ef\u7591\u6307\u4ee4\u89c4\u5219\u914d\u7f6e\u65b0\u589e\u5f02\u5e38" + JSON.toJSONString(suspiciousDeployBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("\u53ef\u7591\u6307\u4ee4\u89c4\u5219\u914d\u7f6e\u65b0\u589e\u5f02\u5e38" + JSON.toJSONString(suspiciousDeployBO), ex);
            // Any other failure becomes an ISSServiceException carrying the code and name of
            // GlobalExceptionEnums.ERROR, with the original exception as its cause.
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * 修改可疑指令配置
     */
    @Override
    @OperationLogs(business = "com.iss.cms.bnkp.conf.suspiciousdeploy.service.impl.SuspiciousDeployServiceImpl", operate = "system.common.operate.update")
    public Integer updateSuspiciousDeploy(SuspiciousDeployBO suspiciousDeployBO) {
        try {
            // Unlike insert, validation runs on the input as sent, before flags are derived from
            // ruleSet. No id, status or version is assigned here, so those values come from the
            // caller.
            DataValidator.validate(suspiciousDeployBO);

            //设置可疑指令规则标志
            setCheckItemValue(suspiciousDeployBO);

            SuspiciousDeploy suspiciousDeploy = (SuspiciousDeploy) BeanObjectCopyUtils.copyObject(new SuspiciousDeploy(), suspiciousDeployBO);
            // insertNum holds the row count returned by the DAO update.
            int insertNum = suspiciousDeployDao.updateSuspiciousDeploy(suspiciousDeploy);
            // Zero rows updated is reported as the update-error business exception. Because it is
            // an ISSServiceException thrown inside the try, the first catch clause below catches
            // it, logs it and rethrows it unchanged.
            if (insertNum == 0) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_CONF_SUSPICIOUSDEPLOY_UPDATE_UPDATEERROR.getCode(),
                        BnkpExceptionCodeEnum.BNKP_CONF_SUSPICIOUSDEPLOY_UPDATE_UPDATEERROR.getName());
            }
            return insertNum;
        } catch (ISSServiceException ex) {
            LOGGER.error("\u53ef\u7591\u6307\u4ee4\u89c4\u5219\u914d\u7f6e\u66f4\u65b0\u5f02\u5e38" + JSON.toJSONString(suspiciousDeployBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("\u53ef\u7591\u6307\u4ee4\u89c4\u5219\u914d\u7f6e\u66f4\u65b0\u5f02\u5e38" + JSON.toJSONString(suspiciousDeployBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * 查询可疑指令配置
     */
    @Override
    public SuspiciousDeployBO querySuspiciousDeploy() {
        // Stays null when the DAO finds no row, so callers must handle a null result.
        SuspiciousDeployBO newSuspiciousDeployBO = null;
        try {
            SuspiciousDeploy newSuspiciousDeploy = suspiciousDeployDao.querySuspiciousDeploy();
            if (newSuspiciousDeploy != null) {
                // Rebuilds the rule-code string from the flags, the reverse of setCheckItemValue.
                // Only a flag equal to 1 adds its code, so 2 or any other number leaves it out.
                // Fields compared with Integer.valueOf(1).equals also leave the code out when they
                // are null.
                List<String> ruleList = new ArrayList<String>();
                if (1 == newSuspiciousDeploy.getPayAccountNo()) {
                    ruleList.add(String.valueOf(1));
                }
                if (1 == newSuspiciousDeploy.getReceiveAccountNo()) {
                    ruleList.add(String.valueOf(2));
                }
                if (1 == newSuspiciousDeploy.getPayAccountName()) {
                    ruleList.add(String.valueOf(9));
                }
                if (1 == newSuspiciousDeploy.getReceiveAccountName()) {
                    ruleList.add(String.valueOf(10));
                }
                if (Integer.valueOf(1).equals(newSuspiciousDeploy.getAmount())) {
                    ruleList.add(String.valueOf(3));
                }
                if (Integer.valueOf(1).equals(newSuspiciousDeploy.getCurrencyType())) {
                    ruleList.add(String.valueOf(4));
                }
                if (1 == newSuspiciousDeploy.getMemo()) {
                    ruleList.add(String.valueOf(5));
                }
                if (1 == newSuspiciousDeploy.getOrderDate()) {
                    ruleList.add(String.valueOf(6));
                }
                if (1 == newSuspiciousDeploy.getOrderNo()) {
                    ruleList.add(String.valueOf(7));
                }
                if (1 == newSuspiciousDeploy.getPayableNo()) {
                    ruleList.add(String.valueOf(8));
                }
                if (Integer.valueOf(1).equals(newSuspiciousDeploy.getPrivateBatchRange())) {
                    ruleList.add(String.valueOf(12));
                }
                // Codes are joined in check order, not numeric order. Example: with pay account
                // no., receive account name and order date at 1 and the rest at 2, the result is
                // "1,10,6"; a row with every flag off gives an empty string.
                String ruleSet = StringUtils.join(ruleList.toArray(), ",");
                // The rule set is set after the copy, so the returned BO carries the derived
                // string whatever the copy filled in.
                newSuspiciousDeployBO = (SuspiciousDeployBO) BeanObjectCopyUtils.copyObject(new SuspiciousDeployBO(), newSuspiciousDeploy);
                newSuspiciousDeployBO.setRuleSet(ruleSet);
            }
            return newSuspiciousDeployBO;
        } catch (ISSServiceException ex) {
            // Query failures are logged without input data, because the query takes none.
            // Otherwise the handling matches the write methods.
            LOGGER.error("\u67e5\u8be2\u53ef\u7591\u6307\u4ee4\u89c4\u5219\u914d\u7f6e\u5f02\u5e38\uff1a", ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error(" \u67e5\u8be2\u53ef\u7591\u6307\u4ee4\u89c4\u5219\u914d\u7f6e\u5f02\u5e38\uff1a", ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * 设置可疑指令规则标志
     */
    private void setCheckItemValue(SuspiciousDeployBO suspiciousDeployBO) {
        // Turns the comma-separated rule set into per-rule flags, where 1 means the rule is on and
        // 2 means off. Codes map as 1 pay account no., 2 receive account no., 9 pay account name,
        // 10 receive account name, 3 amount, 4 currency type, 5 memo, 6 order date, 7 order no.,
        // 8 payable no., 12 private batch range.
        List<String> ruleSetList = new ArrayList<String>();
        String ruleSet = suspiciousDeployBO.getRuleSet();
        if (StringUtils.isNotBlank(ruleSet)) {
            // Matching is by exact string, so a token with spaces such as " 6" matches no rule.
            // Example: "1,6,10" sets pay account no., order date and receive account name to 1 and
            // the other eight handled flags to 2.
            Collections.addAll(ruleSetList, ruleSet.split(","));
            // Unknown codes and duplicate codes have no effect, because each flag only asks
            // whether its own code is present. On this path every handled flag ends up as exactly
            // 1 or 2.
            if (ruleSetList.contains(String.valueOf(1))) {
                suspiciousDeployBO.setPayAccountNo(1);
            } else {
                suspiciousDeployBO.setPayAccountNo(2);
            }
            if (ruleSetList.contains(String.valueOf(2))) {
                suspiciousDeployBO.setReceiveAccountNo(1);
            } else {
                suspiciousDeployBO.setReceiveAccountNo(2);
            }
            if (ruleSetList.contains(String.valueOf(9))) {
                suspiciousDeployBO.setPayAccountName(1);
            } else {
                suspiciousDeployBO.setPayAccountName(2);
            }
            if (ruleSetList.contains(String.valueOf(10))) {
                suspiciousDeployBO.setReceiveAccountName(1);
            } else {
                suspiciousDeployBO.setReceiveAccountName(2);
            }
            if (ruleSetList.contains(String.valueOf(3))) {
                suspiciousDeployBO.setAmount(1);
            } else {
                suspiciousDeployBO.setAmount(2);
            }
            if (ruleSetList.contains(String.valueOf(4))) {
                suspiciousDeployBO.setCurrencyType(1);
            } else {
                suspiciousDeployBO.setCurrencyType(2);
            }
            if (ruleSetList.contains(String.valueOf(5))) {
                suspiciousDeployBO.setMemo(1);
            } else {
                suspiciousDeployBO.setMemo(2);
            }
            if (ruleSetList.contains(String.valueOf(6))) {
                suspiciousDeployBO.setOrderDate(1);
            } else {
                suspiciousDeployBO.setOrderDate(2);
                // Turning the order-date rule off also clears contrast range, so no range is kept
                // for a disabled order-date check.
                suspiciousDeployBO.setContrastRange(null);
            }
            if (ruleSetList.contains(String.valueOf(7))) {
                suspiciousDeployBO.setOrderNo(1);
            } else {
                suspiciousDeployBO.setOrderNo(2);
            }
            if (ruleSetList.contains(String.valueOf(8))) {
                suspiciousDeployBO.setPayableNo(1);
            } else {
                suspiciousDeployBO.setPayableNo(2);
            }
            if (ruleSetList.contains(String.valueOf(12))) {
                suspiciousDeployBO.setPrivateBatchRange(1);
            } else {
                suspiciousDeployBO.setPrivateBatchRange(2);
            }
        } else {
            // With a blank or null rule set, only these four flags are forced to 2 and contrast
            // range is cleared. Pay and receive account no. and name, amount, currency type and
            // private batch range keep whatever values the BO already had.
            suspiciousDeployBO.setMemo(2);
            suspiciousDeployBO.setOrderDate(2);
            suspiciousDeployBO.setOrderNo(2);
            suspiciousDeployBO.setPayableNo(2);
            suspiciousDeployBO.setContrastRange(null);
        }
    }

    /**
     * 设置信贷可疑指令规则标志
     */
    private void setCreditCheckItemValue(CreditSuspiciousDeployBO suspiciousDeployBO) {
        // Same mapping and encoding as setCheckItemValue, without code 12 and plus code 11 for the
        // contract number flag.
        List<String> ruleSetList = new ArrayList<String>();
        String ruleSet = suspiciousDeployBO.getRuleSet();
        if (StringUtils.isNotBlank(ruleSet)) {
            // Tokens are matched by exact string, as in setCheckItemValue. For example, "1,11"
            // sets both pay account no. and contract number to 1, and code 1 does not match inside
            // 11.
            Collections.addAll(ruleSetList, ruleSet.split(","));
            if (ruleSetList.contains(String.valueOf(1))) {
                suspiciousDeployBO.setPayAccountNo(1);
            } else {
                suspiciousDeployBO.setPayAccountNo(2);
            }
            if (ruleSetList.contains(String.valueOf(2))) {
                suspiciousDeployBO.setReceiveAccountNo(1);
            } else {
                suspiciousDeployBO.setReceiveAccountNo(2);
            }
            if (ruleSetList.contains(String.valueOf(9))) {
                suspiciousDeployBO.setPayAccountName(1);
            } else {
                suspiciousDeployBO.setPayAccountName(2);
            }
            if (ruleSetList.contains(String.valueOf(10))) {
                suspiciousDeployBO.setReceiveAccountName(1);
            } else {
                suspiciousDeployBO.setReceiveAccountName(2);
            }
            if (ruleSetList.contains(String.valueOf(3))) {
                suspiciousDeployBO.setAmount(1);
            } else {
                suspiciousDeployBO.setAmount(2);
            }
            if (ruleSetList.contains(String.valueOf(4))) {
                suspiciousDeployBO.setCurrencyType(1);
            } else {
                suspiciousDeployBO.setCurrencyType(2);
            }
            if (ruleSetList.contains(String.valueOf(5))) {
                suspiciousDeployBO.setMemo(1);
            } else {
                suspiciousDeployBO.setMemo(2);
            }
            if (ruleSetList.contains(String.valueOf(6))) {
                suspiciousDeployBO.setOrderDate(1);
            } else {
                suspiciousDeployBO.setOrderDate(2);
                // As in the general variant, disabling order date drops contrast range.
                suspiciousDeployBO.setContrastRange(null);
            }
            if (ruleSetList.contains(String.valueOf(7))) {
                suspiciousDeployBO.setOrderNo(1);
            } else {
                suspiciousDeployBO.setOrderNo(2);
            }
            if (ruleSetList.contains(String.valueOf(8))) {
                suspiciousDeployBO.setPayableNo(1);
            } else {
                suspiciousDeployBO.setPayableNo(2);
            }
            if (ruleSetList.contains(String.valueOf(11))) {
                suspiciousDeployBO.setContractNo(1);
            } else {
                suspiciousDeployBO.setContractNo(2);
            }
        } else {
            // The blank case likewise sets only four flags and clears contrast range. Contract
            // number and the account, amount and currency flags are left as received.
            suspiciousDeployBO.setMemo(2);
            suspiciousDeployBO.setOrderDate(2);
            suspiciousDeployBO.setOrderNo(2);
            suspiciousDeployBO.setPayableNo(2);
            suspiciousDeployBO.setContrastRange(null);
        }
    }

    /**
     * 修改信贷可疑指令配置
     */
    @Override
    public Integer updateCreditSuspiciousDeploy(CreditSuspiciousDeployBO suspiciousDeployBO) {
        // Follows the same order as updateSuspiciousDeploy: validate the raw BO, derive the flags
        // including contract number, copy into a CreditSuspiciousDeploy, then update through the
        // credit DAO method.
        try {
            DataValidator.validate(suspiciousDeployBO);

            //设置可疑指令规则标志
            setCreditCheckItemValue(suspiciousDeployBO);

            CreditSuspiciousDeploy suspiciousDeploy = (CreditSuspiciousDeploy) BeanObjectCopyUtils.copyObject(new CreditSuspiciousDeploy(), suspiciousDeployBO);
            int insertNum = suspiciousDeployDao.updateCreditSuspiciousDeploy(suspiciousDeploy);
            // A zero row count raises the same update-error code as the general update, and the
            // exception passes through the first catch clause unchanged.
            if (insertNum == 0) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_CONF_SUSPICIOUSDEPLOY_UPDATE_UPDATEERROR.getCode(),
                        BnkpExceptionCodeEnum.BNKP_CONF_SUSPICIOUSDEPLOY_UPDATE_UPDATEERROR.getName());
            }
            return insertNum;
        } catch (ISSServiceException ex) {
            LOGGER.error("\u4fe1\u8d37\u53ef\u7591\u6307\u4ee4\u89c4\u5219\u914d\u7f6e\u66f4\u65b0\u5f02\u5e38" + JSON.toJSONString(suspiciousDeployBO), ex);
            throw ex;
        } catch (Exception ex) {
            // The message is logged with the credit BO as JSON. Non-service exceptions are wrapped
            // with the global error code, as in the other methods.
            LOGGER.error("\u4fe1\u8d37\u53ef\u7591\u6307\u4ee4\u89c4\u5219\u914d\u7f6e\u66f4\u65b0\u5f02\u5e38" + JSON.toJSONString(suspiciousDeployBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * 查询信贷可疑指令配置
     */
    @Override
    public CreditSuspiciousDeployBO queryCreditSuspiciousDeploy() {
        // Returns null when no credit configuration row exists.
        CreditSuspiciousDeployBO newSuspiciousDeployBO = null;
        try {
            CreditSuspiciousDeploy newSuspiciousDeploy = suspiciousDeployDao.queryCreditSuspiciousDeploy();
            if (newSuspiciousDeploy != null) {
                List<String> ruleList = new ArrayList<String>();
                // The credit rule set reports codes 1, 2, 9, 10, 3, 4, 5, 6, 7, 8 and 11.
                if (1 == newSuspiciousDeploy.getPayAccountNo()) {
                    ruleList.add(String.valueOf(1));
                }
                if (1 == newSuspiciousDeploy.getReceiveAccountNo()) {
                    ruleList.add(String.valueOf(2));
                }
                if (1 == newSuspiciousDeploy.getPayAccountName()) {
                    ruleList.add(String.valueOf(9));
                }
                if (1 == newSuspiciousDeploy.getReceiveAccountName()) {
                    ruleList.add(String.valueOf(10));
                }
                if (Integer.valueOf(1).equals(newSuspiciousDeploy.getAmount())) {
                    ruleList.add(String.valueOf(3));
                }
                if (Integer.valueOf(1).equals(newSuspiciousDeploy.getCurrencyType())) {
                    ruleList.add(String.valueOf(4));
                }
                if (1 == newSuspiciousDeploy.getMemo()) {
                    ruleList.add(String.valueOf(5));
                }
                if (1 == newSuspiciousDeploy.getOrderDate()) {
                    ruleList.add(String.valueOf(6));
                }
                // Here order no. and payable no. use the equals form, so a null value leaves the
                // code out instead of being unboxed.
                if (Integer.valueOf(1).equals(newSuspiciousDeploy.getOrderNo())) {
                    ruleList.add(String.valueOf(7));
                }
                if (Integer.valueOf(1).equals(newSuspiciousDeploy.getPayableNo())) {
                    ruleList.add(String.valueOf(8));
                }
                if (1 == newSuspiciousDeploy.getContractNo()) {
                    ruleList.add(String.valueOf(11));
                }
                // Joined in check order: with every reported flag set this gives
                // "1,2,9,10,3,4,5,6,7,8,11".
                String ruleSet = StringUtils.join(ruleList.toArray(), ",");
                // ruleSet is applied after the copy, as in querySuspiciousDeploy, so the derived
                // string is what the caller receives.
                newSuspiciousDeployBO = (CreditSuspiciousDeployBO) BeanObjectCopyUtils.copyObject(new CreditSuspiciousDeployBO(), newSuspiciousDeploy);
                newSuspiciousDeployBO.setRuleSet(ruleSet);
            }
            return newSuspiciousDeployBO;
        } catch (ISSServiceException ex) {
            LOGGER.error("\u67e5\u8be2\u4fe1\u8d37\u53ef\u7591\u6307\u4ee4\u89c4\u5219\u914d\u7f6e\u5f02\u5e38\uff1a", ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error(" \u67e5\u8be2\u4fe1\u8d37\u53ef\u7591\u6307\u4ee4\u89c4\u5219\u914d\u7f6e\u5f02\u5e38\uff1a", ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }
}
