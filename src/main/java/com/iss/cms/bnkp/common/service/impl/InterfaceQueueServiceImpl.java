/*
 * Stores outbound interface calls in a compensation queue and replays them. insertInterfaceQueue
 * stamps a new row with a sequence id, timestamps, a default send count, status 1 and the caller's
 * locale as a language-country tag. updateInterfaceQueue(bo, responseData) turns a response code
 * into status 2, 4 or 3. queryInterfaceQueueByList returns rows in status 1 or 3. doSend replays
 * one row: it resolves the row's bizCode to a bean name through InterfaceMapDao and calls that
 * IJobService with the row's bizId under the saved locale. Service exceptions are logged and
 * rethrown as they are, while other failures are wrapped in ISSServiceException with a
 * BnkpExceptionCodeEnum code.
 */
package com.iss.cms.bnkp.common.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.dao.InterfaceMapDao;
import com.iss.cms.bnkp.common.dao.InterfaceQueueDao;
import com.iss.cms.bnkp.common.dao.entity.InterfaceMap;
import com.iss.cms.bnkp.common.dao.entity.InterfaceQueue;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.service.InterfaceQueueService;
import com.iss.cms.bnkp.common.service.bo.InterfaceQueueBO;
import com.iss.cms.common.constant.GlobalConstant;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.entity.ResponseData;
import com.iss.cms.core.interfaces.IJobService;
import com.iss.cms.core.utils.DataValidator;
import com.iss.cms.core.utils.IDGenerateUtil;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.core.utils.SpringUtil;
import com.iss.finance.core.utils.data.DateFormat;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.i18n.LocaleContext;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;

@Service("bnkp-interfaceQueueService")
public class InterfaceQueueServiceImpl implements InterfaceQueueService {

    private static Logger LOGGER = LoggerFactory.getLogger(InterfaceQueueServiceImpl.class);

    /**
     * Maps a queued row's bizCode to the name of the Spring bean that doSend invokes.
     */
    @Autowired
    InterfaceMapDao bnkpInterfaceMapDao;

    @Autowired
    InterfaceQueueDao bnkpInterfaceQueueDao;

