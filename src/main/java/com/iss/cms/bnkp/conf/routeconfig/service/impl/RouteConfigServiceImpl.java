/*
 * Manages route configuration rows, which are grouped under a batch number, with one row per
 * combination of direct connect and account. Insert and update take a BO holding a direct-connect
 * array and an HTML-escaped JSON account list. They expand it into rows through one reused entity,
 * after a duplicate check against existing rows. Update deletes the batch and then reinserts it
 * under the same batch number. Batch and page queries fold rows back into BOs with distinct direct
 * connects. Every write evicts the whole bank route cache.
 */
package com.iss.cms.bnkp.conf.routeconfig.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.conf.routeconfig.dao.RouteConfigDao;
import com.iss.cms.bnkp.conf.routeconfig.dao.entity.Account;
import com.iss.cms.bnkp.conf.routeconfig.dao.entity.RouteConfig;
import com.iss.cms.bnkp.conf.routeconfig.service.RouteConfigService;
import com.iss.cms.bnkp.conf.routeconfig.service.bo.RouteConfigBO;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.core.annotation.aspect.OperationLogs;
import com.iss.cms.core.utils.DataValidator;
import com.iss.cms.core.utils.IDGenerateUtil;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringEscapeUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;

/**
 * 路由配置服务实现
 */
@Service("routeConfigService")
public class RouteConfigServiceImpl implements RouteConfigService {
    /**
     * ISSServiceException paths below log without the stack trace; other exceptions are logged
     * with it before being wrapped.
     */
    private final Logger LOGGER = LoggerFactory.getLogger(RouteConfigServiceImpl.class);
    /**
     * Every read and write in this service goes through this DAO; the service keeps no other state
     * between calls.
     */
    @Autowired
    private RouteConfigDao routeConfigDao;

