/*
 * Declares the outward calls this module depends on. They cover data authority, account details,
 * currencies, sensitive settings, reminders, bank and branch codes, module registration,
 * organisation and country lookups, and uploaded files. Most methods hand back unwrapped business
 * objects or lists. saveUploadFile returns the raw ResponseData, so its caller deals with that
 * response object itself.
 */
package com.iss.cms.bnkp.common.service;

import com.iss.cms.bnkp.api.service.bo.OrgEttrInfoRequestBO;
import com.iss.cms.bnkp.api.service.bo.OrgEttrInfoResponseBO;
import com.iss.cms.bnkp.common.service.bo.CountryInfoBO;
import com.iss.cms.bnkp.common.service.bo.QueryDataAuthBO;
import com.iss.cms.bnkp.common.service.bo.QuerySensitiveBO;
import com.iss.cms.bnkp.common.service.bo.ReceiveRemindBO;
import com.iss.cms.bnkp.directbank.balance.service.bo.RequestQueryAcctInfoListBO;
import com.iss.cms.bnkp.directbank.bankcode.bo.BankCodeResultBO;
import com.iss.cms.bnkp.interfaces.service.bo.AcctDetailInfoResponseBO;
import com.iss.cms.bnkp.interfaces.service.bo.PaymentQueryRequestBO;
import com.iss.cms.bnkp.interfaces.service.bo.QueryFsmcFileRequestBO;
import com.iss.cms.bnkp.interfaces.service.bo.QueryFsmcFileResponseBO;
import com.iss.cms.bnkp.interfaces.service.bo.QueryModuleRegisterApiBO;
import com.iss.cms.bnkp.interfaces.service.bo.QuerySubBankResponseBO;
import com.iss.cms.bnkp.statementfile.bo.UploadFileBO;
import com.iss.cms.core.entity.ResponseData;
import com.iss.finance.core.domain.ComboEntity;

import java.util.List;

/**
 * Calls into the other modules (base, acct, fsmc)
 */
public interface CommonApiClientService {

    QueryDataAuthBO queryDataAuth(String userId);

    /**
     * Unlike queryDataAuth it takes no user id, only an Integer containsSub, so whose authority is
     * read is not fixed by its arguments.
     */
    QueryDataAuthBO queryDataAuthInQueryType(Integer containsSub);

    /**
     * Takes the tenant id as an explicit argument, whereas queryAcctInfoListByList carries its
     * criteria inside one request object.
     */
    AcctDetailInfoResponseBO queryAcctInfoByAcctKey(String accountKey, String currencyCode, String tenantId);

    List<AcctDetailInfoResponseBO> queryAcctInfoListByList(RequestQueryAcctInfoListBO requestQueryAcctInfoListBO);

    List<ComboEntity> queryCurrencyComboByDataAuth();

    List<QuerySensitiveBO> querySensitiveByCondition(QuerySensitiveBO querySensitiveBO);

    /**
     * Returns a ReceiveRemindBO of the same type it is given, while destroyRemindData takes that
     * type and returns nothing.
     */
    ReceiveRemindBO receiveRemindData(ReceiveRemindBO receiveRemindBO);

    void updateBankInfo(List<BankCodeResultBO> bankCodeResultBOList);

    List<QuerySubBankResponseBO> batchQueryBankByCondition(PaymentQueryRequestBO paymentQueryRequestBO);

    List<QueryModuleRegisterApiBO> queryModuleRegister(QueryModuleRegisterApiBO queryModuleRegisterApiBO);

    List<String> querySelfSonOrgInfos(String orgId);

    ResponseData saveUploadFile(List<UploadFileBO> uploadFileBOList);

    List<QueryFsmcFileResponseBO> queryUploadFileList(QueryFsmcFileRequestBO queryFsmcFileRequestBO);

    void destroyRemindData(ReceiveRemindBO receiveRemindBO);

    OrgEttrInfoResponseBO queryOrgEttrInfo(OrgEttrInfoRequestBO orgEttrInfoRequestBO);

    CountryInfoBO queryCountryInfo(CountryInfoBO countryInfoBO);
}
