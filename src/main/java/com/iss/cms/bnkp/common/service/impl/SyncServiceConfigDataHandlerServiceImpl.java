/*
 * Applies bank service configuration sync messages to the local table, then rebuilds the in-memory
 * bank service setup for the affected tenant. Each handler converts the payload to a BO and checks
 * the stored row's state through getObjectWithBusiness. It then copies the BO into an entity, runs
 * the DAO write and, if at least one row changed, calls InitBankServiceConfig. That method reloads
 * the tenant's rows with dataStatus 1 and refreshes the static registries in BankServiceUtils.
 * Each row becomes a ConfigInfo, then a parameter Hashtable, and a BankServiceUtils instance is
 * registered per alias name. Rebuild failures are only logged, so handlers return their row counts
 * regardless.
 */
package com.iss.cms.bnkp.common.service.impl;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.service.SyncDataHandlerWriteService;
import com.iss.cms.bnkp.common.utils.BankServiceUtils;
import com.iss.cms.bnkp.conf.bankserviceconfig.dao.BankServiceConfigDao;
import com.iss.cms.bnkp.conf.bankserviceconfig.dao.entity.BankServiceConfig;
import com.iss.cms.bnkp.conf.bankserviceconfig.service.bo.BankServiceConfigBO;
import com.iss.cms.core.utils.DynamicRouterUtil;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.itreasury.bs.InitialBankService;
import com.iss.itreasury.bs.util.ConfigInfo;
import com.iss.itreasury.bs.util.ConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *
 *银企服务配置启用功能模块
 */
