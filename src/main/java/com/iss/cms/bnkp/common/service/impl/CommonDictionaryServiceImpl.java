/*
 * Answers dropdown lookups from three sources: the base module's remote dictionary through
 * BaseModuleService, constant classes read by BnkpConstantClassUtil, and no-argument Spring bean
 * methods called reflectively through "bean.method" keys. queryDictionaryJson sends each request
 * entry, by its type, to getDictionary, getConstant or getCustom and gathers the results under the
 * type name. Each source logs its failures and rethrows them as ISSServiceException with that
 * source's own error code.
 */
package com.iss.cms.bnkp.common.service.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.reflect.TypeToken;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.service.CommonDictionaryService;
import com.iss.cms.bnkp.common.service.bo.QueryDictionaryBO;
import com.iss.cms.bnkp.common.service.bo.QueryDictionarySingleRequestBO;
import com.iss.cms.bnkp.common.service.bo.QueryDictionarySingleResponseBO;
import com.iss.cms.bnkp.common.utils.BnkpConstantClassUtil;
import com.iss.cms.bnkp.interfaces.service.BaseModuleService;
import com.iss.cms.common.constant.GlobalConstant;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.entity.RequestData;
import com.iss.cms.core.entity.ResponseData;
import com.iss.cms.core.utils.RequestDataUtil;
import com.iss.cms.core.utils.ResponseDataUtil;
import com.iss.finance.core.domain.ComboEntity;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.SpringUtil;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.ReflectionUtils;

@Service("bnkp-commonDictionaryService")
public class CommonDictionaryServiceImpl implements CommonDictionaryService {
    private final Logger LOGGER = LoggerFactory.getLogger(CommonDictionaryServiceImpl.class);

    @Autowired
    BaseModuleService baseModuleService;

    /**
     * 根据字典键值查询字典值
     *
     * @param queryDictionaryBO 字典类型和字典key
     * @return 字典bo
     */
    public Object queryDictionaryJson(QueryDictionaryBO[] queryDictionaryBO) {
        // Results are keyed by dictionary type, so a second entry of the same type replaces the
        // first. For example, two DICTIONARY entries leave only the second one's result. Entries
        // with an unrecognised or null type are skipped.
        Map<String, Object> map = new HashMap<String, Object>();
        for (QueryDictionaryBO queryDictionary : queryDictionaryBO) {
            //查询数据字典
            if (GlobalConstant.CommonDictionaryType.DICTIONARY.equals(queryDictionary.getDictType())) {
                map.put(GlobalConstant.CommonDictionaryType.DICTIONARY, getDictionary(queryDictionary.getDictKey()));
            }
            //查询常量
            else if (GlobalConstant.CommonDictionaryType.CONSTANT.equals(queryDictionary.getDictType())) {
                map.put(GlobalConstant.CommonDictionaryType.CONSTANT, getConstant(queryDictionary.getDictKey()));
            }
            //自定义
            else if (GlobalConstant.CommonDictionaryType.CUSTOM.equals(queryDictionary.getDictType())) {
                map.put(GlobalConstant.CommonDictionaryType.CUSTOM, getCustom(queryDictionary.getDictKey()));
            }
        }
        return map;
    }

