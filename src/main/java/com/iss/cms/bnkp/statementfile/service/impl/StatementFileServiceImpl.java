/*
 * Fetches bank account statements and stores them as files and statement rows. queryStatementFile
 * routes a bank type and account to a front-end bank service, asks it for statement entries in a
 * date range, has it generate the files, and inserts one statement row per generated file.
 * parsingStatementFile downloads archives over FTP or SFTP into savePath/bankType/date, unpacks
 * them into temporaryPath/bankType, uploads each PDF to the file service, and writes the download
 * address onto the statement row with the same file name. deleteTempFile clears that extraction
 * directory. Later listings read the whole directory, so leftovers from earlier runs would be
 * picked up again.
 */
package com.iss.cms.bnkp.statementfile.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.common.util.DateUtils;
import com.iss.cms.bnkp.common.utils.BankServiceUtils;
import com.iss.cms.bnkp.common.utils.CompressionAndDecompressionUtils;
import com.iss.cms.bnkp.common.utils.FTPUtil;
import com.iss.cms.bnkp.common.utils.SFTPUtil;
import com.iss.cms.bnkp.conf.statementsetting.service.bo.StatementSettingBO;
import com.iss.cms.bnkp.dirctbank.common.utils.CommonDirctbank;
import com.iss.cms.bnkp.interfaces.service.bo.QueryFsmcFileRequestBO;
import com.iss.cms.bnkp.interfaces.service.bo.QueryFsmcFileResponseBO;
import com.iss.cms.bnkp.statement.AcctStatementService;
import com.iss.cms.bnkp.statement.bo.AcctStatementBO;
import com.iss.cms.bnkp.statement.dao.AcctStatementDao;
import com.iss.cms.bnkp.statement.dao.entity.AcctStatement;
import com.iss.cms.bnkp.statementfile.bo.QueryStatementFileBO;
import com.iss.cms.bnkp.statementfile.bo.UploadFileBO;
import com.iss.cms.bnkp.statementfile.service.StatementFileService;
import com.iss.cms.bnkp.statementrecord.bo.StatementRecordBO;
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
import com.iss.itreasury.bs.statement.RequestGenerateStatementInfo;
import com.iss.itreasury.bs.statement.RequestQueryStatementInfo;
import com.iss.itreasury.bs.statement.ResponseGenerateStatementInfo;
import com.iss.itreasury.bs.statement.ResponseQueryStatementInfo;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Spring bean registered as "statementFileService". Calls share nothing but the injected services
 * and the two configured directories below.
 */
@Service("statementFileService")
public class StatementFileServiceImpl implements StatementFileService{
    
    private static final Logger LOGGER = LoggerFactory.getLogger(StatementFileServiceImpl.class);
    
    @Autowired
    private AcctStatementService acctStatementService;
    
    @Autowired
    private CommonApiClientService commonApiClientService;
    
    @Autowired
    private AcctStatementDao acctStatementDao;
    
    /**
     * Root for downloads. Every download method writes into savePath/bankType/yyyy-MM-dd and
     * returns that same path, rebuilt from the current date.
     */
    @Value("${file.save.path}")
    private String savePath;//文件保存路径
    
    /**
     * Root for extracted files. Each bank type unpacks into its own subdirectory, which the
     * decompression methods list and deleteTempFile removes.
     */
    @Value("${file.temporary.path}")
    private String temporaryPath;//存放解压文件路径
	/** 
	 * @Description 查询对账单信息
	 */    
    
