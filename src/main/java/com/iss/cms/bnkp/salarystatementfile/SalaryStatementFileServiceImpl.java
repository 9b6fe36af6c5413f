/*
 * Provides the default salary-statement file handling: downloadFile pulls statement files over FTP
 * or SFTP into savePath/bankType/the value of DateUtils.getSystemData() and returns that
 * directory, decompressionZIP extracts the zip archives found in a directory into
 * temporaryPath/bankType and lists the result, and deleteTempFile removes that temporary
 * directory. These methods share only the two injected paths and the bank type string, so the same
 * bankType must be passed to decompressionZIP and deleteTempFile to act on one directory.
 * queryUploadStatementFileList asks the common API client for files uploaded under an order
 * number. The two interface methods only log a start message.
 */
package com.iss.cms.bnkp.salarystatementfile;

import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.common.util.DateUtils;
import com.iss.cms.bnkp.common.utils.CompressionAndDecompressionUtils;
import com.iss.cms.bnkp.common.utils.FTPUtil;
import com.iss.cms.bnkp.common.utils.SFTPUtil;
import com.iss.cms.bnkp.conf.statementsetting.service.bo.StatementSettingBO;
import com.iss.cms.bnkp.interfaces.service.bo.QueryFsmcFileRequestBO;
import com.iss.cms.bnkp.interfaces.service.bo.QueryFsmcFileResponseBO;
import com.iss.cms.bnkp.salarystatement.service.bo.AcctSalaryStatementBO;
import com.iss.cms.bnkp.salarystatementfile.cmbcloud.service.impl.CMBCLOUDSalaryStatementFileServiceImpl;
import com.iss.cms.bnkp.salarystatementfile.service.SalaryStatementFileService;

import java.io.File;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("salaryStatementFileService")
public class SalaryStatementFileServiceImpl implements SalaryStatementFileService{

    private final Logger LOGGER = LoggerFactory.getLogger(CMBCLOUDSalaryStatementFileServiceImpl.class);

    @Value("${file.save.path}")
    private String savePath;

    @Value("${file.temporary.path}")
    private String temporaryPath;

    @Autowired
    private CommonApiClientService commonApiClientService;


    @Override
    public void querySalaryStatementFile(AcctSalaryStatementBO acctSalaryStatementBO) {
        LOGGER.info("--------默认查询代发薪资对账单开始--------");

    }

    public void parsingSalaryStatementFile(StatementSettingBO statementSettingBO) {
        LOGGER.info("--------默认下载代发薪资对账单开始--------");
    }

    public String downloadFile(StatementSettingBO statementSettingBO, String sftpPrivateKey) throws Exception {
        LOGGER.info("{}下载对账单文件开始...", statementSettingBO.getBankType());
        String serviceType = statementSettingBO.getServiceType();
        // serviceType is compared case-sensitively and must not be null; any value other than
        // exactly FTP or SFTP downloads nothing, yet the method still returns the local directory
        // path.
        if (serviceType.equals("FTP")) {
            // The port setting is parsed with Integer.valueOf, so a non-numeric port throws
            // NumberFormatException before any connection is made.
            FTPUtil.downloadFileList(statementSettingBO.getServiceIp(), Integer.valueOf(statementSettingBO.getServicePort())
                    , statementSettingBO.getServiceLoginName(), statementSettingBO.getServiceLoginPassword()
                    , statementSettingBO.getAccessPath(), savePath + File.separator + statementSettingBO.getBankType()
                    + File.separator + DateUtils.getSystemData(), statementSettingBO.getIsDeleteFile());
        } else if (serviceType.equals("SFTP")) {
            SFTPUtil sftp = null;
            try {
                // A blank private key path selects password login; otherwise the key path is used
                // and the password setting is not passed to the client.
                if (StringUtils.isBlank(sftpPrivateKey)) {
                    sftp = new SFTPUtil(statementSettingBO.getServiceLoginName()
                            , statementSettingBO.getServiceLoginPassword(), statementSettingBO.getServiceIp()
                            , Integer.valueOf(statementSettingBO.getServicePort()));
                } else {
                    sftp = new SFTPUtil(statementSettingBO.getServiceLoginName(), statementSettingBO.getServiceIp()
                            , Integer.valueOf(statementSettingBO.getServicePort()), sftpPrivateKey);
                    LOGGER.info("私钥路径..." + sftpPrivateKey);
                }
                LOGGER.info("sftp登陆信息...ip:{},端口:{},用户名:{},密码:{},私钥路径:{}", statementSettingBO.getServiceIp()
                        , statementSettingBO.getServicePort(), statementSettingBO.getServiceLoginName()
                        , "******", sftpPrivateKey);
                sftp.login();
                sftp.downloadFileList(statementSettingBO.getAccessPath(), savePath + File.separator + statementSettingBO.getBankType()
                        + File.separator + DateUtils.getSystemData(), statementSettingBO.getIsDeleteFile());
            } catch (Exception e) {
                LOGGER.error("sftp下载对账单文件异常:" + e.getMessage());
                throw e;
            } finally {
                // sftp stays null if port parsing or construction failed, so logout runs only for
                // a created client, whether the download succeeded or threw.
                if (sftp != null) {
                    sftp.logout();
                }
            }
        }
        LOGGER.info("下载对账单文件完成...");
        return savePath + File.separator + statementSettingBO.getBankType() + File.separator + DateUtils.getSystemData();
    }

    public List<File> decompressionZIP(String basePath,String bankType) throws Exception {
        List<File> allFileList = null;
        try {
            LOGGER.info("解压文件开始...");
            LOGGER.info("解压文件路径:" + basePath);
            List<File> fileList = CompressionAndDecompressionUtils.getFileList(basePath);
            for (File file : fileList) {
                String fileName = file.getName();
                // Only the lowercase and uppercase .zip suffixes match, so a name ending in .Zip
                // is skipped; other files are left in place and not copied to the temporary
                // directory.
                if (fileName.endsWith(".zip") || fileName.endsWith(".ZIP")) {
                    LOGGER.info("解压文件名:" + fileName);
                    CompressionAndDecompressionUtils.decompress(basePath, fileName, temporaryPath + File.separator + bankType);
                }
            }
            // Lists the whole temporary directory for this bank type, not only this call's
            // extractions, so leftovers from an earlier run are returned too unless deleteTempFile
            // cleared them.
            allFileList = CompressionAndDecompressionUtils.getFileList(temporaryPath + File.separator + bankType);
            LOGGER.info("解压文件结束...");
        } catch (Exception e) {
            LOGGER.error("解压文件异常:" + e.getMessage());
            throw e;

        }
        return allFileList;
    }

    public List<QueryFsmcFileResponseBO> queryUploadStatementFileList(String orderNo) {
        QueryFsmcFileRequestBO queryFsmcFileRequestBO = new QueryFsmcFileRequestBO();
        queryFsmcFileRequestBO.setOrderNo(orderNo);
        return commonApiClientService.queryUploadFileList(queryFsmcFileRequestBO);
    }

    public void deleteTempFile(String bankType){
        try {
            // Exceptions from the delete are logged and swallowed rather than passed to the
            // caller.
            CompressionAndDecompressionUtils.deleteFile(new File(temporaryPath + File.separator + bankType));
        }catch (Exception ex){
            LOGGER.info("-----------删除临时目录文件异常-------");
        }
    }
}
