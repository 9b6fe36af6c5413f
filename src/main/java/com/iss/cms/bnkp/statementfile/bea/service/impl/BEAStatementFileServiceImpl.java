/*
 * Fetches this bank's account statements and attaches their PDF files in two passes.
 * queryStatementFile asks the bank front-end, chosen by bank type and account, for the statements
 * in a date range. It saves each statement not stored yet under a "prefix_period" statement
 * number, then adds a pending reconciliation receipt for each record saved in that call.
 * parsingStatementFile downloads the day's files, rebuilds the same statement number from each
 * PDF's name, and uploads the file to the file service against every matching record. It then
 * stores the resulting path on that record. The file pass can only attach files to records the
 * query pass has already saved.
 */
package com.iss.cms.bnkp.statementfile.bea.service.impl;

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
import com.iss.cms.bnkp.statementreceipt.bo.AcctStatementReceiptBO;
import com.iss.cms.bnkp.statementreceipt.dao.AcctStatementReceiptDao;
import com.iss.cms.bnkp.statementreceipt.dao.entity.AcctStatementReceipt;
import com.iss.cms.bnkp.statementreceipt.service.AcctStatementReceiptService;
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
import com.iss.itreasury.bs.statement.StatementExecuteCondition;
import com.iss.itreasury.bs.statement.StatementExecuteResult;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered under an explicit bean name; downloadFile and queryUploadStatementFileList come from
 * the inherited shared implementation, while the query and parsing steps are overridden here.
 */
@Service("BEAStatementFileService")
public class BEAStatementFileServiceImpl extends StatementFileServiceImpl implements StatementFileService{

    private final Logger LOGGER = LoggerFactory.getLogger(BEAStatementFileServiceImpl.class);


    @Autowired
    private AcctStatementService acctStatementService;
    @Autowired
    private CommonApiClientService commonApiClientService;
    @Autowired
    private AcctStatementReceiptDao acctStatementReceiptDao;
    @Autowired
    private AcctStatementReceiptService acctStatementReceiptService;