    /**
     * 银行渠道配置表新增
     *
     * @param routeConfigBO 参数对象
     * @return int 影响条数
     */
    @OperationLogs(business = "com.iss.cms.bnkp.conf.routeconfig.RouteConfig", operate = "system.common.operate.insert")
    @CacheEvict(cacheNames="Cache.BankRouteCache", allEntries = true)
    public Integer insertRouteConfig(RouteConfigBO routeConfigBO) {

        // Every row written here shares one batch number, with one row per account and
        // direct-connect pair. The cache eviction above clears every cached route, bank-level and
        // per-account, since the accounts come in accountStr.
        try {
            //校验
            DataValidator.validate(routeConfigBO);
            //设置默认值
            routeConfigBO.setDataStatus(1);
            // Both defaults are set on the BO before the copy below, so the copied entity, and
            // therefore every row inserted from it, carries status 1 and version 1.
            routeConfigBO.setDataVersion(1);
            //数据转换
            RouteConfig routeConfig = (RouteConfig)BeanObjectCopyUtils.copyObject(new RouteConfig(), routeConfigBO);
            //重复性校验
            validate(routeConfig);
            //批次号
            String batchNo = IDGenerateUtil.getID("SEQ_BNKP_BASIC");
            //影响行数
            int insertNum = 0;
            String directConnects = "";
            //字符串转json
            String newAccountCodeJson = StringEscapeUtils.unescapeHtml4(routeConfig.getAccountStr());
            // A null parse result or an empty array sends control to the else branch, which writes
            // rows with no per-account fields set from the JSON.
            JSONArray jsonObjectAccountCode = JSONArray.parseArray(newAccountCodeJson);
            // Example: two accounts and three direct connects give six rows and six generated ids.
            // An empty direct-connect array gives zero rows, and a null one throws a
            // NullPointerException that the generic catch wraps.
            if (jsonObjectAccountCode != null && jsonObjectAccountCode.size() > 0) {
                //遍历账户编号
                for(int i=0;i<jsonObjectAccountCode.size();i++){
                    // Each array element is read back as text and parsed again as an object, so
                    // elements must be JSON objects with accountCode and accountName keys.
                    String sAccountCode = jsonObjectAccountCode.getString(i);
                    JSONObject data2 = JSONObject.parseObject(sAccountCode);
                    //遍历直联银行
                    for (int j = 0; j < routeConfigBO.getDirectConnects().length; j++) {
                        //id
                        String id = IDGenerateUtil.getID("SEQ_BNKP_BASIC");
                        // The same entity instance is overwritten for every row, so each insert
                        // sees only the id, direct connect and account fields set just before it.
                        routeConfig.setId(id);
                        routeConfig.setBatchNo(batchNo);
                        routeConfig.setDirectConnect(routeConfigBO.getDirectConnects()[j]);
                        routeConfig.setAccountCode(data2.getString("accountCode"));
                        routeConfig.setAccountName(data2.getString("accountName"));
                        routeConfigDao.insertRouteConfig(routeConfig);
                        // This branch counts one per insert call, whereas the else branch sums the
                        // count the DAO returns.
                        insertNum++;
                    }
                }
            }else{
                //遍历直联银行
                for (int k = 0; k < routeConfigBO.getDirectConnects().length; k++){
                    // No account JSON: one row per direct connect, with account fields left as
                    // copied from the BO.
                    String id = IDGenerateUtil.getID("SEQ_BNKP_BASIC");
                    routeConfig.setId(id);
                    routeConfig.setBatchNo(batchNo);
                    routeConfig.setDirectConnect(routeConfigBO.getDirectConnects()[k]);
                    insertNum += routeConfigDao.insertRouteConfig(routeConfig);
                }
            }
            // Returns the number of rows written, which may be zero here; unlike update, insert
            // does not treat zero as an error.
            return insertNum;
        }catch (ISSServiceException ex) {
            // Business errors, such as the duplicate check in validate, keep their own code and
            // pass through unchanged.
            LOGGER.error("路由配置表新增异常" + JSON.toJSONString(routeConfigBO));
            throw ex;
        } catch (Exception ex) {
            // Any other failure, including JSON parse errors or a missing direct-connect array, is
            // wrapped into the global error code.
            LOGGER.error("路由配置表新增异常" + JSON.toJSONString(routeConfigBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * 重复性校验
     *
     * @param routeConfig 参数对象
     */
    private void validate(RouteConfig routeConfig){
        //遍历直联银行
        for (int i = 0; i < routeConfig.getDirectConnects().length; i++) {
            //查询参数
            RouteConfig routeConfigParam = new RouteConfig();
            //参与方
            routeConfigParam.setBankCode(routeConfig.getBankCode());
            //直连银行
            routeConfigParam.setDirectConnect(routeConfig.getDirectConnect());
            // One query is issued per element of the direct-connect array, each keyed on bank
            // code, fsCode and that element.
            routeConfigParam.setFsCode(routeConfig.getFsCode());
            // The array element replaces the single direct connect set two lines above, so only
            // the array value reaches the query.
            routeConfigParam.setDirectConnect(routeConfig.getDirectConnects()[i]);
            // The batch number is only passed when present. On update it comes from the existing
            // batch; on insert it is whatever the BO carried, because the new batch number is
            // generated after this check.
            if(routeConfig.getBatchNo() != null){
                routeConfigParam.setCheckBatchNo(routeConfig.getBatchNo());
            }
            List<RouteConfig> routeConfigList = routeConfigDao.queryRouteConfig(routeConfigParam);
            // A single matching row for any direct connect aborts the whole insert or update
            // before anything is written.
            if (!routeConfigList.isEmpty()) {
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_CONF_ROUTECONFIG_CHECK_CHECK1ERROR.getCode(), BnkpExceptionCodeEnum.BNKP_CONF_ROUTECONFIG_CHECK_CHECK1ERROR.getName());
            }
        }
    }

    /**
     * 根据批次号删除银行渠道配置
     *
     * @param routeConfigBO 参数对象
     * @return Integer 影响条数
     */
    @OperationLogs(business = "com.iss.cms.bnkp.conf.routeconfig.RouteConfig", operate = "system.common.operate.delete")
    @CacheEvict(cacheNames="Cache.BankRouteCache", allEntries = true)
    public Integer deleteRouteConfigById(RouteConfigBO routeConfigBO) {
        try {
            //信息对象数据转换
            RouteConfig routeConfig = (RouteConfig)BeanObjectCopyUtils.copyObject(new RouteConfig(), routeConfigBO);
            //设置为数据删除
            routeConfig.setDataStatus(0);
            // Only the BO's fields, with dataStatus forced to 0, reach the DAO; which rows are
            // affected is decided by the DAO statement.
            int num = routeConfigDao.deleteRouteConfigByBatchNo(routeConfig);
            // Zero affected rows is reported as a delete error; the ISSServiceException catch
            // below logs it again and rethrows it as is.
            if (num ==0) {
                LOGGER.error("路由配置表删除失败" + JSON.toJSONString(routeConfigBO));
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_CONF_ROUTECONFIG_DELETE_DELETEERROR.getCode(), BnkpExceptionCodeEnum.BNKP_CONF_ROUTECONFIG_DELETE_DELETEERROR.getName());
            }
            return num;
        } catch (ISSServiceException ex) {
            LOGGER.error("路由配置表删除异常" + JSON.toJSONString(routeConfigBO));
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("路由配置表删除异常" + JSON.toJSONString(routeConfigBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * 银行渠道配置更新
     *
     * @param routeConfigBO 参数对象
     * @return Integer 影响条数
     */
    @OperationLogs(business = "com.iss.cms.bnkp.conf.routeconfig.RouteConfig", operate = "system.common.operate.update")
    @CacheEvict(cacheNames="Cache.BankRouteCache", allEntries = true)
    public Integer updateRouteConfig(RouteConfigBO routeConfigBO) {
        try {
            //校验
            DataValidator.validate(routeConfigBO);

            //设置默认值
            routeConfigBO.setDataStatus(1);
            // Status and version are reset to 1 on every update, not incremented, because all rows
            // of the batch are rewritten.
            routeConfigBO.setDataVersion(1);
            //信息对象数据转换
            RouteConfig routeConfig = (RouteConfig)BeanObjectCopyUtils.copyObject(new RouteConfig(), routeConfigBO);
            //重复性校验
            this.validate(routeConfig);

            //删除之前的银行渠道配置
            routeConfigDao.deleteRouteConfigByBatchNo(routeConfig);

            //影响行数
            int insertNum = 0;
            String directConnects = "";
            //字符串转json
            String newAccountCodeJson = StringEscapeUtils.unescapeHtml4(routeConfig.getAccountStr());
            // Same expansion as insert, except that the batch number is kept from the BO instead
            // of being generated.
            JSONArray jsonObjectAccountCode = JSONArray.parseArray(newAccountCodeJson);
            if (jsonObjectAccountCode != null && jsonObjectAccountCode.size() > 0) {
                //遍历账户编号
                for(int i=0;i<jsonObjectAccountCode.size();i++){
                    String sAccountCode = jsonObjectAccountCode.getString(i);
                    JSONObject data2 = JSONObject.parseObject(sAccountCode);
                    //遍历直联银行
                    for (int j = 0; j < routeConfigBO.getDirectConnects().length; j++) {
                        //id
                        String id = IDGenerateUtil.getID("SEQ_BNKP_BASIC");
                        // The shared entity is reused per row, so each insert carries only the id,
                        // direct connect and account set just before it.
                        routeConfig.setId(id);
                        // The batch number is written back unchanged, so the recreated rows stay
                        // under the batch that was just deleted.
                        routeConfig.setBatchNo(routeConfig.getBatchNo());
                        routeConfig.setDirectConnect(routeConfigBO.getDirectConnects()[j]);
                        routeConfig.setAccountCode(data2.getString("accountCode"));
                        routeConfig.setAccountName(data2.getString("accountName"));
                        routeConfigDao.insertRouteConfig(routeConfig);
                        // Counts insert calls, not DAO results, as in the insert path.
                        insertNum++;
                    }
                }
            }else{
                //遍历直联银行
                for (int k = 0; k < routeConfigBO.getDirectConnects().length; k++){
                    String id = IDGenerateUtil.getID("SEQ_BNKP_BASIC");
                    routeConfig.setId(id);
                    routeConfig.setBatchNo(routeConfig.getBatchNo());
                    routeConfig.setDirectConnect(routeConfigBO.getDirectConnects()[k]);
                    // Without account JSON, the count is the sum of DAO results.
                    insertNum += routeConfigDao.insertRouteConfig(routeConfig);
                }
            }
            // An empty direct-connect array produces zero rows and ends here with the update error
            // code, after the delete above has already run.
            if (insertNum ==0) {
                //失败
                throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_CONF_ROUTECONFIG_UPDATE_UPDATEERROR.getCode(), BnkpExceptionCodeEnum.BNKP_CONF_ROUTECONFIG_UPDATE_UPDATEERROR.getName());
            }
            // For an update, the number of rows re-created for the batch is returned, not the
            // number changed.
            return insertNum;
        }  catch (ISSServiceException ex) {
            LOGGER.error("路由配置表更新异常" + JSON.toJSONString(routeConfigBO));
            // Duplicate and update errors pass through with their own codes.
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("路由配置表更新异常" + JSON.toJSONString(routeConfigBO), ex);
            // Other failures are wrapped into the global error code.
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * 根据id查询路由配置
     * @param id
     * @return RouteConfigBO
     */
    public RouteConfigBO queryRouteConfigById(String id) {

        RouteConfigBO newRouteConfigBO = null;
        try {
            // The row is fetched by primary key and copied field by field into a new BO; account
            // and direct-connect lists are not rebuilt here.
            RouteConfig newRouteConfig = routeConfigDao.queryRouteConfigById(id);
            newRouteConfigBO =  (RouteConfigBO)BeanObjectCopyUtils.copyObject(new RouteConfigBO(), newRouteConfig);

        }catch (ISSServiceException ex) {
            LOGGER.error("根据id[" + id + "], 查询路由配置表异常：");
            // Business errors pass through unchanged; others are wrapped below.
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("根据id[" + id + "], 查询路由配置表异常：", ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }

        return newRouteConfigBO;
    }

    /**
     * 查询多条路由配置信息BO
     *
     * @param routeConfigBO
     * @return List<RouteConfigBO> 多条路由配置信息
     */
    public List<RouteConfigBO> queryRouteConfig(RouteConfigBO routeConfigBO) {

        List<RouteConfigBO> newRouteConfigBOList = new ArrayList<>();
        try {
            //查询参数
            RouteConfig routeConfigParam = new RouteConfig();
            // The BO is copied into the entity used as the DAO's filter; the instance created on
            // the line above is replaced.
            routeConfigParam = (RouteConfig)BeanObjectCopyUtils.copyObject(new RouteConfig(), routeConfigBO);
            //查询列表
            List<RouteConfig> routeConfigList = routeConfigDao.queryRouteConfig(routeConfigParam);
            // A null DAO result yields an empty list instead of null.
            if(routeConfigList != null){
                newRouteConfigBOList =  BeanObjectCopyUtils.copyListObjToListObj(RouteConfigBO.class,routeConfigList);
            }
        }catch (ISSServiceException ex) {
            LOGGER.error("根据id[" + routeConfigBO + "], 查询路由配置表异常：");
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("根据id[" + routeConfigBO + "], 查询路由配置表异常：", ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }

        return newRouteConfigBOList;
    }

    /**
     * 根据批次号查询银行渠道配置
     * @param batchNo 参数对象
     * @return RouteConfigBO 查询结果集
     */
    public RouteConfigBO queryRouteConfigByBatchNo(String batchNo) {

        // When no rows match the batch number, this empty BO is returned rather than null.
        RouteConfigBO newRouteConfigBO = new RouteConfigBO();
        try {
            //查询参数
            RouteConfig routeConfigParam = new RouteConfig();
            routeConfigParam.setBatchNo(batchNo);
            //查询路由配置信息
            List<RouteConfig> routeConfigList = routeConfigDao.queryRouteConfig(routeConfigParam);
            List<Account> routeConfigAccountList = new ArrayList<>();
            //直联银行
            Integer[] directConnects = new Integer[routeConfigList.size()];
            if(!routeConfigList.isEmpty()){
                //获取直联银行，账户列表
                for(int i = 0;i <routeConfigList.size();i++){
                    // Rows without an account code add no entry to the account list; each account
                    // is listed once, as each direct connect is.
                    String accountCode = routeConfigList.get(i).getAccountCode();
                    if(accountCode != null && routeConfigAccountList.stream().noneMatch(a -> accountCode.equals(a.getAccountCode()))){
                        Account account = new Account();
                        account.setAccountCode(routeConfigList.get(i).getAccountCode());
                        account.setAccountName(routeConfigList.get(i).getAccountName());
                        routeConfigAccountList.add(account);
                    }
                    if(routeConfigList.get(i).getDirectConnect() != null){
                        // Direct connects repeat once per account, so duplicates are removed
                        // below.
                        directConnects[i] = routeConfigList.get(i).getDirectConnect();
                    }
                }
                // distinct on an ordered stream keeps the first occurrence in row order. Example:
                // rows (A,1), (A,2), (B,1) give [1,2] here and accounts [A,B] above.
                Object[] obj = Arrays.stream(directConnects).distinct().collect(Collectors.toList()).toArray();
                Integer [] newdirectConnects = new Integer[obj.length];
                for(int i = 0; i < obj.length  ;i++){
                    // Copies the Object array back into a typed Integer array, as
                    // setDirectConnects expects.
                    newdirectConnects[i] = (Integer)obj[i];
                }
                // Scalar fields such as bank code and fsCode are taken from the first row, on the
                // premise that rows of one batch share them.
                newRouteConfigBO =  (RouteConfigBO)BeanObjectCopyUtils.copyObject(new RouteConfigBO(), routeConfigList.get(0));
                //账户列表转json
                newRouteConfigBO.setAccountStr(JSON.toJSONString(routeConfigAccountList));
                //直联银行列表
                newRouteConfigBO.setDirectConnects(newdirectConnects);
            }
            // The returned BO can be passed back to updateRouteConfig to rewrite the same batch.
            return newRouteConfigBO;

        }catch (ISSServiceException ex) {
            LOGGER.error("根据id[" + batchNo + "], 查询路由配置表异常：");
            // Business errors pass through unchanged; others are wrapped below.
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("根据id[" + batchNo + "], 查询路由配置表异常：", ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }

    }

    /**
     * 分页查询银行渠道配置
     *
     * @param routeConfigBO 参数对象
     * @return PageResult<RouteConfigBO> 分页查询结果集
     */
    public PageResult<RouteConfigBO> queryRouteConfigByPage(RouteConfigBO routeConfigBO, PageInfo pageInfo) {
        PageResult<RouteConfigBO> pageNewResult = null;
        try {
            //原始数据转换列表
            RouteConfig routeConfig = (RouteConfig)BeanObjectCopyUtils.copyObject(new RouteConfig(), routeConfigBO);
            //原始分页查询数据
            PageResult<RouteConfig> pageResult = routeConfigDao.queryRouteConfigByPage(routeConfig, pageInfo);
            List<RouteConfig> listRouteConfig = pageResult.getRows();

            List<RouteConfigBO> listRouteConfigBO = new ArrayList<RouteConfigBO>();
            List<RouteConfigBO> resultList = new ArrayList<RouteConfigBO>();
            if(listRouteConfig != null){
                //原始对象原始数据转换
                listRouteConfigBO = BeanObjectCopyUtils.copyListObjToListObj(RouteConfigBO.class,listRouteConfig);
                List<RouteConfig> list;
                //直联银行code
                for (RouteConfigBO rcBO:listRouteConfigBO ) {
                    // The filter entity is reused for each row. Batch, bank and fsCode are
                    // overwritten, while any other filter fields from the caller's BO stay set.
                    routeConfig.setBatchNo(rcBO.getBatchNo());
                    routeConfig.setBankCode(rcBO.getBankCode());
                    routeConfig.setFsCode(rcBO.getFsCode());
                    //查询直联银行列表
                    list = routeConfigDao.queryList(routeConfig);
                    Integer[] directConnects = new Integer[list.size()];
                    for (int i = 0;i <list.size();i++){
                        directConnects[i] = list.get(i).getDirectConnect();
                    }
                    // Duplicates are removed in first-seen order, as in queryRouteConfigByBatchNo.
                    Object[] obj = Arrays.stream(directConnects).distinct().collect(Collectors.toList()).toArray();
                    Integer [] newdirectConnects = new Integer[obj.length];
                    //新的直联银行列表
                    for(int i = 0; i < obj.length  ;i++){
                        newdirectConnects[i] = (Integer)obj[i];
                    }
                    // The page row is updated in place, not copied, so resultList holds the same
                    // objects as listRouteConfigBO.
                    RouteConfigBO newRouteConfig = rcBO;
                    //设置直联银行列表
                    newRouteConfig.setDirectConnects(newdirectConnects);
                    //添加到列表中
                    resultList.add(newRouteConfig);
                }
            }
            //返回分页结果
            pageNewResult = new PageResult<RouteConfigBO>(pageResult.getTotal(), resultList);
        } catch (ISSServiceException ex) {
            LOGGER.error("分页查询路由配置表异常" + JSON.toJSONString(routeConfigBO));
            // Business errors pass through unchanged; others are wrapped below.
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("分页查询路由配置表异常" + JSON.toJSONString(routeConfigBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), ex);
        }

        return pageNewResult;
    }

    /**
     * 根据页码和每页大小 分割得到当前页的数据集合
     * @param start 页码
     * @param limit 大小
     * @param resultList 数据列表
     * @return List<RouteConfigBO> 满足要求的列表数据
     */
    private List<RouteConfigBO> getPageList(int start,int limit,List<RouteConfigBO> resultList){
        // An empty input list gives an empty page.
        List<RouteConfigBO> pageList = new ArrayList<RouteConfigBO>();
        if (resultList.size() > 0){
            int size = resultList.size();
            int pageSize = limit;
            int currentPage = start;
            // A page size larger than the list shrinks to the list size, so maxPage becomes 1.
            if (pageSize > size) {
                pageSize = size;
            }
            if(pageSize!=0){
                // maxPage is the ceiling of size/pageSize. Example: size 10, limit 4 gives 3
                // pages.
                int maxPage=(size % pageSize == 0) ? (size / pageSize)
                        : (size / pageSize + 1);
                // 判断请求的页码是否大于最大页码
                if (currentPage > maxPage)
                    currentPage = maxPage;
            }

            // Page numbers of 1 or lower start at index 0.
            int curIdx = (currentPage > 1 ? (currentPage - 1) * pageSize : 0);
            // The bound on curIdx+i stops a short last page at the end of the list. A page size of
            // 0 adds nothing.
            for (int i = 0; i < pageSize && curIdx+i < size;i++){
                pageList.add(resultList.get(curIdx +i));
            }
        }

        return pageList;
    }
}
