/*
 * Loads bank-connection settings from two sources into the static registries held by
 * BankServiceUtils. loadConfig parses an XML file and passes the DOM to getConfigValue.
 * getConfigValue sorts each configured item into bank-type, reimburse-type, query-bank or plain
 * key/value registries, then runs the reimburse-type mapping step. InitBankServiceConfig reads
 * enabled configuration rows from the database and rebuilds the direct-bank registries from them.
 * It then turns each row into a ConfigInfo and a Hashtable of parameters, and creates and caches
 * one BankServiceUtils instance per alias.
 */
package com.iss.cms.bnkp.init;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.utils.BankServiceUtils;
import com.iss.cms.bnkp.common.utils.Configxml;
import com.iss.cms.bnkp.conf.bankserviceconfig.service.BankServiceConfigService;
import com.iss.cms.bnkp.conf.bankserviceconfig.service.bo.BankServiceConfigBO;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.SpringUtil;
import com.iss.itreasury.bs.InitialBankService;
import com.iss.itreasury.bs.util.ConfigInfo;
import com.iss.itreasury.bs.util.ConfigManager;
import com.iss.itreasury.bs.util.XMLHelper;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * 初始化配置
 */
public class InitBankConfig {
    private final static Logger LOGGER = LoggerFactory.getLogger(InitBankConfig.class);

    public InitBankConfig() {
        super();
    }

