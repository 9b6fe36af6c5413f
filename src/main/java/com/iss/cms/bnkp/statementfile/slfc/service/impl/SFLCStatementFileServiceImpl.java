/*
 * Queries a bank, through the route found for the account, for its statement files in a date
 * range, and records each file it has not seen before in the statement record store. Later, on its
 * own thread, it picks recent records still awaiting a second pass and downloads each directory
 * they point to once. It then uploads the PDF whose name matches each record to the file service,
 * saves the statement and upload details, and flags the record. The two methods meet only through
 * the records written by statementRecordService. The async pass always counts down the settings
 * object's latch when it ends.
 */
package com.iss.cms.bnkp.statementfile.slfc.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.common.util.DateUtils;
import com.iss.cms.bnkp.common.utils.BankServiceUtils;
import com.iss.cms.bnkp.common.utils.CompressionAndDecompressionUtils;
import com.iss.cms.bnkp.conf.statementsetting.service.bo.StatementSettingBO;
import com.iss.cms.bnkp.dirctbank.common.utils.CommonDirctbank;
import com.iss.cms.bnkp.interfaces.service.bo.QueryFsmcFileResponseBO;
import com.iss.cms.bnkp.statementfile.bo.QueryStatementFileBO;
import com.iss.cms.bnkp.statementfile.bo.UploadFileBO;
import com.iss.cms.bnkp.statementfile.service.StatementFileService;
import com.iss.cms.bnkp.statementfile.service.impl.StatementFileServiceImpl;
import com.iss.cms.bnkp.statementrecord.bo.StatementRecordBO;
import com.iss.cms.bnkp.statementrecord.service.StatementRecordService;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.utils.IDGenerateUtil;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service("SFLCStatementFileService")
public class SFLCStatementFileServiceImpl extends StatementFileServiceImpl implements StatementFileService {

    private final Logger LOGGER = LoggerFactory.getLogger(SFLCStatementFileServiceImpl.class);
    @Autowired
    private CommonApiClientService commonApiClientService;

    @Autowired
    private StatementRecordService statementRecordService;
    /**
     * Day offset, default 2, passed with today's date to getBeforeDate to get the first day of the
     * window that parsingStatementFile scans.
     */
    @Value("${bnkp.query.statement.record.date:2}")
    private Integer queryRecordDate;

