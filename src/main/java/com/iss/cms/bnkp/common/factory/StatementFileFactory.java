/*
 * Maps a bank code to the StatementFileService bean named "<alias>StatementFileService", taken
 * from a Spring-injected map of all such beans keyed by bean name. Codes listed in the if-chain
 * get an alias, and a missing bean for them raises a RuntimeException. Any other code gets the
 * generic "statementFileService" bean instead.
 */
package com.iss.cms.bnkp.common.factory;

import com.iss.cms.bnkp.statementfile.service.StatementFileService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * @description: 流水文件
 */
@Service
public class StatementFileFactory {
    /**
     * Defaults to 1 when the property is absent, and picks which of two beans serves the same bank
     * code. A value other than 1 or 2 sends that code to the generic service.
     */
    @Value("${bnkp.spdb.statement.interface:1}")
    private  Integer spdbbankInterface;


    @Autowired
     Map<String, StatementFileService> statementFileServices = new HashMap<String, StatementFileService>();

    public StatementFileService getStatementFileService(String bankType) throws Exception{
        StatementFileService statementFileService =  null;
        if (bankType.equals("B0139H231000001")) {
             bankType = "SHBANK"; //上海银行
        } else if (bankType.equals("B0013H135010001")) {
             bankType = "CIB"; //兴业
        } else if (bankType.equals("B0007H111000001")) {
             bankType = "CEB"; //光大
        } else if (bankType.equals("SFLC")) {
            bankType = "SFLC";
        } else if (bankType.equals("B0009H111000001")) {
            bankType = "CMBC"; //民生
        } else if (bankType.equals("B0015H131000001") && spdbbankInterface.intValue() == 1){
            bankType = "SPDB"; //浦发
        } else if (bankType.equals("B0015H131000001") && spdbbankInterface.intValue() == 2) {
            bankType = "SPDBBANK";
        }else if (bankType.equals("B0003H111000001")) {
            bankType = "BOC";// 中行
        } else if (bankType.equals("B0011H144030001")) {
            bankType = "CMBCLOUD"; //招行
        } else if (bankType.equals("B0004H111000001")) {
            bankType = "CCBCCIP";// 建行
        }else if (bankType.equals("B0014H144030001")) {
            bankType = "PABC";//平安
        }else if (bankType.equals("B0001H111000001")) {
            bankType = "ICBC";// 工行
        }else if(bankType.equals("B0006H111000001")){
            bankType = "CITICB";// 中信
        }else if(bankType.equals("B0049H131000001")){
            bankType = "BEA";// 东亚
        }else if(bankType.equals("ADBC") || bankType.contains("A0002H111000001")){
            bankType = "ADBC";
        }else if(bankType.equals("B0012H144010001")){
            bankType = "GDBAPI";
        }else if(bankType.equals("B0005H131000001")){
            bankType = "BOCC";
        }else if(bankType.equals("B0010H133010001")){
            bankType = "CZBANKAPI";// 浙商
        }else if(bankType.equals("L0050H245010001")){     //广西交行新接口
            bankType = "GXJTNEW";
        }else {
            // The fallback result is returned without the null check used below, so if no generic
            // bean exists the caller receives null rather than an exception.
            statementFileService = statementFileServices.get("statementFileService");
            return statementFileService;
        }
        statementFileService =statementFileServices.get(bankType + "StatementFileService");
        if (statementFileService == null) {
            throw new RuntimeException(bankType + "service实例不存在或未创建");
        }
        return statementFileService;
    }
}
