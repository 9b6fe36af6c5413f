/*
 * At startup, after a ten-second pause, initializes the bank-service and transfer libraries with
 * one shared logging table. It then loads each tenant's active direct-bank rows under that
 * tenant's data source and records each bank code and alias in BankServiceUtils. It turns every
 * row into a ConfigInfo keyed by alias and hands the whole table to ConfigManager. Only after that
 * does it build and cache one BankServiceUtils instance per alias. Failures are caught per alias
 * and per tenant, so later ones still run, and an optional XML file is loaded last.
 */
package com.iss.cms.bnkp.init;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.utils.BankServiceUtils;
import com.iss.cms.bnkp.conf.bankserviceconfig.service.BankServiceConfigService;
import com.iss.cms.bnkp.conf.bankserviceconfig.service.bo.BankServiceConfigBO;
import com.iss.cms.core.utils.DynamicRouterUtil;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.itreasury.bs.InitialBankService;
import com.iss.itreasury.bs.comm.transfer.InitialTransfer;
import com.iss.itreasury.bs.util.ConfigInfo;
import com.iss.itreasury.bs.util.ConfigManager;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.context.annotation.DependsOn;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

/**
 * DependsOn makes Spring create the core-dataSourceUpdate bean before this one; Order 100 puts run
 * after any ApplicationRunner with a lower order value.
 */
@Component("bnkpInitBankService")
@DependsOn("core-dataSourceUpdate")
@Order(value = 100)
public class InitBankServiceComponent implements ApplicationRunner {

	private final Logger LOGGER = LoggerFactory.getLogger(InitBankServiceComponent.class);

	/**
	 * Queried once per tenant, after the dynamic data source has been switched to that tenant.
	 */
	@Autowired
	private BankServiceConfigService BankServiceConfigService;

	/** 银企接口配置文件（XML），配置时在启动最后加载 */
	@Value("${bnkp.bank.config.file:}")
	private String bankConfigFile;

