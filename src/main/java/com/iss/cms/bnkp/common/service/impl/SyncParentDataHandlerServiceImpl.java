/*
 * Maps an operation name to a write service's delete, update or insert handler and applies it to
 * the payload. The class also holds reflection checks that subclasses run before applying a sync
 * message. validateObjectNotEmpty reads an entity's id and dataStatus fields, and
 * getObjectWithBusiness turns a failed or erroring check into a service exception carrying the
 * caller's code.
 */
package com.iss.cms.bnkp.common.service.impl;

import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.service.SyncDataHandlerService;
import com.iss.cms.bnkp.common.service.SyncDataHandlerWriteService;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 *数据同步接口父类
 */
public class  SyncParentDataHandlerServiceImpl<T> implements
        SyncDataHandlerService<T> {
    /**
     * Values for judgeType: 1 expects an existing row with dataStatus 1, and any other value, such
     * as 2, expects no row or one with dataStatus 0.
     */
    protected static final int EXISTTRUE = 1;
    protected static final int NOTEXISTTRUE =2;

    private static final Logger LOGGER = LoggerFactory.getLogger(SyncParentDataHandlerServiceImpl.class);

    //根据同步操作提出出的更新
    private static final String UPDATE = "update";
    private static final String DELETE = "delete";
    private static final String INSERT = "insert";

    //动作映射
    @Override
    public Map<String, Function> getExecuteMethod(SyncDataHandlerWriteService service) {
        // A new map is built on every call, and its keys must equal the operateType strings
        // carried in messages.
        Map<String, Function> actionMappings = new HashMap<>();
        actionMappings.put(DELETE, params -> service.handleSyncDelete(params));
        actionMappings.put(UPDATE, params -> service.handleSyncUpdate(params));
        actionMappings.put(INSERT, params -> service.handleSyncInsert(params));
        return actionMappings;
    }

    /**
     * An operateType other than the three keys gets null from the map and fails with a
     * NullPointerException; the handler's Integer result is unboxed to int.
     */
    @Override
    public  int  doHandlerDataSync(SyncDataHandlerWriteService syncDataHandlerWriteService,String operateType,T t) {
        //根据map映射关系
        return (int)getExecuteMethod(syncDataHandlerWriteService).get(operateType).apply(t);

    }

    /**
     * 功能描述: 判断传入的数据是否存在
     * 〈根据传入的id值判断数据库是否存在数据，并且根据判断类型判断其返回值〉
     * @param: [object, judgeType] 传入的值对象（判空对象），判断类型（是否存在）
     * @return: boolean
     */
    protected boolean validateObjectNotEmpty(Object object, int judgeType) throws Exception {
        Field field = null;

        // A missing id or dataStatus field throws NoSuchFieldException, and a non-String id throws
        // ClassCastException; both propagate to the caller.
        field = object.getClass().getDeclaredField("id");
        field.setAccessible(true);
        String id= (String) field.get(object);
        // With an id present, type 1 passes only when dataStatus is 1 and other types only when it
        // is 0. For example, id "a" with dataStatus 0 fails type 1 and passes type 2, and a null
        // dataStatus fails unboxing.
        if(!StringUtils.isEmpty(id)){
            Field field_dataStatus = object.getClass().getDeclaredField("dataStatus");
            field_dataStatus.setAccessible(true);
            if(judgeType==1){
                if((int)field_dataStatus.get(object)==1){
                    return true;
                }else {
                    return false;
                }
            }else {
                if((int)field_dataStatus.get(object)==0){
                    return true;
                }else {
                    return false;
                }
            }
        }else {
            // A null or empty id counts as an absent row: type 1 fails and any other type passes.
            if(judgeType==1){
                return false;
            }else {
                return true;
            }
        }
    }

    /**
     * 功能描述: 同步数据交互时空值判断(避免不传id属性而更改数据的操作)
     * 〈〉
     * @param: [object, judgeType, exceptionCode] 返回值(用来取值,校验值不对则传入空值),判断类型(1标示有值,2标示无值),异常枚举
     * @return: java.lang.Object
     */
    protected Object getObjectWithBusiness(Object object, int judgeType, BnkpExceptionCodeEnum exceptionCode){
        try {
            // A false check and a thrown exception both end in the same service exception built
            // from exceptionCode; only the exception case is logged.
            if(validateObjectNotEmpty(object,judgeType)){
                return object;
            }
        }catch (Exception e){
            LOGGER.error("校验异常:"+e.getMessage());
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, exceptionCode.getCode(),
                    exceptionCode.getName());
        }
        throw ISSExceptionFactory.wrapException(ISSServiceException.class, exceptionCode.getCode(),
                exceptionCode.getName());
    }
}
