package com.iss.cms.bnkp.directbank.transaction.service.bo;

import java.io.Serializable;

/**
 * Currency lookup: request.
 */
public class QueryCurrencyBO implements Serializable {
}