	/**
	 * Called once by Spring Boot after the context has started; exceptions thrown before the
	 * tenant loop, such as from the sleep or host lookup, leave run without any tenant being
	 * processed.
	 */
	@Override
	public void run(ApplicationArguments args) throws Exception {
		//延迟10秒后再开始初始化
		Thread.sleep(10000);
		// The address and host name only feed the log line below; an unresolvable local host
		// throws UnknownHostException out of run.
		InetAddress addr = InetAddress.getLocalHost();
		String host = addr.getHostName();
		// Keys select the commons-logging SimpleLog implementation with timestamps and trace
		// level, including httpclient wire output; the same table goes to both initializers.
		Hashtable<String, String> envirement = new Hashtable<>();
		envirement.put("org.apache.commons.logging.Log",
				"org.apache.commons.logging.impl.SimpleLog");
		envirement.put("org.apache.commons.logging.simplelog.showdatetime", "true");
		envirement.put("org.apache.commons.logging.simplelog.defaultlog","trace");
		envirement.put("org.apache.commons.logging.simplelog.log.httpclient.wire","trace");
		InitialBankService.initialize(envirement);
		InitialTransfer.initialize(envirement);
		LOGGER.error("匹配IP地址，初始化日志，ipAddress=" + addr + "，host=" + host);
		// A null or empty tenant list skips all bank setup, but the XML file at the end is still
		// loaded.
		List<String> tenantList = DynamicRouterUtil.getTenantList();
		if (tenantList != null && !tenantList.isEmpty()) {
			for (String tenantId : tenantList) {
				try {
					LOGGER.error("租户id=" + tenantId);
					// The switch must come first so the query below reads this tenant's data
					// source; if it throws, the generic catch logs and the loop moves to the next
					// tenant.
					DynamicRouterUtil.changeDynamicRouterInfoByTenantId(tenantId);
					LOGGER.error("动态数据源切换成功！");
					// Keyed by alias, so two rows with the same alias leave only the later
					// ConfigInfo; being a Hashtable, a null alias makes put throw
					// NullPointerException and abandons the rest of this tenant.
					Hashtable directConfigHash = new Hashtable();
					//查询出所有直联银行
					BankServiceConfigBO bankServiceConfigBO = new BankServiceConfigBO();
					bankServiceConfigBO.setTenantId(tenantId);
					// Only rows of this tenant with data status 1 are loaded.
					bankServiceConfigBO.setDataStatus(1);
					List<BankServiceConfigBO> directBanks = this.BankServiceConfigService.queryBankServiceConfigList(bankServiceConfigBO);
					HashMap tempBankHash = null;
					if (directBanks != null && !directBanks.isEmpty()) {
						for (BankServiceConfigBO directBank : directBanks) {
							//设置所有可用通道
							BankServiceUtils.setAllAvailableBankType(directBank.getBankCode(), directBank.getBankName());
							// 全局的所有可用直联银行
							tempBankHash = BankServiceUtils.getAllAvailableDirectCodeName(directBank.getBankCode());
							// A map is created and registered only when none exists yet for this
							// bank code; every alias of the code is added to it.
							if (null == tempBankHash) {
								tempBankHash = new HashMap();
								BankServiceUtils.setAllAvailableDirectCode(directBank.getBankCode(), tempBankHash);
							}
							// For example, rows with bank code X and aliases A1 and A2 end up in
							// one map {A1=direct name 1, A2=direct name 2}.
							tempBankHash.put(directBank.getAlisasName(), directBank.getDirectName());
							BankServiceUtils.setAllAvailableDirectBank(directBank.getAlisasName(), directBank.getDirectName());
							ConfigInfo configInfo = this.revertParameterMap(directBank);
							directConfigHash.put(directBank.getAlisasName(), configInfo);
						}
					}
					//初始化直联银行组件配置
					if (directConfigHash.size() > 0) {
						try {
							// ConfigManager receives the complete alias table before any instance
							// is created; if it throws, no instance is built for this tenant.
							ConfigManager.getInstance(directConfigHash);
							LOGGER.error("初始化前置机配置成功！");
							// Hashtable iteration order is unspecified, so instances are created
							// in no fixed alias order.
							Iterator iterator = directConfigHash.entrySet().iterator();
							while (iterator.hasNext()) {
								Map.Entry<String, ConfigInfo> entrySet = (Map.Entry) iterator.next();
								String alisasName = entrySet.getKey();
								ConfigInfo directConfig = entrySet.getValue();
								// Per-alias try, so one alias failing to instantiate still lets
								// the remaining aliases be cached.
								try {
									// 实例化BankService的参数
									Hashtable directHash = this.revertToHashTable(directConfig);
									// 日志中隐藏密码和密钥
									Hashtable logHash = new Hashtable(directHash);
									for (String secretKey : new String[] {"sp.icip.loginpassword", "sp.icip.rsa.privatekey", "sp.icip.aes.key", "sp.icip.aes.iv"}) {
										if (logHash.containsKey(secretKey)) {
											logHash.put(secretKey, "******");
										}
									}
									LOGGER.error("实例化BankService参数：" + logHash.toString());
									BankServiceUtils bsDelegation = BankServiceUtils.getInstance(directHash);
									// 将实例化的BankService进行存储
									BankServiceUtils.addCache(alisasName, bsDelegation);
									LOGGER.error("设置" + alisasName + ",实例的监听器成功.");
								} catch (ISSServiceException ex) {
									LOGGER.error("设置" + alisasName + ",实例的监听器失败.", ex);
								} catch (Exception ex) {
									LOGGER.error("设置" + alisasName + ",实例的监听器失败.", ex);
								}
							}
						} catch (ISSServiceException ex) {
							LOGGER.error("初始化前置机配置失败！");
						} catch (Exception ex) {
							LOGGER.error("初始化前置机配置失败！", ex);
						}
					}
				} catch (ISSServiceException ex) {
					LOGGER.error("租户" + tenantId + "初始化直联银行失败！", ex);
				} catch (Exception ex) {
					LOGGER.error("动态数据源切换失败！", ex);
				}
			}
		}
		// Runs after every tenant regardless of their failures; the property defaults to empty,
		// which skips loading.
		if (StringUtils.isNotBlank(bankConfigFile)) {
			InitBankConfig.loadConfig(bankConfigFile);
		}
	}

