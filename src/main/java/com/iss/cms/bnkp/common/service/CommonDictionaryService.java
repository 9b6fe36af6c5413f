/*
 * Offers a single lookup: one request object goes in and a list of response objects comes back,
 * and nothing else is declared.
 */
package com.iss.cms.bnkp.common.service;

import com.iss.cms.bnkp.common.service.bo.QueryDictionarySingleRequestBO;
import com.iss.cms.bnkp.common.service.bo.QueryDictionarySingleResponseBO;

import java.util.List;

/**
 * Dictionaries, constants and custom lists
 */
public interface CommonDictionaryService {

    List<QueryDictionarySingleResponseBO> queryDictionarySingle(QueryDictionarySingleRequestBO bo);
}