    @Override
    public Integer insertInterfaceQueue(InterfaceQueueBO interfaceQueueBO) {
        try {
            // Validation runs before the id and stamps are assigned, so a rejected BO is left as
            // the caller passed it.
            DataValidator.validate(interfaceQueueBO);
            // Ids come from the SEQ_BNKP_BASIC sequence and replace any id the caller set.
            String id = IDGenerateUtil.getID("SEQ_BNKP_BASIC");
            interfaceQueueBO.setId(id);
            interfaceQueueBO.setCreateTime(DateFormat.getCurNow());
            interfaceQueueBO.setUpdateTime(DateFormat.getCurNow());
            // A new row always starts with the default send count and status 1, one of the two
            // statuses queryInterfaceQueueByList picks up for replay.
            interfaceQueueBO.setSendNum(GlobalConstant.DEFAULT_VALUE);
            interfaceQueueBO.setSendStatus(1);
            Locale locale = LocaleContextHolder.getLocale();
            // Stored as language-country so doSend can split it back; for example a zh_CN locale
            // gives "zh-CN" and a locale without a country gives "zh-".
            interfaceQueueBO.setSendLang(locale.getLanguage() + "-" + locale.getCountry());
            InterfaceQueue interfaceQueue = (InterfaceQueue) BeanObjectCopyUtils.copyObject(new InterfaceQueue(),
                    interfaceQueueBO);
            int insertNum = bnkpInterfaceQueueDao.insertInterfaceQueue(interfaceQueue);
            return insertNum;
        } catch (ISSServiceException ex) {
            LOGGER.error(ex.getExceptionMsg() + ":" + JSON.toJSONString(interfaceQueueBO), ex);
            throw ex;
        } catch (Exception ex) {
            // Any other Exception, such as a DAO error, is wrapped with the insert error code, so
            // callers see ISSServiceException in every failing case.
            LOGGER.error("接口补偿队列新增异常" + JSON.toJSONString(interfaceQueueBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    BnkpExceptionCodeEnum.SYSTEM_COMMON_QUEUE_INSERT_ERROR.getCode(),
                    BnkpExceptionCodeEnum.SYSTEM_COMMON_QUEUE_INSERT_ERROR.getName(), ex);
        }
    }

    @Override
    public Integer updateInterfaceQueue(InterfaceQueueBO interfaceQueueBO) {
        try {
            DataValidator.validate(interfaceQueueBO);
            // Only updateTime is stamped here; every other value comes from the caller's BO.
            interfaceQueueBO.setUpdateTime(DateFormat.getCurNow());
            InterfaceQueue interfaceQueue = (InterfaceQueue) BeanObjectCopyUtils.copyObject(new InterfaceQueue(),
                    interfaceQueueBO);
            int insertNum = bnkpInterfaceQueueDao.updateInterfaceQueue(interfaceQueue);
            // A count of zero means no row matched; the exception thrown here passes through the
            // ISSServiceException catch below, so it is logged once and rethrown unchanged.
            if (insertNum == 0) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                        BnkpExceptionCodeEnum.SYSTEM_COMMON_QUEUE_UPDATE_ERROR.getCode(),
                        BnkpExceptionCodeEnum.SYSTEM_COMMON_QUEUE_UPDATE_ERROR.getName());
            }
            return insertNum;
        } catch (ISSServiceException ex) {
            LOGGER.error("接口补偿队列更新异常" + JSON.toJSONString(interfaceQueueBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("接口补偿队列更新异常" + JSON.toJSONString(interfaceQueueBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    BnkpExceptionCodeEnum.SYSTEM_COMMON_QUEUE_UPDATE_ERROR.getCode(),
                    BnkpExceptionCodeEnum.SYSTEM_COMMON_QUEUE_UPDATE_ERROR.getName(), ex);
        }
    }

    /**
     * Same flow as updateInterfaceQueue but on the send-count DAO statement, and the affected row
     * count is not checked, so an update that matches nothing returns normally.
     */
    public void updateInterfaceQueueSendNum(InterfaceQueueBO interfaceQueueBO) {
        try {
            DataValidator.validate(interfaceQueueBO);
            interfaceQueueBO.setUpdateTime(DateFormat.getCurNow());
            InterfaceQueue interfaceQueue = (InterfaceQueue) BeanObjectCopyUtils.copyObject(new InterfaceQueue(),
                    interfaceQueueBO);
            bnkpInterfaceQueueDao.updateInterfaceQueueSendNum(interfaceQueue);
        } catch (ISSServiceException ex) {
            LOGGER.error("接口补偿队列更新异常" + JSON.toJSONString(interfaceQueueBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("接口补偿队列更新异常" + JSON.toJSONString(interfaceQueueBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    BnkpExceptionCodeEnum.SYSTEM_COMMON_QUEUE_UPDATE_ERROR.getCode(),
                    BnkpExceptionCodeEnum.SYSTEM_COMMON_QUEUE_UPDATE_ERROR.getName(), ex);
        }
    }

    /**
     * Classifies a call result: SUCCESS gives status 2, VALID_ERROR gives 4, and any other return
     * code, including null, gives 3, which keeps the row eligible for queryInterfaceQueueByList.
     * The status is set on the caller's BO before it is validated and written.
     */
    public Integer updateInterfaceQueue(final InterfaceQueueBO interfaceQueueBO, ResponseData responseData) {
        if (InterfaceCodeEnums.SUCCESS.getCode().equals(responseData.getRetCode())) {
            interfaceQueueBO.setSendStatus(2);
        } else if (InterfaceCodeEnums.VALID_ERROR.getCode().equals(responseData.getRetCode())) {
            interfaceQueueBO.setSendStatus(4);
        } else {
            interfaceQueueBO.setSendStatus(3);
        }
        return updateInterfaceQueue(interfaceQueueBO);
    }

    public PageResult<InterfaceQueueBO> queryInterfaceQueueByPage(final InterfaceQueueBO interfaceQueueBO,
            PageInfo pageInfo) {
        PageResult<InterfaceQueueBO> pageNewResult = null;
        try {
            InterfaceQueue interfaceQueue = (InterfaceQueue) BeanObjectCopyUtils.copyObject(new InterfaceQueue(),
                    interfaceQueueBO);
            PageResult<InterfaceQueue> pageResult = bnkpInterfaceQueueDao.queryInterfaceQueueByPage(interfaceQueue,
                    pageInfo);
            List<InterfaceQueue> listInterfaceQueue = pageResult.getRows();
            List<InterfaceQueueBO> listInterfaceQueueBO = new ArrayList<InterfaceQueueBO>();
            // A null or empty page still yields a PageResult with the DAO's total and an empty
            // list rather than null.
            if (listInterfaceQueue != null && listInterfaceQueue.size() > 0) {
                listInterfaceQueueBO = (List<InterfaceQueueBO>) BeanObjectCopyUtils
                        .copyListObjToListObj(InterfaceQueueBO.class, listInterfaceQueue);
            }
            pageNewResult = new PageResult<InterfaceQueueBO>(pageResult.getTotal(), listInterfaceQueueBO);
            return pageNewResult;
        } catch (ISSServiceException ex) {
            // Service exceptions pass through here without being logged, unlike the other
            // failures.
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("分页查询接口补偿队列异常" + JSON.toJSONString(interfaceQueueBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    BnkpExceptionCodeEnum.SYSTEM_COMMON_QUEUE_QUERY_BY_PAGE_ERROR.getCode(),
                    BnkpExceptionCodeEnum.SYSTEM_COMMON_QUEUE_QUERY_BY_PAGE_ERROR.getName(), ex);
        }
    }

    public List<InterfaceQueueBO> queryInterfaceQueueByList(InterfaceQueueBO interfaceQueueBO) {
        List<InterfaceQueueBO> interfaceQueueBOList = null;
        try {
            InterfaceQueue interfaceQueue = (InterfaceQueue) BeanObjectCopyUtils.copyObject(new InterfaceQueue(),
                    interfaceQueueBO);
            // The caller's own status filter is overridden: only rows in status 1 (as inserted) or
            // 3 (last response neither success nor validation error) are returned.
            List<Integer> sendStatusList = new ArrayList<Integer>();
            sendStatusList.add(Integer.valueOf(1));
            sendStatusList.add(Integer.valueOf(3));
            interfaceQueue.setSendStatusList(sendStatusList);
            List<InterfaceQueue> interfaceQueueList = bnkpInterfaceQueueDao.queryInterfaceQueueByList(interfaceQueue);
            interfaceQueueBOList = (List<InterfaceQueueBO>) BeanObjectCopyUtils
                    .copyListObjToListObj(InterfaceQueueBO.class, interfaceQueueList);
            return interfaceQueueBOList;
        } catch (Exception ex) {
            LOGGER.error("查询待补偿队列异常" + JSON.toJSONString(interfaceQueueBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    BnkpExceptionCodeEnum.SYSTEM_COMMON_QUEUE_QUERY_LIST_ERROR.getCode(),
                    BnkpExceptionCodeEnum.SYSTEM_COMMON_QUEUE_QUERY_LIST_ERROR.getName(), ex);
        }
    }

    /**
     * Replays each id independently and reports failures as text: for ids [a, b, c] where only b
     * fails the result is "b,处理失败", when none fail it is just "处理失败", and a null or empty list
     * returns an empty string.
     */
    public String batchResend(final List<String> idList) {
        StringBuffer strbuff = new StringBuffer();
        if (idList != null && idList.size() > 0) {
            // doSend is called on the bean registered as bnkp-interfaceQueueService rather than on
            // this, so each call goes through the container-managed instance.
            InterfaceQueueService interfaceQueueService = (InterfaceQueueService) SpringUtil
                    .getBean("bnkp-interfaceQueueService");
            for (String id : idList) {
                try {
                    interfaceQueueService.doSend(id);
                } catch (Exception ex) {
                    strbuff.append(id).append(",");
                }
            }
            strbuff.append("处理失败");
        }
        return strbuff.toString();
    }

    @Override
    public void doSend(String id) {
        InterfaceQueue interfaceQueue = null;
        // Captured before anything else so the finally block puts back exactly what the thread
        // had, including a null context.
        LocaleContext previousLocaleContext = LocaleContextHolder.getLocaleContext();
        try {
            // If no row exists for the id, the null dereference on the next line falls to the
            // generic catch and becomes SYSTEM_COMMON_QUEUE_ERROR.
            interfaceQueue = bnkpInterfaceQueueDao.queryInterfaceQueueById(id);
            String sendLang = interfaceQueue.getSendLang();
            // keep the empty country part of values like "zh-"
            String language = sendLang.split("-", -1)[0];
            String country = sendLang.split("-", -1)[1];
            Locale locale = new Locale(language, country);
            // Bound to this thread before doCall when no locale is bound yet, so the replayed call
            // uses the locale saved with the row; the previous binding is restored afterwards.
            if (previousLocaleContext == null || previousLocaleContext.getLocale() == null) {
                LocaleContextHolder.setLocale(locale);
            }
            InterfaceMap interfaceMap = bnkpInterfaceMapDao.queryInterfaceMapByBizCode(interfaceQueue.getBizCode());
            // A bizCode with no mapping cannot be replayed; this error is logged and rethrown by
            // the first catch.
            if (interfaceMap == null) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                        BnkpExceptionCodeEnum.SYSTEM_COMMON_QUEUE_CONFING_ERROR.getCode(),
                        BnkpExceptionCodeEnum.SYSTEM_COMMON_QUEUE_CONFING_ERROR.getName());
            }
            String bizService = interfaceMap.getBizService();
            // The mapped name must be a bean implementing IJobService; otherwise the cast fails
            // and is wrapped as SYSTEM_COMMON_QUEUE_ERROR. Only the row's bizId is handed to
            // doCall.
            IJobService iJobService = (IJobService) SpringUtil.getBean(bizService);
            iJobService.doCall(interfaceQueue.getBizId());
        } catch (ISSServiceException ex) {
            LOGGER.error("队列补偿异常：" + ex.getExceptionMsg(), ex);
            throw ex;
        } catch (Exception e) {
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    BnkpExceptionCodeEnum.SYSTEM_COMMON_QUEUE_ERROR.getCode(),
                    BnkpExceptionCodeEnum.SYSTEM_COMMON_QUEUE_ERROR.getName(), e);
        } finally {
            LocaleContextHolder.setLocaleContext(previousLocaleContext);
        }
    }
}