@Service("bnkp-serviceConfig-SyncDataHandlerService")
public class SyncServiceConfigDataHandlerServiceImpl<T> extends SyncParentDataHandlerServiceImpl<T> implements
        SyncDataHandlerWriteService<T> {

    private static final Logger LOGGER = LoggerFactory.getLogger(SyncServiceConfigDataHandlerServiceImpl.class);

    @Autowired
    private BankServiceConfigDao bankServiceConfigDao;

    /**
     * The payload is round-tripped through JSON, so any value Gson can serialize, such as a
     * decoded map, becomes a BankServiceConfigBO; fields absent from the JSON stay null.
     */
    private BankServiceConfigBO getObject(T t){
        Gson gson = new Gson();
        BankServiceConfigBO bankServiceConfigBO = gson.fromJson(gson.toJson(t), BankServiceConfigBO.class);
        // A message without a tenantId is applied to the tenant the listener routed to.
        if (bankServiceConfigBO.getTenantId() == null) {
            bankServiceConfigBO.setTenantId(DynamicRouterUtil.getCurrentTenantId());
        }
        return bankServiceConfigBO;
    }

    /**
     * 功能描述: 银企服务配置-删除同步
     * 〈〉
     * @param: [t]
     * @return: int
     */
    @Override
    public int handleSyncDelete(T t) {
        BankServiceConfigBO bankServiceConfigBO = getObject(t);
        // Delete, and update below, need a stored row with this id and dataStatus 1; otherwise the
        // SERVICE_CONFIG_SYN_ERROE exception is thrown before any write.
        getObjectWithBusiness(queryBankServiceConfigById(bankServiceConfigBO.getId()),1,BnkpExceptionCodeEnum.SERVICE_CONFIG_SYN_ERROE);
        BankServiceConfig new_bankServiceConfig=(BankServiceConfig) BeanObjectCopyUtils.copyObject(new BankServiceConfig(),bankServiceConfigBO);

        int num = bankServiceConfigDao.deleteBankServiceConfigById(new_bankServiceConfig);
        if(num>0){
            // The rebuild uses the payload's tenant or, when the payload had none, the routed
            // tenant filled in by getObject.
            InitBankServiceConfig(new_bankServiceConfig.getTenantId());
        }
        return num;
    }

    /**
     * 功能描述: 银企服务配置-更新
     * 〈〉
     * @param: [t]
     * @return: int
     */
    @Override
    public int handleSyncUpdate(T t) {
        BankServiceConfigBO bankServiceConfigBO = getObject(t);
        getObjectWithBusiness(queryBankServiceConfigById(bankServiceConfigBO.getId()),1,BnkpExceptionCodeEnum.SERVICE_CONFIG_SYN_ERROE);
        BankServiceConfig new_bankServiceConfig=(BankServiceConfig) BeanObjectCopyUtils.copyObject(new BankServiceConfig(),bankServiceConfigBO);

        int num = bankServiceConfigDao.updateBankServiceConfig(new_bankServiceConfig);
        if(num>0){
            InitBankServiceConfig(new_bankServiceConfig.getTenantId());
        }
        return num;
    }

    /**
     * 功能描述: 银企服务配置-插入
     * 〈〉
     * @param: [t]
     * @return: int
     */
    @Override
    public int handleSyncInsert(T t) {
        BankServiceConfigBO bankServiceConfigBO = getObject(t);
        // Insert needs the id to be missing from the table or stored with dataStatus 0; a lookup
        // miss yields an empty entity whose null id passes this check.
        getObjectWithBusiness(queryBankServiceConfigById(bankServiceConfigBO.getId()),2,BnkpExceptionCodeEnum.SERVICE_CONFIG_SYN_ERROE);
        BankServiceConfig new_bankServiceConfig=(BankServiceConfig) BeanObjectCopyUtils.copyObject(new BankServiceConfig(),bankServiceConfigBO);

        int num = bankServiceConfigDao.insertBankServiceConfig(new_bankServiceConfig);
        if(num>0){
            InitBankServiceConfig(new_bankServiceConfig.getTenantId());
        }
        return num;
    }

    /**
     * 功能描述: 查看银企服务配置
     * 〈根据获取的id值查询,若无数据则返回空对象〉
     * @param: [id]
     * @return: com.iss.cms.bnkp.conf.bankserviceconfig.dao.entity.BankServiceConfig
     */
    private BankServiceConfig queryBankServiceConfigById(String id){
        BankServiceConfig bankServiceConfig = new BankServiceConfig();
        bankServiceConfig.setId(id);
        // A missing row becomes a new empty entity instead of null, so the parent check reads a
        // null id and treats the row as absent.
        return Optional.ofNullable(bankServiceConfigDao.queryBankServiceConfigById(bankServiceConfig)).orElseGet(()->new BankServiceConfig());
    }

    private void  InitBankServiceConfig(String tenantId){
        ConfigInfo directConfig;
        String directName;
        Hashtable directConfigHash=new Hashtable();
        LOGGER.info("租户id:"+tenantId);

        // Any exception from routing, the query, copying or the loop below is caught by the outer
        // catch and only logged.
        try {
            DynamicRouterUtil.changeDynamicRouterInfoByTenantId(tenantId);

            BankServiceConfig bankServiceConfig = new BankServiceConfig();
            bankServiceConfig.setTenantId(tenantId);
            // Only rows with dataStatus 1 are loaded, so inactive rows drop out of the rebuilt
            // setup.
            bankServiceConfig.setDataStatus(1);
            List< BankServiceConfig > bankServiceConfigList = bankServiceConfigDao.queryBankServiceConfig(bankServiceConfig);

            List<BankServiceConfigBO> directBanks=BeanObjectCopyUtils.copyListObjToListObj(BankServiceConfigBO.class,bankServiceConfigList);

            //初始化所有前置机
            Hashtable directHash;
            BankServiceUtils bsDelegation;
            HashMap tempBankHash=null;

            //初始化动态获取全部前置机
            BankServiceUtils.getAllAvailableDirectBankList().clear();

            // The shared direct-bank list was emptied just above; if the loop fails midway, it
            // stays partly filled because the outer catch only logs.
            if (directBanks != null && !directBanks.isEmpty()) {
                for (BankServiceConfigBO directBank : directBanks) {
                    //存储企业的所有代理关系（包含自身）
                    BankServiceUtils.setAllReimburseBankType(directBank.getBankCode(), directBank.getBankName());
                    //设置所有可用通道
                    BankServiceUtils.setAllAvailableBankType(directBank.getBankCode(), directBank.getBankName());
                    tempBankHash = BankServiceUtils.getAllAvailableDirectCodeName(directBank.getBankCode());
                    // The first row seen for a bank code creates its alias map; every row adds
                    // its alias to it.
                    if (null == tempBankHash) {
                        tempBankHash = new HashMap();
                        BankServiceUtils.setAllAvailableDirectCode(
                                directBank.getBankCode(), tempBankHash);
                    }
                    tempBankHash.put(directBank.getAlisasName(), directBank.getDirectName());
                    //存储所有企业直联行的前置机
                    BankServiceUtils.setAllAvailableDirectBank(directBank.getAlisasName(),directBank.getDirectName());

                    ConfigInfo congigInfo = revertParameterMap(directBank);
                    LOGGER.info("银企配置对象:"+congigInfo.getAlias_name());
                    // ConfigInfos are keyed by alias name, so two rows with the same alias keep
                    // only the later one. A null alias makes Hashtable throw NullPointerException,
                    // which ends the rebuild through the outer catch.
                    directConfigHash.put(directBank.getAlisasName(),congigInfo);

                }

                //初始化配置
                if (directConfigHash.size() > 0) {

                    //前置机初始化
                    try {
                        // ConfigManager receives the whole alias map first; if it throws, no
                        // per-alias instance is created in this rebuild.
                        ConfigManager.getInstance(directConfigHash);
                        LOGGER.error("初始化前置机配置成功！");

                        Iterator iterator = directConfigHash.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, ConfigInfo> entrySet = (java.util.Map.Entry<String, ConfigInfo>) iterator
                                    .next();

                            directName = entrySet.getKey();
                            directConfig = entrySet.getValue();

                            // Each alias is set up in its own try, so one failing alias is logged
                            // and the remaining aliases are still registered.
                            try {
                                directHash = revertToHashTable(directConfig);
                                LOGGER.error("实例化BankService参数：" + directHash.keySet().toString());
                                bsDelegation = BankServiceUtils.getInstance(directHash);

                                // The new instance replaces any cached one under the same alias
                                // name.
                                BankServiceUtils.updateCache(directName,bsDelegation);
                                LOGGER.error("设置"+ directName + ",实例的监听器成功.");

                            } catch (ISSServiceException ex) {
                                LOGGER.error("设置" + directName + ",实例的监听器失败.",ex);
                            } catch (Exception e) {
                                LOGGER.error("设置" + directName + ",实例的监听器失败.",e);
                            }
                        }

                    } catch (ISSServiceException ex) {
                        LOGGER.error("初始化前置机配置失败！");
                    } catch (Exception e) {
                        LOGGER.error("初始化前置机配置失败！",e);
                    }

                }
            } else {//若所有对象都清楚了,前置机配置的就必须清除
                // With no active rows for the tenant, the configuration held by InitialBankService
                // is cleared instead of rebuilt.
                InitialBankService.clearConfigInfo();
            }

        }catch (Exception e){
            LOGGER.error("初始化银企配置失败",e);
        }

    }

    /**
     * 功能描述: bankServiceConfig转成ConfigInfo配置对象
     * 〈〉
     * @param: [bankServiceConfig]
     * @return: com.iss.itreasury.bs.util.ConfigInfo
     */
    public ConfigInfo revertParameterMap(BankServiceConfigBO bankServiceConfig){
        ConfigInfo configInfo = new ConfigInfo();
        configInfo.setAlias_name(bankServiceConfig.getAlisasName());
        configInfo.setFactory(bankServiceConfig.getFactory());
        configInfo.setTimerNum("5");
        ArrayList<ConfigInfo.ParameterInfo> paramerList=revertParameter(bankServiceConfig);
        configInfo.setParameter_set(paramerList);
        return configInfo;
    }
    /**
     * 功能描述: 配置对象和对应key和value转换
     * 〈〉
     * @param: [bankServiceConfig]
     * @return: java.util.ArrayList<com.iss.itreasury.bs.util.ConfigInfo.ParameterInfo>
     */
    public ArrayList<ConfigInfo.ParameterInfo> revertParameter(BankServiceConfigBO bankServiceConfig) {
        ArrayList<ConfigInfo.ParameterInfo> list=new ArrayList<>();
        // The fixed sp.icip entries are built in a set order with values taken straight from the
        // BO, so any of them may be null; revertToHashTable later drops entries whose value is
        // null.
        ConfigInfo.ParameterInfo param1 = new ConfigInfo.ParameterInfo();
        param1.setName("sp.icip.version");
        param1.setValue(bankServiceConfig.getSpIcipVersion());
        list.add(param1);

        ConfigInfo.ParameterInfo param2 = new ConfigInfo.ParameterInfo();
        param2.setName("sp.icip.url");
        param2.setValue(bankServiceConfig.getSpIcipUrl());
        list.add(param2);

        ConfigInfo.ParameterInfo param3 = new ConfigInfo.ParameterInfo();
        param3.setName("sp.icip.orgid");
        param3.setValue(bankServiceConfig.getSpIcipOrgid());
        list.add(param3);

        ConfigInfo.ParameterInfo param4 = new ConfigInfo.ParameterInfo();
        param4.setName("sp.icip.orgname");
        param4.setValue(bankServiceConfig.getSpIcipOrgname());
        list.add(param4);

        ConfigInfo.ParameterInfo param5 = new ConfigInfo.ParameterInfo();
        param5.setName("sp.icip.loginid");
        param5.setValue(bankServiceConfig.getSpIcipLoginid());
        list.add(param5);

        ConfigInfo.ParameterInfo param6 = new ConfigInfo.ParameterInfo();
        param6.setName("sp.icip.loginpassword");
        param6.setValue(bankServiceConfig.getSpIcipLoginpassword());
        list.add(param6);

        ConfigInfo.ParameterInfo param7 = new ConfigInfo.ParameterInfo();
        param7.setName("sp.icip.logincert");
        param7.setValue(bankServiceConfig.getSpIcipLogincert());
        list.add(param7);

        ConfigInfo.ParameterInfo param8 = new ConfigInfo.ParameterInfo();
        param8.setName("sp.icip.reimburse.size");
        // The reimburse size is converted to its string form, and a null size stays null instead
        // of becoming the text "null".
        param8.setValue(bankServiceConfig.getSpIcipReimburseSize() == null ? null : bankServiceConfig.getSpIcipReimburseSize().toString());
        list.add(param8);

        ConfigInfo.ParameterInfo param9 = new ConfigInfo.ParameterInfo();
        param9.setName("sp.icip.hisBalance.caculate");
        param9.setValue(bankServiceConfig.getSpIcipHisbalanceCaculate());
        list.add(param9);

        // The transporter entry is added only for this exact version value.
        if("0002".equals(bankServiceConfig.getSpIcipVersion())){
            ConfigInfo.ParameterInfo param10 = new ConfigInfo.ParameterInfo();
            param10.setName("sp.icip.transporter");
            param10.setValue("com.iss.itreasury.bs.icip.server.HttpsEncryptTransporter");
            list.add(param10);
        }

        ConfigInfo.ParameterInfo param11 = new ConfigInfo.ParameterInfo();
        param11.setName("sp.icip.rsa.opp.publickey");
        param11.setValue(bankServiceConfig.getSpIcipRsaPublickey());
        list.add(param11);

        ConfigInfo.ParameterInfo param12 = new ConfigInfo.ParameterInfo();
        param12.setName("sp.icip.rsa.privatekey");
        param12.setValue(bankServiceConfig.getSpIcipRsaPrivatekey());
        list.add(param12);

        ConfigInfo.ParameterInfo param13 = new ConfigInfo.ParameterInfo();
        param13.setName("sp.icip.aes.key");
        param13.setValue(bankServiceConfig.getSpIcipAesKey());
        list.add(param13);

        ConfigInfo.ParameterInfo param14 = new ConfigInfo.ParameterInfo();
        param14.setName("sp.icip.aes.iv");
        param14.setValue(bankServiceConfig.getSpIcipAesIv());
        list.add(param14);

        ConfigInfo.ParameterInfo param15 = new ConfigInfo.ParameterInfo();
        param15.setName("sp.icip.tenant.id");
        param15.setValue(bankServiceConfig.getTenantId());
        list.add(param15);

        // Entries of the extend parameters JSON object are appended after the fixed ones, each
        // value passed through String.valueOf. For example, {"k":30} adds k with value "30", and a
        // JSON null becomes the text "null"; malformed JSON makes parseObject throw.
        if (StringUtils.isNotBlank(bankServiceConfig.getExtendParameters())) {
            Map configMap = JSON.parseObject(bankServiceConfig.getExtendParameters());
            Iterator<Map.Entry<String,Object>> it = configMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String,Object> entry = it.next();
                ConfigInfo.ParameterInfo param = new ConfigInfo.ParameterInfo();
                param.setName(entry.getKey());
                param.setValue(String.valueOf(entry.getValue()));
                list.add(param);
            }
        }

        return list;
    }

    /*
     * 把ConfigInfo对象转换成Hashtable（真正参数集合）
     */
    public Hashtable revertToHashTable(
            ConfigInfo configInfo) {
        // Hashtable rejects null keys and values, so entries with either unset are skipped; a
        // later entry with an existing name overwrites it, letting an extend parameter replace a
        // fixed one.
        Hashtable ht = new Hashtable();
        ArrayList<ConfigInfo.ParameterInfo> paramSetList = configInfo.getParameter_set();

        for (int i = 0; i < paramSetList.size(); i++) {
            ConfigInfo.ParameterInfo param = paramSetList.get(i);
            if (param.getName() != null && param.getValue() != null)
                ht.put(param.getName(), param.getValue());
        }
        // These two keys are written last and override any parameter of the same name; a null
        // alias or factory throws NullPointerException here.
        ht.put("bank.server.name",
                configInfo.getAlias_name());
        ht.put("com.iss.itreasury.bs.service.factory", configInfo.getFactory());
        return ht;
    }

}
