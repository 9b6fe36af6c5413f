/*
 * Service-layer form of a packing rule. It matches PackRulesConfig except that the entity's idList
 * and dataVersionList become the plain strings ids and dataVersions. It only stores and returns
 * values, and no method here splits those strings.
 */
package com.iss.cms.bnkp.conf.packrulesconfig.service.bo;

import java.io.Serializable;

/**
 * 打包规则配置 BO
 */
public class PackRulesConfigBO implements Serializable {

    private String id;

    private String bankCode;

    private Double amount;

    /**
     * packetSize is a boxed Integer, so null means unset; nothing here rejects zero or negative
     * sizes.
     */
    private Integer packetSize;

    private Integer interBankIsSubPackage;

    private Integer dataStatus;

    private Integer dataVersion;

    /**
     * ids is one String where the entity has a List<String>. This class sets no separator or
     * format for it.
     */
    private String ids;

    /**
     * dataVersions is paired with ids in the same way, as a single string matching the entity's
     * dataVersionList.
     */
    private String dataVersions;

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

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getDataVersions() {
        return dataVersions;
    }

    public void setDataVersions(String dataVersions) {
        this.dataVersions = dataVersions;
    }
}
