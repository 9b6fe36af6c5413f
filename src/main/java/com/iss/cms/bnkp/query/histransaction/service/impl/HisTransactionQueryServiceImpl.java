/*
 * Serves the bank-account history-transaction queries: single and paged reads through the DAO,
 * linking a bank receipt file to a transaction, and streaming receipt files from an SFTP server
 * into an HTTP response. A paged query first asks the common API client which accounts the caller
 * may see, scoped by the requested organisation (plus its sub-organisations when containLevel is
 * 1) or else by the logged-in user, and then limits the DAO query to those account keys and
 * currencies. Receipt linking calls the ERPT module and, when a file name comes back, writes it
 * and its path onto the history record. Each method logs failures, rethrows ISSServiceException as
 * is and wraps any other exception in a generic ISSServiceException.
 */
package com.iss.cms.bnkp.query.histransaction.service.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.reflect.TypeToken;
import com.iss.cms.bnkp.common.dao.entity.HisAcctTransInfo;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.enums.BnkpInterfaceCodeEnums;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.directbank.balance.service.bo.RequestQueryAcctInfoListBO;
import com.iss.cms.bnkp.interfaces.service.BaseModuleService;
import com.iss.cms.bnkp.interfaces.service.ErptModuleService;
import com.iss.cms.bnkp.interfaces.service.bo.AcctDetailInfoResponseBO;
import com.iss.cms.bnkp.interfaces.service.bo.QueryReceiptRelativeRequestBO;
import com.iss.cms.bnkp.interfaces.service.bo.ReceiptRelativeResponseBO;
import com.iss.cms.bnkp.query.histransaction.bo.HisTransactionQueryBO;
import com.iss.cms.bnkp.query.histransaction.dao.HisTransactionQueryDao;
import com.iss.cms.bnkp.query.histransaction.dao.entity.HisTransactionQuery;
import com.iss.cms.bnkp.query.histransaction.service.HisTransactionQueryService;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.entity.RequestData;
import com.iss.cms.core.entity.ResponseData;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.cms.core.utils.RequestDataUtil;
import com.iss.cms.core.utils.ResponseDataUtil;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;
import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 银行账户历史交易查询 service
 */
@Service("hisTransinfoQueryService")
public class HisTransactionQueryServiceImpl implements HisTransactionQueryService {

	private final Logger LOGGER = LoggerFactory.getLogger(HisTransactionQueryServiceImpl.class);

	/**
	 * SFTP settings come from configuration properties; the port is kept as a string and parsed
	 * only in downloadFile, so a non-numeric value fails there as a generic error.
	 */
	@Value("${sftp.username}")
	private String username; // 用户名
	@Value("${sftp.password}")
	private String password; // 密码
	@Value("${sftp.host}")
	private String host; // 服务器ip地址
	@Value("${sftp.port}")
	private String port; // sftp端口号

	@Autowired
	private HisTransactionQueryDao hisTransactionQueryDao;

	@Autowired
	private ErptModuleService erptModuleService;

	@Autowired
	private CommonApiClientService commonApiClientService;

	@Autowired
	private BaseModuleService baseModuleService;

