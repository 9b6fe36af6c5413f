/*
 * Streams the stored file attached to one statement number into the HTTP response. The statement
 * number is wrapped in a one-element order list and sent to the base module service, and the
 * return code is checked before any data is read. The reply data is turned into a map from order
 * number to file entities, and only the first entity for the statement is downloaded. Failures are
 * logged with the statement number and reach the caller as ISSServiceException.
 */
package com.iss.cms.bnkp.statementfile.service.impl;

import com.google.common.reflect.TypeToken;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.interfaces.service.BaseModuleService;
import com.iss.cms.bnkp.statementfile.bo.UploadFileBO;
import com.iss.cms.bnkp.statementfile.service.StatementFileQueryService;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.entity.RequestData;
import com.iss.cms.core.entity.ResponseData;
import com.iss.cms.core.utils.RequestDataUtil;
import com.iss.cms.core.utils.ResponseDataUtil;
import com.iss.cms.filesv.file.entity.FileServiceEntity;
import com.iss.cms.filesv.utils.FileServiceUtils;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("statementFileQueryService")
public class StatementFileQueryServiceImpl implements
		StatementFileQueryService {

	private static final Logger LOGGER = LoggerFactory.getLogger(StatementFileQueryServiceImpl.class);

	@Autowired
	private BaseModuleService baseModuleService;

	/**
	 * Nothing is written to the response when the map is null or has no key for the statement
	 * number. An empty list for that key throws a service exception with a validation error code.
	 */
	public void downloadStatementFile(HttpServletResponse response, String statementNo) {
		try {
			UploadFileBO uploadFileBO = new UploadFileBO();
			List<String> orderNoList = new ArrayList<String>();
			orderNoList.add(statementNo);
			uploadFileBO.setOrderNoList(orderNoList);
			RequestData requestData = RequestDataUtil.buildRequestData("13", uploadFileBO);
			// The request language is always fixed to zh-CN, whatever the caller uses.
			requestData.setLang("zh-CN");

			ResponseData responseData = baseModuleService.queryUploadFileByOrderNo(requestData);
			// Any code other than success becomes a service exception that keeps the remote code,
			// message and message code. The first catch below rethrows it unchanged.
			if(!responseData.getRetCode().equals(InterfaceCodeEnums.SUCCESS.getCode())) {
				throw ISSExceptionFactory.wrapException(ISSServiceException.class, 
						responseData.getRetCode(), responseData.getMsg(), responseData.getMsgCode());
			}

			// The anonymous TypeToken subclass keeps the full generic type at runtime, so the data
			// converts to lists of FileServiceEntity rather than untyped maps.
			Map<String, List<FileServiceEntity>> fileDataListMap =(Map<String, List<FileServiceEntity>>)ResponseDataUtil.getDataObject(responseData, 
					new TypeToken<Map<String, List<FileServiceEntity>>>(){}.getType());
			if(fileDataListMap != null) {
				if(fileDataListMap.get(statementNo) != null) {
					if(fileDataListMap.get(statementNo).size() > 0) {
						// Only index 0 is sent, so any further files under the same statement
						// number are ignored.
						FileServiceUtils.downloadFile(fileDataListMap.get(statementNo).get(0), response);
					} else {
						throw ISSExceptionFactory.wrapException(ISSServiceException.class,
								BnkpExceptionCodeEnum.BNKP_INITBANKCONFIG_CONFIGFILE_NOT_EXIST.getCode(),
								BnkpExceptionCodeEnum.BNKP_INITBANKCONFIG_CONFIGFILE_NOT_EXIST.getName(), InterfaceCodeEnums.VALID_ERROR.getCode());
					}
				}
			}
		}  catch (ISSServiceException ex){
			LOGGER.error( "对账单文件下载异常" + statementNo, ex );
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("对账单文件下载异常" + statementNo, ex);
			// Any exception that is not a service exception is wrapped under the global error
			// code, with the original kept as the cause.
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);	
		}
	}


}
