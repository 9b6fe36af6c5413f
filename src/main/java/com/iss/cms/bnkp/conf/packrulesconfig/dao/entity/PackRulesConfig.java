/*
 * Persistence-side record of a packing rule for a bank code: an amount, a packet size and an
 * inter-bank sub-packaging flag, plus status and version. It extends BaseEntity and adds two list
 * fields, idList and dataVersionList. The BO carries those two values as single strings instead.
 */
package com.iss.cms.bnkp.conf.packrulesconfig.dao.entity;

import com.iss.cms.core.entity.BaseEntity;
import java.io.Serializable;
import java.util.List;

/**
 * 打包规则配置
 */
public class PackRulesConfig extends BaseEntity implements Serializable {

    private String id;

    private String bankCode;

    /**
     * amount is a Double, so it holds a binary floating-point value rather than an exact decimal.
     */
    private Double amount;

    private Integer packetSize;

    private Integer interBankIsSubPackage;

    private Integer dataStatus;

    private Integer dataVersion;

    /**
     * A list of ids held next to dataVersionList. The class does nothing to tie the two lists'
     * lengths or order together.
     */
    private List<String> idList;

    /**
     * Versions are held as strings here, while the single dataVersion field is an Integer.
     */
    private List<String> dataVersionList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Integer getPacketSize() {
        return packetSize;
    }

    public void setPacketSize(Integer packetSize) {
        this.packetSize = packetSize;
    }

    public Integer getInterBankIsSubPackage() {
        return interBankIsSubPackage;
    }

    public void setInterBankIsSubPackage(Integer interBankIsSubPackage) {
        this.interBankIsSubPackage = interBankIsSubPackage;
    }

    public Integer getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(Integer dataStatus) {
        this.dataStatus = dataStatus;
    }

    public Integer getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(Integer dataVersion) {
        this.dataVersion = dataVersion;
    }

    public List<String> getIdList() {
        return idList;
    }

    public void setIdList(List<String> idList) {
        this.idList = idList;
    }

    public List<String> getDataVersionList() {
        return dataVersionList;
    }

    public void setDataVersionList(List<String> dataVersionList) {
        this.dataVersionList = dataVersionList;
    }
}