	/**
	 * Builds the flat table straight from the row with the same key names used elsewhere;
	 * Hashtable rejects null values, so any null getter here throws NullPointerException.
	 */
	public Hashtable revertParameterHashTable(BankServiceConfigBO bankServiceConfig) {
		Hashtable ht = new Hashtable();
		ht.put("bank.server.name", bankServiceConfig.getAlisasName());
		ht.put("com.iss.itreasury.bs.service.factory", bankServiceConfig.getFactory());
		ht.put("sp.icip.version", bankServiceConfig.getSpIcipVersion());
		ht.put("sp.icip.url", bankServiceConfig.getSpIcipUrl());
		ht.put("sp.icip.orgid", bankServiceConfig.getSpIcipOrgid());
		ht.put("sp.icip.orgname", bankServiceConfig.getSpIcipOrgname());
		ht.put("sp.icip.loginid", bankServiceConfig.getSpIcipLoginid());
		ht.put("sp.icip.loginpassword", bankServiceConfig.getSpIcipLoginpassword());
		ht.put("sp.icip.logincert", bankServiceConfig.getSpIcipLogincert());
		ht.put("sp.icip.reimburse.size", bankServiceConfig.getSpIcipReimburseSize());
		ht.put("sp.icip.hisBalance.caculate", bankServiceConfig.getSpIcipHisbalanceCaculate());
		return ht;
	}

	/**
	 * The timer number is always the string "5"; the parameters come from revertParameter and the
	 * alias and factory are kept as separate fields.
	 */
	public ConfigInfo revertParameterMap(BankServiceConfigBO bankServiceConfig) {
		ConfigInfo configInfo = new ConfigInfo();
		configInfo.setAlias_name(bankServiceConfig.getAlisasName());
		configInfo.setFactory(bankServiceConfig.getFactory());
		//定时器默认
		configInfo.setTimerNum(String.format("%s", 5));
		ArrayList<ConfigInfo.ParameterInfo> paramerList = this.revertParameter(bankServiceConfig);
		configInfo.setParameter_set(paramerList);
		return configInfo;
	}

	/**
	 * The list holds the fixed keys, then the transporter for version "0002", then key, IV and
	 * tenant entries, then extended parameters last. Since revertToHashTable applies entries in
	 * order, an extended key equal to a fixed key overrides it.
	 */
	public ArrayList<ConfigInfo.ParameterInfo> revertParameter(BankServiceConfigBO bankServiceConfig) {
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
		// The size is turned into a string; null stays null, so revertToHashTable later drops the
		// entry.
		param8.setValue(bankServiceConfig.getSpIcipReimburseSize() == null ? null : bankServiceConfig.getSpIcipReimburseSize().toString());
		list.add(param8);
		ConfigInfo.ParameterInfo param9 = new ConfigInfo.ParameterInfo();
		param9.setName("sp.icip.hisBalance.caculate");
		param9.setValue(bankServiceConfig.getSpIcipHisbalanceCaculate());
		list.add(param9);
		// Only version "0002" gets the transporter entry; other versions carry no transporter
		// parameter.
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
		// Extended parameters are a JSON object whose keys become parameter names; malformed JSON
		// makes parseObject throw, which the tenant-level catch handles.
		if (StringUtils.isNotBlank(bankServiceConfig.getExtendParameters())) {
			Map configMap = JSON.parseObject(bankServiceConfig.getExtendParameters());
			Iterator<Map.Entry<String, Object>> it = configMap.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, Object> entry = it.next();
				ConfigInfo.ParameterInfo param = new ConfigInfo.ParameterInfo();
				param.setName(entry.getKey());
				// String.valueOf turns a number 30 into "30" and a null value into the text
				// "null", which is not null and so is kept later.
				param.setValue(String.valueOf(entry.getValue()));
				list.add(param);
			}
		}
		return list;
	}

	/**
	 * @功能说明：把ConfigInfo转化为HashTable格式
	 */
	public Hashtable revertToHashTable(ConfigInfo configInfo) {
		// Parameters with a null name or value are skipped because Hashtable rejects nulls. Alias
		// and factory are written last and override parameters with those names, and a null alias
		// or factory throws NullPointerException.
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
