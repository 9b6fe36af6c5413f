/*
 * Runs one bank's statement workflow in two stages that are joined by the statement number.
 * queryStatementFile routes the account to a front-end machine and asks the bank for statement
 * files over a date range. For each new file whose name contains "-lst-", it inserts one statement
 * record, keyed by the file name without its path and ".pdf". parsingStatementFile downloads files
 * into a dated folder and matches each such PDF, by the same number, to a stored record; it
 * uploads the PDF to the file service and writes the resulting path back, and a PDF with no record
 * is skipped. Both stages log per-file errors and carry on, and the second counts down the
 * settings object's latch in a finally block.
 */
package com.iss.cms.bnkp.statementfile.adbc.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.api.service.bo.OrgEttrInfoRequestBO;
import com.iss.cms.bnkp.api.service.bo.OrgEttrInfoResponseBO;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.common.util.DateUtils;
import com.iss.cms.bnkp.common.utils.BankServiceUtils;
import com.iss.cms.bnkp.common.utils.CompressionAndDecompressionUtils;
import com.iss.cms.bnkp.conf.statementsetting.service.bo.StatementSettingBO;
import com.iss.cms.bnkp.dirctbank.common.utils.CommonDirctbank;
import com.iss.cms.bnkp.interfaces.service.bo.QueryFsmcFileResponseBO;
import com.iss.cms.bnkp.statement.AcctStatementService;
import com.iss.cms.bnkp.statement.bo.AcctStatementBO;
import com.iss.cms.bnkp.statementfile.bo.QueryStatementFileBO;
import com.iss.cms.bnkp.statementfile.bo.UploadFileBO;
import com.iss.cms.bnkp.statementfile.service.StatementFileService;
import com.iss.cms.bnkp.statementfile.service.impl.StatementFileServiceImpl;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.utils.IDGenerateUtil;
import com.iss.cms.core.utils.SystemOperationUser;
import com.iss.cms.filesv.file.entity.FileServiceEntity;
import com.iss.cms.filesv.utils.FileServiceUtils;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.core.utils.TextUtil;
import com.iss.finance.core.utils.data.DateFormat;
import com.iss.itreasury.bs.statement.RequestQueryStatementInfo;
import com.iss.itreasury.bs.statement.ResponseQueryStatementInfo;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
* 类说明： 农业发展银行对账单文件处理.
*/
@Service("ADBCStatementFileService")
public class ADBCStatementFileServiceImpl extends StatementFileServiceImpl implements StatementFileService {

    /**
     * Instance logger; request and response objects are serialised to JSON before they are logged.
     */
    private final Logger LOGGER = LoggerFactory.getLogger(ADBCStatementFileServiceImpl.class);

    /**
     * Checks for existing statement records before inserting, then finds and updates records by
     * statement number during parsing.
     */
    @Autowired
    private AcctStatementService acctStatementService;
    /**
     * Supplies the organisation extension lookup that yields the customer number, and registers
     * uploaded files.
     */
    @Autowired
    private CommonApiClientService commonApiClientService;

