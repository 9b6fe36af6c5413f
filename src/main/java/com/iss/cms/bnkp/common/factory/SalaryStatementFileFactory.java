/*
 * Resolves the salary statement file service for a bank type by looking up
 * "<bankType>SalaryStatementFileService" in the map that Spring fills with every
 * SalaryStatementFileService bean, keyed by bean name. One bank code is first rewritten to
 * CMBCLOUD, and a name with no bean raises a RuntimeException.
 */
package com.iss.cms.bnkp.common.factory;

import com.iss.cms.bnkp.salarystatementfile.service.SalaryStatementFileService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 代发流水文件
 */
@Service
public class SalaryStatementFileFactory {

     @Autowired
     Map<String, SalaryStatementFileService> statementFileServices = new HashMap<String, SalaryStatementFileService>();
     public SalaryStatementFileService getSalaryStatementFileService(String bankType) throws Exception{
        SalaryStatementFileService salaryStatementFileService =  null;
        // Codes other than this one are used unchanged as the bean-name prefix, so "ABC" looks up
        // "ABCSalaryStatementFileService".
        if (bankType.equals("B0011H144030001")) {
            bankType = "CMBCLOUD"; //招行
        }
        salaryStatementFileService =statementFileServices.get(bankType + "SalaryStatementFileService");
        if (salaryStatementFileService == null) {
            throw new RuntimeException(bankType + "service实例不存在或未创建");
        }
        return salaryStatementFileService;
    }
}