    /**
     * Returns, for each constant key, the field map from BnkpConstantClassUtil. Keys whose lookup
     * yields null are left out, and any failure, including a null keys array, becomes the constant
     * error.
     */
    public Map<String, Object> queryConstantJson(String[] keys) {
        try {
            Map maps = new HashMap();
            for (String key : keys) {
                Map<String, Object> map = BnkpConstantClassUtil.getConstantFields(key);
                if (map != null) {
                    maps.put(key, map);
                }
            }
            return maps;
        } catch (Exception e) {
            LOGGER.error("调用常量接口异常" + JSON.toJSONString(keys), e);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class
                    , BnkpExceptionCodeEnum.SYSTEM_COMMON_CONSTANT_ERROR.getCode()
                    , BnkpExceptionCodeEnum.SYSTEM_COMMON_CONSTANT_ERROR.getName(), e);
        }
    }

    /**
     * Public, non-static and declared to return List<ComboEntity>, which is the shape getCustom
     * checks for. It returns two identical sample entries.
     */
    public List<ComboEntity> queryCustomDemo() {
        List<ComboEntity> demo = new ArrayList<ComboEntity>();
        ComboEntity combo1 = new ComboEntity("示例1", "001");
        ComboEntity combo2 = new ComboEntity("示例1", "001");
        demo.add(combo1);
        demo.add(combo2);
        return demo;
    }

    /**
     * 调用基础模块批量查询接口
     *
     * @param keys 查询的字典key
     * @return 字典
     */
    public Map<String, List<ComboEntity>> getDictionary(String[] keys) {
        try {
            RequestData requestData = RequestDataUtil.buildRequestData("13", keys);
            //调用基础模块数据字典
            ResponseData responseData = baseModuleService.queryCommonDictionaryBatch(requestData);
            // A non-success return code is turned into the dictionary error. The catch below then
            // logs it and wraps it again under the same code.
            if (!responseData.getRetCode().equals(InterfaceCodeEnums.SUCCESS.getCode())){
                throw ISSExceptionFactory.wrapException(ISSServiceException.class
                        , BnkpExceptionCodeEnum.SYSTEM_COMMON_DICTIONARY_ERROR.getCode()
                        , BnkpExceptionCodeEnum.SYSTEM_COMMON_DICTIONARY_ERROR.getName());
            }
            // The response body is read as a map from each requested key to its combo list and is
            // then filtered in place before it is returned.
            Map<String, List<ComboEntity>> map = (Map) ResponseDataUtil.getDataObject(responseData, new TypeToken<Map<String, List<ComboEntity>>>() {
            }.getType());
            filterDictionary(map);
            return map;
        } catch (Exception e) {
            LOGGER.error("调用数据字典接口异常" + JSON.toJSONString(keys), e);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class
                    , BnkpExceptionCodeEnum.SYSTEM_COMMON_DICTIONARY_ERROR.getCode()
                    , BnkpExceptionCodeEnum.SYSTEM_COMMON_DICTIONARY_ERROR.getName(), e);
        }
    }

    /**
     * 从数据字典的合作机构类型下拉框中去掉值为3的第一项
     * @param map
     */
    private void filterDictionary(Map<String, List<ComboEntity>> map) {
        // Mutates the list inside the given map. Only the first entry whose value prints as "3" is
        // removed, and the method returns right after the removal so that the index shift from
        // remove does not matter. For example, values [1, 3, 3] become [1, 3].
        if (map == null || map.get("CooperativeInstitutionType") == null) {
            return;
        }
        List<ComboEntity> list = map.get("CooperativeInstitutionType");
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // The value is compared by its string form, so an Integer 3 and a String "3" both
            // match.
            if ((String.valueOf(3)).equals(list.get(i).getValue().toString())) {
                list.remove(i);
                return;
            }
        }
    }

    /**
     * 调用常量接口
     *
     * @param keys 查询的字典key
     * @return 字典
     */
    public Map<String, List<ComboEntity>> getConstant(String[] keys) {
        try {
            // Keys whose constant lookup is null or empty are omitted from the result. Any
            // exception, including a null keys array, is wrapped as the constant error.
            Map map = new HashMap();
            for (String key : keys) {
                List<ComboEntity> comboList = BnkpConstantClassUtil.getComboEntityList(key);
                if (comboList != null && comboList.size() > 0) {
                    map.put(key, comboList);
                }
            }
            return map;
        } catch (Exception e) {
            LOGGER.error("调用常量接口异常" + JSON.toJSONString(keys), e);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class
                    , BnkpExceptionCodeEnum.SYSTEM_COMMON_CONSTANT_ERROR.getCode()
                    , BnkpExceptionCodeEnum.SYSTEM_COMMON_CONSTANT_ERROR.getName(), e);
        }
    }



    /**
     * Each key has the form "beanName.methodName", and its non-empty result is stored under the
     * full key. A null or empty array yields an empty map.
     */
    public Map<String, List<ComboEntity>> getCustom(String[] keys) {
        Map<String, List<ComboEntity>> map = new HashMap<String, List<ComboEntity>>();
        List<ComboEntity> comboList = null;
        try {
            if (keys != null && keys.length > 0) {
                for (String key : keys) {
                    // Keys without a dot are skipped without error. With more than one dot, only
                    // the first two segments are used, so "a.b.c" calls method b on bean a.
                    if (key.indexOf('.') == -1) {
                        continue;
                    }
                    String beanName = key.split("\\.")[0];
                    String methodName = key.split("\\.")[1];
                    Object obj = SpringUtil.getBean(beanName);
                    // Spring's two-argument findMethod matches only a no-parameter method with
                    // this name, searching superclasses as well.
                    Method method = ReflectionUtils.findMethod(obj.getClass(), methodName);
                    // Rejects any candidate that is missing, non-public or static, or whose
                    // generic return type is not exactly List<ComboEntity>. For example, a method
                    // returning a raw List or ArrayList<ComboEntity> fails this check and raises
                    // the custom-bean error.
                    if (method == null || obj == null
                            || !Modifier.isPublic(method.getModifiers())
                            || Modifier.isStatic(method.getModifiers())
                            || !new TypeToken<List<ComboEntity>>() {
                            }.getType().equals(method.getGenericReturnType())) {
                        throw ISSExceptionFactory.wrapException(ISSServiceException.class
                                , BnkpExceptionCodeEnum.SYSTEM_COMMON_CUSTOM_BEAN_ERROR.getCode()
                                , BnkpExceptionCodeEnum.SYSTEM_COMMON_CUSTOM_BEAN_ERROR.getName());
                    }
                    // The method is called with no arguments, and a null or empty result is left
                    // out of the map.
                    Object objRe = ReflectionUtils.invokeMethod(method, obj);
                    if (objRe instanceof List) {
                        comboList = (List<ComboEntity>) objRe;
                        if (comboList != null && comboList.size() > 0) {
                            map.put(key, comboList);
                        }
                    }
                }
            }
            return map;
        } catch (ISSServiceException ex) {
            throw ex;
        } catch (Exception e) {
            LOGGER.error("调用自定义接口异常" + JSON.toJSONString(keys), e);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class
                    , BnkpExceptionCodeEnum.SYSTEM_COMMON_CUSTOM_ERROR.getCode()
                    , BnkpExceptionCodeEnum.SYSTEM_COMMON_CUSTOM_ERROR.getName(), e);
        }
    }

    @Override
    public List<QueryDictionarySingleResponseBO> queryDictionarySingle(QueryDictionarySingleRequestBO bo) {
        try {
            // Sends the whole request object for a single lookup. A non-success code or a parse
            // failure is logged together with the request and surfaces as the dictionary error.
            RequestData requestData = RequestDataUtil.buildRequestData("11", bo);
            //调用基础模块数据字典
            ResponseData responseData = baseModuleService.queryCommonDictionary(requestData);
            if (!responseData.getRetCode().equals(InterfaceCodeEnums.SUCCESS.getCode())){
                throw ISSExceptionFactory.wrapException(ISSServiceException.class
                        , BnkpExceptionCodeEnum.SYSTEM_COMMON_DICTIONARY_ERROR.getCode()
                        , BnkpExceptionCodeEnum.SYSTEM_COMMON_DICTIONARY_ERROR.getName());
            }
            List<QueryDictionarySingleResponseBO> result = (List) ResponseDataUtil.getDataObject(responseData, new TypeToken<List<QueryDictionarySingleResponseBO>>() {
            }.getType());
            return result;
        } catch (Exception e) {
            LOGGER.error("调用数据字典接口异常" + JSON.toJSONString(bo), e);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class
                    , BnkpExceptionCodeEnum.SYSTEM_COMMON_DICTIONARY_ERROR.getCode()
                    , BnkpExceptionCodeEnum.SYSTEM_COMMON_DICTIONARY_ERROR.getName(), e);
        }
    }





}
