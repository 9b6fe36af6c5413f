/*
 * Fetches one account's bank statements for a date range through a bank front-end service, and
 * later uploads the downloaded statement files to a file server. queryStatementFile resolves a
 * route code and asks the bank for the statement entries in the range. It then requests one
 * generated file per entry, inserts an account statement record for each file not yet recorded,
 * and asks the bank to download all generated files in one call. parsingStatementFile scans the
 * download location, matches each PDF or OFD file to a record by the statement number cut from its
 * file name, uploads it, writes the resulting path back to the record and registers the upload. A
 * file is uploaded only if a record with its statement number already exists, so the query has to
 * run before the file processing. The latch carried by the settings object is counted down in a
 * finally block.
 */
package com.iss.cms.bnkp.statementfile.czbankapi.service.impl;

import com.alibaba.fastjson.JSON;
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
import com.iss.itreasury.bs.statement.RequestDownloadStatementInfo;
import com.iss.itreasury.bs.statement.RequestGenerateStatementInfo;
import com.iss.itreasury.bs.statement.RequestQueryStatementInfo;
import com.iss.itreasury.bs.statement.ResponseGenerateStatementInfo;
import com.iss.itreasury.bs.statement.ResponseQueryStatementInfo;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 浙商银行对账单下载
 */
@Service("CZBANKAPIStatementFileService")
public class CZBANKAPIStatementFileServiceImpl extends StatementFileServiceImpl implements StatementFileService {
    private final Logger LOGGER = LoggerFactory.getLogger(CZBANKAPIStatementFileServiceImpl.class);
    @Autowired
    private AcctStatementService acctStatementService;
    /**
     * Used in the shown code only to register an uploaded file, and only when no registration
     * exists yet for its statement number.
     */
    @Autowired
    private CommonApiClientService commonApiClientService;

