package com.iss.cms.bnkp.instruction.common.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.common.dao.entity.PrivateParameter;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.common.service.bo.CommonInstructionBO;
import com.iss.cms.bnkp.common.utils.BankServiceUtils;
import com.iss.cms.bnkp.conf.cust.dao.CustDao;
import com.iss.cms.bnkp.conf.cust.dao.entity.Cust;
import com.iss.cms.bnkp.conf.parameter.service.ParameterSetService;
import com.iss.cms.bnkp.conf.parameter.service.bo.ParameterSetBO;
import com.iss.cms.bnkp.conf.privateparameterconfig.service.bo.PrivateParameterConfigBO;
import com.iss.cms.bnkp.conf.routeconfig.dao.entity.RouteConfig;
import com.iss.cms.bnkp.conf.routeconfig.service.bo.RouteConfigBO;
import com.iss.cms.bnkp.directbank.balance.service.bo.RequestQueryAcctInfoListBO;
import com.iss.cms.bnkp.instruction.common.dao.CommonInstructionDao;
import com.iss.cms.bnkp.instruction.common.dao.entity.CommonInstruction;
import com.iss.cms.bnkp.instruction.common.service.CommonInstructionService;
import com.iss.cms.bnkp.instruction.common.utils.CommonInstructionUtils;
import com.iss.cms.bnkp.interfaces.service.FsmcModuleService;
import com.iss.cms.bnkp.interfaces.service.bo.AcctDetailInfoResponseBO;
import com.iss.cms.bnkp.interfaces.service.bo.QueryFsmcFileRequestBO;
import com.iss.cms.bnkp.interfaces.service.bo.QueryFsmcFileResponseBO;
import com.iss.cms.bnkp.interfaces.service.bo.UseOrg;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.utils.IDGenerateUtil;
import com.iss.cms.core.utils.SystemOperationUser;
import com.iss.cms.filesv.common.FileEnmu;
import com.iss.cms.filesv.file.entity.FileServiceEntity;
import com.iss.cms.filesv.utils.FileServiceUtils;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.core.utils.SpringUtil;
import com.iss.finance.core.utils.data.DateFormat;
import com.iss.itreasury.bs.ForeignExchangeTransactionInfo;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service("commonInstructionService")
public class CommonInstructionServiceImpl implements CommonInstructionService {
    private final Logger LOGGER = LoggerFactory.getLogger(CommonInstructionServiceImpl.class);
    @Value("${base.upload.components.upload.ftp.file-path:/}")
    private String rootDir;
    @Value("${base.upload.components.upload.type}")
    private String type;
    @Autowired
    private FsmcModuleService fsmcModuleService;
    @Autowired
    private CommonInstructionDao commonInstructionDao;
    @Autowired
    private CommonApiClientService commonApiClientService;
    @Autowired
    private CustDao custDao;
    @Autowired
    private ParameterSetService parameterSetService;

