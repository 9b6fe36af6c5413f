/*
 * Passes bank code lookups and exchange rate queries to the account bank info API service, and
 * downloads a bank code file through a direct bank connection. Both queries log a failing request
 * as JSON. They rethrow service exceptions unchanged and wrap any other exception in a service
 * exception with the generic error code. The download resolves a front machine code from the bank
 * code, gets the bank service for it, lists the file names and requests the first file.
 */
package com.iss.cms.bnkp.dirctbank.bankcode;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.api.service.QueryAccountBankInfoApiService;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.utils.BankServiceUtils;
import com.iss.cms.bnkp.dirctbank.common.utils.CommonDirctbank;
import com.iss.cms.bnkp.directbank.bankcode.QueryBankCodeService;
import com.iss.cms.bnkp.directbank.bankcode.bo.BankCodeInfoBO;
import com.iss.cms.bnkp.directbank.bankcode.bo.BankCodeResultBO;
import com.iss.cms.bnkp.directbank.bankcode.bo.ExchangeRateReqInfoBO;
import com.iss.cms.bnkp.directbank.bankcode.bo.ExchangeRateRespInfoBO;
import com.iss.cms.bnkp.directbank.bankcode.bo.PageResult;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.utils.DataValidator;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.TextUtil;
import com.iss.itreasury.bs.queryBankCode.BankCodeFileNameInfoResult;
import com.iss.itreasury.bs.queryBankCode.BankCodeInfo;
import com.iss.itreasury.bs.queryBankCode.BankCodeResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("queryBankCodeService")
public class QueryBankCodeServiceImpl implements QueryBankCodeService {

	private final Logger LOGGER = LoggerFactory.getLogger(QueryBankCodeServiceImpl.class);

	@Autowired
	private QueryAccountBankInfoApiService queryAccountBankInfoApiService;

	/**
	 * 行名行号查询
	 */
	public PageResult<BankCodeResultBO> queryBankCode(BankCodeInfoBO bankCodeInfoBO) {

		PageResult<BankCodeResultBO> pageResult = null;
		try {

			// The request is validated before the API call, so an invalid request fails here and
			// is reported through one of the catch blocks below.
			DataValidator.validate(bankCodeInfoBO);
			pageResult = queryAccountBankInfoApiService.queryBankCode(bankCodeInfoBO);

			// If the API service returns null, reading its page content throws here, and that
			// exception reaches the generic catch and is wrapped as a service error.
			LOGGER.info("银行返回行名行号信息:" + JSON.toJSONString(pageResult.getPageContent()));
			return pageResult;
		} catch (ISSServiceException ex) {
			LOGGER.error("行名行号下载异常" + JSON.toJSONString(bankCodeInfoBO), ex);
			// Service exceptions are rethrown as they are, so their own code and message reach the
			// caller.
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("行名行号下载异常" + JSON.toJSONString(bankCodeInfoBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
		}
	}

	/**
	 * 汇率查询
	 */
	@Override
	public ExchangeRateRespInfoBO queryForeignCurrencyRate(ExchangeRateReqInfoBO exchangeRateReqInfoBO) {
		ExchangeRateRespInfoBO exchangeRateRespInfoBO = null;
		try {

			// Unlike the bank code query, this request is passed on without validation.
			exchangeRateRespInfoBO = queryAccountBankInfoApiService.queryForeignCurrencyRate(exchangeRateReqInfoBO);
			return exchangeRateRespInfoBO;
		} catch (ISSServiceException ex) {
			LOGGER.error("汇率查询异常" + JSON.toJSONString(exchangeRateReqInfoBO), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("汇率查询异常" + JSON.toJSONString(exchangeRateReqInfoBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
		}
	}

	/**
	 * 直连银行调用
	 */
	public void queryBankCodeFile(String bankCode) {
		LOGGER.info("{}--------查询行名行号文件名开始--------", bankCode);
		BankServiceUtils bankService = null;
		try {
			String frontPcCode = CommonDirctbank.setRoute(bankCode, null, 4);
			LOGGER.info("前置机编号:{}", frontPcCode);

			bankService = BankServiceUtils.getInstance(frontPcCode);
			// A missing service becomes an exception whose message comes from the text resource,
			// but the catch below replaces it with the download error.
			if (bankService == null) {
				String messageBankService = TextUtil
						.getText(BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode());
				throw new Exception(messageBankService);
			}
			BankCodeFileNameInfoResult[] fileNames = bankService.doWith();
			LOGGER.info("查询联行号文件名响应：" + JSON.toJSONString(fileNames));
			// Only the first returned file name is requested, and a null or empty list ends the
			// method without a download.
			if (fileNames != null && fileNames.length > 0) {
				BankCodeInfo bankCodeInfo = new BankCodeInfo();
				bankCodeInfo.setFileName(fileNames[0].getFileName());
				LOGGER.info("下载联行号文件请求入参：" + JSON.toJSONString(bankCodeInfo));
				BankCodeResult[] bankCodeResults = bankService.queryBankCodeInfo(bankCodeInfo);
				LOGGER.info("下载联行号文件响应：" + JSON.toJSONString(bankCodeResults));
			}

		} catch (Exception ex) {
			// Every failure in this method, including the missing-service case, surfaces with the
			// same download error code and name.
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERYBANKCODE_DOWNLOAD_ERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERYBANKCODE_DOWNLOAD_ERROR.getName());
		}
	}
}