    /**
     * 查询对账单信息，生成并下载对账单文件
     */
    @Override
    public String[] queryStatementFile(QueryStatementFileBO queryStatementFileBO) {
        // Stays null until a route code is found; any failure before that goes straight to the
        // catch blocks.
        BankServiceUtils bankService = null;
        RequestQueryStatementInfo requestQueryStatementFile = new RequestQueryStatementInfo();
        // Declared outside the try so both catch blocks can log the bank's answer; it is still
        // null if the failure comes before the bank call.
        ResponseQueryStatementInfo[] responseQueryStatementFile = null;
        // Returned as null, not as an empty array, when the bank reports no entries or the
        // generate call returns nothing.
        String[] fileNames = null;
        try {
            LOGGER.info("--------浙商API查询对账单开始--------");
            // A null or empty route code means no front-end machine is set for this bank and
            // account, and it fails with the route-code error plus the interface error code.
            String frontPcCode = CommonDirctbank.setRoute(queryStatementFileBO.getBankType(), queryStatementFileBO.getAcctNo(), null);
            if (frontPcCode == null || "".equals(frontPcCode)) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode(),
                        BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
            }
            LOGGER.info("前置机编号:{}", frontPcCode);
            bankService = BankServiceUtils.getInstance(frontPcCode);
            // A missing service instance raises a plain Exception, which the outer catch wraps
            // with the statement query error code rather than the route-code error.
            if (bankService == null) {
                String messageBankService = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode());
                throw new Exception(messageBankService);
            }
            String beginDate = queryStatementFileBO.getBeginDate();
            String endDate = queryStatementFileBO.getEndDate();
            requestQueryStatementFile.setAcctNo(queryStatementFileBO.getAcctNo());
            // Only the request gets parsed dates; the original date strings are reused unchanged
            // below as the period fields of the statement records.
            requestQueryStatementFile.setBeginDate(DateFormat.parseDate(beginDate, 1));
            requestQueryStatementFile.setEndDate(DateFormat.parseDate(endDate, 1));
            LOGGER.info("浙商API查询对账单编号请求入参：" + JSON.toJSONString(requestQueryStatementFile));
            responseQueryStatementFile = bankService.queryStatementFile(requestQueryStatementFile);
            LOGGER.info("浙商API查询对账单编号响应:" + JSON.toJSONString(responseQueryStatementFile));
            if (null != responseQueryStatementFile && responseQueryStatementFile.length > 0) {
                // Failure is judged from the first entry alone; the service exception thrown here
                // passes through the first catch unchanged.
                if (responseQueryStatementFile[0].isOperateFailed()) {
                    LOGGER.error("未下载到时间范围内对账单文件:" + responseQueryStatementFile[0].getMessage());
                    throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getCode(),
                            BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getName());
                }
                // Builds the generate requests index for index, one per query entry, each carrying
                // that entry's inner and batch receipt numbers.
                RequestGenerateStatementInfo[] requestGenerateStatementInfos = new RequestGenerateStatementInfo[responseQueryStatementFile.length];
                for (int i = 0; i < responseQueryStatementFile.length; i++) {
                    RequestGenerateStatementInfo rgrf = new RequestGenerateStatementInfo();
                    rgrf.setAccountNo(queryStatementFileBO.getAcctNo());
                    rgrf.setRecepitInnerNo(responseQueryStatementFile[i].getRecepitInnerNo());
                    rgrf.setRecepitBatchNo(responseQueryStatementFile[i].getRecepitBatchNo());
                    requestGenerateStatementInfos[i] = rgrf;
                }
                LOGGER.info("浙商API生成对账单请求入参：" + JSON.toJSONString(requestGenerateStatementInfos));
                ResponseGenerateStatementInfo[] responseGenerateStatementFile = bankService.generateStatementFile(requestGenerateStatementInfos);
                LOGGER.info("浙商API生成对账单响应:" + JSON.toJSONString(responseGenerateStatementFile));
                if (responseGenerateStatementFile != null && responseGenerateStatementFile.length > 0) {
                    //生成接口返回的文件路径
                    fileNames = new String[responseGenerateStatementFile.length];
                    //待下载文件名列表
                    List<String> nameList = new ArrayList<String>();
                    for (int j = 0; j < responseGenerateStatementFile.length; j++) {
                        // Only the first file name of each generated response is used, and it is
                        // taken as a path that may contain "/" separators.
                        String name = (String) responseGenerateStatementFile[j].getFileNames().get(0);
                        nameList.add(name);
                        String statementNo = "";
                        // The statement number is the last path segment minus its four-character
                        // suffix, so "dir/ST123.ofd" gives "ST123". A name with no "/" yields -1
                        // here and is used whole, and any other suffix leaves the number empty.
                        int lastSlashIndex = name.lastIndexOf("/");
                        String lastPart = name.substring(lastSlashIndex + 1);
                        if (lastPart.endsWith(".ofd") || lastPart.endsWith(".pdf")) {
                            statementNo = lastPart.substring(0, lastPart.length() - 4);
                        }
                        // The caller gets the full path exactly as the bank returned it, not the
                        // cut statement number.
                        fileNames[j] = name;
                        // A failed lookup or insert is only logged, so the remaining files are
                        // still recorded and the download below still runs.
                        try {
                            AcctStatementBO searchObj = new AcctStatementBO();
                            searchObj.setBankType(queryStatementFileBO.getBankType());
                            searchObj.setAccountNo(queryStatementFileBO.getAcctNo());
                            searchObj.setCurrencyCode(queryStatementFileBO.getCurrencyCode());
                            searchObj.setPeriodStartDate(queryStatementFileBO.getBeginDate());
                            searchObj.setPeriodEndDate(queryStatementFileBO.getEndDate());
                            // The search uses the same bank, account, currency, period and
                            // statement number that the insert below stores.
                            searchObj.setStatementNo(statementNo);
                            List<AcctStatementBO> searchList = acctStatementService.queryAcctStatementList(searchObj);
                            // A record is inserted only when none exists for this bank, account,
                            // currency, period and statement number, so each file of a period gets
                            // its own record. An empty statement number adds no condition. An
                            // existing record is left unchanged, including its file name.
                            if (CollectionUtils.isEmpty(searchList)) {
                                AcctStatementBO acctStatement = new AcctStatementBO();
                                acctStatement.setBankType(queryStatementFileBO.getBankType());
                                acctStatement.setAccountNo(queryStatementFileBO.getAcctNo());
                                acctStatement.setCurrencyCode(queryStatementFileBO.getCurrencyCode());
                                acctStatement.setStatementNo(statementNo);
                                acctStatement.setPeriodStartDate(queryStatementFileBO.getBeginDate());
                                acctStatement.setPeriodEndDate(queryStatementFileBO.getEndDate());
                                // The begin and end dates are stored twice, once as the period and
                                // once as the record's own dates.
                                acctStatement.setBeginDate(queryStatementFileBO.getBeginDate());
                                acctStatement.setEndDate(queryStatementFileBO.getEndDate());
                                acctStatement.setStatementFileName(name);
                                // Creator and updater get the same user and the current time, and
                                // data version and status both start at 1.
                                acctStatement.setCreateByCode(SystemOperationUser.getUserCode());
                                acctStatement.setCreateByName(SystemOperationUser.getUserName());
                                acctStatement.setCreateTime(DateFormat.getCurNow());
                                acctStatement.setUpdateByCode(SystemOperationUser.getUserCode());
                                acctStatement.setUpdateByName(SystemOperationUser.getUserName());
                                acctStatement.setUpdateTime(DateFormat.getCurNow());
                                acctStatement.setDataVersion(1);
                                acctStatement.setDataStatus(1);
                                acctStatementService.insertAcctStatement(acctStatement);
                                LOGGER.info("浙商API保存对账单信息：" + JSON.toJSONString(acctStatement));
                            }
                        } catch (Exception ex) {
                            LOGGER.error("浙商API保存对账单信息异常：", ex);
                        }
                    }
                    // All names go to the bank in a single download request.
                    try {
                        RequestDownloadStatementInfo requestDownloadInfo = new RequestDownloadStatementInfo();
                        requestDownloadInfo.setFileName(nameList);
                        LOGGER.info("浙商API下载对账单请求入参：" + JSON.toJSONString(requestDownloadInfo));
                        bankService.downloadStatementFile(requestDownloadInfo);
                    } catch (Exception ex) {
                        // A failed download is logged at info level and not rethrown, so the file
                        // names are still returned to the caller.
                        LOGGER.info("浙商API下载对账单失败：", ex);
                    }
                }
            } else {
                LOGGER.info("未下载到时间范围内对账单文件");
            }
            return fileNames;
        } catch (ISSServiceException ex) {
            LOGGER.error("对账单文件查询异常" + JSON.toJSONString(responseQueryStatementFile), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("对账单文件查询异常" + JSON.toJSONString(responseQueryStatementFile), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getCode(),
                    BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getName(), ex);
        }
    }

    /**
     * 浙商银行对账单文件下载并上传至文件服务器
     */
    @Override
    public void parsingStatementFile(StatementSettingBO statementSettingBO) {
        LOGGER.info("======浙商API对账单文件处理开始======{}", statementSettingBO.getBankType());
        try {
            // downloadFile comes from the parent class; the path it returns is the place scanned
            // for statement files.
            String savePath = downloadFile(statementSettingBO, "");
            List<File> fileList = CompressionAndDecompressionUtils.getFileList(savePath);
            List<File> uploadList = new ArrayList<File>();
            if (fileList != null && fileList.size() > 0) {
                for (File file : fileList) {
                    // Keeps plain files that are not zip archives; directories and ".zip" or
                    // ".ZIP" files are dropped.
                    if (file.isFile() && !file.getName().endsWith(".zip") && !file.getName().endsWith(".ZIP")) {
                        uploadList.add(file);
                    }
                }
                // The count logged after this loop is the size of this list, which also includes
                // files skipped below for not being PDF or OFD.
                for (File file : uploadList) {
                    try {
                        // The suffix test is case-sensitive, so a file named "X.PDF" is not
                        // uploaded.
                        if (file.getName().endsWith(".pdf") || file.getName().endsWith(".ofd")) {
                            String fileOrigName = file.getName();
                            LOGGER.info("上传并保存对账单信息，文件名：{}", fileOrigName);
                            String serialNumber = "";
                            int lastSlashIndex = fileOrigName.lastIndexOf("/");
                            // As in the query: the statement number is the last path segment minus
                            // a four-character suffix, so "acct-ST123.pdf" gives "acct-ST123".
                            String lastPart = fileOrigName.substring(lastSlashIndex + 1);
                            if (lastPart.endsWith(".ofd") || lastPart.endsWith(".pdf")) {
                                serialNumber = lastPart.substring(0, lastPart.length() - 4);
                            }
                            LOGGER.info("根据文件名截取出的对账单号:" + serialNumber);
                            // The record is looked up by statement number alone; if none matches,
                            // the file is skipped without a log line.
                            AcctStatementBO acctStatementBO = acctStatementService.queryAcctStatementByStatementNo(serialNumber);
                            if (acctStatementBO != null) {
                                FileServiceEntity fileServiceEntity = new FileServiceEntity();
                                fileServiceEntity.setId(IDGenerateUtil.getID("SEQ_BNKP_BASIC"));
                                fileServiceEntity.setSystemCode("13");
                                fileServiceEntity.setOriginalFileName(fileOrigName);
                                // The extension is the text after the last dot, so "ST123.pdf"
                                // gives "pdf".
                                String extName = fileOrigName.substring(fileOrigName.lastIndexOf('.') + 1);
                                fileServiceEntity.setFileExtName(extName);
                                fileServiceEntity.setPhysicalFileName(fileOrigName);
                                fileServiceEntity.setOrderNo(serialNumber);
                                fileServiceEntity.setFileType("application/x-download");
                                // The folder is the bank type, the tenant id and the current
                                // system date, joined with the platform's file separator.
                                String relativePath = statementSettingBO.getBankType() + File.separator + statementSettingBO.getTenantId() + File.separator + DateUtils.getSystemData();
                                fileServiceEntity.setFileRelativePath(relativePath);
                                FileServiceUtils.uploadFile(fileServiceEntity, new FileInputStream(file), new Boolean[]{false});
                                // Builds the download address from the absolute path that the
                                // upload call sets on the entity, followed by "/" and the relative
                                // path.
                                String downLoadUrl = fileServiceEntity.getFileAbsolutePath() + "/" + fileServiceEntity.getFileRelativePath();
                                acctStatementBO.setStatementFilePath(downLoadUrl);
                                acctStatementBO.setStatementFileName(fileOrigName);
                                // The update matches on statement number and stores the new path
                                // and the file's own name, replacing the name saved at query time.
                                acctStatementService.updateAcctStatementByStatementNo(acctStatementBO);
                                // Registration happens only when no upload is listed yet for this
                                // statement number, so processing the same file again updates the
                                // record but adds no second registration.
                                List<QueryFsmcFileResponseBO> statementFileList = queryUploadStatementFileList(serialNumber);
                                if (CollectionUtils.isEmpty(statementFileList)) {
                                    // Copies the entity's fields into the upload object and adds
                                    // the tenant id from the settings.
                                    UploadFileBO uploadFileBO = (UploadFileBO) BeanObjectCopyUtils.copyObject(new UploadFileBO(), fileServiceEntity);
                                    List<UploadFileBO> uploadFileBOList = new ArrayList<UploadFileBO>();
                                    uploadFileBO.setTenantId(statementSettingBO.getTenantId());
                                    uploadFileBOList.add(uploadFileBO);
                                    commonApiClientService.saveUploadFile(uploadFileBOList);
                                }
                            }
                        }

                    } catch (Exception ex) {
                        // An error on one file is logged so the loop goes on with the next file.
                        LOGGER.info("======对账单文件上传异常======" + file.getName(), ex);
                    }
                }
                LOGGER.info("======对账单文件处理结束======,上传回单文件数量:{}", uploadList.size());
            } else {
                // Reached when the scan finds no files at all.
                LOGGER.info("======对账单文件处理结束======,压缩文件不存在");
            }
        } catch (Exception ex) {
            // Any other failure is wrapped with the download handling error code, keeping the
            // cause.
            LOGGER.error("对账单文件处理异常" + JSON.toJSONString(statementSettingBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_STATEMENT_FILE_DOWNLOAD_HANDLERROR.getCode(),
                    BnkpExceptionCodeEnum.BNKP_STATEMENT_FILE_DOWNLOAD_HANDLERROR.getName(), ex);
        } finally {
            // Runs on success and on failure alike, so a thread waiting on this latch is not left
            // blocked after an exception.
            statementSettingBO.getCountDownLatch().countDown();
        }
    }


}