	public HisTransactionQueryBO queryHisTransInfoById(String id) {
		HisTransactionQueryBO newHisTransInfoQueryBO = null;
		try {
			// The DAO entity is copied onto a fresh BO, so callers never receive the DAO entity
			// itself.
			HisTransactionQuery newHisTransInfoQuery = hisTransactionQueryDao.queryHisTransInfoById(id);
			newHisTransInfoQueryBO = (HisTransactionQueryBO) BeanObjectCopyUtils
					.copyObject(new HisTransactionQueryBO(), newHisTransInfoQuery);
			return newHisTransInfoQueryBO;
		} catch (ISSServiceException ex) {
			LOGGER.error("根据id[" + id + "], 查询账户历史交易信息异常：", ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("根据id[" + id + "], 查询账户历史交易信息异常：", ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	/**
	 * 分页获取银行账户历史交易信息
	 * 
	 * @param hisTransinfoQueryBO
	 * @param pageInfo
	 * @return
	 */
	public PageResult<HisTransactionQueryBO> queryHisTransInfoByPage(HisTransactionQueryBO hisTransinfoQueryBO,
			PageInfo pageInfo) {

		PageResult<HisTransactionQueryBO> pageNewResult = null;
		try {
			// 组装查询参数
			Integer contionSub = 2;
			// contionSub starts at 2 and becomes 1 only when containLevel is exactly 1; null, 0 or
			// any other value keeps 2.
			if (null != hisTransinfoQueryBO.getContainLevel() && hisTransinfoQueryBO.getContainLevel() == 1) {
				contionSub = hisTransinfoQueryBO.getContainLevel();
			}
			
			RequestQueryAcctInfoListBO requestQueryAcctInfoListBO = new RequestQueryAcctInfoListBO();
			requestQueryAcctInfoListBO.setContainSubUseOrg(contionSub);
			
			// With an org id, accounts are scoped to that org; when contionSub is 1 the
			// one-element list is replaced by the org list from querySelfSonOrgInfos, e.g. org "A"
			// becomes whatever keys that call returns for "A".
			if (null != hisTransinfoQueryBO.getOrgId() && !hisTransinfoQueryBO.getOrgId().equals("")) {
				String[] accountOrgKeyarr = new String[1];
				accountOrgKeyarr[0] = hisTransinfoQueryBO.getOrgId();
				requestQueryAcctInfoListBO.setUseOrgKeyList(accountOrgKeyarr);
				if (contionSub == 1) {
					List<String> subOrgList = commonApiClientService.querySelfSonOrgInfos(hisTransinfoQueryBO.getOrgId());
					requestQueryAcctInfoListBO.setUseOrgKeyList(subOrgList.toArray(new String[subOrgList.size()]));
				}
			} else {
				// Without an org id the account lookup is scoped by the logged-in user, so a login
				// context must exist here.
				LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
				requestQueryAcctInfoListBO.setUserId(loginUserInfo.getUserId());
			}

			// The open org id goes into the legal-person org list as a one-element array.
			if (null != hisTransinfoQueryBO.getOpenOrgId() && !hisTransinfoQueryBO.getOpenOrgId().equals("")) {
				String[] openOrgKeyarr = new String[1];
				openOrgKeyarr[0] = hisTransinfoQueryBO.getOpenOrgId();
				requestQueryAcctInfoListBO.setLegalPersonOrgKeyList(openOrgKeyarr);
			}

			// The copy is taken before the time suffixes and the account lists are added below, so
			// only hisTransinfoQuery carries those changes and the caller's BO is left as it was.
			HisTransactionQuery hisTransinfoQuery = (HisTransactionQuery) BeanObjectCopyUtils
					.copyObject(new HisTransactionQuery(), hisTransinfoQueryBO);

			// Account number, currency type and bank type are each sent only when non-empty,
			// mapped to acctNo, currencyCode and directCode.
			if (null != hisTransinfoQueryBO.getAccountNo() && !hisTransinfoQueryBO.getAccountNo().equals("")) {
				requestQueryAcctInfoListBO.setAcctNo(hisTransinfoQueryBO.getAccountNo());
			}
			if (null != hisTransinfoQueryBO.getCurrencyType() && !hisTransinfoQueryBO.getCurrencyType().equals("")) {
				requestQueryAcctInfoListBO.setCurrencyCode(hisTransinfoQueryBO.getCurrencyType());
			}
			if (null != hisTransinfoQueryBO.getBankType() && !hisTransinfoQueryBO.getBankType().equals("")) {
				requestQueryAcctInfoListBO.setDirectCode(hisTransinfoQueryBO.getBankType());
			}
			// These four settings are the same on every call, whatever filters the caller gave.
			requestQueryAcctInfoListBO.setAcctInWay(1);
			requestQueryAcctInfoListBO.setModuleCode("13");
			requestQueryAcctInfoListBO.setExcludeDetailInfo(1);
			requestQueryAcctInfoListBO.setDataAuthType(2);
			List<AcctDetailInfoResponseBO> newAcctList = commonApiClientService.queryAcctInfoListByList(requestQueryAcctInfoListBO);
			List<String> accountIdList = new ArrayList<String>();
			List<String> accountCurrencyList = new ArrayList<String>();
			Map<String, AcctDetailInfoResponseBO> accountMap = new HashMap<String, AcctDetailInfoResponseBO>();
			// With no visible accounts an empty PageResult is returned and the DAO is never
			// queried, so a caller with no account rights gets no rows rather than unfiltered
			// ones.
			if(newAcctList == null || newAcctList.isEmpty()){
			    pageNewResult = new PageResult();
                return pageNewResult;
            }
			// The two lists are filled in step, one entry per returned account, so position i in
			// each belongs to the same account.
			for (AcctDetailInfoResponseBO acctDetailInfoResponseBO : newAcctList) {
				accountMap.put(acctDetailInfoResponseBO.getAcctKey() + acctDetailInfoResponseBO.getCurrencyCode(), acctDetailInfoResponseBO);
				accountIdList.add(acctDetailInfoResponseBO.getAcctKey());
				accountCurrencyList.add(acctDetailInfoResponseBO.getCurrencyCode());
			}
			// The DAO query is restricted to the account keys and currencies the caller may see.
			hisTransinfoQuery.setAccountIdDataAuth(accountIdList);
			hisTransinfoQuery.setCurrencyDataAuth(accountCurrencyList);

			// Date-only bounds are widened to whole days: a begin date d becomes "d 00:00:00" and
			// an end date d becomes "d 23:59:59", so equal begin and end dates cover that entire
			// day.
			if(StringUtils.isNotBlank(hisTransinfoQuery.getBeginTransTime())){
				hisTransinfoQuery.setBeginTransTime(hisTransinfoQuery.getBeginTransTime() + " 00:00:00");
			}
			if(StringUtils.isNotBlank(hisTransinfoQuery.getEndTransTime())){
				hisTransinfoQuery.setEndTransTime(hisTransinfoQuery.getEndTransTime() + " 23:59:59");
			}

			// The DAO total is passed through unchanged; rows are copied into BOs, and an empty
			// page yields an empty list, not null.
			PageResult<HisTransactionQuery> pageResult = hisTransactionQueryDao
					.queryHisTransInfoByPage(hisTransinfoQuery, pageInfo);
			List<HisTransactionQuery> listHisTransinfoQuery = pageResult.getRows();
			List<HisTransactionQueryBO> listHisTransinfoQueryBO = new ArrayList<HisTransactionQueryBO>();
			if (null != listHisTransinfoQuery && listHisTransinfoQuery.size() > 0) {
				listHisTransinfoQueryBO = BeanObjectCopyUtils.copyListObjToListObj(HisTransactionQueryBO.class,
						listHisTransinfoQuery);
			}

			pageNewResult = new PageResult<>(pageResult.getTotal(), listHisTransinfoQueryBO);
			return pageNewResult;
		} catch (ISSServiceException ex) {
			LOGGER.error("分页查询账户历史交易信息异常" + JSON.toJSONString(hisTransinfoQueryBO), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("分页查询账户历史交易信息异常" + JSON.toJSONString(hisTransinfoQueryBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}

	}

	@Override
	public ReceiptRelativeResponseBO queryReceiptInfoBySerialNo(HisTransactionQueryBO hisTransinfoQueryBO) {
		ReceiptRelativeResponseBO receiptRelativeResponseBO = null;
		// The request object is created before the try so both catch blocks can log it.
		QueryReceiptRelativeRequestBO queryReceiptRelativeRequestBO = new QueryReceiptRelativeRequestBO();
		try {

			// The bank transaction number is sent as the serial number to match the receipt on.
			queryReceiptRelativeRequestBO.setTransactionSerialNo(hisTransinfoQueryBO.getBankTransNo());
			RequestData requestData = RequestDataUtil.buildRequestData("13", queryReceiptRelativeRequestBO);
			//调用银企平台接口查询手工关联文件信息
			ResponseData responseData = erptModuleService.queryReceiptInfoBySerialNo(requestData);
			// A non-success code throws the receipt-relative error; being an ISSServiceException,
			// it is logged and rethrown as is by the first catch.
			if (!responseData.getRetCode().equals(InterfaceCodeEnums.SUCCESS.getCode())) { // 如果不成功抛异常
				throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_RECEIPT_RELATIVE_ERROR.getCode(),
						BnkpInterfaceCodeEnums.BNKP_INTERFACE_QUERY_RECEIPT_RELATIVE_ERROR.getName(),
						InterfaceCodeEnums.ERROR.getCode());
			}
			receiptRelativeResponseBO = (ReceiptRelativeResponseBO) ResponseDataUtil.getDataObject(responseData,
					new TypeToken<ReceiptRelativeResponseBO>() {}.getType());

			// An empty or missing file name raises the hand-check receipt error and leaves the
			// history record untouched.
			if (receiptRelativeResponseBO.getFileName() == null || receiptRelativeResponseBO.getFileName().equals("")) {
				throw ISSExceptionFactory.wrapException(ISSServiceException.class,
						BnkpExceptionCodeEnum.BNKP_BANK_HAND_CHECK_RECEIPT_ERROR.getCode(),
						BnkpExceptionCodeEnum.BNKP_BANK_HAND_CHECK_RECEIPT_ERROR.getName(),
						InterfaceCodeEnums.ERROR.getCode());
			} else {
				//更新历史交易信息
				HisAcctTransInfo hisAcctTransInfo = new HisAcctTransInfo();
				// The update carries the caller's id and dataVersion plus the returned file name
				// and path; its row count is not inspected, so the receipt is returned whether or
				// not a row changed.
				hisAcctTransInfo.setId(hisTransinfoQueryBO.getId());
				hisAcctTransInfo.setDataVersion(hisTransinfoQueryBO.getDataVersion());
				hisAcctTransInfo.setElecReceiptNo(receiptRelativeResponseBO.getFileName());
				hisAcctTransInfo.setElecReceiptAddr(receiptRelativeResponseBO.getFilePath());
				hisTransactionQueryDao.updateHisAcctTransInfo(hisAcctTransInfo);
			}
			return receiptRelativeResponseBO;
		} catch (ISSServiceException ex) {
			LOGGER.error("手工关联回单信息异常" + JSON.toJSONString(queryReceiptRelativeRequestBO), ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("手工关联回单信息异常" + JSON.toJSONString(queryReceiptRelativeRequestBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
	}

	// 通过sftp读取文件并写入响应流
	public void downloadFile(HttpServletResponse response, String fileName, String filePath) {
		// The handles are declared outside the try so the finally block can release whichever of
		// them were opened.
		Session session = null;
		Channel channel = null;
		InputStream is = null;
		ChannelSftp sftpChannel = null;
		OutputStream out = null;
		try {
			JSch jsch = new JSch();
			// The session must be connected before the sftp channel is opened and connected, and
			// the channel must be connected before it is cast and used for get.
			session = jsch.getSession(username, host, Integer.valueOf(port));
			session.setPassword(password);
			session.setConfig("StrictHostKeyChecking", "no");
			session.connect();
			channel = session.openChannel("sftp");
			channel.connect();
			sftpChannel = (ChannelSftp) channel;
			// Joins directory and name with a slash, e.g. "/data/r" and "a.pdf" give
			// "/data/r/a.pdf".
			String source = filePath + "/" + fileName;
			is = sftpChannel.get(source);
			//设置下载格式
			response.setContentType("application/x-download");
			//设置下载文件名
			String encodedName = URLEncoder.encode(fileName, "UTF-8").replace("+", "%20").replace("*", "%2A");
			// The name is URL-encoded with "+" turned into "%20" and "*" into "%2A"; if that
			// changes nothing, as for "a.pdf", the plain name is sent, otherwise "a b.pdf" yields
			// filename="a%20b.pdf" plus filename*=UTF-8''a%20b.pdf.
			response.addHeader("Content-Disposition", encodedName.equals(fileName) ? "attachment; filename=" + fileName
					: "attachment; filename=\"" + encodedName + "\"; filename*=UTF-8''" + encodedName);
			out = response.getOutputStream();
			int len = 0;
			byte[] buffer = new byte[1024];
			// Copies in chunks of up to 1024 bytes until read returns -1 at the end of the stream.
			while ((len = is.read(buffer)) > 0) {
				//按长度读取出来，然后把每次读出来的长度写到out中去
				out.write(buffer, 0, len);
			}
		} catch (ISSServiceException ex) {
			LOGGER.error("回单文件下载异常" + fileName, ex);
			throw ex;
		} catch (Exception ex) {
			LOGGER.error("回单文件下载异常" + fileName, ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		} finally {
			// Channel and session are disconnected first, then each stream is closed in its own
			// try so one failing close does not skip the other; close errors are printed, not
			// rethrown.
			if (null != channel) {
				channel.disconnect();
			}
			if (null != session) {
				session.disconnect();
			}
			if (null != out) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (null != is) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// sftpChannel is the same object as channel, so exit runs on a channel already
			// disconnected above.
			if (null != sftpChannel) {
				sftpChannel.exit();
			}
		}
	}
}
