// Stand-in for the maker's framework: com.iss.cms.core.kafka.entity.KafkaMessageEntity (a data-sync message on Kafka).
package com.iss.cms.core.kafka.entity;

import java.io.Serializable;

public class KafkaMessageEntity<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private String businessType;

    private String operateType;

    /** Receiving modules, comma-joined. */
    private String receiverType;

    private T data;

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public String getReceiverType() {
        return receiverType;
    }

    public void setReceiverType(String receiverType) {
        this.receiverType = receiverType;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
