/*
 * Answers an instant-balance query in two stages: queryAcctInfoListByPage fetches the accounts the
 * caller may see, and queryAccountCurrentBalance sends those accounts to the account middleware
 * for current balances, then adds each account's organisation and currency names to the returned
 * rows. Both public methods log failures with the request as JSON. They rethrow
 * ISSServiceException unchanged and wrap any other exception in ISSServiceException with their own
 * error code. A private helper maps an account category to a type code taken from the
 * AccountCategory dictionary, limited to "1", "2" or "3".
 */
package com.iss.cms.bnkp.dirctbank.balance.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.api.service.QueryAccountBankInfoApiService;
import com.iss.cms.bnkp.api.service.bo.BankBalanceInfoBO;
import com.iss.cms.bnkp.api.service.bo.QueryAccountBO;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.enums.BnkpInterfaceCodeEnums;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.common.service.CommonDictionaryService;
import com.iss.cms.bnkp.common.service.bo.QueryDictionarySingleRequestBO;
import com.iss.cms.bnkp.common.service.bo.QueryDictionarySingleResponseBO;
import com.iss.cms.bnkp.dirctbank.common.utils.CommonDirctbank;
import com.iss.cms.bnkp.directbank.balance.service.BalanceService;
import com.iss.cms.bnkp.directbank.balance.service.bo.BalanceBO;
import com.iss.cms.bnkp.directbank.balance.service.bo.RequestQueryAcctInfoListBO;
import com.iss.cms.bnkp.directbank.balance.service.bo.ResponseBankBalanceBO;
import com.iss.cms.bnkp.interfaces.service.BaseModuleService;
import com.iss.cms.bnkp.interfaces.service.bo.AcctDetailInfoResponseBO;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 
 * 即时余额查询service接口实现类
 *
 */
@Service("accountBalanceService")
public class BalanceServiceImpl implements BalanceService {

    private final Logger LOGGER = LoggerFactory.getLogger(BalanceServiceImpl.class);

    @Autowired
    private CommonApiClientService commonApiClientService;
    /**
     * 账户查询接口
     */
    @Autowired
    private QueryAccountBankInfoApiService queryAccountBankInfoApiService;
    /***
     * 模块service
     */
    @Autowired
    private BaseModuleService baseModuleService;
    /***
     * 通用查询字典接口service
     */
    @Autowired
    private CommonDictionaryService commonDictionaryService;

    /**
     * 即时余额查询
     * 
     * @param queryAccountBO
     * @return
     */
    @Override
    public List<ResponseBankBalanceBO> queryAccountCurrentBalance(BalanceBO queryAccountBO) {
        // Returned as is when the middleware reports no balances, so in that case the caller gets
        // an empty list rather than null.
        List<ResponseBankBalanceBO> responseBankBalances = new ArrayList<>();
        List<QueryAccountBO> queryAccountBOList = new ArrayList<>();
        // Keyed by account number joined with currency code, e.g. "A1" and "CNY" give "A1CNY", so
        // an account held in two currencies gets two entries; a repeated key keeps the later
        // account.
        Map<String, AcctDetailInfoResponseBO> accountMap = new HashMap<>();

        try {
            // 根据用户权限获取账户信息列表接口
            List<AcctDetailInfoResponseBO> pageResultList = this.queryAcctInfoListByPage(queryAccountBO);

            // A null or empty list means no visible account matches the filters; this business
            // error is rethrown unchanged by the first catch below rather than wrapped in the
            // generic error.
            if (pageResultList == null || pageResultList.isEmpty()) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    BnkpExceptionCodeEnum.BNKP_BANK_QUERY_ACCOUNT_INFO_NULL.getCode(),
                    BnkpExceptionCodeEnum.BNKP_BANK_QUERY_ACCOUNT_INFO_NULL.getName(),
                    InterfaceCodeEnums.ERROR.getCode());
            }

