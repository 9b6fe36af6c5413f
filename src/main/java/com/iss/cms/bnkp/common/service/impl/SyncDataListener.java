/*
 * Consumes configuration sync messages from Kafka and applies them to one tenant or to every
 * tenant datasource. Each listener hands its record and a SyncDataEnum to doHandlerSync.
 * doHandlerSync parses the message, reads an optional tenantId from its data and optionally
 * filters by receiving cluster. It then switches DynamicRouterUtil routing, resolves the handler
 * bean for the data type and calls doHandlerDataSync. The record is acknowledged only when no
 * handler call returns 0, and any exception propagates to the listener, which logs it and
 * rethrows.
 */
package com.iss.cms.bnkp.common.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iss.cms.bnkp.common.service.SyncDataHandlerWriteService;
import com.iss.cms.bnkp.common.service.bo.SyncDataEnum;
import com.iss.cms.core.kafka.entity.KafkaMessageEntity;
import com.iss.cms.core.utils.DynamicRouterUtil;
import com.iss.finance.core.utils.SpringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.kafka.annotation.KafkaListener;
import org.springframework.kafka.support.Acknowledgment;
import org.springframework.messaging.handler.annotation.Header;
import org.springframework.stereotype.Component;

/**
 * With matchIfMissing false, the listeners exist only when system.kafka.server.enabled is
 * explicitly "true".
 */
