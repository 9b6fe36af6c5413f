// Stand-in for the multi-bank API library: com.iss.cms.mbmp.service.BankApiService (one query against a bank API).
package com.iss.cms.mbmp.service;

import com.iss.cms.mbmp.common.Page;
import com.iss.cms.mbmp.common.Param;
import com.iss.cms.mbmp.entity.apply.ApplyResult;

public interface BankApiService {

    Page<ApplyResult> singleQuery(Param param);
}
