/*
 * Declares the same-bank check in two forms: one request for one response, and a batch that takes
 * and returns lists.
 */
package com.iss.cms.bnkp.api.service;

import com.iss.cms.bnkp.api.service.bo.PayeeAndPayerRequestBO;
import com.iss.cms.bnkp.api.service.bo.PayeeAndPayerResponseBO;

import java.util.List;

/**
 * Same-bank check by branch names.
 */
public interface QuerySameBankApiService {

    PayeeAndPayerResponseBO isSameBank(PayeeAndPayerRequestBO requestBO);

    List<PayeeAndPayerResponseBO> isSameBankBatch(List<PayeeAndPayerRequestBO> requestBOList);
}