    /**
     * Returns the file names the bank reported, one per response entry in order, whether or not a
     * record was inserted for each. It returns null when the bank sends nothing, and throws when
     * routing, the bank call or the first entry's failure flag fails. Errors while saving a single
     * file are only logged.
     */
    @Override
    public String[] queryStatementFile(QueryStatementFileBO queryStatementFileBO) {
        BankServiceUtils bankService = null;
        RequestQueryStatementInfo requestQueryStatementFile = new RequestQueryStatementInfo();
        ResponseQueryStatementInfo[] responseQueryStatementFile = null;
        String[] fileNames = null;
        try {
            LOGGER.info("--------农业发展银行查询对账单开始--------");
            String frontPcCode = CommonDirctbank.setRoute(queryStatementFileBO.getBankType(), queryStatementFileBO.getAcctNo(), null);
            // A null or empty front-end code means the account has no route, so the query stops
            // before any bank call.
            if (frontPcCode == null || "".equals(frontPcCode)) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode(), BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
            }
            LOGGER.info("前置机编号:{}", frontPcCode);
            bankService = BankServiceUtils.getInstance(frontPcCode);
            // A missing instance raises a plain Exception, which the outer catch wraps with the
            // statement-query error code.
            if (bankService == null) {
                String messageBankService = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode());
                throw new Exception(messageBankService);
            }
            String beginDate = queryStatementFileBO.getBeginDate();
            String endDate = queryStatementFileBO.getEndDate();
            requestQueryStatementFile.setAcctNo(queryStatementFileBO.getAcctNo());
            requestQueryStatementFile.setBeginDate(DateFormat.parseDate(beginDate, 1));
            requestQueryStatementFile.setEndDate(DateFormat.parseDate(endDate, 1));
            // The period is the first six characters of the begin date formatted with format 6;
            // the end date plays no part in it.
            String period = DateFormat.formatDate(DateFormat.parseDate(beginDate, 1), 6);
            requestQueryStatementFile.setPeriod(period.substring(0, 6));
            requestQueryStatementFile.setCurrencyNo(BankServiceUtils.convertToBSCurrencyCode(queryStatementFileBO.getCurrencyName()));
            // The customer number lookup is optional. Any error inside it, including a missing
            // organisation or key in the response maps, is logged, and the request goes out
            // without segReserved3.
            try {
                String cust_no = "";
                OrgEttrInfoRequestBO orgEttrInfoRequestBO = new OrgEttrInfoRequestBO();
                List<String> custNos = new ArrayList<>();
                String custNo = "adbcCustNo";
                custNos.add(custNo);
                orgEttrInfoRequestBO.setEttrKey(custNos);
                List<String> orgIds = new ArrayList<>();
                String orgId = queryStatementFileBO.getOrgId();
                orgIds.add(orgId);
                orgEttrInfoRequestBO.setOrgIdList(orgIds);
                OrgEttrInfoResponseBO responseBO = commonApiClientService.queryOrgEttrInfo(orgEttrInfoRequestBO);
                if (responseBO != null) {
                    //获取响应的扩展字段
                    Map<String, Map<String, List<Map<String, String>>>> mapRes = responseBO.getOrgIdEttrKeyList();
                    //获取响应扩展字段的具体信息
                    Map<String, List<Map<String, String>>> orgMap = mapRes.get(orgId);
                    List<Map<String, String>> orgEttrList = orgMap.get(custNo);
                    LOGGER.info("orgEttrList:" + JSON.toJSONString(orgEttrList));
                    if (orgEttrList != null && orgEttrList.size() > 0) {
                        Map<String, String> map = orgEttrList.get(0);
                        // Each entry overwrites cust_no, so when the first map has several
                        // entries, the last one iterated wins; an empty value leaves the field
                        // unset below.
                        for (Map.Entry<String, String> entry : map.entrySet()) {
                            cust_no = entry.getValue();
                        }
                    }
                }
                if (!"".equals(cust_no)) {
                    requestQueryStatementFile.setSegReserved3(cust_no);
                }
            } catch (Exception ex) {
                LOGGER.info("查询组织扩展信息出错：", ex);
            }
            LOGGER.info("查询农发行对账单请求入参：" + JSON.toJSONString(requestQueryStatementFile));
            responseQueryStatementFile = bankService.queryStatementFile(requestQueryStatementFile);
            LOGGER.info("查询农发行对账单响应:" + JSON.toJSONString(responseQueryStatementFile));
            // A null or empty response leaves fileNames null, which is what the method then
            // returns.
            if ((null != responseQueryStatementFile) && (responseQueryStatementFile.length > 0)) {
                fileNames = new String[responseQueryStatementFile.length];
                // Only the first entry's failure flag is checked; if it is set, the whole query
                // fails and no records are saved.
                if (responseQueryStatementFile[0].isOperateFailed()) {
                    LOGGER.error("未下载到时间范围内对账单文件:" + responseQueryStatementFile[0].getMessage());
                    throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getCode(), BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getName());
                }
                //保存对账单信息
                AcctStatementBO searchObj = new AcctStatementBO();
                for (int i = 0; i < responseQueryStatementFile.length; i++) {
                    ResponseQueryStatementInfo responseFile = responseQueryStatementFile[i];
                    // Each file is handled in its own try, so a bad name or a failed insert
                    // affects only that file, and its fileNames slot is filled before the name is
                    // parsed.
                    try {
                        String name = responseFile.getFileName();
                        fileNames[i] = name;
                        searchObj.setBankType(queryStatementFileBO.getBankType());
                        searchObj.setAccountNo(queryStatementFileBO.getAcctNo());
                        searchObj.setCurrencyCode(queryStatementFileBO.getCurrencyCode());
                        searchObj.setPeriodStartDate(queryStatementFileBO.getBeginDate());
                        searchObj.setPeriodEndDate(queryStatementFileBO.getEndDate());
                        searchObj.setStatementFileName(name.substring(name.indexOf("/") + 1));
                        List<AcctStatementBO> searchList = acctStatementService.queryAcctStatementList(searchObj);
                        // The search also keys on the stored file name (the part after "/"), so a
                        // record for this account, currency and period stops only the same file,
                        // not later files in the same response.
                        if (CollectionUtils.isEmpty(searchList) && name.contains("-lst-")) {
                            // The name must contain "/" and end in ".pdf" in any case, or this
                            // throws and only this file is skipped. For example, "d/a-lst-1.pdf"
                            // gives the file name "a-lst-1.pdf" and the statement number
                            // "a-lst-1".
                            String new_nfh_name =name.split("/")[1];
                            String statementNo = new_nfh_name.substring(0, new_nfh_name.toLowerCase().lastIndexOf(".pdf"));
                            // The statement number stored here must equal what
                            // parsingStatementFile derives by dropping the last four characters of
                            // the file name; for "a-lst-1.PDF" both give "a-lst-1".
                            AcctStatementBO acctStatement = new AcctStatementBO();
                            acctStatement.setBankType(queryStatementFileBO.getBankType());
                            acctStatement.setAccountNo(queryStatementFileBO.getAcctNo());
                            acctStatement.setCurrencyCode(queryStatementFileBO.getCurrencyCode());
                            acctStatement.setStatementNo(statementNo);
                            acctStatement.setPeriodStartDate(queryStatementFileBO.getBeginDate());
                            acctStatement.setPeriodEndDate(queryStatementFileBO.getEndDate());
                            acctStatement.setBeginDate(queryStatementFileBO.getBeginDate());
                            acctStatement.setEndDate(queryStatementFileBO.getEndDate());
                            acctStatement.setStatementFileName(new_nfh_name);
                            // Creator and updater are both set to the current system operation
                            // user, with timestamps from the same clock call source.
                            acctStatement.setCreateByCode(SystemOperationUser.getUserCode());
                            acctStatement.setCreateByName(SystemOperationUser.getUserName());
                            acctStatement.setCreateTime(DateFormat.getCurNow());
                            acctStatement.setUpdateByCode(SystemOperationUser.getUserCode());
                            acctStatement.setUpdateByName(SystemOperationUser.getUserName());
                            acctStatement.setUpdateTime(DateFormat.getCurNow());
                            acctStatement.setDataVersion(1);
                            acctStatement.setDataStatus(1);
                            acctStatementService.insertAcctStatement(acctStatement);
                            LOGGER.info("农业发展银行保存对账单信息：" + JSON.toJSONString(acctStatement));
                        }
                    } catch (Exception ex) {
                        LOGGER.error("农业发展银行保存对账单信息异常：", ex);
                    }
                }
            } else {
                LOGGER.info("未下载到时间范围内对账单文件");
            }
        } catch (ISSServiceException ex) {
            // Service exceptions are logged with the raw response and rethrown unchanged; any
            // other exception is wrapped with the statement-query error code, keeping its cause.
            LOGGER.error("农业发展银行对账单文件查询异常" + JSON.toJSONString(responseQueryStatementFile), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("农业发展银行对账单文件查询异常" + JSON.toJSONString(responseQueryStatementFile), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getCode(), BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getName(), ex);
        }

        return fileNames;
    }

    /**
     * 【农发行】.
     * 时序描述：
     * 1、下载对账单文件至本地。
     * 2、上传对账单PDF文件至文件服务，实现对账单文件在线查看。
     *
     * @param statementSettingBO
     */
    @Override
    public void parsingStatementFile(StatementSettingBO statementSettingBO) {
        // The settings object must carry a latch, because the finally block counts it down whether
        // processing succeeds or fails, releasing any caller waiting on it. Failures outside the
        // per-file loop are wrapped with the download-handling error code.
        LOGGER.info("======农业发展银行对账单文件处理开始======{}", statementSettingBO.getBankType());
        try {
            // 获取目录
            String transDate = getSystemDataByFormater(DateFormat.getDateConvertString(6));
            String new_transDate = transDate.substring(1, transDate.length());
            // This changes the caller's settings object, so a second run with the same object
            // appends a second day folder.
            statementSettingBO.setAccessPath(statementSettingBO.getAccessPath() + "/" + new_transDate);
            // downloadFile is inherited, and the folder path it returns is what gets scanned
            // below.
            String savePath = downloadFile(statementSettingBO,"");
            List<File> fileList = CompressionAndDecompressionUtils.getFileList(savePath);
            List<File> uploadList = new ArrayList<>();
            if (fileList != null && fileList.size() > 0) {
                for (File file : fileList) {
                    // Only regular files that end exactly in ".pdf" or ".PDF" and contain "-lst-"
                    // are taken; a name like "a-lst-1.Pdf" is ignored.
                    if (file.isFile() && (file.getName().endsWith(".pdf") || file.getName().endsWith(".PDF")) && file.getName().contains("-lst-")) {
                        uploadList.add(file);
                    }
                }
                // 保存对账单文件
                for (File file : uploadList) {
                    try {
                        LOGGER.info("上传并保存对账单信息，文件名：{}", file.getName());
                        if (file.getName().endsWith(".pdf") || file.getName().endsWith(".PDF")) {
                            String fileOrigName = file.getName();
                            // 去掉“.pdf”或“.PDF”后缀
                            String serialNumber = fileOrigName.substring(0, fileOrigName.length() - 4);
                            LOGGER.info("根据文件名截取出的对账单号:" + serialNumber);
                            AcctStatementBO acctStatementBO = acctStatementService.queryAcctStatementByStatementNo(serialNumber);
                            // With no matching record the file is skipped without a log line of
                            // its own, so a record must already exist, such as one inserted by
                            // queryStatementFile.
                            if (acctStatementBO != null) {
                                //保存对账单电子影像信息
                                FileServiceEntity fileServiceEntity = new FileServiceEntity();
                                // Each upload takes a new id from the sequence, even when the same
                                // file was uploaded on an earlier run.
                                fileServiceEntity.setId(IDGenerateUtil.getID("SEQ_BNKP_BASIC"));
                                fileServiceEntity.setSystemCode("13");
                                fileServiceEntity.setOriginalFileName(fileOrigName);
                                String extName = fileOrigName.substring(fileOrigName.lastIndexOf('.') + 1);
                                fileServiceEntity.setFileExtName(extName);
                                fileServiceEntity.setPhysicalFileName(fileOrigName);
                                fileServiceEntity.setOrderNo(serialNumber);
                                fileServiceEntity.setFileType("application/x-download");
                                // Files are filed under bank type, tenant and today's date, joined
                                // with the platform separator.
                                String relativePath = statementSettingBO.getBankType() + File.separator + statementSettingBO.getTenantId() + File.separator + DateUtils.getSystemData();
                                fileServiceEntity.setFileRelativePath(relativePath);
                                FileServiceUtils.uploadFile(fileServiceEntity, new FileInputStream(file), new Boolean[]{false});
                                // The absolute path is read back after the upload call and joined
                                // to the relative path with "/"; that string becomes the record's
                                // statement file path.
                                String downLoadUrl = fileServiceEntity.getFileAbsolutePath() + "/" + fileServiceEntity.getFileRelativePath();
                                //更新对账单影像路径
                                acctStatementBO.setStatementFilePath(downLoadUrl);
                                acctStatementService.updateAcctStatementByStatementNo(acctStatementBO);
                                //查询账户保存的对账单文件信息
                                List<QueryFsmcFileResponseBO> statementFileList = queryUploadStatementFileList(serialNumber);
                                //保存已上传的对账单信息
                                if (CollectionUtils.isEmpty(statementFileList)) {
                                    // The registration record copies the file entity's fields and
                                    // adds the tenant id, and is then saved as a one-element list.
                                    UploadFileBO uploadFileBO = (UploadFileBO) BeanObjectCopyUtils.copyObject(new UploadFileBO(), fileServiceEntity);
                                    List<UploadFileBO> uploadFileBOList = new ArrayList<>();
                                    uploadFileBO.setTenantId(statementSettingBO.getTenantId());
                                    uploadFileBOList.add(uploadFileBO);
                                    commonApiClientService.saveUploadFile(uploadFileBOList);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        // A failure on one file is logged at info level and the loop moves on to
                        // the next file.
                        LOGGER.info("======对账单文件上传异常======" + file.getName(), ex);
                    }

                }
                // The logged count is the number of candidate PDFs, including any skipped for lack
                // of a record or because of an error.
                LOGGER.info("======对账单文件处理结束======,上传回单文件数量:{}", uploadList.size());
            } else {
                // Reached when the download folder yields a null or empty file list.
                LOGGER.info("======对账单文件处理结束======,压缩文件不存在");
            }
        } catch (Exception ex) {
            LOGGER.error("对账单文件处理异常" + JSON.toJSONString(statementSettingBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_STATEMENT_FILE_DOWNLOAD_HANDLERROR.getCode(), BnkpExceptionCodeEnum.BNKP_STATEMENT_FILE_DOWNLOAD_HANDLERROR.getName(), ex);
        } finally {
            statementSettingBO.getCountDownLatch().countDown();
        }
    }

    /**
     * 当前日期
     * 按照指定格式刷选日期数据
     *
     * @param pattern 日期格式
     * @return 格式化后的当前日期
     */
    public String getSystemDataByFormater(String pattern) {
        // Creates a new formatter on each call and formats the current time in the JVM's default
        // time zone; an invalid pattern throws IllegalArgumentException.
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        return df.format(new Date());
    }

}
