package com.iss.cms.bnkp.common.service.bo;

/**
 * Data this module pushes to Kafka: the business type carried in the message and the topic.
 * The module pushes nothing yet, so there are no constants.
 */
public enum SyncPushDataEnum {
    ;

    private final String businessType;

    private final String topic;

    SyncPushDataEnum(String businessType, String topic) {
        this.businessType = businessType;
        this.topic = topic;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getTopic() {
        return topic;
    }
}