    @Override
    public String[] queryStatementFile(QueryStatementFileBO queryStatementFileBO) {
        
        // Returns the names of the generated files, one slot per generation response. The result
        // is null when the query finds nothing or when generation throws before the array is
        // built. A slot stays null when no query entry has the same inner number.
        BankServiceUtils bankService = null;
        RequestQueryStatementInfo requestQueryRecepitFile = new RequestQueryStatementInfo();
        ResponseQueryStatementInfo responseQueryStatementFile[] = null;
        String[] fileNames = null;
        try {
            LOGGER.info("--------默认查询对账单开始--------");
            //根据账号和银行标识查询前置机编号
            String frontPcCode = CommonDirctbank.setRoute(queryStatementFileBO.getBankType(), queryStatementFileBO.getAcctNo(), null);
            // An empty route cannot reach any bank service. This exception carries the ERROR
            // interface code and is rethrown unchanged by the ISSServiceException catch below.
            if(frontPcCode==null||"".equals(frontPcCode)){
                throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                        BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode(),
                        BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getName(),
                        InterfaceCodeEnums.ERROR.getCode());
            }
            
            LOGGER.info("前置机编号:{}", frontPcCode);
            // A null instance is raised as a plain Exception, so the generic catch wraps it into
            // the statement-query error rather than the route error.
            bankService = BankServiceUtils.getInstance(frontPcCode);
            if (bankService == null) {
                String messageBankService = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_QUERY_FSCODE_ERROR.getCode());
                throw new Exception(messageBankService);
            }
            String beginDate = queryStatementFileBO.getBeginDate();
            String endDate = queryStatementFileBO.getEndDate();
            requestQueryRecepitFile.setAcctNo(queryStatementFileBO.getAcctNo());
            // Both dates go through the same parse mode, so the begin and end strings must share
            // one input format.
            requestQueryRecepitFile.setBeginDate(DateFormat.parseDate(beginDate, 1));//开始时间
            requestQueryRecepitFile.setEndDate(DateFormat.parseDate(endDate, 1));//结束时间
            
            
            LOGGER.info("查询对账单请求入参："+JSON.toJSONString(requestQueryRecepitFile));
            // 请求
            responseQueryStatementFile = bankService.queryStatementFile(requestQueryRecepitFile);
            LOGGER.info("查询对账单响应:"+JSON.toJSONString(responseQueryStatementFile));
            // A null or empty response is not an error. It is only logged, and fileNames is still
            // null when returned.
            if (null != responseQueryStatementFile && responseQueryStatementFile.length >0) {
                // Only the first entry's failure flag is checked. One failure there fails the
                // whole query, and the other entries are ignored.
                if (responseQueryStatementFile[0].isOperateFailed()) {
                    LOGGER.error("未下载到时间范围内对账单文件:" + responseQueryStatementFile[0].getMessage());
                    throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                            BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getCode(),
                            BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getName());
                } else {
                    // Builds one generate request per query entry, in the same order. Each copies
                    // the file name, inner number and batch number so the bank service can
                    // identify the file.
                    RequestGenerateStatementInfo[] requestGenerateStatementInfos = new RequestGenerateStatementInfo[responseQueryStatementFile.length];
                    for (int i = 0; i < responseQueryStatementFile.length; i++) {
                        RequestGenerateStatementInfo rgrf = new RequestGenerateStatementInfo();
                        rgrf.setFileName(responseQueryStatementFile[i].getFileName());
                        rgrf.setRecepitInnerNo(responseQueryStatementFile[i].getRecepitInnerNo());
                        rgrf.setRecepitBatchNo(responseQueryStatementFile[i].getRecepitBatchNo());
                        requestGenerateStatementInfos[i] = rgrf;
                    }
                        // Generation and saving errors are logged at info level and swallowed. The
                        // method then returns whatever fileNames holds at that point: null, partly
                        // filled or complete.
                        try{
                            //生成对账单
                            LOGGER.info("生成对账单请求入参："+JSON.toJSONString(requestGenerateStatementInfos));
                            ResponseGenerateStatementInfo[] responseGenerateStatementFile = bankService.generateStatementFile(requestGenerateStatementInfos);
                            LOGGER.info("生成对账单响应:"+JSON.toJSONString(responseGenerateStatementFile));
                            // Sized by the generation responses, not the query entries. For
                            // example, 3 query entries and 2 generated files give an array of
                            // length 2.
                            fileNames = new String[responseGenerateStatementFile == null ? 0 : responseGenerateStatementFile.length];
                            // 保存对账单信息
                            if (responseGenerateStatementFile != null && responseGenerateStatementFile.length>0) {
                                // Pairs each generated file with its query entries by inner
                                // number. If two query entries share an inner number, the same
                                // file is inserted twice. A null inner number on a generated file
                                // throws and ends the whole loop.
                                for (int j = 0; j < responseGenerateStatementFile.length; j++) {
                                    for (int k = 0; k < responseQueryStatementFile.length; k++) {
                                        if(responseGenerateStatementFile[j].getRecepitInnerNo().equals(responseQueryStatementFile[k].getRecepitInnerNo())){
                                            // Only the first name in the generated file list is
                                            // used and stored.
                                            String name = (String) responseGenerateStatementFile[j].getFileNames().get(0);
                                            fileNames[j] = name;
                                            // The statement number is the name before the last
                                            // ".pdf" in any case, so "ST001.PDF" gives "ST001". A
                                            // name without ".pdf" throws here, outside the per-row
                                            // try, and ends the whole save loop through the catch below.
                                            String statementNo = name.substring(0, name.toLowerCase().lastIndexOf(".pdf"));
                                            // Inner try per matched pair, so one failed insert is
                                            // logged and the remaining files are still saved.
                                            try{
                                                AcctStatementBO acctStatement = new AcctStatementBO();
                                                acctStatement.setBankType(queryStatementFileBO.getBankType());
                                                acctStatement.setAccountNo(queryStatementFileBO.getAcctNo());
                                                acctStatement.setCurrencyCode(queryStatementFileBO.getCurrencyCode());
                                                acctStatement.setStatementNo(statementNo);
                                                // The period dates come from the reserved fields of
                                                // the matched query entry, not from the dates in the
                                                // request.
                                                acctStatement.setBeginDate(responseQueryStatementFile[k].getReserved1());
                                                acctStatement.setEndDate(responseQueryStatementFile[k].getReserved2());
                                                acctStatement.setStatementFileName(name);
                                                LOGGER.info("保存对账单信息："+JSON.toJSONString(acctStatement));
                                                acctStatementService.insertAcctStatement(acctStatement);
                                            }catch(Exception ex){
                                                LOGGER.error("保存对账单信息错误："+statementNo, ex);
                                            }
                                        } 
                                    }                       
                                }
                            }
                        }catch(Exception e){//生成接口异常时跳过
                            LOGGER.info("{}对账单生成接口异常:{}",queryStatementFileBO.getBankType(),e.getMessage());
                        }
                }
            } else {
                LOGGER.info("未下载到时间范围内对账单文件");
            }
            return fileNames;
        }catch (ISSServiceException ex) {
            LOGGER.error("对账单文件查询异常"+JSON.toJSONString(responseQueryStatementFile), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("对账单文件查询异常"+JSON.toJSONString(responseQueryStatementFile), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getCode(),
                    BnkpExceptionCodeEnum.BNKP_BANKSERVICEUTILS_STAMEMENTFILE_QUERY_ERROR.getName(), ex);
        }
        
    }
    
    /**
     * Downloads, unpacks and uploads the statement PDFs for one setting. The finally block counts
     * down the setting's latch on success and on failure alike, so a coordinating thread waiting
     * on it is released. The latch must therefore be non-null.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void parsingStatementFile(StatementSettingBO statementSettingBO) {
        LOGGER.info("======对账单文件处理开始======{}",statementSettingBO.getBankType());
        try{
            // The empty key string is blank, so an SFTP setting logs in with its password here.
            String saveDir = downloadFile(statementSettingBO,"");
            //开始解压文件
            List<File> fileList = decompressionZIP(saveDir,statementSettingBO.getBankType());
            //文件不存在判断
        	List<File> uploadList = new ArrayList<File>();
            // With no extracted files, nothing is uploaded. The latch is still counted down in
            // finally.
            if(fileList==null || fileList.size()<=0){
                LOGGER.info("======回单文件处理结束======,压缩文件不存在");
            }else{
            	for(File file : fileList){
                    // Keeps regular files whose names do not end in exactly ".zip" or ".ZIP".
                    // Directories and the archives themselves are dropped.
                    if(file.isFile() && !file.getName().endsWith(".zip") && !file.getName().endsWith(".ZIP")){
                    	uploadList.add(file);
                    }
                }
                for(File file : uploadList){
                    LOGGER.info("上传并保存对账单信息，文件名：{}",file.getName());
                 // 判断文件类型
                    if(file.getName().endsWith(".pdf") || file.getName().endsWith(".PDF")){
                        String fileOrigName = file.getName();
                        FileServiceEntity fileServiceEntity = new FileServiceEntity();
                        fileServiceEntity.setId(IDGenerateUtil.getID("SEQ_BNKP_BASIC"));
                        fileServiceEntity.setSystemCode("13");
                        fileServiceEntity.setOriginalFileName(fileOrigName);
                        // The extension is the text after the last dot, so "ST001.PDF" gives
                        // "PDF".
                        String extName = fileOrigName.substring(fileOrigName.lastIndexOf('.')+1);
                        fileServiceEntity.setFileExtName(extName);//文件后缀名
                        fileServiceEntity.setPhysicalFileName(fileOrigName);
                        // The ".pdf" check above ensures lastIndexOf finds a match, so this cannot
                        // go out of range. For example, "ST001.PDF" gives "ST001". A file named
                        // just ".pdf" gives "" and is skipped below.
                        String serialNumber = fileOrigName.substring(0, fileOrigName.toLowerCase().lastIndexOf(".pdf")); 
                        LOGGER.info("根据文件名截取出的对账单号:"+serialNumber);
                        fileServiceEntity.setOrderNo(serialNumber);
                        fileServiceEntity.setFileType("application/x-download");//附件类型    
                        // Stored under bankType/tenantId/date. This relative path is also the
                        // second half of the download address built below.
                        String  relativePath = statementSettingBO.getBankType() + File.separator + statementSettingBO.getTenantId() + File.separator + DateUtils.getSystemData();
                         // 文件保存相对路径                   
                        fileServiceEntity.setFileRelativePath(relativePath);
                        if(StringUtils.isNotEmpty(serialNumber)){
                            // An empty statement number skips upload, the statement update and the
                            // upload record.
                            FileServiceUtils.uploadFile(fileServiceEntity,new FileInputStream(file),new Boolean[] {false});
                                                        
                            // Read after the upload call. The absolute path from the entity and
                            // the relative path are joined with "/".
                            String downLoadUrl =fileServiceEntity.getFileAbsolutePath()+"/"+fileServiceEntity.getFileRelativePath();
                            //修改对账单中的下载地址
                            acctStatementService.updateAcctStatementByFileName(file.getName(), downLoadUrl);
                            // 上传文件成功之后保存上传文件信息
                            UploadFileBO uploadFileBO =  (UploadFileBO) BeanObjectCopyUtils.copyObject(new UploadFileBO(), fileServiceEntity);
                            List<UploadFileBO> uploadFileBOList = new ArrayList<UploadFileBO>();
                            uploadFileBO.setTenantId(statementSettingBO.getTenantId());
                            uploadFileBOList.add(uploadFileBO);
                            commonApiClientService.saveUploadFile(uploadFileBOList);
                        }
                    }
                    
                }
                
	            // The count is the size of uploadList, which includes non-PDF files that were not
	            // uploaded.
	            LOGGER.info("======回单文件处理结束======,上传回单文件数量:{}",uploadList.size());
            }
        } catch (Exception ex) {
            LOGGER.error("回单文件处理异常"+JSON.toJSONString(statementSettingBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    BnkpExceptionCodeEnum.BNKP_STATEMENT_FILE_DOWNLOAD_HANDLERROR.getCode(),
                    BnkpExceptionCodeEnum.BNKP_STATEMENT_FILE_DOWNLOAD_HANDLERROR.getName(), ex);
        } finally {
            // 通知等待的线程本任务已结束
            statementSettingBO.getCountDownLatch().countDown();;
        }
    }
    
    /**
     * 解压压缩文件
     * @param basePath 解压文件路径
     * @param bankType 银行类型
     * @return List<File> 解压缩的文件list
     */
    public List<File> decompressionZIP(String basePath, String bankType) throws Exception{
        // Extracts each ".zip" or ".ZIP" in basePath into temporaryPath/bankType, then lists that
        // target directory. The result reflects the directory's contents, not only this call's
        // archives, and it is listed even when basePath held no archives. Errors are logged and
        // rethrown.
        List<File> allFileList =null;
        try {
            LOGGER.info("解压文件开始...");
            LOGGER.info("解压文件路径:"+basePath);
            
            List<File> fileList = CompressionAndDecompressionUtils.getFileList(basePath);
            for(File file:fileList){
                String fileName = file.getName();
                if(fileName.endsWith(".zip") || fileName.endsWith(".ZIP")){
                    LOGGER.info("解压文件名:"+fileName);
                    CompressionAndDecompressionUtils.decompress(basePath,fileName,temporaryPath+File.separator+bankType);
                }
            }
            allFileList = CompressionAndDecompressionUtils.getFileList(temporaryPath+ File.separator + bankType);
            LOGGER.info("解压文件结束...");
        } catch (Exception e) {
            LOGGER.error("解压文件异常:"+e.getMessage());
            throw e;
        }
        return allFileList;
    }
    
    
    /**
     * Downloads every file in the remote access path. serviceType is compared exactly, so "ftp",
     * any other value, or no match downloads nothing but still returns the path. The port string
     * must parse as an int.
     */
    @Override
    public String downloadFile(StatementSettingBO statementSettingBO,String sftpPrivateKey) throws Exception{
        LOGGER.info("{}下载对账单文件开始...",statementSettingBO.getBankType());
        String serviceType = statementSettingBO.getServiceType();
        if(serviceType.equals("FTP")){
            FTPUtil.downloadFileList(
                    statementSettingBO.getServiceIp(),
                    Integer.valueOf(statementSettingBO.getServicePort()), 
                    statementSettingBO.getServiceLoginName(), 
                    statementSettingBO.getServiceLoginPassword(), 
                    statementSettingBO.getAccessPath(), 
                    savePath+File.separator+statementSettingBO.getBankType()+File.separator+DateUtils.getSystemData(),
                    statementSettingBO.getIsDeleteFile());//统一下载至[savePath]/[bankType]/[systemData]
        }else if(serviceType.equals("SFTP")){
            SFTPUtil sftp = null;
            try {  		
                // A blank key means password login. Otherwise the key-based constructor is used
                // and no password is passed.
                if(StringUtils.isBlank(sftpPrivateKey)){
                    sftp = new SFTPUtil(statementSettingBO.getServiceLoginName(), statementSettingBO.getServiceLoginPassword(), statementSettingBO.getServiceIp(), Integer.valueOf(statementSettingBO.getServicePort())); 
                }else{
                    sftp = new SFTPUtil(statementSettingBO.getServiceLoginName(), statementSettingBO.getServiceIp(), Integer.valueOf(statementSettingBO.getServicePort()),sftpPrivateKey);//使用私钥登录
                    LOGGER.info("私钥路径..."+sftpPrivateKey);
                }
                // The password is masked in the log. The key path is logged as given.
                LOGGER.info("sftp登陆信息...ip:{},端口:{},用户名:{},密码:{},私钥路径:{}",statementSettingBO.getServiceIp(),statementSettingBO.getServicePort(),statementSettingBO.getServiceLoginName(),"******",sftpPrivateKey); 			
                // Login must come before the download. Once the client exists, logout runs in
                // finally whatever the outcome.
                sftp.login();                      
                sftp.downloadFileList(statementSettingBO.getAccessPath(), savePath+File.separator+statementSettingBO.getBankType()+File.separator+DateUtils.getSystemData(),statementSettingBO.getIsDeleteFile());//统一下载至[savePath]/[bankType]/[systemData]            
              
            } catch (Exception e) {
                LOGGER.error("sftp下载对账单文件异常:"+e.getMessage());
                throw e;
            }finally{
                if(sftp!=null){
                    sftp.logout();
                }
            }
        }
        LOGGER.info("下载对账单文件完成...");
        // Rebuilt from the current date rather than reused. It matches the download target only
        // while the date has not changed between the two calls.
        return savePath+File.separator+statementSettingBO.getBankType()+File.separator+DateUtils.getSystemData();
    }
    
    /**
     * Maps one query response into a statement record. A failed response is stored as 1 and a
     * successful one as 2. The audit fields come from the current operation user. Any exception is
     * logged and turned into a null return, so callers must check for null.
     */
    public StatementRecordBO convertToStatementRecord(ResponseQueryStatementInfo responseQueryStatementInfo) {
        
        try {
            StatementRecordBO record = new StatementRecordBO();
            record.setErrorMessage(responseQueryStatementInfo.getMessage());
            record.setFileName(responseQueryStatementInfo.getFileName());
            if (responseQueryStatementInfo.isOperateFailed()) {
                record.setOperateFailed(1);
            } else {
                record.setOperateFailed(2);
            }
            record.setReceiptBatchNo(responseQueryStatementInfo.getRecepitBatchNo());
            record.setReceiptInnerNo(responseQueryStatementInfo.getRecepitInnerNo());
            record.setReserved1(responseQueryStatementInfo.getReserved1());
            record.setReserved2(responseQueryStatementInfo.getReserved2());
            record.setReserved3(responseQueryStatementInfo.getReserved3());
            record.setReserved4(responseQueryStatementInfo.getReserved4());

            record.setCreateByCode(SystemOperationUser.getUserCode());
            record.setCreateByName(SystemOperationUser.getUserName());
            record.setCreateTime(DateFormat.getCurNow());
            record.setUpdateByCode(SystemOperationUser.getUserCode());
            record.setUpdateByName(SystemOperationUser.getUserName());
            record.setUpdateTime(DateFormat.getCurNow());
            record.setDataVersion(1);
            record.setDataStatus(1);

            record.setFirstSuccessTime(DateFormat.getCurNow());
            record.setSecondSuccess(2);
            
            return record;
        } catch (Exception ex) {
            LOGGER.info("转换成临时数据StatementRecord出错：" + ex);
            return null;
        }
    }
    
    
    
  //保存对账单信息
    public void saveAcctStatement(StatementRecordBO statementRecordBO, String downLoadUrl) throws Exception {
        // Inserts a statement row only when none exists with the same file name, so repeated calls
        // with one file name add a single row.
        String fileOrigName = statementRecordBO.getFileName();
        
        // 检查对账单是否已保存
        AcctStatement searchObj = new AcctStatement();
        searchObj.setStatementFileName(fileOrigName);
        AcctStatement result = acctStatementDao.queryAcctStatementByFileName(searchObj);
        {
            if (null == result) {
                
                // The file name must contain ".pdf" in any case for the statement number, as in
                // queryStatementFile.
                String serialNumber = fileOrigName.substring(0, fileOrigName.toLowerCase().lastIndexOf(".pdf"));
                AcctStatement acctStatement = new AcctStatement();
                // The ID prefix differs from the sequence name used for file entities in
                // parsingStatementFile.
                String id = IDGenerateUtil.getID("13");
                acctStatement.setId(id);
                acctStatement.setBankType(statementRecordBO.getBankType());
                acctStatement.setAccountNo(statementRecordBO.getAcctNo());
                acctStatement.setCurrencyCode(statementRecordBO.getCurrencyCode());
                acctStatement.setStatementNo(serialNumber);
                // The record's begin and end dates fill both the period fields and the begin/end
                // fields.
                acctStatement.setPeriodStartDate(statementRecordBO.getBeginDate());
                acctStatement.setPeriodEndDate(statementRecordBO.getEndDate());
                acctStatement.setBeginDate(statementRecordBO.getBeginDate());
                acctStatement.setEndDate(statementRecordBO.getEndDate());
                acctStatement.setStatementFileName(fileOrigName);
                // The given download URL is stored directly as the statement file path.
                acctStatement.setStatementFilePath(downLoadUrl);
                
                acctStatement.setCreateByCode(SystemOperationUser.getUserCode());
                acctStatement.setCreateByName(SystemOperationUser.getUserName());
                acctStatement.setCreateTime(DateFormat.getCurNow());
                acctStatement.setUpdateByCode(SystemOperationUser.getUserCode());
                acctStatement.setUpdateByName(SystemOperationUser.getUserName());
                acctStatement.setUpdateTime(DateFormat.getCurNow());
                acctStatement.setDataVersion(1);
                acctStatement.setDataStatus(1);
                
                LOGGER.info("保存账户对账单信息："+JSON.toJSONString(acctStatement));
                acctStatementDao.insertAcctStatement(acctStatement);
            }
        }
           
    }


    /**
     * Removes temporaryPath/bankType. Errors are logged at info level and swallowed, so the caller
     * cannot tell whether the directory is gone and leftovers would appear in the next extraction
     * listing.
     */
    @Override
    public void deleteTempFile(String bankType) {
        try {
            CompressionAndDecompressionUtils.deleteFile(new File(temporaryPath+ File.separator + bankType));
        } catch (Exception ex) {
            LOGGER.info("-----------删除临时目录文件异常-------");
        }
    }

    /**
     * Looks up uploaded files by order number. parsingStatementFile sets that number to the
     * statement number taken from the PDF name.
     */
    @Override
    public List<QueryFsmcFileResponseBO> queryUploadStatementFileList(String orderNo) {
        QueryFsmcFileRequestBO queryFsmcFileRequestBO = new QueryFsmcFileRequestBO();
        queryFsmcFileRequestBO.setOrderNo(orderNo);
        return commonApiClientService.queryUploadFileList(queryFsmcFileRequestBO);
    }
    
    
    
    /**
     * 解压*.gz文件
     * @param basePath 解压文件路径
     * @param bankType 银行类型
     * @return List<File> 解压缩的文件list
     */
    public List<File> unCompressionGZ(String basePath, String bankType) throws Exception{
        // Same flow as decompressionZIP, but for ".gz" or ".GZ" files. The result stays null when
        // basePath lists nothing, whereas decompressionZIP always lists the target directory.
        List<File> allFileList =null;
        try {
            LOGGER.info("gz解压文件开始...");
            LOGGER.info("gz解压文件路径:"+basePath);
            List<File> fileList = CompressionAndDecompressionUtils.getFileList(basePath);
            for(File file:fileList){
                String fileName = file.getName();
                if(fileName.endsWith(".gz") || fileName.endsWith(".GZ")){
                    CompressionAndDecompressionUtils.decompress(basePath,fileName,temporaryPath+File.separator+bankType);
                }
            }
            if(fileList!=null && fileList.size()>0){
                allFileList = CompressionAndDecompressionUtils.getFileList(temporaryPath+ File.separator + bankType);
            }
            LOGGER.info("gz解压文件结束..."+(allFileList == null ? 0 : allFileList.size()));
        } catch (Exception e) {
            LOGGER.error("gz解压文件异常:"+e.getMessage());
            throw e;
        }
        return allFileList;
    }
    
    /**
     * 下载单个文件
     */
    public String downloadOneFile(StatementSettingBO statementSettingBO, String sftpPrivateKey, String fileName)
            throws Exception {
        // Fetches a single named file into the same date-stamped directory. Unlike downloadFile,
        // no delete flag is passed. serviceType is matched exactly, so other values download
        // nothing.
        LOGGER.info("{}下载单个对账单文件开始...",statementSettingBO.getBankType()+",fileName:"+fileName);
        String serviceType = statementSettingBO.getServiceType();
        if(serviceType.equals("FTP")){
            FTPUtil.downloadFile(
                    statementSettingBO.getServiceIp(),
                    Integer.valueOf(statementSettingBO.getServicePort()), 
                    statementSettingBO.getServiceLoginName(), 
                    statementSettingBO.getServiceLoginPassword(), 
                    statementSettingBO.getAccessPath(), 
                    fileName,
                    savePath+File.separator+statementSettingBO.getBankType()+File.separator+DateUtils.getSystemData());//统一下载至[savePath]/[bankType]/[systemData]
        }else if(serviceType.equals("SFTP")){
            SFTPUtil sftp = null;
            try {
                if(StringUtils.isBlank(sftpPrivateKey)){
                    sftp = new SFTPUtil(statementSettingBO.getServiceLoginName(), statementSettingBO.getServiceLoginPassword(), statementSettingBO.getServiceIp(), Integer.valueOf(statementSettingBO.getServicePort())); 
                }else{
                    sftp = new SFTPUtil(statementSettingBO.getServiceLoginName(), statementSettingBO.getServiceIp(), Integer.valueOf(statementSettingBO.getServicePort()),sftpPrivateKey);//使用私钥登录
                    LOGGER.info("私钥路径..."+sftpPrivateKey);
                }
                LOGGER.info("sftp登陆信息...ip:{},端口:{},用户名:{},密码:{},私钥路径:{}",statementSettingBO.getServiceIp(),statementSettingBO.getServicePort(),statementSettingBO.getServiceLoginName(),"******",sftpPrivateKey); 
                sftp.login();
                // Login must have succeeded before this call. Logout in finally closes the session
                // even when the download throws.
                sftp.download(statementSettingBO.getAccessPath(), fileName, savePath+File.separator+statementSettingBO.getBankType()+File.separator+DateUtils.getSystemData());
            } catch (Exception e) {
                LOGGER.error("sftp下载对账单文件异常:"+e.getMessage());
                throw e;
            }finally{
                if(sftp!=null){
                    sftp.logout();
                }
            }
        }
        LOGGER.info("下载对账单文件完成...");
        return savePath+File.separator+statementSettingBO.getBankType()+File.separator+DateUtils.getSystemData();
    }


    /**
     * 解压工行文件
     * @param basePath 解压文件路径
     * @param bankType 银行类型
     * @return List<File> 解压缩的文件list
     */
    public List<File> decompressionICBCZIP(String basePath, String bankType) throws Exception{
        // Runs the normal zip extraction, discards its list, and relists the target directory
        // through the ICBC-specific listing.
        List<File> allFileList =null;
        try {
            LOGGER.info("工行解压文件开始...");
            LOGGER.info("解压文件路径:"+basePath);
            decompressionZIP(basePath, bankType);
            allFileList = CompressionAndDecompressionUtils.getICBCFileList(temporaryPath+ File.separator + bankType);
            LOGGER.info("工行解压文件结束...");
        } catch (Exception e) {
            LOGGER.error("解压文件异常:"+e.getMessage());
            throw e;
        }
        return allFileList;
        
    }
    
    /**
     * Only FTP settings are handled. Any other serviceType, SFTP included, downloads nothing but
     * still returns the date-stamped path.
     */
    public String downloadBOCFile(StatementSettingBO statementSettingBO) throws Exception{
        LOGGER.info("{}下载对账单文件开始...",statementSettingBO.getBankType());
        String serviceType = statementSettingBO.getServiceType();
        if(serviceType.equals("FTP")){
            FTPUtil.downloadBOCFileList(
                    statementSettingBO.getServiceIp(),
                    Integer.valueOf(statementSettingBO.getServicePort()), 
                    statementSettingBO.getServiceLoginName(), 
                    statementSettingBO.getServiceLoginPassword(), 
                    statementSettingBO.getAccessPath(), 
                    savePath+File.separator+statementSettingBO.getBankType()+File.separator+DateUtils.getSystemData(),
                    statementSettingBO.getIsDeleteFile());//统一下载至[savePath]/[bankType]/[systemData]
        }
        LOGGER.info("下载对账单文件完成...");
        return savePath+File.separator+statementSettingBO.getBankType()+File.separator+DateUtils.getSystemData();
    }
    
    
    /**
     * 获取指定天数之前的日期
     */
    public  String getBeforeDate(Date date, Integer beforeDays) {
        // Subtracts beforeDays calendar days, and Calendar carries across month and year bounds.
        // For example, 3 applied to a Monday gives the previous Friday. A negative value moves
        // forward, and a null value fails on unboxing.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        Calendar c = Calendar.getInstance();//获得一个日历
        c.setTime(date);//设置基准日期
        c.add(Calendar.DATE, -beforeDays );//天数减少
        Date start = c.getTime();
        String beforeDate = df.format(start);
        return beforeDate;
    }
    
    /**
     * 获取系统时间
     */
    public  String getSystemData(){
        // Builds a new SimpleDateFormat on each call because that class is not thread-safe. The
        // result is today's date as yyyy-MM-dd.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        return df.format(new Date());
    }
}
