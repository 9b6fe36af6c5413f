/*
 * Imports and lists historical balances of bank-direct accounts. The import looks up the account
 * for the caller's tenant and sets its route code. It then turns the request's begin and end dates
 * into a full-day window, asks the bank API for balances in that window, converts them to history
 * rows and imports each one. The paged query copies the request into a DAO query, reads one page
 * of stored rows and copies them into ImportBalanceBO objects, keeping the DAO's total. Both
 * methods log the request as JSON on failure and throw ISSServiceException.
 */
package com.iss.cms.bnkp.dirctbank.importbalance.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.api.service.QueryAccountBankInfoApiService;
import com.iss.cms.bnkp.api.service.bo.BankBalanceInfoBO;
import com.iss.cms.bnkp.api.service.bo.QueryAccountBO;
import com.iss.cms.bnkp.common.dao.entity.HisAcctBalance;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.dirctbank.common.utils.CommonDirctbank;
import com.iss.cms.bnkp.dirctbank.importbalance.dao.ImportBalanceDao;
import com.iss.cms.bnkp.dirctbank.importbalance.dao.entity.ImportBalanceQuery;
import com.iss.cms.bnkp.directbank.importbalance.bo.ImportBalanceBO;
import com.iss.cms.bnkp.directbank.importbalance.bo.ImportBalanceQueryBO;
import com.iss.cms.bnkp.directbank.importbalance.service.ImportBalanceService;
import com.iss.cms.bnkp.interfaces.service.bo.AcctDetailInfoResponseBO;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.core.utils.data.DateFormat;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 类功能说明：直联账户历史余额导入Service实现
 */
@Service("importBalanceService")
public class ImportBalanceServiceImpl implements ImportBalanceService {

    private final Logger LOGGER= LoggerFactory.getLogger(ImportBalanceServiceImpl.class);

    @Autowired
    private ImportBalanceDao importBalanceDao;

    @Autowired
    private CommonApiClientService commonApiClientService;

    @Autowired
    private QueryAccountBankInfoApiService queryAccountBankInfoApiService;

    /**
     * 直联账户历史余额导入
     *
     * @param importBalanceQueryBO 直联账户对象
     */
    @Override
    public void doImportDirctBankBalance(ImportBalanceQueryBO importBalanceQueryBO) {

        try {

            // The tenant id comes from the login context; if this returns null, the call below
            // throws a NullPointerException, which the generic catch wraps as an error.
            LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();

            //获取账户信息
            AcctDetailInfoResponseBO account = commonApiClientService.queryAcctInfoByAcctKey(importBalanceQueryBO.getAccountKey(), importBalanceQueryBO.getCurrencyCode(), loginUserInfo.getTenantId());
            // A missing account or account key raises a service exception with the
            // account-not-found code, and the first catch rethrows it unchanged rather than
            // wrapping it again.
            if(account == null || account.getAcctKey() == null){
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_BANK_QUERY_ACCOUNT_INFO_NULL.getCode(), BnkpExceptionCodeEnum.BNKP_BANK_QUERY_ACCOUNT_INFO_NULL.getName(), InterfaceCodeEnums.ERROR.getCode());
            }
            // The route is stored on the account before the account is converted and used below.
            String frontPcCode = CommonDirctbank.setRoute(account.getDirectCode(),account.getAcctNo(),2);
            account.setFrontPcCode(frontPcCode);

            Calendar cal = Calendar.getInstance();
            // Both request dates are parsed with format code 1. The begin date is pinned to
            // 00:00:00 and the end date to 23:59:59, so equal begin and end dates query that one
            // whole day.
            cal.setTime(DateFormat.parseDate(importBalanceQueryBO.getBeginDate(), 1));
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE,0);
            cal.set(Calendar.SECOND,0);

            // getTime copies the instant, so reusing cal for the end date leaves startDate
            // untouched.
            Date startDate =  cal.getTime();

            cal.setTime(DateFormat.parseDate(importBalanceQueryBO.getEndDate(), 1));
            cal.set(Calendar.HOUR_OF_DAY, 23);
            cal.set(Calendar.MINUTE,59);
            cal.set(Calendar.SECOND,59);
            Date endDate =  cal.getTime();

            //查询E-BANK直联账户余额信息
            QueryAccountBO accountBO = CommonDirctbank.coverToQueryAccount(account);
            // The bank API takes a list of accounts, so the single account is wrapped in a
            // one-element list.
            List<QueryAccountBO> queryAccountBOList  = new ArrayList<QueryAccountBO>();
            queryAccountBOList.add(accountBO);
            List<BankBalanceInfoBO> acctBalanceInfoList = queryAccountBankInfoApiService.queryMultiAccountHisBalance(queryAccountBOList,startDate,endDate);
            List<HisAcctBalance> hisAcctBalanceList = CommonDirctbank.coverToHisAcctBalanceInfo(acctBalanceInfoList,account);

            // Each converted row is tagged with data source 1 and then imported one by one
            // together with the account; an empty result imports nothing.
            if(hisAcctBalanceList.size() > 0 ) {
                for ( HisAcctBalance hisAcctBalance:hisAcctBalanceList) {
                    hisAcctBalance.setDataSource(1);
                    CommonDirctbank.importHisAcctBalanceInfo(account, hisAcctBalance);
                }
            }
        }catch(ISSServiceException ex){
            LOGGER.error("直联账户历史余额导入出错"+ JSON.toJSONString(importBalanceQueryBO),ex);
            throw ex;
        }catch(Exception ex){
            LOGGER.error("直联账户历史余额导入出错"+JSON.toJSONString(importBalanceQueryBO),ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(),ex);
        }
    }

    /**
     * 直联账户历史余额查询
     *
     * @param importBalanceQueryBO 直联账户历史余额对象
     * @param pageInfo  分页对象
     * @return 直联账户历史余额分页结果
     */
    @Override
    public PageResult<ImportBalanceBO> queryDirectBalanceByPage(ImportBalanceQueryBO importBalanceQueryBO, PageInfo pageInfo) {

        PageResult<ImportBalanceBO> pageNewResult = null;
        try {
            // Matching properties of the request are copied onto a new DAO query object before
            // paging.
            ImportBalanceQuery importBalanceQuery = (ImportBalanceQuery) BeanObjectCopyUtils.copyObject(new ImportBalanceQuery(), importBalanceQueryBO);
            PageResult<HisAcctBalance> pageResult =  importBalanceDao.queryDirectBalanceByPage(importBalanceQuery,pageInfo);
            List<HisAcctBalance> listHisAcctBalance = pageResult.getRows();
            List<ImportBalanceBO> listImportBalanceBO = new ArrayList<ImportBalanceBO>();

            // When the page has no rows, the empty list made above is kept, so callers get an
            // empty list rather than null, and the DAO's total is left unchanged.
            if (listHisAcctBalance != null && listHisAcctBalance.size() > 0) {
                listImportBalanceBO = BeanObjectCopyUtils.copyListObjToListObj(ImportBalanceBO.class,listHisAcctBalance);
            }
            pageNewResult = new PageResult<ImportBalanceBO>(pageResult.getTotal(), listImportBalanceBO);

        }  catch (ISSServiceException ex) {
            LOGGER.error("查询直联账户历史余额出错"+JSON.toJSONString(importBalanceQueryBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("查询直联账户历史余额出错"+JSON.toJSONString(importBalanceQueryBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
            // This is reached only when no exception was thrown, so the result here is never null.
            return pageNewResult;
    }
}