    /**
     * Routes to the front-end, sends one date-range request and saves the statements that are new.
     * It returns null when the bank answers with nothing, otherwise an array with one slot per
     * response entry. Every failure leaves as an ISSServiceException.
     */
    @Override
    public String[] queryStatementFile(QueryStatementFileBO queryStatementFileBO) {
        // 获取银行接口对象
        BankServiceUtils bankService = null;
        StatementExecuteCondition requestQueryStatementFile= new StatementExecuteCondition();
        StatementExecuteResult [] responseQueryStatementFile = null;
        String [] fileNames = null;

        try {
            LOGGER.info("--------东亚银行查询对账单开始--------");

            //根据跟新后的直联网点查询银行标识
            String frontPcCode = CommonDirctbank.setRoute(queryStatementFileBO.getBankType(),queryStatementFileBO.getAcctNo(),null);
            // A null or empty route code stops the call before any bank contact, with the
            // front-end code error and the ERROR interface code.
            if(frontPcCode==null || "".equals(frontPcCode)){
                throw ISSExceptionFactory.wrapException(
                        ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode(),
                        BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
            }
            LOGGER.info("前置机编号:{}",frontPcCode);
            // A null instance raises a plain Exception, so the caller sees it wrapped by the last
            // catch as the statement query error, not the front-end code error.
            bankService = BankServiceUtils.getInstance(frontPcCode);
            if (bankService == null) {
                String messageBankService = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode());
                throw new Exception(messageBankService);
            }

            String beginDate = queryStatementFileBO.getBeginDate();
            String endDate = queryStatementFileBO.getEndDate();

            // The dates arrive as strings and the condition needs Date values; a string that fails
            // to parse ends in the wrapped query error.
            requestQueryStatementFile.setBeginDate(DateFormat.parseDate(beginDate,1));
            requestQueryStatementFile.setEndDate(DateFormat.parseDate(endDate,1));
            requestQueryStatementFile.setReconciliationStatus("0");

            LOGGER.info("东亚银行查询对账单请求入参："+JSON.toJSONString(requestQueryStatementFile));
            responseQueryStatementFile = bankService.statementExecute(requestQueryStatementFile);
            LOGGER.info("东亚银行查询对账单响应:"+JSON.toJSONString(responseQueryStatementFile));
            // A null or empty response only logs and falls through to return null; no statements
            // or receipts are created.
            if(null!=responseQueryStatementFile && responseQueryStatementFile.length>0){
                fileNames=new String[responseQueryStatementFile.length];
                List<AcctStatementBO> acctStatementBOList = new ArrayList<>();
                // Only the first entry's failure flag is checked; if it is set, the whole batch
                // aborts and the catch below rethrows the exception unchanged.
                if(responseQueryStatementFile[0].isOperateFailed()){
                    LOGGER.error("未下载到时间范围内对账单文件:"+responseQueryStatementFile[0].getTransactionStatusDescOfBank());
                    throw ISSExceptionFactory.wrapException(
                            ISSServiceException.class,
                            BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getCode(),BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getName());
                }

                // Each entry has its own try, so a bad entry is logged and skipped while the rest
                // are still saved.
                for(int j=0;j<responseQueryStatementFile.length;j++){
                   try{
                       // 以"_"分隔，取第一段和第四段拼成对账单号
                       String reserved1 =responseQueryStatementFile[j].getReserved1();
                       // Parts 0 and 3 of the "_"-split value form the statement number, e.g.
                       // "A_B_C_D_E" gives "A_D". Fewer than four parts, or a null value, throws
                       // inside the entry's try and skips that entry.
                       String[] noArr =reserved1.split("_");
                       String no = noArr[0];
                       String period =noArr[3];
                       String statementNo = no+"_"+period;
                       // The existence check matches bank type, CNY currency, account and
                       // statement number. A statement seen on an earlier run is not inserted
                       // again and gets no new receipt.
                       AcctStatementBO searchObj = new AcctStatementBO();
                       searchObj.setBankType(queryStatementFileBO.getBankType());
                       searchObj.setCurrencyCode("CNY");
                       searchObj.setAccountNo(responseQueryStatementFile[j].getAccountNo());
                       searchObj.setStatementNo(statementNo);
                       //查询对账单是否已存在
                       List<AcctStatementBO> searchList = acctStatementService.queryAcctStatementList(searchObj);
                       if (CollectionUtils.isEmpty(searchList)) {
                           AcctStatementBO acctStatement = new AcctStatementBO();
                           acctStatement.setBankType(queryStatementFileBO.getBankType());
                           acctStatement.setAccountNo(responseQueryStatementFile[j].getAccountNo());
                           acctStatement.setCurrencyCode("CNY");
                           acctStatement.setStatementNo(statementNo);
                           // Period and begin/end dates all take the request range;
                           // convertToBEAStatementReceipt later slices the period start to get the
                           // receipt period.
                           acctStatement.setPeriodStartDate(queryStatementFileBO.getBeginDate());
                           acctStatement.setPeriodEndDate(queryStatementFileBO.getEndDate());
                           acctStatement.setBeginDate(beginDate);
                           acctStatement.setEndDate(endDate);
                           acctStatement.setAcctBalance(responseQueryStatementFile[j].getBalance());
                           // This name, the raw value plus ".pdf", is what parsingStatementFile
                           // later uses as the uploaded file's original and physical name and as
                           // the source of its extension.
                           acctStatement.setStatementFileName(responseQueryStatementFile[j].getReserved1() + ".pdf");
                           acctStatement.setCreateByCode(SystemOperationUser.getUserCode());
                           acctStatement.setCreateByName(SystemOperationUser.getUserName());
                           acctStatement.setCreateTime(DateFormat.getCurNow());
                           acctStatement.setUpdateByCode(SystemOperationUser.getUserCode());
                           acctStatement.setUpdateByName(SystemOperationUser.getUserName());
                           acctStatement.setUpdateTime(DateFormat.getCurNow());
                           // New records start at data version 1 with data status 1.
                           acctStatement.setDataVersion(1);
                           acctStatement.setDataStatus(1);
                           // The statement is queued only after the insert succeeds, so a failed
                           // insert is not handed to createBEAStatementReceiptData.
                           // 保存对账单信息
                           acctStatementService.insertAcctStatement(acctStatement);
                           acctStatementBOList.add(acctStatement);
                           LOGGER.info("东亚银行保存对账单信息："+JSON.toJSONString(acctStatement));
                       }
                   }catch (Exception ex){
                       LOGGER.error("东亚银行保存对账单信息异常：",ex);
                   }
                }

                LOGGER.info("---生成东亚银行待对账单信息---start---"+JSON.toJSONString(acctStatementBOList));
                //添加待对账记录
                createBEAStatementReceiptData(acctStatementBOList);
                LOGGER.info("---生成东亚银行待对账单信息---end---");
            }else {
                LOGGER.info("未下载到时间范围内对账单文件");
            }
            return  fileNames;
        }catch (ISSServiceException ex){
            LOGGER.error("东亚银行对账单文件查询异常" + JSON.toJSONString(responseQueryStatementFile), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("东亚银行对账单文件查询异常" + JSON.toJSONString(responseQueryStatementFile), ex);
            throw ISSExceptionFactory.wrapException(
                    ISSServiceException.class,
                    BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getCode(),BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getName(), ex);
        }
    }


    /**
     * Downloads the day's files, keeps non-zip regular files, and for each PDF uploads it once per
     * statement record whose number matches the file name. The first failing file aborts the rest,
     * and the finally block counts down the caller's latch in every case.
     */
    @Override
    public void parsingStatementFile(StatementSettingBO statementSettingBO) {
        LOGGER.info("======东亚银行对账单文件处理开始======{}", statementSettingBO.getBankType());
        List<AcctStatementBO> acctStatementBOList = new ArrayList<>();
        try {
            // Today's date, in the pattern the library returns for 6, is appended as a subfolder.
            // This changes the settings object itself, so calling again with the same object
            // appends another level.
            String transDate = getSystemDataByFormater(DateFormat.getDateConvertString(6));
            statementSettingBO.setAccessPath(statementSettingBO.getAccessPath()+"/"+transDate);
            // downloadFile returns the local folder the files were saved into; getFileList then
            // lists its contents.
            String savePath = downloadFile(statementSettingBO,"");
            List<File> fileList = CompressionAndDecompressionUtils.getFileList(savePath);
            LOGGER.info("下载的文件集合：" + JSON.toJSONString(fileList));
            List<File> uploadList = new ArrayList<>();

            if (fileList != null && fileList.size() > 0) {
                for (File file:fileList) {
                    // Zip files are skipped in either case. Other non-PDF files still enter
                    // uploadList and the final count, but the loop below ignores them.
                    if(file.isFile() && !file.getName().endsWith(".zip") && !file.getName().endsWith(".ZIP")){
                        uploadList.add(file);
                    }
                }

                for (File file:uploadList) {
                        try {
                          LOGGER.info("文件信息：" + JSON.toJSONString(file));
                          LOGGER.info("上传并保存对账单信息，文件名：" + file.getName());

                          if(file.getName().endsWith(".pdf") || file.getName().endsWith(".PDF")){
                              String fileOrigName= file.getName();
                              // For "ABC客户X123456.pdf" the text before "客户" is "ABC" and the six
                              // characters before the last dot are "123456", giving "ABC_123456".
                              // A name without "客户" uses the whole name as the prefix. A name with
                              // fewer than six characters before the dot throws and aborts the
                              // run.
                              String[] nameArr =fileOrigName.split("客户");
                              String bo =nameArr[0];
                              String period = fileOrigName.substring(fileOrigName.lastIndexOf('.')-6,fileOrigName.lastIndexOf('.'));
                              String statementNo = bo+"_"+period;
                              LOGGER.info("截取的对账单号："+statementNo);

                              AcctStatementBO searchBO = new AcctStatementBO();
                              searchBO.setBankType(statementSettingBO.getBankType());
                              searchBO.setStatementNo(statementNo);
                              // The lookup uses only bank type and statement number, so records
                              // for several accounts can match, and each gets its own upload of
                              // the same file.
                              List<AcctStatementBO> list = acctStatementService.queryAcctStatementList(searchBO);
                              for (AcctStatementBO acctStatementBO : list) {
                                  if(acctStatementBO != null){
                                      FileServiceEntity fileServiceEntity = new FileServiceEntity();
                                      // Each upload gets a fresh id from the sequence, so one file
                                      // matched by two records is stored twice.
                                      fileServiceEntity.setId(IDGenerateUtil.getID("SEQ_BNKP_BASIC"));
                                      fileServiceEntity.setSystemCode("13");
                                      fileServiceEntity.setOriginalFileName(acctStatementBO.getStatementFileName());
                                      LOGGER.info("对账单文件名：{}",acctStatementBO.getStatementFileName());
                                      // The extension is whatever follows the stored name's last
                                      // dot; for names built in queryStatementFile that is "pdf".
                                      String extName = acctStatementBO.getStatementFileName()
                                              .substring(acctStatementBO.getStatementFileName().lastIndexOf('.') + 1);
                                      fileServiceEntity.setFileExtName(extName);
                                      fileServiceEntity.setPhysicalFileName(acctStatementBO.getStatementFileName());
                                      String serialNumber =acctStatementBO.getStatementNo();
                                      fileServiceEntity.setOrderNo(serialNumber);
                                      fileServiceEntity.setFileType("application/x-download");
                                      // Files are grouped as bankType/tenantId/system date under
                                      // the file service root.
                                      String relativePath = statementSettingBO.getBankType()+ File.separator + statementSettingBO.getTenantId() + File.separator + DateUtils.getSystemData();
                                      fileServiceEntity.setFileRelativePath(relativePath);

                                      //上传文件
                                      FileServiceUtils.uploadFile(fileServiceEntity, new FileInputStream(file), new Boolean[]{false});
                                      //保存到上传表
                                      String downLoadUrl = (fileServiceEntity.getFileAbsolutePath() + "/" + fileServiceEntity.getFileRelativePath());
                                      // The upload table row is written only when none exists yet
                                      // for this statement number. A re-run uploads the file again
                                      // but adds no second row.
                                      List<QueryFsmcFileResponseBO> statementFileList = queryUploadStatementFileList(serialNumber);
                                      if(CollectionUtils.isEmpty(statementFileList)){
                                          UploadFileBO uploadFileBO = new UploadFileBO();
                                          uploadFileBO = (UploadFileBO) BeanObjectCopyUtils.copyObject(uploadFileBO, fileServiceEntity);
                                          List<UploadFileBO> uploadFileBOList = new ArrayList<>();
                                          uploadFileBO.setTenantId(statementSettingBO.getTenantId());
                                          uploadFileBOList.add(uploadFileBO);
                                          commonApiClientService.saveUploadFile(uploadFileBOList);
                                      }
                                      acctStatementBO.setStatementFilePath(downLoadUrl);
                                      acctStatementBO.setStatementFileName(acctStatementBO.getStatementFileName());
                                      // The update is keyed by statement number and stores the
                                      // path built from the file service's absolute and relative
                                      // paths.
                                      acctStatementService.updateAcctStatementByStatementNo(acctStatementBO);
                                      acctStatementBOList.add(acctStatementBO);
                                  }
                              }
                          }
                        }catch (Exception ex) {
                            LOGGER.info("======东亚银行对账单文件上传异常======"+file.getName(),ex);
                            // Rethrowing here stops processing of the remaining files; the outer
                            // catch wraps it with the file download handling error code.
                            throw new Exception("东亚银行对账单上传失败:" + ex.getMessage(), ex);
                        }
                }
                LOGGER.info("======东亚银行对账单文件处理结束======,上传回单文件数量:{}", uploadList.size());
            } else {
                LOGGER.info("======对账单文件处理结束======,压缩文件不存在");
            }
        } catch (Exception ex) {
            LOGGER.error("对账单文件处理异常" + JSON.toJSONString(statementSettingBO), ex);
            throw ISSExceptionFactory.wrapException(
                    ISSServiceException.class,
                    BnkpExceptionCodeEnum.BNKP_STATEMENT_FILE_DOWNLOAD_HANDLERROR.getCode(),BnkpExceptionCodeEnum.BNKP_STATEMENT_FILE_DOWNLOAD_HANDLERROR.getName(), ex);
        } finally {
            // Counting down in finally releases whoever waits on the latch, whether processing
            // succeeded or threw.
            statementSettingBO.getCountDownLatch().countDown();
        }
    }

    /**
     * 生成待对账数据
     * @param acctStatementBOList
     */
    private void createBEAStatementReceiptData(List<AcctStatementBO> acctStatementBOList){
        // Each statement is converted, then checked against existing receipts with the same bank
        // type, period dates, statement number, status 1 and send flag 1. A receipt is inserted
        // only when none exists, and any failure is logged for that statement alone.
        for (AcctStatementBO acctStatementBO : acctStatementBOList) {
            try{
                AcctStatementReceiptBO acctStatementReceiptBO = convertToBEAStatementReceipt(acctStatementBO,acctStatementBO.getBankTypeName());
                AcctStatementReceipt searchEntry =new AcctStatementReceipt();
                searchEntry.setBankType(acctStatementBO.getBankType());
                searchEntry.setBeginDate(acctStatementBO.getPeriodStartDate());
                searchEntry.setEndDate(acctStatementBO.getPeriodEndDate());
                searchEntry.setStatementNo(acctStatementBO.getStatementNo());
                searchEntry.setStatementStatus(1);
                searchEntry.setSendFlag(1);
                List<AcctStatementReceipt> list = acctStatementReceiptDao.queryAcctStatementReceipt(searchEntry);
                if (null == list || list.size()==0) {
                    //保存待对账数据
                    acctStatementReceiptService.insertAcctStatementReceipt(acctStatementReceiptBO);
                }
            }catch (Exception ex){
                LOGGER.error("东亚银行保存对账回执信息异常："+JSON.toJSONString(acctStatementBO), ex);
            }
        }
    }

    /**
     * BEA对账单转换为本地待对账对象
     * @param acctStatementBO
     * @param bankTypeName
     * @return
     * @throws Exception
     */
    AcctStatementReceiptBO convertToBEAStatementReceipt(AcctStatementBO acctStatementBO, String bankTypeName) throws Exception {
        LOGGER.info("beaAcctStatement:" + JSON.toJSONString(acctStatementBO));
        AcctStatementReceiptBO acctStatementReceiptBO = new AcctStatementReceiptBO();
        acctStatementReceiptBO.setBankType(acctStatementBO.getBankType());
        acctStatementReceiptBO.setBankTypeName(bankTypeName);
        acctStatementReceiptBO.setAcctId(acctStatementBO.getAccountId());
        acctStatementReceiptBO.setAcctNo(acctStatementBO.getAccountNo());
        acctStatementReceiptBO.setCurrencyCode(acctStatementBO.getCurrencyCode());
        // The period is the start date cut at the last '-' of the begin date, so "yyyy-MM-dd"
        // gives "yyyy-MM". Both fields hold the same request value in queryStatementFile, and a
        // date without '-' throws, which the caller logs.
        acctStatementReceiptBO.setPeriod(acctStatementBO.getPeriodStartDate().substring(0, acctStatementBO.getBeginDate().lastIndexOf("-")));
        acctStatementReceiptBO.setBeginDate(acctStatementBO.getPeriodStartDate());
        acctStatementReceiptBO.setEndDate(acctStatementBO.getPeriodEndDate());
        // Status 1 and send flag 1 are the values the duplicate search in
        // createBEAStatementReceiptData filters on, so receipts made here are found on later runs.
        acctStatementReceiptBO.setStatementStatus(1);
        acctStatementReceiptBO.setSendFlag(1);
        acctStatementReceiptBO.setStatementNo(acctStatementBO.getStatementNo());
        acctStatementReceiptBO.setAcctBalance(acctStatementBO.getAcctBalance());
        LOGGER.info("转换成本地BEA待对账对象："+JSON.toJSONString(acctStatementReceiptBO));
        return acctStatementReceiptBO;
    }

    /**
     * Formats the current time with the given pattern, using a new formatter on each call; an
     * invalid pattern throws IllegalArgumentException.
     */
    public String getSystemDataByFormater(String pattern) {
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        return df.format(new Date());
    }

}