    /**
     * Checks the path, parses the file with XMLHelper and hands the Document to getConfigValue. An
     * ISSServiceException is logged and rethrown unchanged; any other failure is wrapped with the
     * LOADCONFIG_ERROR code. The stream is closed in finally whether parsing succeeds or not.
     */
    public static void loadConfig(String configFileName) throws Exception {
        // 加载并取得配置信息
        // 配置文件输入流
        File configFile = null;
        FileInputStream input = null;
        try {
            // 配置文件如果没有则报错退出
            if (configFileName == null || configFileName.trim().length() <= 0) {
                // A null name fails here, and so does a whitespace-only name such as "  ", because
                // it trims to length 0. Since the throw is inside the try, the first catch logs it
                // and rethrows it with its own code.
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_INITBANKCONFIG_CONFIGFILENAME_ERROR.getCode(),
                        BnkpExceptionCodeEnum.BNKP_INITBANKCONFIG_CONFIGFILENAME_ERROR.getName());
            }
            configFile = new File(configFileName);
            // Only existence is checked. A path naming a directory passes, then fails in
            // FileInputStream, and the generic catch wraps it as a load error.
            if (!configFile.exists()) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_INITBANKCONFIG_CONFIGFILE_NOT_EXIST.getCode(),
                        BnkpExceptionCodeEnum.BNKP_INITBANKCONFIG_CONFIGFILE_NOT_EXIST.getName());
            }
            input = new FileInputStream(configFile);
            Document node = null;
            node = XMLHelper.parse(input);
            // Any registry writes made before a failure inside getConfigValue are not undone.
            getConfigValue(node);
        } catch (ISSServiceException ex) {
            LOGGER.error("加载指定配置文件的配置信息出错" + JSON.toJSONString(configFileName), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("加载指定配置文件的配置信息出错" + JSON.toJSONString(configFileName), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_INITBANKCONFIG_LOADCONFIG_ERROR.getCode(),
                    BnkpExceptionCodeEnum.BNKP_INITBANKCONFIG_LOADCONFIG_ERROR.getName(), ex);
        } finally {
            if (input != null) {
                input.close();
            }
        }
    }

    /**
     * Marshals the node into Configxml and walks its items in index order. Enabled items that have
     * children are dispatched by their namemap. Disabled items store their single value. After all
     * items, treatementReimburseBankType runs once, even when the file yields no items.
     */
    public static void getConfigValue(Node xmlDoc) throws Exception {
        Configxml configXml = new Configxml();
        HashMap tempBankHash = null;
        try {
            // A marshal failure stops the method before any registry is touched; non-service
            // exceptions are wrapped with the GET_CONFIGFILE_VALUE_ERROR code.
            configXml.marshal(xmlDoc);
        } catch (ISSServiceException ex) {
            LOGGER.error("加载文件内容失败" + JSON.toJSONString(xmlDoc), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("加载文件内容失败" + JSON.toJSONString(xmlDoc), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_INITBANKCONFIG_GET_CONFIGFILE_VALUE_ERROR.getCode(),
                    BnkpExceptionCodeEnum.BNKP_INITBANKCONFIG_GET_CONFIGFILE_VALUE_ERROR.getName(), ex);
        }
        if (configXml.getSize() > 0) {
            Configxml.BankItem bankItem;
            for (int i = 0; i < configXml.getSize(); i++) {
                bankItem = configXml.new BankItem();
                bankItem = configXml.getList(i);
                // Only the exact string "1" marks an item as in use. Null, "0", " 1" or any other
                // value goes to the else branch below.
                if (bankItem.getIsUseBank() != null && bankItem.getIsUseBank().equals("1")) {
                    // An enabled item with zero children writes nothing at all.
                    if (bankItem.getSize() > 0) {
                        //特殊处理银企所有直联机构与对应的第三方直联银行code
                        if (bankItem.getNamemap().equals("bnkportal.service.bank")) {
                            for (int j = 0; j < bankItem.getSize(); j++) {
                                Configxml.BankItem.BankType bankType = bankItem.new BankType();
                                bankType = bankItem.getList(j);
                                BankServiceUtils.setAllAvailableBankType(bankType.getBankCode(), bankType.getBankName());
                                // The map is looked up by bank code, so two items or children with
                                // the same code add to one shared map instead of replacing it.
                                tempBankHash = BankServiceUtils.getAllAvailableDirectCodeName(bankType.getBankCode());
                                if (tempBankHash == null) {
                                    tempBankHash = new HashMap<>();
                                    // The new map is registered before it is filled; the puts
                                    // below go into the same object that was just passed to
                                    // setAllAvailableDirectCode.
                                    BankServiceUtils.setAllAvailableDirectCode(bankType.getBankCode(), tempBankHash);
                                }
                                //解析这个直联银行下面的实体直联银行信息
                                for (int k = 0; k < bankType.getDirectBankSize(); k++) {
                                    Configxml.BankItem.BankType.DirectBank directbank = bankType.new DirectBank();
                                    directbank = bankType.getDirectBankList(k);
                                    // For a repeated direct-bank code, the first name wins, and
                                    // the global direct-bank list is only written when the code is
                                    // new to this map.
                                    if (!tempBankHash.containsKey(directbank.getDirectBankCode())) {
                                        tempBankHash.put(directbank.getDirectBankCode(), directbank.getDirectBankName());
                                        BankServiceUtils.setAllAvailableDirectBank(directbank.getDirectBankCode(), directbank.getDirectBankName());
                                    }
                                }
                                //假如不存在下属直联银行，则同时保存这个银行实际配置code与其别名对应关系（实际使用中，这两代表的是同一个东西）
                                if (tempBankHash.size() <= 0) {
                                    // Example: bank code "A" named "X" with no direct banks
                                    // produces {A: X}, so the code can be looked up as its own
                                    // direct bank.
                                    tempBankHash.put(bankType.getBankCode(), bankType.getBankName());
                                }
                            }
                        }
                        //特殊处理已配置企业代付银行Code，使找到其对应的实体银行别名
                        else if (bankItem.getNamemap().equals("bankportal.service.usereimbursebankcode.banktype")) {
                            //首先保存所有的代付银行类型
                            for (int j = 0; j < bankItem.getSize(); j++) {
                                Configxml.BankItem.BankType bankType = bankItem.new BankType();
                                bankType = bankItem.getList(j);
                                // All reimburse types are registered in this first pass before any
                                // direct-code map is built in the second pass.
                                BankServiceUtils.setAllReimburseBankType(bankType.getBankCode(), bankType.getBankName());
                            }
                            // Builds direct-code maps the same way as the bnkportal branch. It
                            // does not call setAllAvailableDirectBank, so reimburse direct banks
                            // stay out of the global direct-bank list.
                            for (int j = 0; j < bankItem.getSize(); j++) {
                                Configxml.BankItem.BankType bankType = bankItem.new BankType();
                                bankType = bankItem.getList(j);
                                BankServiceUtils.setAllReimburseBankType(bankType.getBankCode(), bankType.getBankName());

                                tempBankHash = BankServiceUtils.getAllAvailableDirectCodeName(bankType.getBankCode());
                                if (tempBankHash == null) {
                                    tempBankHash = new HashMap<>();
                                    BankServiceUtils.setAllAvailableDirectCode(bankType.getBankCode(), tempBankHash);
                                }
                                //解析这个直联银行下面的实体直联银行信息
                                for (int k = 0; k < bankType.getDirectBankSize(); k++) {
                                    Configxml.BankItem.BankType.DirectBank directbank = bankType.new DirectBank();
                                    directbank = bankType.getDirectBankList(k);
                                    if (!tempBankHash.containsKey(directbank.getDirectBankCode())) {
                                        tempBankHash.put(directbank.getDirectBankCode(), directbank.getDirectBankName());
                                    }
                                }
                                //假如不存在下属直联银行，则同时保存这个银行实际配置code与其别名对应关系（实际使用中，这两代表的是同一个东西）
                                if (tempBankHash.size() <= 0) {
                                    tempBankHash.put(bankType.getBankCode(), bankType.getBankName());
                                }
                            }
                        }
                        //特殊处理银企余额查询默认开户行Code，使找到其对应的实体银行别名
                        else if (bankItem.getNamemap().equals("bankportal.service.querybankcode.banktype")) {
                            //查询默认开户行，只可能有一个银行
                            for (int j = 0; j < 1; j++) {
                                // Only child index 0 is read; any further children are ignored.
                                // The size check above guarantees at least one child exists.
                                Configxml.BankItem.BankType bankType = bankItem.new BankType();
                                bankType = bankItem.getList(j);
                                BankServiceUtils.setQueryBankCodeBankType(bankType.getBankCode(), bankType.getBankName());
                            }
                        } else {
                            // Example: children with codes c0, c1 and c2 are stored as {c0, c1,
                            // c2} under the item's namemap, in child order.
                            String values[] = new String[bankItem.getSize()];
                            for (int j = 0; j < bankItem.getSize(); j++) {
                                Configxml.BankItem.BankType bankType = bankItem.new BankType();
                                bankType = bankItem.getList(j);
                                values[j] = bankType.getBankCode();
                            }
                            BankServiceUtils.setBankCofigValue(bankItem.getNamemap(), values);
                        }
                    }
                } else {
                    // Applies to items whose flag is not "1": the item's own value is stored and
                    // any children are ignored.
                    BankServiceUtils.setBankCofigValue(bankItem.getNamemap(), bankItem.getValue());
                }
            }
        }
        // 处理“企业默认内部代付行Code与企业所拥有内部代付银行Type的代付银行别名”映射关系
        BankServiceUtils.treatementReimburseBankType();
    }

    /**
     * Rebuilds bank-service state from database rows with dataStatus 1, obtained through the
     * Spring bean "bankServiceConfigService". Each row updates the type and direct-bank registries
     * and adds a ConfigInfo keyed by alias. The full set goes to ConfigManager first; after that,
     * one BankServiceUtils instance is created and cached per alias. Failures for a single alias
     * are logged and skipped, while failures before or in ConfigManager are rethrown.
     */
    public static void InitBankServiceConfig() throws Exception {
        // Keyed by alias name. If two rows share an alias, the later row's ConfigInfo replaces the
        // earlier one.
        Hashtable directConfigHash = new Hashtable();//主要保存所有直联机构的配置文件
        try {
            //初始化前清空已加载的配置信息，防止多次加载配置
            InitialBankService.clearConfigInfo();
            BankServiceConfigBO bankServiceConfigBO = new BankServiceConfigBO();
            // The status filter limits the query to rows with status 1.
            bankServiceConfigBO.setDataStatus(1);
            BankServiceConfigService bankServiceConfigService = (BankServiceConfigService) SpringUtil.getBean("bankServiceConfigService");
            List<BankServiceConfigBO> directBanks = bankServiceConfigService.queryBankServiceConfigList(bankServiceConfigBO);
            HashMap tempBankHash = null;
            //处理BankServiceUtils中allAvailableDirectBankList属性值
            BankServiceUtils.getAllAvailableDirectBankList().clear();
            // A null or empty result builds no instances and clears the loaded config info a
            // second time.
            if (directBanks != null && !directBanks.isEmpty()) {
                //处理银企所有直联机构与对应的第三方直联银行code
                for (BankServiceConfigBO directBank : directBanks) {
                    // 处理BankServiceUtils中allAvailableReimburseBankTypeList属性值
                    BankServiceUtils.setAllReimburseBankType(directBank.getBankCode(), directBank.getBankName());
                    // 设置所有可用通道
                    BankServiceUtils.setAllAvailableBankType(directBank.getBankCode(), directBank.getBankName());
                    tempBankHash = BankServiceUtils.getAllAvailableDirectCodeName(directBank.getBankCode());
                    // The first row for a bank code registers its map; every row adds its alias
                    // to it, mapped to the direct bank name as at startup.
                    if (null == tempBankHash) {
                        tempBankHash = new HashMap<>();
                        BankServiceUtils.setAllAvailableDirectCode(directBank.getBankCode(), tempBankHash);
                    }
                    tempBankHash.put(directBank.getAlisasName(), directBank.getDirectName());
                    BankServiceUtils.setAllAvailableDirectBank(directBank.getAlisasName(), directBank.getDirectName());
                    //将业务数据转换成银企配置信息
                    ConfigInfo configInfo = revertParameterMap(directBank);
                    LOGGER.info("银企配置对象:" + configInfo.getAlias_name());
                    directConfigHash.put(directBank.getAlisasName(), configInfo);
                }

                if (directConfigHash.size() > 0) {
                    try {
                        // Every alias's config is handed over together before any instance is
                        // created from it.
                        ConfigManager.getInstance(directConfigHash);
                        LOGGER.error("初始化前置机配置成功！");
                        // Hashtable iteration order does not follow row order, so instances are
                        // created in an unspecified order.
                        Iterator iterator = directConfigHash.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, ConfigInfo> entrySet = (Map.Entry<String, ConfigInfo>) iterator.next();
                            String alisasName = entrySet.getKey();
                            ConfigInfo directConfig = entrySet.getValue();
                            try {
                                // Parameters with a null name or null value are dropped in the
                                // conversion, so they never reach getInstance.
                                Hashtable directHash = revertToHashTable(directConfig);
                                LOGGER.info("实例化BankService参数：" + directHash.keySet().toString());
                                BankServiceUtils bsDelegation = BankServiceUtils.getInstance(directHash);
                                //更新局部缓存，设置当前别名所对应的Bs实例
                                BankServiceUtils.updateCache(alisasName, bsDelegation);
                                LOGGER.info("设置" + alisasName + ",实例的监听器成功.");
                            } catch (ISSServiceException ex) {
                                LOGGER.error("设置" + alisasName + ",实例的监听器失败.", ex);
                            } catch (Exception ex) {
                                LOGGER.error("设置" + alisasName + ",实例的监听器失败.", ex);
                            }
                        }
                    } catch (ISSServiceException ex) {
                        LOGGER.error("初始化前置机配置失败！");
                        // The outer catch logs this exception again before rethrowing it.
                        throw ex;
                    } catch (Exception ex) {
                        LOGGER.error("初始化前置机配置失败！", ex);
                        throw ex;
                    }
                }
            } else {
                InitialBankService.clearConfigInfo();
            }
        } catch (Exception ex) {
            LOGGER.error("初始化银企配置失败", ex);
            throw ex;
        }
    }

    /**
     * 将DB中查询到的银行企业配置转换银企bean对象
     */
    private static com.iss.itreasury.bs.util.ConfigInfo revertParameterMap(BankServiceConfigBO bankServiceConfig) {
        // Copies the alias name and factory and fixes the timer count at "5"; all other settings
        // come from revertParameter.
        ConfigInfo configInfo = new ConfigInfo();
        configInfo.setAlias_name(bankServiceConfig.getAlisasName());
        configInfo.setFactory(bankServiceConfig.getFactory());
        configInfo.setTimerNum("5");
        ArrayList<ConfigInfo.ParameterInfo> paramerList = revertParameter(bankServiceConfig);
        configInfo.setParameter_set(paramerList);
        return configInfo;
    }

    /**
     * 其余参数填充
     */
    private static ArrayList<ConfigInfo.ParameterInfo> revertParameter(BankServiceConfigBO bankServiceConfig) {
        // Builds the fixed sp.icip.* parameters in a set order, adds the transporter only for the
        // matching version, then appends extension entries. A later entry with the same name
        // overrides an earlier one once revertToHashTable puts them in order.
        ArrayList<ConfigInfo.ParameterInfo> list = new ArrayList<>();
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
        // A null reimburse size stays null instead of becoming "null", so revertToHashTable drops
        // it.
        param8.setValue(bankServiceConfig.getSpIcipReimburseSize() == null ? null : bankServiceConfig.getSpIcipReimburseSize().toString());
        list.add(param8);
        ConfigInfo.ParameterInfo param9 = new ConfigInfo.ParameterInfo();
        param9.setName("sp.icip.hisBalance.caculate");
        param9.setValue(bankServiceConfig.getSpIcipHisbalanceCaculate());
        list.add(param9);

        // Only "0002" adds the HTTPS encrypting transporter.
        if ("0002".equals(bankServiceConfig.getSpIcipVersion())) {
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

        //扩展银企配置转换
        if (StringUtils.isNotBlank(bankServiceConfig.getExtendParameters())) {
            // Parsed as a JSON object; malformed text throws, and the exception propagates out of
            // InitBankServiceConfig. Values go through String.valueOf, so {"a":1,"b":null} yields
            // a="1" and b="null". A key equal to a fixed name above, such as "sp.icip.url",
            // overrides it because it is added later.
            Map configMap = JSON.parseObject(bankServiceConfig.getExtendParameters());
            Iterator<Map.Entry<String, Object>> it = configMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();
                ConfigInfo.ParameterInfo param = new ConfigInfo.ParameterInfo();
                param.setName(entry.getKey());
                param.setValue(String.valueOf(entry.getValue()));
                list.add(param);
            }
        }
        return list;
    }


    /**
     * Copies every parameter that has both a name and a value, then puts the alias under
     * "bank.server.name" and the factory under "com.iss.itreasury.bs.service.factory". These two
     * are written last, so they override parameters of the same name. A null factory makes the put
     * throw NullPointerException, which the per-alias catch logs.
     */
    private static Hashtable revertToHashTable(ConfigInfo configInfo) {
        Hashtable ht = new Hashtable();
        ArrayList<ConfigInfo.ParameterInfo> paramSetList = configInfo.getParameter_set();
        for (int i = 0; i < paramSetList.size(); i++) {
            ConfigInfo.ParameterInfo param = paramSetList.get(i);
            if (param.getName() != null && param.getValue() != null) {
                ht.put(param.getName(), param.getValue());
            }
        }
        ht.put("bank.server.name", configInfo.getAlias_name());
        ht.put("com.iss.itreasury.bs.service.factory", configInfo.getFactory());
        return ht;
    }
}
