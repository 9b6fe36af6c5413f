/*
 * Records and updates entries in the interface compensation queue for a business code and id. Each
 * method builds an InterfaceQueueBO and passes it to the InterfaceQueueService bean, which is
 * looked up by name on every call. Both methods log and rethrow an ISSServiceException as is, and
 * wrap any other exception in an ISSServiceException with a queue-specific error code, so callers
 * see failures as that type.
 */
package com.iss.cms.bnkp.common.utils;

import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.service.InterfaceQueueService;
import com.iss.cms.bnkp.common.service.bo.InterfaceQueueBO;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.SpringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
  * <dl>
  * <dt><b>Title:</b></dt>
  * <dd>接口补偿队列工具类</dd></dl>
  */
public class InterfaceQueueUtils
{
    private final static Logger LOGGER = LoggerFactory.getLogger( InterfaceQueueUtils.class );
    
    public static void insertData( String  bizCode , String bizId )
    {
        try
        {
            // The per-call lookup needs the Spring context to be up; a lookup failure falls to the
            // generic catch and is wrapped as an insert error.
            InterfaceQueueService baseInterfaceQueueService = (InterfaceQueueService) SpringUtil
                    .getBean( "bnkp-interfaceQueueService" );
            InterfaceQueueBO interfaceQueueBO = new InterfaceQueueBO( bizCode, bizId );
            baseInterfaceQueueService.insertInterfaceQueue( interfaceQueueBO );
        }
        catch ( ISSServiceException ex )
        {
            LOGGER.error( ex.getExceptionMsg() +":{bizCode:" + bizCode + "bizId:" + bizId +"}" , ex );
            throw ex;
        }
        catch ( Exception ex )
        {
            LOGGER.error( "接口补偿队列新增异常:{bizCode:" + bizCode + "bizId:" + bizId +"}", ex );
            // The original exception is kept as the cause.
            throw ISSExceptionFactory.wrapException( ISSServiceException.class,
                    BnkpExceptionCodeEnum.SYSTEM_COMMON_QUEUE_INSERT_ERROR.getCode() ,
                    BnkpExceptionCodeEnum.SYSTEM_COMMON_QUEUE_INSERT_ERROR.getName(), ex);
        }
    }
    
    public static void updateStatus( String  bizCode , String bizId , Integer status )
    {
        try
        {
            InterfaceQueueService baseInterfaceQueueService = (InterfaceQueueService) SpringUtil
                    .getBean( "bnkp-interfaceQueueService" );
            InterfaceQueueBO interfaceQueueBO = new InterfaceQueueBO( bizCode, bizId );
            // The status is the only field set beyond the code and id passed to the constructor.
            interfaceQueueBO.setSendStatus( status );
            baseInterfaceQueueService.updateInterfaceQueue( interfaceQueueBO );
        }
        catch ( ISSServiceException ex )
        {
            LOGGER.error( "接口补偿队列更新异常:{bizCode:" + bizCode + "bizId:" + bizId +"}" , ex );
            throw ex;
        }
        catch ( Exception ex )
        {
            LOGGER.error( "接口补偿队列更新异常:{bizCode:" + bizCode + "bizId:" + bizId +"}", ex );
            throw ISSExceptionFactory.wrapException( ISSServiceException.class,
                    BnkpExceptionCodeEnum.SYSTEM_COMMON_QUEUE_UPDATE_ERROR.getCode() ,
                    BnkpExceptionCodeEnum.SYSTEM_COMMON_QUEUE_UPDATE_ERROR.getName(), ex);
        }
    }

}