            for (AcctDetailInfoResponseBO account : pageResultList) {
                QueryAccountBO accountBO = CommonDirctbank.coverToQueryAccount(account);
                // The key pairs the converted BO's account number with the source account's
                // currency code, and the lookup below must build the same pairing from each
                // balance row.
                accountMap.put(accountBO.getAccountNo() + account.getCurrencyCode(), account);
                queryAccountBOList.add(accountBO);
            }
            if (queryAccountBOList.size() > 0) {
                // 调用账户相关 基础服务中间件即时余额查询接口 跟着账户BO获取对应的账户查询余额信息
                List<BankBalanceInfoBO> bankBalanceInfos =
                    queryAccountBankInfoApiService.queryMultiAccountCurrentBalance(queryAccountBOList);
                // If the middleware returns an empty list, the empty result created above is
                // returned.
                if (bankBalanceInfos.size() > 0) {
                    // Balance fields are copied by property into response objects, which are then
                    // filled with names the middleware does not supply.
                    responseBankBalances =
                        BeanObjectCopyUtils.copyListObjToListObj(ResponseBankBalanceBO.class, bankBalanceInfos);
                    for (ResponseBankBalanceBO responseBankBalance : responseBankBalances) {
                        // Matches the row back to its source account using the same
                        // number-plus-currency concatenation used when the map was filled.
                        AcctDetailInfoResponseBO account =
                            accountMap.get(responseBankBalance.getAccountNo() + responseBankBalance.getCurrencyCode());
                        responseBankBalance.setOrgName(account.getOrgName());
                        responseBankBalance.setCurrencyName(account.getCurrencyName());
                    }
                }
            }
            return responseBankBalances;
        } catch (ISSServiceException ex) {
            // Business errors keep their specific code for the caller; only logging is added here.
            LOGGER.error("即时余额查询出错" + JSON.toJSONString(queryAccountBO), ex);
            throw ex;
        } catch (Exception ex) {
            // Any other failure is reported with the generic global error code, and the original
            // exception is kept as the cause.
            LOGGER.error("即时余额查询出错" + JSON.toJSONString(queryAccountBO), ex);
            // 抛出统一异常处理
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * 根据用户权限、机构权限、查询条件(账号、币种)查询用户的账户信息列表
     * 
     * @param balanceBO
     * @return
     */
    public List<AcctDetailInfoResponseBO> queryAcctInfoListByPage(BalanceBO balanceBO) {
        List<AcctDetailInfoResponseBO> newResultList = null;
        try {
            RequestQueryAcctInfoListBO requestQueryAcctInfoListBO = new RequestQueryAcctInfoListBO();
            // With no org key the request carries only the logged-in user's ID, so the account
            // service applies that user's organisation permissions; with an org key it carries a
            // one-element org list and no user ID.
            if (balanceBO.getOrgKey() == null || balanceBO.getOrgKey().equals("")) {
                // 获取当前登陆用户信息中的用户ID
                LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
                // useOrgKeyList 为null 则默认从当前用户中获取机构权限集合
                requestQueryAcctInfoListBO.setUserId(loginUserInfo.getUserId());
            } else {
                // 将传入的orgKey放入使用机构集合中
                requestQueryAcctInfoListBO.setUseOrgKeyList(new String[] {balanceBO.getOrgKey()});
            }
            // Account number and currency filters are set only when non-empty, so an empty string
            // from the caller does not narrow the query.
            if (balanceBO.getAccountNo() != null && !balanceBO.getAccountNo().equals("")) {
                requestQueryAcctInfoListBO.setAcctNo(balanceBO.getAccountNo());
            }
            if (balanceBO.getCurrencyCode() != null && !balanceBO.getCurrencyCode().equals("")) {
                requestQueryAcctInfoListBO.setCurrencyCode(balanceBO.getCurrencyCode());
            }

            // 账户转入方式默认为1
            requestQueryAcctInfoListBO.setAcctInWay(1);
            // 银行类型
            requestQueryAcctInfoListBO.setDirectCode(balanceBO.getBankTypeCode());
            // moduleCode 模块码
            requestQueryAcctInfoListBO.setModuleCode("13");

            // The list is returned exactly as the client gives it; a null here is treated by
            // queryAccountCurrentBalance as "no accounts".
            newResultList = commonApiClientService.queryAcctInfoListByList(requestQueryAcctInfoListBO);

        } catch (ISSServiceException e) {
            LOGGER.error("根据用户权限查询账户信息列表接口异常" + JSON.toJSONString(balanceBO), e);
            throw e;
        } catch (Exception e) {
            // Unexpected failures get the account-query interface error code plus the general
            // interface error code, with the cause attached.
            LOGGER.error("根据用户权限查询账户信息列表接口异常" + JSON.toJSONString(balanceBO), e);
            // 抛出统一异常处理
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_ACCOUNT_ERROR.getCode(),
                BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_ACCOUNT_ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(),
                e);
        }

        return newResultList;
    }

    /***
     * 根据账户分类获得 账户分类码
     * 
     * @param categoryCode
     * @return
     */
    private String getAccountCategoryCode(String categoryCode) {
        // 设置默认账户类型
        String categoryCodeResult = "1";
        // 账户类型代码
        QueryDictionarySingleRequestBO dictionaryRequestBO = new QueryDictionarySingleRequestBO();
        // 账户类型码
        dictionaryRequestBO.setDictType("AccountCategory");
        // 根据账户分类，查询账户类型代码
        List<QueryDictionarySingleResponseBO> dictionaryResponseList =
            commonDictionaryService.queryDictionarySingle(dictionaryRequestBO);
        // Takes the first dictionary entry whose dictCode equals categoryCode and whose attr1 is
        // non-empty, e.g. attr1 "2" returns "2" and attr1 "5" falls back to "1"; an empty
        // dictionary or no match also returns "1".
        if (dictionaryResponseList != null && dictionaryResponseList.size() > 0) {
            for (QueryDictionarySingleResponseBO responseBO : dictionaryResponseList) {
                if (categoryCode.equals(responseBO.getDictCode())
                    && StringUtils.isNotEmpty(responseBO.getDictAttr1())) {
                    categoryCodeResult = responseBO.getDictAttr1();
                    // 账户类型码dict_attr1 值只能是1、2、3
                    if (!categoryCodeResult.equals("1") && !categoryCodeResult.equals("2")
                        && !categoryCodeResult.equals("3")) {
                        // 如果不为这三个值，使用默认账户类型
                        categoryCodeResult = "1";
                    }
                    // Stops at the first match, so later entries with the same dictCode are
                    // ignored.
                    break;
                }
            }
        }
        return categoryCodeResult;
    }

}
