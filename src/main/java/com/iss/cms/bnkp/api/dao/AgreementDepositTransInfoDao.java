/*
 * Declares insert, delete-by-id and lookup operations for AgreementDepositTransInfo records. The
 * single-record lookups key on either a record id or a transInfoNo string, while the list query
 * takes a filled-in entity as its filter.
 */
package com.iss.cms.bnkp.api.dao;

import com.iss.cms.bnkp.api.dao.entity.AgreementDepositTransInfo;

import java.util.List;

public interface AgreementDepositTransInfoDao {

    public Integer insertHisAcctTransInfo(AgreementDepositTransInfo hisAcctTransInfo);
    
    public Integer deleteHisAcctTransInfoById(AgreementDepositTransInfo hisAcctTransInfo);
    
    public List<AgreementDepositTransInfo> queryAgreementDepositTransInfo(AgreementDepositTransInfo hisAcctTransInfo);

    public AgreementDepositTransInfo queryHisAcctTransInfoById(String id);

    public AgreementDepositTransInfo queryHisAcctTransInfoByTransInfoNo(String transInfoNo);

}