    @Override
    public void setRoute(CommonInstructionBO commonInstructionBO) {
        // The service is taken from the Spring context rather than called through this, so the
        // calls go through the proxy and @Cacheable takes effect. A direct self-call would skip
        // the cache and hit the DAO every time.
        CommonInstructionService commonInstructionService =
                (CommonInstructionService) SpringUtil.getBean("commonInstructionService");
        //1.按银行/账号做FS路由
        List<RouteConfigBO> routeConfigList1 = commonInstructionService
                .queryRouteByPayAccountNo(commonInstructionBO.getDirectBank(), commonInstructionBO.getPayAccountNo());
        // Routing falls through three levels: account, then bank, then front machine by order
        // number. Only the first matching route is used when several are returned.
        if (null != routeConfigList1 && routeConfigList1.size() > 0) {
            commonInstructionBO.setFsCode(routeConfigList1.get(0).getFsCode());
        } else {
            //2.按银行做FS路由
            List<RouteConfigBO> routeConfigList2 = commonInstructionService
                    .queryRouteByBankCode(commonInstructionBO.getDirectBank());
            if (null != routeConfigList2 && routeConfigList2.size() > 0) {
                commonInstructionBO.setFsCode(routeConfigList2.get(0).getFsCode());
            } else {
                //3.按照前置机编号做FS路由
                String frontPcCode = BankServiceUtils.getFsCodeByBankCodeAndCode(
                        commonInstructionBO.getDirectBank(), commonInstructionBO.getOrderNo());
                // Both null and an empty string count as "no route". The instruction is rejected
                // rather than sent without an FS code.
                if (frontPcCode == null || "".equals(frontPcCode)) {
                    throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                            BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_FSCODE_NULL.getCode(),
                            BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_FSCODE_NULL.getName(),
                            InterfaceCodeEnums.ERROR.getCode());
                } else {
                    commonInstructionBO.setFsCode(frontPcCode);
                }
            }
        }
    }

    @Override
    @Cacheable(cacheNames = "Cache.BankRouteCache", key = "#directBank+'-'+#payAccountNo", condition = "#directBank!=null && #payAccountNo!=null")
    public List<RouteConfigBO> queryRouteByPayAccountNo(String directBank, String payAccountNo) {
        List<RouteConfigBO> listRouteConfigBO = new ArrayList<RouteConfigBO>();
        RouteConfig queryRouteConfig = new RouteConfig();
        queryRouteConfig.setBankCode(directBank);
        queryRouteConfig.setAccountCode(payAccountNo);
        queryRouteConfig.setDirectConnect(1);
        List<RouteConfig> routeConfigList1 = commonInstructionDao.queryRouteConfig(queryRouteConfig);
        listRouteConfigBO = BeanObjectCopyUtils.copyListObjToListObj(RouteConfigBO.class, routeConfigList1);
        return listRouteConfigBO;
    }

    @Override
    @Cacheable(cacheNames = "Cache.BankRouteCache", key = "#directBank+'-'", condition = "#directBank!=null")
    public List<RouteConfigBO> queryRouteByBankCode(String directBank) {
        List<RouteConfigBO> listRouteConfigBO = new ArrayList<RouteConfigBO>();
        RouteConfig queryRouteConfig = new RouteConfig();
        queryRouteConfig.setBankCode(directBank);
        queryRouteConfig.setDirectConnect(1);
        List<RouteConfig> routeConfigList2 = commonInstructionDao.queryRouteConfig(queryRouteConfig);
        listRouteConfigBO = BeanObjectCopyUtils.copyListObjToListObj(RouteConfigBO.class, routeConfigList2);
        return listRouteConfigBO;
    }

    public void setPrivateParameter(Instruction instruction) {
        PrivateParameterConfigBO privateParameterConfigBO = null;
        CommonInstructionService commonInstructionService =
                (CommonInstructionService) SpringUtil.getBean("commonInstructionService");
        privateParameterConfigBO = commonInstructionService
                .queryPrivateParameterByPayAccountNo(instruction.getDirectBank(), instruction.getPayAccountNo(),
                        instruction.getBusinessTypeId());
        // copyObject always returns a new BO, so an empty lookup cannot be told apart by null
        // alone. A null id marks "no row found", and the bank-level setting is then tried.
        if (null == privateParameterConfigBO || null == privateParameterConfigBO.getId()) {
            privateParameterConfigBO = commonInstructionService
                    .queryPrivateParameterByBankCode(instruction.getDirectBank(), instruction.getBusinessTypeId());
        }

        // When neither level matches, the four instruction fields are left as they were.
        if (null != privateParameterConfigBO && null != privateParameterConfigBO.getId()) {
            instruction.setBuscod(privateParameterConfigBO.getParameterOne());
            instruction.setBusmod(privateParameterConfigBO.getParameterTwo());
            instruction.setModals(privateParameterConfigBO.getParameterThree());
            instruction.setCtrstyp(privateParameterConfigBO.getParameterFour());
        }
    }

    @Override
    @Cacheable(cacheNames = "Cache.PrivateParameterCache", key = "#directBank+'-'+#payAccountNo+'-'+#businessTypeId", condition = "#directBank!=null && #payAccountNo!=null")
    public PrivateParameterConfigBO queryPrivateParameterByPayAccountNo(String directBank, String payAccountNo,
            String businessTypeId) {
        PrivateParameter queryPrivateParameter = new PrivateParameter();
        queryPrivateParameter.setBankCode(directBank);
        queryPrivateParameter.setAccountCode(payAccountNo);
        queryPrivateParameter.setParameterFive(businessTypeId);
        PrivateParameter privateParameter = commonInstructionDao.queryPrivateParameter(queryPrivateParameter);
        PrivateParameterConfigBO privateParameterConfigBO = (PrivateParameterConfigBO) BeanObjectCopyUtils
                .copyObject(new PrivateParameterConfigBO(), privateParameter);
        return privateParameterConfigBO;
    }

    @Override
    @Cacheable(cacheNames = "Cache.PrivateParameterCache", key = "#directBank+'-'+'-'+#businessTypeId", condition = "#directBank!=null")
    public PrivateParameterConfigBO queryPrivateParameterByBankCode(String directBank, String businessTypeId) {
        PrivateParameter queryPrivateParameter = new PrivateParameter();
        queryPrivateParameter.setBankCode(directBank);
        queryPrivateParameter.setParameterFive(businessTypeId);
        PrivateParameter privateParameter = commonInstructionDao.queryPrivateParameter(queryPrivateParameter);
        PrivateParameterConfigBO privateParameterConfigBO = (PrivateParameterConfigBO) BeanObjectCopyUtils
                .copyObject(new PrivateParameterConfigBO(), privateParameter);
        return privateParameterConfigBO;
    }

    public void setCust(Instruction instruction) {
        Cust custParameter = new Cust();

        // getSendInterface must not be null; longValue() would throw. Interface 7 resolves the
        // customer from the receiving account's organisation, 5 from the given receiving org code,
        // and any other value from the paying org id.
        if (instruction.getSendInterface().longValue() == 7L) {
            String receiveAccountNo = instruction.getReceiveAccountNo();
            RequestQueryAcctInfoListBO requestQueryAcctInfoListBO = new RequestQueryAcctInfoListBO();
            requestQueryAcctInfoListBO.setModuleCode("13");
            requestQueryAcctInfoListBO.setAcctNo(receiveAccountNo);
            requestQueryAcctInfoListBO.setCurrencyCode(instruction.getCurrencyType());
            List<AcctDetailInfoResponseBO> acctList = commonApiClientService
                    .queryAcctInfoListByList(requestQueryAcctInfoListBO);
            if (acctList != null && !acctList.isEmpty()) {
                AcctDetailInfoResponseBO account = acctList.get(0);
                String receiveOrgCode = "";
                if (account.getUseOrgList() != null && account.getUseOrgList().size() > 0) {   //属于哪些机构
                    // With several using organisations, the first one whose code is exactly 4
                    // characters wins. If none qualifies, the org code stays empty. A single
                    // organisation is taken whatever its length.
                    if (account.getUseOrgList().size() > 1) {
                        for (UseOrg useOrg : account.getUseOrgList()) {
                            if (useOrg.getUseOrgCode().length() == 4) {//找到符合条件的一个机构就行
                                receiveOrgCode = useOrg.getUseOrgCode();
                                break;
                            }
                        }
                    } else {
                        receiveOrgCode = account.getUseOrgList().get(0).getUseOrgCode();
                    }

                }
                custParameter.setOrgCode(receiveOrgCode);
            }
        } else if (instruction.getSendInterface().longValue() == 5L) {
            custParameter.setOrgCode(instruction.getReceiveOrgCode());
        } else {
            custParameter.setOrgId(instruction.getPayOrgId());
        }

        List<Cust> custList = custDao.queryCust(custParameter);
        // Only the first customer found is used. If none is found, custNo and custName are left
        // unchanged.
        if (null != custList && custList.size() > 0) {
            Cust cust = custList.get(0);
            instruction.setCustNo(cust.getCustNo());
            instruction.setCustName(cust.getCustName());
        }
    }


    /**
     * 将sourceBean中的非静态属性值按照字段顺序的对应关系赋值给targetBean的属性
     *
     * @param sourceBean 源bean对象
     * @param targetBean 目标bean对象
     * @throws Exception
     */
    private ForeignExchangeTransactionInfo combineSydwCore(ForeignExchangeTransactionInfo sourceBean, ForeignExchangeTransactionInfo targetBean)
            throws Exception {
        Class SourceBeanClass = sourceBean.getClass();
        Class targetBeanClass = targetBean.getClass();
        Field[] sourceFields = SourceBeanClass.getDeclaredFields();
        Field targetFields[] = targetBeanClass.getDeclaredFields();
        for (int i = 0; i < sourceFields.length; i++) {
            Field sourceField = sourceFields[i];
            if (Modifier.isStatic(sourceField.getModifiers())) {
                continue;
            }
            Field targetField = targetFields[i];
            //判断是否是常量字段，常量不进行赋值
            if (Modifier.isStatic(targetField.getModifiers())) {
                continue;
            }
            sourceField.setAccessible(true);
            targetField.setAccessible(true);

            try {
                if (sourceField.get(sourceBean) != null && !"serialVersionUID"
                        .equals(sourceField.getName().toString())) {
                    targetField.set(targetBean, sourceField.get(sourceBean));
                }
            } catch (IllegalArgumentException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return targetBean;
    }

    @Override
    public Boolean isRemindForUnknownAndFail() {
        try {
            String save_open_key = "unknownAndFailedRemindEnable";

            ParameterSetBO saveOpenBO = parameterSetService.queryParameterSetByKey(save_open_key);
            if (saveOpenBO != null && org.apache.commons.lang.StringUtils.isNotEmpty(saveOpenBO.getParameterValue())) {
                // Only the exact value "1" enables the reminder. Any other value, an empty value
                // or a missing key means disabled.
                if (saveOpenBO.getParameterValue().equals("1")) {
                    return true;
                }
            }
        } catch (Exception ex) {
            LOGGER.error("查询是否开启未知/支付失败指令的提醒异常", ex);
            // Any failure, including the parameter lookup itself, is reported as a generic service
            // error.
            throw ISSExceptionFactory
                    .wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                            GlobalExceptionEnums.ERROR.getName(), ex);
        }
        return false;
    }

    @Override
    public Integer isRemindForSend() {
        Integer result = null;
        try {
            String save_open_key = "saveNotUpdatedRemindEnable";
            //查询是否开启已发送未更新提醒,空或0都认为关闭该功能
            ParameterSetBO saveOpenBO = parameterSetService.queryParameterSetByKey(save_open_key);
            if (saveOpenBO != null && org.apache.commons.lang.StringUtils.isNotEmpty(saveOpenBO.getParameterValue())) {
                String timer = null;
                if (saveOpenBO != null && saveOpenBO.getParameterValue().equals("1")) {
                    // 取得运行间隔时间
                    String save_time_key = "duration";
                    ParameterSetBO saveTimeBO = parameterSetService.queryParameterSetByKey(save_time_key);
                    if (saveTimeBO != null) {
                        timer = saveTimeBO.getParameterValue();
                        // Returns null when the reminder is off or "duration" is missing. For
                        // example, enable "1" with duration "30" gives 30. A non-numeric duration
                        // throws NumberFormatException, which is wrapped below.
                        result = Integer.valueOf(timer);
                    }
                }
            }
            return result;

        } catch (Exception ex) {
            LOGGER.error("查询是否开启已发送指令的提醒异常", ex);
            throw ISSExceptionFactory
                    .wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                            GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * 上传指令附件
     */
    private void uploadFile(ForeignExchangeTransactionInfo foreignExchangeTransactionInfo, Instruction instruction) {
        List<QueryFsmcFileResponseBO> fileResponseBOList = queryUploadFileList(instruction);
        if (CollectionUtils.isNotEmpty(fileResponseBOList)) {
            try {
                for (QueryFsmcFileResponseBO queryFsmcFileResponseBO : fileResponseBOList) {
                    // The second comma-separated entry of the upload type names a FileEnmu
                    // constant and selects the file service. valueOf throws if the name is not a
                    // constant. With a single entry, the current service is kept.
                    String[] types = type.split(",");
                    if (types.length > 1) {
                        FileServiceUtils.useFileService(FileEnmu.valueOf(types[1]));
                    }
                    ResponseEntity<byte[]> responseEntity = fsmcModuleService
                            .downloadFile(queryFsmcFileResponseBO.getId());
                    byte[] bytes = responseEntity.getBody();
                    InputStream inputStream = new ByteArrayInputStream(bytes);
                    FileServiceEntity fileServiceEntity = new FileServiceEntity();
                    fileServiceEntity.setId(IDGenerateUtil.getID("SEQ_BNKP_BASIC"));
                    fileServiceEntity.setSystemCode("13");
                    fileServiceEntity.setOriginalFileName(queryFsmcFileResponseBO.getOriginalFileName());
                    // This is the text after the last dot, e.g. "a.b.pdf" gives "pdf". A name with
                    // no dot yields the whole name, since -1 + 1 is 0.
                    String extName = queryFsmcFileResponseBO.getOriginalFileName()
                            .substring(queryFsmcFileResponseBO.getOriginalFileName().lastIndexOf('.') + 1);
                    fileServiceEntity.setFileExtName(extName);
                    fileServiceEntity.setPhysicalFileName(queryFsmcFileResponseBO.getPhysicalFileName());
                    fileServiceEntity.setOrderNo(queryFsmcFileResponseBO.getOrderNo());
                    fileServiceEntity.setFileType("application/x-download");
                    fileServiceEntity.setFileRelativePath(rootDir);
                    FileServiceUtils.uploadFile(fileServiceEntity, inputStream, new Boolean[]{false});
                    // Physical file names are appended comma-separated in upload order. If a later
                    // file fails, the names of files already uploaded stay on the transaction
                    // info.
                    foreignExchangeTransactionInfo.setFileName(
                            StringUtils.isNotEmpty(foreignExchangeTransactionInfo.getFileName())
                                    ? foreignExchangeTransactionInfo.getFileName() + ","
                                    + queryFsmcFileResponseBO.getPhysicalFileName()
                                    : queryFsmcFileResponseBO.getPhysicalFileName());
                }
            } catch (Exception e) {
                LOGGER.error("上传附件异常:" + e.getMessage());
                throw e;
            }
        }
    }

    //查询指令生单、支付申请上传附件
    private List<QueryFsmcFileResponseBO> queryUploadFileList(Instruction instruction) {
        List<QueryFsmcFileResponseBO> queryFsmcFileResponseBOS = new ArrayList<>();
        QueryFsmcFileRequestBO queryFsmcFileRequestBO = new QueryFsmcFileRequestBO();
        if (StringUtils.isNotEmpty(instruction.getOrderNo())) {
            // Only the part before the first dash is used, e.g. "P100-2" queries "P100".
            queryFsmcFileRequestBO.setOrderNo(instruction.getOrderNo().split("-")[0]);
            List<QueryFsmcFileResponseBO> responseBOList = commonApiClientService.queryUploadFileList(queryFsmcFileRequestBO);
            if (CollectionUtils.isNotEmpty(responseBOList)) {
                queryFsmcFileResponseBOS.addAll(responseBOList);
            }
        }
        if (StringUtils.isNotEmpty(instruction.getPayableNo())) {
            String[] split = instruction.getPayableNo().split(",");
            for (String s : split) {
                // The same request object is reused, with orderNo overwritten per payable number.
                // Results from all queries are concatenated without removing duplicates.
                queryFsmcFileRequestBO.setOrderNo(s);
                List<QueryFsmcFileResponseBO> responseBOList = commonApiClientService.queryUploadFileList(queryFsmcFileRequestBO);
                if (CollectionUtils.isNotEmpty(responseBOList)) {
                    queryFsmcFileResponseBOS.addAll(responseBOList);
                }
            }
        }
        return queryFsmcFileResponseBOS;
    }

    /**
     * 设置redis的状态
     *
     * @param instruction
     */
    private void setTransactionStatusForRedis(Instruction instruction) {
        try {
            LOGGER.info("[" + instruction.getId() + "]" + "设置redis状态:" + JSON.toJSONString(instruction));
            // The version is raised on the passed instruction before the update. It stays raised
            // even if the update then fails.
            instruction.setDataVersion(instruction.getDataVersion() + 1);
            CommonInstruction commonInstruction = new CommonInstruction();
            commonInstruction.setId(instruction.getId());
            commonInstruction.setDataVersion(instruction.getDataVersion());
            commonInstruction.setUpdateByCode(SystemOperationUser.getUserCode());
            commonInstruction.setUpdateByName(SystemOperationUser.getUserName());
            commonInstruction.setUpdateTime(DateFormat.getCurNow());
            commonInstruction.setTransactionStatus(2);
            commonInstruction.setRedisStatus(2);
            int count = commonInstructionDao.updateTransactionStatusForRedis(commonInstruction);
            // Zero rows updated is treated as a failure, so the sync and log steps below run only
            // after a successful write.
            if (count < 1) {
                throw ISSExceptionFactory
                        .wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_UPDATE_SENDREADYINSTRSTATUS_REDIS_ERROR.getCode(),
                                BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_UPDATE_SENDREADYINSTRSTATUS_REDIS_ERROR.getName());
            }

            List<CommonInstructionBO> commList = new ArrayList<CommonInstructionBO>();
            CommonInstructionBO commBO = (CommonInstructionBO) BeanObjectCopyUtils
                    .copyObject(new CommonInstructionBO(), commonInstruction);
            commList.add(commBO);
            syncUpdateInstructionStatus(commList);
            //指令日志
            CommonInstructionUtils.recordInstructionLog(commonInstruction, 6);
        } catch (ISSServiceException ex) {
            LOGGER.error("异步发送指令，修改指令redis锁状态失败" + JSON.toJSONString(instruction), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("异步发送指令，修改指令redis锁状态失败" + JSON.toJSONString(instruction), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR
                    .getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

}
