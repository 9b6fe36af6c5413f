/*
 * Wraps a write operation and its Kafka sync messages in one Kafka transaction. queueOperate
 * fetches the kafkaTemplate bean and runs the supplied function on the data inside
 * executeInTransaction. It then sends one KafkaMessageEntity per ArrayList element, or a single
 * one for any other object, to the sync enum's topic, keyed by the reflected id field. The
 * function's int result leaves the callback through a one-slot array and is returned. An exception
 * escaping the callback makes executeInTransaction abort, so messages already sent in that call
 * are not committed.
 */
package com.iss.cms.bnkp.common.service.impl;

import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.service.bo.SyncPushDataEnum;
import com.iss.cms.core.kafka.entity.KafkaMessageEntity;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.SpringUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.kafka.core.KafkaOperations;
import org.springframework.kafka.core.KafkaTemplate;

/**
 *
 *数据同步接口父类
 */
public class SyncDataServiceImpl {
    /**
     * Values callers pass as operateType; queueOperate copies whatever string it receives into
     * each message unchanged.
     */
    protected static final String UPDATE = "update";
    protected static final String DELETE = "delete";
    protected static final String INSERT = "insert";

    private final Logger LOGGER = LoggerFactory.getLogger(SyncDataServiceImpl.class);

    /**
     * 功能描述: 保存数据同步至mq队列中统一提取方法
     * 〈接口新增，更新，删除功能数据处理同一管理
     */
    protected Integer queueOperate(Object object, Function function,
                                   SyncPushDataEnum syncDataEnum, String operateType, String... receiverType) {
        // The anonymous callback cannot assign a local variable, so it writes its result into this
        // slot; the value returned by executeInTransaction is discarded, making this slot the
        // method's only result.
        int[] updateNum = {0};
        // The template is looked up by bean name on every call, and executeInTransaction requires
        // it to be backed by a transactional producer.
        KafkaTemplate<String, String> kafkaTemplate = (KafkaTemplate<String, String>) SpringUtil.getBean("kafkaTemplate");
        /**
         *启动kafka事务
         */
        kafkaTemplate.executeInTransaction(new KafkaOperations.OperationsCallback() {
            @Override
            public Object doInOperations(KafkaOperations kafkaOperations) {
                int insertNum = 0;
                try {
                    /**
                     *执行delete、update、insert逻辑
                     */
                    if (function != null) {
                        // The write runs before any send, so if it throws, no message is produced;
                        // a null function skips the write, still sends messages and leaves the
                        // result at 0.
                        insertNum = (int)function.apply(object);
                    }
                    /**
                     *判断是集合还是对象数据，将对象或集合数据各自push进kafka进行消息同步处理
                     */
                    if (object instanceof ArrayList) {
                        // Only ArrayList instances and their subclasses are split per element; any
                        // other collection falls to the else branch and is sent as one message.
                        ArrayList objectArray = (ArrayList) object;
                        objectArray.forEach(item -> {
                            KafkaMessageEntity kafkaMessage = new KafkaMessageEntity();
                            kafkaMessage.setBusinessType(syncDataEnum.getBusinessType());
                            kafkaMessage.setOperateType(operateType);
                            // Receivers are joined with commas and the trailing comma is cut, so A
                            // and B become "A,B"; with no receivers the receiver field stays
                            // unset.
                            if (receiverType != null && receiverType.length > 0) {
                                StringBuffer receiverTypeBuffer = new StringBuffer("");//用来传递的接受方的字符串
                                for (int i = 0; i < receiverType.length; i++) {
                                    receiverTypeBuffer.append(receiverType[i] + ",");
                                }
                                //去掉最后的逗号
                                kafkaMessage.setReceiverType(receiverTypeBuffer.toString()
                                        .substring(0, receiverTypeBuffer.toString().length() - 1));
                            }
                            kafkaMessage.setData(item);
                            Field field = null;
                            try {
                                // getDeclaredField only sees fields declared on the element's own
                                // class, so an id inherited from a superclass is not found.
                                try {
                                    //通过反射获取属性
                                    field = item.getClass().getDeclaredField("id");

                                    //设置属性可访问,主要针对private声明的属性
                                    field.setAccessible(true);
                                } catch (NoSuchFieldException e){
                                    LOGGER.info("银企模块 "+"bnkp" + " ," + "同步业务类型为：" +
                                            syncDataEnum.getBusinessType() +"数据时，无法找到队列key（id）属性");
                                    // The finally block still runs before this return, so the
                                    // element is sent once with a null key; the return only ends
                                    // this element's lambda and forEach moves on.
                                    return;
                                } finally {
                                    Object key =null;
                                    if(field!=null){
                                         // field.get can throw IllegalAccessException, which the
                                         // catch below turns into the reflect-error service
                                         // exception.
                                         key=field.get(item);//获取值
                                    }
                                    //即使找不到，key为null也会进行一次推送
                                    kafkaOperations.send(syncDataEnum.getTopic(), key, kafkaMessage);
                                }
                            } catch (Exception e) {
                                // Any reflection or send failure for one element stops the forEach
                                // and, through the outer catch, aborts the transaction, discarding
                                // messages sent for earlier elements.
                                throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                                        BnkpExceptionCodeEnum.BNKP_DATA_SYNC_REFLECT_ERROR.getCode(),
                                        BnkpExceptionCodeEnum.BNKP_DATA_SYNC_REFLECT_ERROR.getName());
                            }
                        });
                    } else {
                        KafkaMessageEntity kafkaMessage = new KafkaMessageEntity();
                        kafkaMessage.setBusinessType(syncDataEnum.getBusinessType());
                        kafkaMessage.setOperateType(operateType);
                        if (receiverType != null && receiverType.length > 0) {
                            StringBuffer receiverTypeBuffer = new StringBuffer("");//用来传递的接受方的字符串
                            for (int i = 0; i < receiverType.length; i++) {
                                receiverTypeBuffer.append(receiverType[i] + ",");
                            }
                            kafkaMessage.setReceiverType(receiverTypeBuffer.toString()
                                    .substring(0, receiverTypeBuffer.toString().length() - 1));
                        }
                        kafkaMessage.setData(object);
                        Field field = null;
                        try {
                            try {
                                //通过反射获取属性
                                field = object.getClass().getDeclaredField("id");

                                //设置属性可访问,主要针对private声明的属性
                                field.setAccessible(true);
                            } catch (NoSuchFieldException e){
                                // Unlike the list branch there is no return here, but the outcome
                                // is the same: the finally sends the message with a null key.
                                LOGGER.info("平台管理端 "+"opmp" + " ,"+ "同步业务类型为：" +
                                        syncDataEnum.getBusinessType() +"数据时，无法找到队列key（id）属性");
                            } finally {
                                Object key =null;
                                if(field!=null){
                                    key=field.get(object);//获取值
                                }
                                //即使找不到，key为null也会进行一次推送
                                kafkaOperations.send(syncDataEnum.getTopic(), key, kafkaMessage);
                            }
                        } catch (Exception e) {
                            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                                    BnkpExceptionCodeEnum.BNKP_DATA_SYNC_REFLECT_ERROR.getCode(),
                                    BnkpExceptionCodeEnum.BNKP_DATA_SYNC_REFLECT_ERROR.getName());
                        }
                    }
                    // Reached only after every message has been handed to the transaction; on any
                    // exception the slot stays 0 and the exception leaves the method.
                    updateNum[0] = insertNum;
                } catch (Exception e) {
                    // The original exception is kept, as the cause or rethrown itself. Rethrowing
                    // it out of the callback makes executeInTransaction abort.
                    if (!(e instanceof ISSServiceException)) {
                        if (e instanceof RuntimeException) {
                            throw (RuntimeException) e;
                        }
                        throw new RuntimeException(e);
                    }
                    // Callers therefore see the same exception code and message as the inner
                    // failure, for example the reflect-error code raised by an element send.
                    throw  ISSExceptionFactory.wrapException(ISSServiceException.class,((ISSServiceException) e).getExceptionCode(),
                            ((ISSServiceException)e).getExceptionMsg(),e);
                }
                return insertNum;
            }
        });
        return updateNum[0];
    }
}
