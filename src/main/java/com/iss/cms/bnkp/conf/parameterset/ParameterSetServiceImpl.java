/*
 * Saves and reads parameter records keyed by parameter key, copying between the ParameterSetBO
 * that callers use and the ParameterSet entity that ParameterSetDao persists. updateParameterSet
 * works as an upsert for each list element. It looks the key up, then either inserts a new record
 * with a generated id, audit fields and a status and version of 1, or updates the existing record
 * by key. The paged and single-key queries copy entities back into BOs. Each method logs and
 * rethrows ISSServiceException unchanged, and wraps any other exception in an ISSServiceException
 * carrying the generic error code, so callers only ever see that one type.
 */
package com.iss.cms.bnkp.conf.parameterset;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.conf.parameter.service.ParameterSetService;
import com.iss.cms.bnkp.conf.parameter.service.bo.ParameterSetBO;
import com.iss.cms.bnkp.conf.parameterset.dao.ParameterSetDao;
import com.iss.cms.bnkp.conf.parameterset.dao.entity.ParameterSet;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.utils.DataValidator;
import com.iss.cms.core.utils.IDGenerateUtil;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.core.utils.data.DateFormat;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 参数设置 Service 实现类
 *
 */
@Service("bnkpParameterSetService")
public class ParameterSetServiceImpl implements ParameterSetService {

    private final Logger LOGGER = LoggerFactory.getLogger(ParameterSetServiceImpl.class);

    /**
     * All reads and writes in this service go through this DAO.
     */
    @Autowired
    private ParameterSetDao parameterSetDao;

    @Override
    public void updateParameterSet(List<ParameterSetBO> parameterSetBOList) {
        try {
            // 数据有效性校验
            DataValidator.validate(parameterSetBOList);

            // The user is read once before the loop, so every record written in one call carries
            // the same user code and name.
            LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
            for (ParameterSetBO parameterSetBO : parameterSetBOList) {
                // Whether this lookup finds a row decides between the insert branch and the
                // update-by-key branch.
                ParameterSet parameterSetSelect = parameterSetDao.queryParameterSetByKey(parameterSetBO.getParameterKey());

                // 数据库中没有该Key的配置, new记录并保存
                if (parameterSetSelect == null) {
                    // BO fields are copied onto a fresh entity first, so the id and audit fields
                    // set next override anything the copy brought in.
                    ParameterSet parameterSet = (ParameterSet) BeanObjectCopyUtils.copyObject(new ParameterSet(), parameterSetBO);

                    // 设置主键
                    parameterSet.setId(IDGenerateUtil.getID("SEQ_BNKP_BASIC"));

                    // Create and update fields both come from the current user, but each time is a
                    // separate getCurNow call, so the two timestamps can differ slightly.
                    parameterSet.setUpdateByCode(loginUserInfo.getUserCode());
                    parameterSet.setUpdateByName(loginUserInfo.getUserName());
                    parameterSet.setUpdateTime(DateFormat.getCurNow());

                    parameterSet.setCreateByCode(loginUserInfo.getUserCode());
                    parameterSet.setCreateByName(loginUserInfo.getUserName());
                    parameterSet.setCreateTime(DateFormat.getCurNow());

                    // A new record always starts with status 1 and version 1; the update branch
                    // sets neither.
                    parameterSet.setDataStatus(1);
                    parameterSet.setDataVersion(1);
                    parameterSetDao.insertParameterSet(parameterSet);
                } else {
                    // 数据库中存在, 根据Key更新
                    ParameterSet parameterSet = (ParameterSet) BeanObjectCopyUtils.copyObject(new ParameterSet(), parameterSetBO);
                    // Only the update audit fields are set here; id and create fields stay as
                    // copied from the BO, because the row is matched by key.
                    parameterSet.setUpdateByCode(loginUserInfo.getUserCode());
                    parameterSet.setUpdateByName(loginUserInfo.getUserName());
                    parameterSet.setUpdateTime(DateFormat.getCurNow());

                    // 值为空的值, 用空格赋值
                    if (StringUtils.isBlank(parameterSet.getParameterValue())) {
                        // A blank value (null, empty or whitespace only) becomes a single space,
                        // so "" is stored as " ". The insert branch has no such step.
                        parameterSet.setParameterValue(" ");
                    }

                    parameterSetDao.updateParameterSetByKey(parameterSet);
                }
            }
        } catch (ISSServiceException e) {
            // Service exceptions, such as those from DataValidator, are logged with the whole
            // input list but without a stack trace, then rethrown as is.
            LOGGER.error("参数设置更新异常" + JSON.toJSONString(parameterSetBOList));
            throw e;
        } catch (Exception e) {
            // Any other failure is logged with its stack trace and wrapped with the ERROR code and
            // name, keeping the original as the cause.
            LOGGER.error("参数设置更新异常" + JSON.toJSONString(parameterSetBOList), e);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), e);
        }
    }

    /**
     * 分页查询
     *
     * @param parameterSetBO
     * @param pageInfo
     * @return
     */
    @Override
    public PageResult<ParameterSetBO> queryParameterSetByPage(ParameterSetBO parameterSetBO, PageInfo pageInfo) {
        // Stays null only while the try runs; every failure path throws, so null is never
        // returned.
        PageResult<ParameterSetBO> pageNewResult = null;
        try {
            PageResult<ParameterSet> pageResult = null;
            // The BO's filled fields become the query criteria for the paged statement.
            ParameterSet parameterSet = (ParameterSet) BeanObjectCopyUtils.copyObject(new ParameterSet(), parameterSetBO);
            pageResult = parameterSetDao.queryParameterSetByPage(parameterSet, pageInfo);
            List<ParameterSet> parameterSetList = pageResult.getRows();
            List<ParameterSetBO> parameterSetBOList = new ArrayList<ParameterSetBO>();
            // If the DAO returns null rows, the empty list stays in place, so callers never
            // receive null rows.
            if (parameterSetList != null) {
                parameterSetBOList = BeanObjectCopyUtils.copyListObjToListObj(ParameterSetBO.class, parameterSetList);
            }
            // The total comes from the DAO page result, not from the size of this page's list.
            pageNewResult = new PageResult<ParameterSetBO>(pageResult.getTotal(), parameterSetBOList);
        } catch (ISSServiceException e) {
            LOGGER.error("分页查询参数设置异常" + JSON.toJSONString(parameterSetBO));
            throw e;
        } catch (Exception e) {
            LOGGER.error("分页查询参数设置异常" + JSON.toJSONString(parameterSetBO), e);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), e);
        }
        return pageNewResult;
    }

    /**
     * 根据 key查询参数
     *
     * @param key
     * @return
     */
    @Override
    public ParameterSetBO queryParameterSetByKey(String key) {
        try {
            // The entity found by key is copied into a new BO for the caller.
            ParameterSet parameterSet = parameterSetDao.queryParameterSetByKey(key);
            ParameterSetBO parameterSetBO = (ParameterSetBO) BeanObjectCopyUtils.copyObject(new ParameterSetBO(), parameterSet);
            return parameterSetBO;
        } catch (ISSServiceException e) {
            // This message does not include the key, unlike the other methods, which log their
            // input.
            LOGGER.error("查询参数设置异常");
            throw e;
        } catch (Exception e) {
            LOGGER.error("查询参数设置异常", e);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), e);
        }
    }
}