@Component("bnkp-SyncDataListener")
@ConditionalOnProperty(name = "system.kafka.server.enabled", havingValue = "true", matchIfMissing = false)
public class SyncDataListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(SyncDataListener.class);

    /**
     * Used both as the listeners' consumer group id and as the name matched against a message's
     * receiverType.
     */
    @Value("${spring.application.cluster-name}")
    private String clusterName;

    private SyncDataHandlerWriteService getSyncDataHandlerService(String dataType) {
        if (StringUtils.isNotEmpty(dataType)) {
            Map<String, String> allClazz = SyncDataEnum.getAllClazz();
            // SyncDataEnum maps a trimmed data type to a bean name, so " X " and "X" resolve to
            // the same handler.
            String clazz = allClazz.get(dataType.trim());
            return (SyncDataHandlerWriteService) SpringUtil.getBean(clazz);
        } else {
            return (SyncDataHandlerWriteService) new Object();
        }
    }

    public void doHandlerSync(ConsumerRecord<?, ?> record, SyncDataEnum syncDataEnum, Acknowledgment ack,
            boolean checkClusterName) throws Exception {
        Type type = new TypeToken<KafkaMessageEntity<Object>>() {
        }.getType();
        // The TypeToken keeps the data field as a plain Object whose shape follows the JSON; it is
        // re-serialized below to read tenantId.
        KafkaMessageEntity<Object> KafkaMessageEntity = new Gson().fromJson(record.value().toString(), type);
        /** 获取数据中的租户id 可能传递过来的数据中没有租户id **/
        @SuppressWarnings("unchecked")
        Map<String, String> map = JSONObject.parseObject(JSONObject.toJSONString(KafkaMessageEntity.getData()),
                Map.class);
        // An empty value means the message carries no tenantId, and the data is applied to every
        // datasource.
        String dataSourceIdParam = "";
        if (map != null && map.size() > 0 && map.containsKey("tenantId")) {
            dataSourceIdParam = map.get("tenantId");
        }

        /** 如果集群名称不匹配则不执行当前数据同步 **/
        boolean syncDataFlag = false;
        // 判断接收方是单个集群名称还是逗号分隔的多个集群名称
        if (checkClusterName) {
            String receiveType = KafkaMessageEntity.getReceiverType();
            if (receiveType != null && receiveType.contains(",")) {
                // For example, with clusterName "c2" and receiverType "c1, c2", the second key
                // trims to "c2" and matches; an empty key such as the middle one in "c1,,c2" is
                // skipped.
                String[] keys = receiveType.split(",");
                // 拆分成单个集群名称，逐个与当前集群名称比较
                for (int i = 0; i < keys.length; i++) {
                    if (StringUtils.isNotEmpty(keys[i]) && keys[i].trim().equals(clusterName)) {
                        syncDataFlag = true;
                    }
                }
            } else {
                if (StringUtils.isNotEmpty(receiveType) && receiveType.trim().equals(clusterName)) {
                    syncDataFlag = true;
                }
            }
        } else {
            // Both listeners pass false, so they always reach this branch.
            syncDataFlag = true;
        }

        // When no cluster matches, nothing is written and the record is not acknowledged.
        if (syncDataFlag) {
            List<Integer> resultList = new ArrayList<>();
            // 所有租户数据同步
            if (StringUtils.isEmpty(dataSourceIdParam)) {
                List<String> datasourceList = DynamicRouterUtil.getDatasourceList();
                for (String datasourceId : datasourceList) {
                    // Routing is switched before the handler is resolved and called, so each
                    // iteration writes to its own datasource.
                    DynamicRouterUtil.changeDynamicRouterInfoByDatasourceId(datasourceId);
                    SyncDataHandlerWriteService service = getSyncDataHandlerService(syncDataEnum.getDataType());
                    resultList.add(service.doHandlerDataSync(service, KafkaMessageEntity.getOperateType(),
                            KafkaMessageEntity.getData()));
                }
            } else {
                // 单个租户同步
                DynamicRouterUtil.changeDynamicRouterInfoByTenantId(dataSourceIdParam);
                SyncDataHandlerWriteService service = getSyncDataHandlerService(syncDataEnum.getDataType());
                resultList.add(service.doHandlerDataSync(service, KafkaMessageEntity.getOperateType(),
                        KafkaMessageEntity.getData()));
            }
            // 数据同步执行返回。如果执行成功 提交offset到ack
            if (!resultList.contains(0)) {
                // For example, results [1, 0] from two datasources leave the offset uncommitted
                // even though the first datasource's call already ran.
                ack.acknowledge();
            }
        }
    }

    /**
     * Grouping by cluster name lets each cluster consume every message of the topic independently.
     */
    @KafkaListener(topics = {
            "cfmp-bnkp-serviceConfig" }, groupId = "${spring.application.cluster-name}")
    public void onServiceConfigMessage(ConsumerRecord<?, ?> record, Acknowledgment ack,
            @Header("kafka_receivedTopic") String topic) {
        try {
            LOGGER.info("cfmp银行直联信息数据接收：" + record.topic() + "-" + record.partition() + "-" + record.value());
            // 具体数据同步
            doHandlerSync(record, SyncDataEnum.SERVICECONFIG, ack, false);
        } catch (Exception ex) {
            // Failures are logged and rethrown: the record is not acknowledged.
            LOGGER.error("cfmp银行直联信息数据接收同步出错", ex);
            throw new RuntimeException(ex);
        }
    }

    /**
     * Bank code set messages go to the handler registered for SyncDataEnum.BNAKCODESET; failures
     * follow the same log-and-rethrow path without acknowledgement.
     */
    @KafkaListener(topics = {
            "cfmp-bnkp-bankCodeSet" }, groupId = "${spring.application.cluster-name}")
    public void onBankCodeSetMessage(ConsumerRecord<?, ?> record, Acknowledgment ack,
            @Header("kafka_receivedTopic") String topic) {
        try {
            LOGGER.info("cfmp银行名称维护数据接收：" + record.topic() + "-" + record.partition() + "-" + record.value());
            // 具体数据同步
            doHandlerSync(record, SyncDataEnum.BNAKCODESET, ack, false);
        } catch (Exception ex) {
            LOGGER.error("cfmp银行名称维护数据接收同步出错", ex);
            throw new RuntimeException(ex);
        }
    }
}