    /**
     * 查询对账单文件并保存首次查询记录
     * @param queryStatementFileBO
     * @return 对账单文件名
     */
    @Override
    public String[] queryStatementFile(QueryStatementFileBO queryStatementFileBO){
        //---入参------------------------//
        BankServiceUtils bankService = null;
        // The response is declared outside the try so both catch blocks can log it; it is still
        // null if the failure happens before the bank is called.
        RequestQueryStatementInfo requestQueryStatementFile = new RequestQueryStatementInfo();
        ResponseQueryStatementInfo[] responseQueryStatementFile = null;
        // Stays null when the bank returns nothing, so callers get null rather than an empty array
        // in that case.
        String[] fileNames = null;
        try {
            LOGGER.info("--------示例机构查询对账单开始--------");
            //---获取路由信息------------------------//
            String frontPcCode = CommonDirctbank.setRoute(queryStatementFileBO.getBankType(), queryStatementFileBO.getAcctNo(),null);
            //前置机编号为空时抛出异常
            if ((frontPcCode == null) || "".equals(frontPcCode)){
                // A missing route is raised as ISSServiceException, so the first catch below
                // rethrows it unchanged instead of wrapping it again.
                throw ISSExceptionFactory.wrapException(ISSServiceException.class,  BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode(),
                        BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getName(), InterfaceCodeEnums.ERROR.getCode());
            }
            LOGGER.info("前置机编号:{}",frontPcCode);
            bankService = BankServiceUtils.getInstance(frontPcCode);
            if(bankService == null){
                // A missing bank service instance becomes a plain Exception, which the generic
                // catch wraps as a statement query error.
                String messageBankService = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode());
                 throw new Exception(messageBankService);
            }
            String beginDate = queryStatementFileBO.getBeginDate();
            String endDate = queryStatementFileBO.getEndDate();
            requestQueryStatementFile.setAcctNo(queryStatementFileBO.getAcctNo());
            requestQueryStatementFile.setCurrencyNo(BankServiceUtils.convertToBSCurrencyCode(queryStatementFileBO.getCurrencyName()));
            // The bank receives parsed dates, while the original strings are kept in beginDate and
            // endDate for the record fields and the duplicate lookup.
            requestQueryStatementFile.setBeginDate(DateFormat.parseDate(beginDate, 1));
            requestQueryStatementFile.setEndDate(DateFormat.parseDate(endDate, 1));
            LOGGER.info("查询对账单请求入参："+JSON.toJSONString(requestQueryStatementFile));
            //---查询对账单------------------------//
            responseQueryStatementFile = bankService.queryStatementFile(requestQueryStatementFile);
            LOGGER.info("查询对账单响应:"+JSON.toJSONString(responseQueryStatementFile));
            // A null or empty response is not an error: it is only logged, and null is returned.
            if (null != responseQueryStatementFile && responseQueryStatementFile.length > 0) {
                // Only the first element's failure flag is checked; when it is set, the whole call
                // fails and no record is saved.
                if (responseQueryStatementFile[0].isOperateFailed()) {
                    LOGGER.error("未下载到时间范围内对账单文件:" + responseQueryStatementFile[0].getMessage());
                    throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                            BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getCode(),
                            BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getName());

                }else{
                    // Sized to the response so that fileNames[i] matches
                    // responseQueryStatementFile[i].
                    fileNames = new String[responseQueryStatementFile.length];
                    // One search object is reused for every file. The file name is set on each
                    // pass, so each file in the response is looked up on its own.
                    StatementRecordBO searchObj = new StatementRecordBO();
                    //---保存对账单信息------------------------//
                    for (int i = 0; i < responseQueryStatementFile.length; i++) {
                        ResponseQueryStatementInfo responseFile = responseQueryStatementFile[i];
                        LOGGER.info("对账单信息:"+JSON.toJSONString(responseFile));
                        try {
                            // The name is stored before the lookup, so it is still returned even
                            // if saving the record below throws.
                            fileNames[i]=responseFile.getFileName();
                            searchObj.setBankType(queryStatementFileBO.getBankType());
                            searchObj.setAcctNo(queryStatementFileBO.getAcctNo());
                            searchObj.setCurrencyCode(queryStatementFileBO.getCurrencyCode());
                            searchObj.setBeginDate(beginDate);
                            searchObj.setEndDate(endDate);
                            searchObj.setFileName(responseFile.getFileName());
                            // A record is inserted only when none exists for the same bank,
                            // account, currency, date strings and file name, so repeating a query
                            // over one range adds no duplicates.
                            List<StatementRecordBO> statementRecordBOS = statementRecordService.queryStatementRecordList(searchObj);
                            if(CollectionUtils.isEmpty(statementRecordBOS)){
                                StatementRecordBO statementRecordBO = convertToStatementRecord(responseFile);
                                LOGGER.info("转换的中间表信息***:"+JSON.toJSONString(statementRecordBO));
                                // If the conversion yields null, nothing is saved for this file,
                                // but its name is still in the returned array.
                                if(statementRecordBO!=null){
                                    statementRecordBO.setBankType(queryStatementFileBO.getBankType());
                                    statementRecordBO.setAcctNo(queryStatementFileBO.getAcctNo());
                                    statementRecordBO.setCurrencyCode(queryStatementFileBO.getCurrencyCode());
                                    statementRecordBO.setBeginDate(beginDate);
                                    statementRecordBO.setEndDate(endDate);
                                    statementRecordService.insertStatementRecord(statementRecordBO);
                                    LOGGER.info("示例机构保存第一次查询结果***:"+JSON.toJSONString(statementRecordBO));
                                }
                            }
                        }catch (Exception e){
                            // Each file's save error is only logged, so one bad file does not stop
                            // the rest or fail the query.
                            LOGGER.info("示例机构保存第一次查询结果异常:{}"+ e);
                        }
                    }
                }
            } else {
                LOGGER.info("未下载到时间范围内对账单文件");
            }
        }
        catch (ISSServiceException ex) {
            LOGGER.error("对账单文件查询异常" + JSON.toJSONString(responseQueryStatementFile), ex);
            throw ex;
        }catch (Exception ex) {
            // Any other failure is wrapped as a statement query error that keeps the cause.
            LOGGER.error("对账单文件查询异常" + JSON.toJSONString(responseQueryStatementFile), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getCode(),
                    BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getName(), ex);
        }
        return fileNames;
    }

    /**
     * 对账单文件下载并上传
     * @param statementSettingBO
     */
    @Override
    @Async("asyncThreadPool")
    public void parsingStatementFile(StatementSettingBO statementSettingBO) {

        // Runs on the asyncThreadPool executor; because the method returns void, a caller cannot
        // see this method's exceptions and waits on the latch instead.
        LOGGER.info("======示例机构对账单文件处理开始======{}",statementSettingBO.getBankType());
        try {
            String startTime = getBeforeDate(new Date(),queryRecordDate);
            String endTime = getSystemData();

            // The added times widen the range to whole days, from the start day at 00:00:00
            // through today at 23:59:59.
            startTime = startTime+" 00:00:00";
            endTime = endTime+" 23:59:59";
            StatementRecordBO statementRecordBO = new StatementRecordBO();
            statementRecordBO.setBankType(statementSettingBO.getBankType());
            // Selects records for this bank with dataStatus 1 and secondSuccess 2 created in the
            // window; step 242 later sets secondSuccess to 1 on the records it handles.
            statementRecordBO.setDataStatus(1);
            statementRecordBO.setSecondSuccess(2);
            statementRecordBO.setStartTime(startTime);
            statementRecordBO.setEndTime(endTime);
            List<StatementRecordBO> toBeList = statementRecordService.queryStatementRecordList(statementRecordBO);
            LOGGER.info("示例机构待下载的对账单文件数："+toBeList.size());
            String str = "/sftpsk";
            List<String> dirList = new ArrayList<>();
            for (StatementRecordBO toBeBO: toBeList) {
                String fileName = toBeBO.getFileName();
                String reserve1 = toBeBO.getReserved1();
                if(reserve1.contains(str)){
                    // Drops everything up to and including "/sftpsk" when present, leaving the
                    // path below that folder.
                    reserve1 = reserve1.substring(reserve1.indexOf(str)+str.length(),reserve1.length());
                }
                // The directory is the text before the file name, minus the one separator
                // character. For example, reserved1 "/x/sftpsk/stmt/a.pdf" with fileName "a.pdf"
                // becomes "/stmt/a.pdf" and then "/stmt". reserved1 must contain the file name;
                // otherwise substring gets a negative end and the outer catch ends the whole run.
                String dir = reserve1.substring(0,reserve1.indexOf(fileName)-1);
                // Records that share a directory cause it to be downloaded only once.
                if(!dirList.contains(dir)){
                    dirList.add(dir);
                }
            }
            LOGGER.info("dirList:"+dirList.size());
            List<File> uploadList = new ArrayList<File>();
            for (String dir:dirList) {
                // The shared settings object is changed for each directory, so after this loop its
                // accessPath holds the last directory.
                statementSettingBO.setAccessPath(dir);
                String savePath = downloadFile(statementSettingBO,"");//下载对账单文件
                //统计需要上传的文件列表
                List<File> fileList = CompressionAndDecompressionUtils.getFileList(savePath);
                if(fileList!=null && fileList.size()>0){
                    for (File file: fileList) {
                        // Only regular files are kept, and archives ending in .zip or .ZIP are
                        // left out of the upload candidates.
                        if(file.isFile() && !file.getName().endsWith(".zip") && !file.getName().endsWith(".ZIP")){
                            uploadList.add(file);
                        }
                    }
                }
            }
            for (StatementRecordBO toBeBO: toBeList) {
                //-------上传文件并保存-------//
                LOGGER.info("toBeBO:" + JSON.toJSONString(toBeBO));
                // Every record is compared with every collected file, and it matches only a .pdf
                // or .PDF file whose name is exactly its own.
                for (File file : uploadList) {
                    try {
                        LOGGER.info("上传并保存对账单信息，文件名：{}", file.getName());
                        if((file.getName().endsWith(".pdf")||file.getName().endsWith(".PDF")) && file.getName().equals(toBeBO.getFileName())){
                            String fileOrigName = file.getName();
                            FileServiceEntity fileServiceEntity = new FileServiceEntity();
                            fileServiceEntity.setId(IDGenerateUtil.getID("SEQ_BNKP_BASIC"));
                            fileServiceEntity.setSystemCode("13");
                            fileServiceEntity.setOriginalFileName(fileOrigName);
                            // Text after the last dot, e.g. "A123.PDF" gives "PDF".
                            String extName = fileOrigName.substring(fileOrigName.lastIndexOf('.') + 1);
                            fileServiceEntity.setFileExtName(extName);
                            fileServiceEntity.setPhysicalFileName(fileOrigName);
                            //根据文件名截取
                            String serialNumber = fileOrigName.substring(0,fileOrigName.toLowerCase().lastIndexOf(".pdf"));
                            LOGGER.info("根据文件名截取出的对账单号:"+serialNumber);
                            fileServiceEntity.setOrderNo(serialNumber);
                            fileServiceEntity.setFileType("application/x-download");
                            //文件路径
                            String relativePath = statementSettingBO.getBankType() + File.separator +statementSettingBO.getTenantId()+ File.separator + DateUtils.getSystemData();
                            fileServiceEntity.setFileRelativePath(relativePath);
                            if (StringUtils.isNotEmpty(serialNumber)) {
                                FileServiceUtils.uploadFile(fileServiceEntity, new FileInputStream(file), new Boolean[]{false});
                                // The URL joins the entity's absolute path, read after the upload
                                // call, with the relative path set above.
                                String downLoadUrl = fileServiceEntity.getFileAbsolutePath() + "/" + fileServiceEntity.getFileRelativePath();
                                //对账单文件保存
                                saveAcctStatement(toBeBO,downLoadUrl);
                                //尚无上传记录时保存上传信息
                                List<QueryFsmcFileResponseBO> statementFileList = queryUploadStatementFileList(serialNumber);
                                if(CollectionUtils.isEmpty(statementFileList)){
                                    // Copies the entity's fields into an UploadFileBO; the tenant
                                    // comes from the settings and is set separately.
                                    UploadFileBO uploadFileBO = (UploadFileBO) BeanObjectCopyUtils.copyObject(new UploadFileBO(),fileServiceEntity);//文件系统保存信息
                                    List<UploadFileBO> uploadFileBOList = new ArrayList<UploadFileBO>();
                                    uploadFileBO.setTenantId(statementSettingBO.getTenantId());
                                    uploadFileBOList.add(uploadFileBO);
                                    commonApiClientService.saveUploadFile(uploadFileBOList);
                                }
                                // Setting secondSuccess to 1, which differs from the 2 used in the
                                // selection, and saving it marks this record as handled.
                                toBeBO.setSecondSuccess(1);
                                statementRecordService.updateStatementRecord(toBeBO);
                            }
                        }
                    } catch (Exception ex) {
                        // A failure on one file is logged, leaves that record unflagged, and lets
                        // the remaining files and records go on.
                        LOGGER.info("======对账单文件上传异常======" + file.getName(), ex);
                    }
                }
                // Logged once per record; the count is every collected file, not the number
                // matched.
                LOGGER.info("======对账单文件处理结束======,上传回单文件数量:{}",uploadList.size());
            }
        } catch (Exception ex) {
            LOGGER.error("对账单文件处理异常" + JSON.toJSONString(statementSettingBO), ex);
            // Any error outside the per-file block ends the run and is wrapped as a download
            // handling error.
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    BnkpExceptionCodeEnum.BNKP_STATEMENT_FILE_DOWNLOAD_HANDLERROR.getCode(),
                    BnkpExceptionCodeEnum.BNKP_STATEMENT_FILE_DOWNLOAD_HANDLERROR.getName(), ex);
        } finally {
            // Counted down on every exit path, so a thread waiting on the latch is released even
            // when the run fails; the settings object must carry a latch.
            statementSettingBO.getCountDownLatch().countDown();
        }
    }
}
