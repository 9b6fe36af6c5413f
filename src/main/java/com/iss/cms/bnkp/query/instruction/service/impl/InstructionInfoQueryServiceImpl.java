/*
 * Serves instruction queries: a paged list, a paged list of suspicious instructions and a single
 * instruction by id. Both list methods copy the incoming BO into an InstructionInfoQuery, narrow
 * it with the user's data permissions (organisation, bank account, currency and business type
 * lists, taken from keys "1", "2", "5" and "4" of the permission map), call the DAO, then pass the
 * rows through CommonInstructionBO so CommonInstructionUtils can set sensitive flags before
 * copying them back to InstructionQueryBO. The plain list also attaches per-currency totals as the
 * page summary, and the suspicious list fills a suspicious type label. Each public query logs a
 * failure and rethrows an ISSServiceException as is, wrapping any other exception with the generic
 * error code.
 */
package com.iss.cms.bnkp.query.instruction.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.constant.BnkpConstant;
import com.iss.cms.bnkp.common.dao.InstructionDao;
import com.iss.cms.bnkp.common.dao.SensitiveDataDao;
import com.iss.cms.bnkp.common.dao.SensitiveJurisdictionDao;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.common.service.bo.CommonInstructionBO;
import com.iss.cms.bnkp.common.service.bo.QueryDataAuthBO;
import com.iss.cms.bnkp.common.service.bo.QuerySensitiveBO;
import com.iss.cms.bnkp.instruction.common.utils.CommonInstructionUtils;
import com.iss.cms.bnkp.query.instruction.bo.InstructionQueryBO;
import com.iss.cms.bnkp.query.instruction.dao.InstructionInfoQueryDao;
import com.iss.cms.bnkp.query.instruction.dao.entity.InstructionInfoQuery;
import com.iss.cms.bnkp.query.instruction.service.InstructionQueryService;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.finance.core.domain.ComboEntity;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.core.utils.TextUtil;
import com.iss.finance.core.utils.data.MathUtils;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("instructionInfoQueryService")
public class InstructionInfoQueryServiceImpl implements InstructionQueryService {

    private final Logger LOGGER = LoggerFactory
            .getLogger(InstructionInfoQueryServiceImpl.class);

    @Autowired
    private InstructionInfoQueryDao instructionInfoQueryDao;

    @Autowired
    private InstructionDao instructionDao;
    
    @Autowired
    private SensitiveDataDao sensitiveDataDao;
    
    @Autowired
    private SensitiveJurisdictionDao sensitiveJurisdictionDao;

    @Autowired
    private CommonApiClientService commonApiClientService;

    /**
     * Builds the filter from the BO and the permissions, runs the paged query and then an unpaged
     * currency sum query with the same filter object, so the summary covers every matching row,
     * not just the current page.
     */
    @Override
    public PageResult<InstructionQueryBO> queryInstructionInfoByPage(
            InstructionQueryBO instructionQueryBO, PageInfo pageInfo) {

        PageResult<InstructionQueryBO> pageNewResult = null;
        try {
            // 查询类型[1:直属，2:包含下级（默认）]
            Integer contionSub = 2;
            if (instructionQueryBO.getContainLevel() != null
                    && instructionQueryBO.getContainLevel() == 1) {
                contionSub = instructionQueryBO.getContainLevel();
            }
            // The copy comes first so that the organisation and permission fields set below
            // override whatever the BO carried.
            InstructionInfoQuery instructionInfoQuery = (InstructionInfoQuery)BeanObjectCopyUtils
                    .copyObject(new InstructionInfoQuery(), instructionQueryBO);

            QueryDataAuthBO queryDataAuthBO = null;
            // checkOrgDataAuth runs first and throws if the chosen organisation is outside the
            // user's permission including subordinates; the permissions are then fetched with a
            // null type only for the account, currency and business type lists, and the
            // organisation filter is narrowed to the chosen one while orgId stays set.
            if (StringUtils.isNotBlank(instructionQueryBO.getOrgId())){//如果选中了机构，取机构自身的机构权限即可
                checkOrgDataAuth(instructionQueryBO.getOrgId());
                 queryDataAuthBO = commonApiClientService.queryDataAuthInQueryType(null);
                List<String> orgstructDataAuth = new ArrayList<>();
                orgstructDataAuth.add(instructionQueryBO.getOrgId());
                instructionInfoQuery.setOrgstructDataAuth(orgstructDataAuth);
                // Direct mode replaces the single-organisation list with the chosen organisation's
                // child list and clears orgId, so only that list filters the rows.
                if(contionSub == 1){//直属
                    List<String> subOrgList = commonApiClientService.querySelfSonOrgInfos(instructionQueryBO.getOrgId());
                    instructionInfoQuery.setOrgstructDataAuth(subOrgList);
                    instructionInfoQuery.setOrgId(null);
                }
                
                
            }else{
                //包含下级（默认）|| 未传机构，取机构权限
                queryDataAuthBO = commonApiClientService.queryDataAuthInQueryType(contionSub);
                // With no organisation chosen, key "1" of the permission map fetched for
                // contionSub becomes the organisation filter, and orgId is cleared so it cannot
                // narrow it further.
                instructionInfoQuery.setOrgstructDataAuth(queryDataAuthBO.getDataAuthMap().get("1"));
                instructionInfoQuery.setOrgId(null);
            }
            // 起始时间补为当天0点，结束时间补为当天23:59:59，使查询包含整天
            if (StringUtils.isNotBlank(instructionInfoQuery.getSendTimeStart())) {
                // Only non-blank values are padded, and they are expected to carry just a date; a
                // value that already holds a time would get a second time appended.
                instructionInfoQuery.setSendTimeStart(instructionInfoQuery
                        .getSendTimeStart() + " 00:00:00");
            }
            if (StringUtils.isNotBlank(instructionInfoQuery.getSendTimeEnd())) {
                instructionInfoQuery.setSendTimeEnd(instructionInfoQuery
                        .getSendTimeEnd() + " 23:59:59");
            }
            // 设置权限信息
            instructionInfoQuery.setBankAccountDataAuth(queryDataAuthBO
                    .getDataAuthMap().get("2"));
            instructionInfoQuery.setCurrencyDataAuth(queryDataAuthBO
                    .getDataAuthMap().get("5"));
            instructionInfoQuery.setBusinessTypeIdDataAuth(queryDataAuthBO
                    .getDataAuthMap().get("4"));
            
            
            // instructionInfoQuery is reused as is for the currency sums below; changing it after
            // this call would make the summary use different filters from the page.
            PageResult<InstructionInfoQuery> pageResult = instructionInfoQueryDao
                    .queryInstructionInfoByPage(instructionInfoQuery, pageInfo);

            List<InstructionInfoQuery> listInstructionInfo = pageResult
                    .getRows();
            List<InstructionQueryBO> listInstructionInfoQueryBO = new ArrayList<InstructionQueryBO>();
            // A null or empty page skips the copying and returns an empty row list with the
            // query's total.
            if (listInstructionInfo != null && listInstructionInfo.size() > 0) {

                listInstructionInfoQueryBO = BeanObjectCopyUtils
                        .copyListObjToListObj(InstructionQueryBO.class,
                                listInstructionInfo);

                // The rows are copied to CommonInstructionBO because the sensitive-flag utility
                // works on that type, and copied back afterwards so the flags it sets reach the
                // returned BOs.
                List<CommonInstructionBO> listCommonInstructionBO = BeanObjectCopyUtils
                        .copyListObjToListObj(CommonInstructionBO.class,
                                listInstructionInfoQueryBO);
                // 设置敏感显示识别
                CommonInstructionUtils.setSensitiveFlag(listCommonInstructionBO);
                listInstructionInfoQueryBO = BeanObjectCopyUtils
                        .copyListObjToListObj(InstructionQueryBO.class,
                                listCommonInstructionBO);
            }
            // The total comes from the DAO result, not from the row count, so it covers all pages.
            pageNewResult = new PageResult<>(
                    pageResult.getTotal(), listInstructionInfoQueryBO);
            // Currency combos only supply display names for the summary rows via getCurrencyName.
            List<ComboEntity> currencyCombos = commonApiClientService.queryCurrencyComboByDataAuth();
            List<Map<String,Object>> currencySumAmountList = instructionInfoQueryDao.queryCurrencySumAmount(instructionInfoQuery);
            int totalNum = 0;
            Double total = 0.00;
            Map<String,Object> map = new HashMap<String,Object>();
            if(currencySumAmountList !=null){
                for (Map<String,Object> o:currencySumAmountList){
                    // m is an uppercased copy of the row, so the lookups find CURRENCYCODE, AMOUNT
                    // and NUM whatever case the keys came back in; the values are written back
                    // into the original row o under uppercase keys, so o may then hold both
                    // spellings.
                    Map<String, Object> m = transformUpperCase(o);
                    o.put("CURRENCYNAME", getCurrencyName(currencyCombos, (String)m.get("CURRENCYCODE")));
                    o.put("CURRENCYCODE", (String)m.get("CURRENCYCODE"));
                    o.put("AMOUNT", m.get("AMOUNT"));
                    o.put("NUM", m.get("NUM")); 
                    // NUM is parsed through toString and AMOUNT is cast to BigDecimal; a null NUM
                    // or a non-BigDecimal amount throws, and the generic catch wraps that as a
                    // service error.
                    totalNum +=Integer.valueOf(m.get("NUM").toString());
                    total = MathUtils.add(total, ((BigDecimal)m.get("AMOUNT")).doubleValue());
                }
            }
            
            // The summary carries the enriched rows under the single key "summarylist".
            map.put("summarylist", currencySumAmountList);
            pageNewResult.setSummary(map);
        } catch (ISSServiceException ex) {
            LOGGER.error(
                    "分页查询指令信息列表 异常" + JSON.toJSONString(instructionQueryBO),
                    ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error(
                    "分页查询指令信息列表 异常" + JSON.toJSONString(instructionQueryBO),
                    ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }

        return pageNewResult;
    }
    
    
    /** 
    * 将map的所有key转换为大写，返回新的map
    * @param orgMap 原map
    * @return 新map，原map为空时返回空map
    */
    public static Map<String, Object> transformUpperCase(Map<String, Object> orgMap) {
        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        if (orgMap == null || orgMap.isEmpty()) {
            return resultMap;
        }
        Set<String> keySet = orgMap.keySet();
        for (String key : keySet) {
            String newKey = key.toUpperCase();
            resultMap.put(newKey, orgMap.get(key));
        }
        return resultMap;
    }


    /**
     * Follows the same permission steps as the plain list, but pads the order date range instead
     * of the send time, adds no currency summary and sets a suspicious type label on each row.
     */
    @Override
    public PageResult<InstructionQueryBO> querySuspiciousInstructionInfoByPage(
            InstructionQueryBO instructionQueryBO, PageInfo pageInfo) {
        PageResult<InstructionQueryBO> pageNewResult = null;
        try {
            // 查询类型[1:直属，2:包含下级（默认）]
            Integer contionSub = 2;
            if (instructionQueryBO.getContainLevel() != null
                    && instructionQueryBO.getContainLevel() == 1) {
                contionSub = instructionQueryBO.getContainLevel();
            }
            InstructionInfoQuery instructionInfoQuery = (InstructionInfoQuery) BeanObjectCopyUtils
                    .copyObject(new InstructionInfoQuery(), instructionQueryBO);

            // The dates are padded before the permission logic here; the two steps touch different
            // fields, so their order does not matter.
            if (StringUtils.isNotBlank(instructionInfoQuery.getOrderDateStart())) {
                instructionInfoQuery.setOrderDateStart(instructionInfoQuery.getOrderDateStart()+" 00:00:00");
            }
            if (StringUtils.isNotBlank(instructionInfoQuery.getOrderDateEnd())) {
                instructionInfoQuery.setOrderDateEnd(instructionInfoQuery.getOrderDateEnd()+" 23:59:59");
            }

            QueryDataAuthBO queryDataAuthBO = null;
            if (StringUtils.isNotBlank(instructionQueryBO.getOrgId())){
                checkOrgDataAuth(instructionQueryBO.getOrgId());
                queryDataAuthBO = commonApiClientService.queryDataAuthInQueryType(null);
                List<String> orgstructDataAuth = new ArrayList<>();
                orgstructDataAuth.add(instructionQueryBO.getOrgId());
                instructionInfoQuery.setOrgstructDataAuth(orgstructDataAuth);
                if(contionSub == 1){//直属
                    List<String> subOrgList = commonApiClientService.querySelfSonOrgInfos(instructionQueryBO.getOrgId());
                    instructionInfoQuery.setOrgstructDataAuth(subOrgList);
                    instructionInfoQuery.setOrgId(null);
                }
            }else{
                //包含下级（默认）|| 未传机构，取机构权限
                queryDataAuthBO = commonApiClientService.queryDataAuthInQueryType(contionSub);
                instructionInfoQuery.setOrgstructDataAuth(queryDataAuthBO.getDataAuthMap().get("1"));
                instructionInfoQuery.setOrgId(null);
            }

            // 设置权限信息
            instructionInfoQuery.setBankAccountDataAuth(queryDataAuthBO
                    .getDataAuthMap().get("2"));
            instructionInfoQuery.setCurrencyDataAuth(queryDataAuthBO
                    .getDataAuthMap().get("5"));
            instructionInfoQuery.setBusinessTypeIdDataAuth(queryDataAuthBO
                    .getDataAuthMap().get("4"));
            
            PageResult<InstructionInfoQuery> pageResult = instructionInfoQueryDao
                    .querySuspiciousInstructionInfoByPage(instructionInfoQuery, pageInfo);

            List<InstructionInfoQuery> listInstructionInfo = pageResult
                    .getRows();
            List<InstructionQueryBO> listInstructionInfoQueryBO = new ArrayList<InstructionQueryBO>();
            if (listInstructionInfo != null && listInstructionInfo.size() > 0) {

                listInstructionInfoQueryBO = BeanObjectCopyUtils
                        .copyListObjToListObj(InstructionQueryBO.class,
                                listInstructionInfo);

                List<CommonInstructionBO> listCommonInstructionBO = BeanObjectCopyUtils
                        .copyListObjToListObj(CommonInstructionBO.class,
                                listInstructionInfoQueryBO);
                // 设置敏感显示识别
                CommonInstructionUtils.setSensitiveFlag(listCommonInstructionBO);
                // Each row gets a label built from two checks; a row with an empty id keeps "" as
                // its label.
                for(CommonInstructionBO commonInstructionBO : listCommonInstructionBO){
                    String suspicioudTypeName = "";
                    if(!org.springframework.util.StringUtils.isEmpty(commonInstructionBO.getId())){
                        // 根据冲突标识，设置重复支付标识
                        if(!org.springframework.util.StringUtils.isEmpty(commonInstructionBO.getConflictCode()) && commonInstructionBO.getConflictCode().length() > 1){
                            suspicioudTypeName = suspicioudTypeName + TextUtil.getText("bnkp.constant.BnkpSuspiciousType.REPEAT_PAYMENT");
                        }
                        // 根据收款方是否是黑名单 设置是否黑名单标识
                        if(commonInstructionBO.getReceiveOrgIsBlack() != null && commonInstructionBO.getReceiveOrgIsBlack() == 1){
                            // The comma is added only when a repeat-payment label is already
                            // present; a row that is both gets the repeat-payment text, then a
                            // comma, then the blacklist text.
                            if(suspicioudTypeName.equals("")){
                                suspicioudTypeName = suspicioudTypeName + TextUtil.getText("bnkp.constant.BnkpSuspiciousType.BLACK");
                            }else{
                                suspicioudTypeName = suspicioudTypeName + ","+ TextUtil.getText("bnkp.constant.BnkpSuspiciousType.BLACK");
                            }
                        }
                    }
                    // The label is set on every row, even when empty, so a value copied in from
                    // the query result never survives.
                    commonInstructionBO.setSuspiciousTypeName(suspicioudTypeName);
                }
                listInstructionInfoQueryBO = BeanObjectCopyUtils
                        .copyListObjToListObj(InstructionQueryBO.class,
                                listCommonInstructionBO);
            }
            pageNewResult = new PageResult<>(
                    pageResult.getTotal(), listInstructionInfoQueryBO);
        } catch (ISSServiceException ex) {
            LOGGER.error(
                    "分页查询指令信息列表 异常" + JSON.toJSONString(instructionQueryBO),
                    ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error(
                    "分页查询指令信息列表 异常" + JSON.toJSONString(instructionQueryBO),
                    ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }

        return pageNewResult;
    }

    /**
     * Loads one instruction, sets its payment type name, then wraps it in a one-element list so
     * the list-based utilities can set sensitive flags and the modifiable configuration before the
     * element is copied back.
     */
    @Override
    public InstructionQueryBO queryInstructionInfoById(String id) {
        InstructionQueryBO newInstructionInfoQueryBO = null;
        try {
            Instruction newInstruction = instructionDao.queryInstructionById(id);
            
            newInstructionInfoQueryBO = (InstructionQueryBO) BeanObjectCopyUtils
                    .copyObject(new InstructionQueryBO(), newInstruction);
            newInstructionInfoQueryBO.setPaymentTypeStr(BnkpConstant.BnkpPaymentType.getName(newInstructionInfoQueryBO.getPaymentType()));
            List<InstructionQueryBO> listInstructionInfoQueryBO = new ArrayList<>();
            listInstructionInfoQueryBO.add(newInstructionInfoQueryBO);
            
            List<CommonInstructionBO> listCommonInstructionBO = BeanObjectCopyUtils.copyListObjToListObj(CommonInstructionBO.class, listInstructionInfoQueryBO);
            
            //处理敏感标识
            CommonInstructionUtils.setSensitiveFlag(listCommonInstructionBO);
            //设置可修改指令的配置
            CommonInstructionUtils.setModifiableConfig(listCommonInstructionBO);
            
            // A fresh BO is built from the processed element, so the fields set by the two
            // utilities end up in the returned object.
            newInstructionInfoQueryBO = (InstructionQueryBO) BeanObjectCopyUtils
                    .copyObject(new InstructionQueryBO(), listCommonInstructionBO.get(0));
        } catch (ISSServiceException ex) {
            LOGGER.error("根据id[" + id + "], 查询指令信息 异常：", ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("根据id[" + id + "], 查询指令信息 异常：", ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
        return newInstructionInfoQueryBO;
    }
    
    /**
     * Looks up the current user's sensitive configuration for the business type of the first row
     * only and the receipts payment type "2", then applies it to every row; the list must not be
     * empty or get(0) throws.
     */
    private void setSensitiveFlag(List<InstructionQueryBO> listInstructionInfoQueryBO) {

        LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();

        QuerySensitiveBO querySensitiveBO = new QuerySensitiveBO();
        querySensitiveBO.setUserId(loginUserInfo.getUserId());
        // 设置业务类型ID
        List<String> businessTypeIdList = new ArrayList<String>();
        businessTypeIdList.add(listInstructionInfoQueryBO.get(0)
                .getBusinessTypeId());
        querySensitiveBO.setBusinessTypeIdList(businessTypeIdList);
        // 设置交易类型
        List<String> receiptsPaymentTypeList = new ArrayList<String>();
        receiptsPaymentTypeList.add(String.valueOf(2));
        querySensitiveBO.setReceiptsPaymentTypeList(receiptsPaymentTypeList);

        List<QuerySensitiveBO> querySensitiveBOList = commonApiClientService.querySensitiveByCondition(querySensitiveBO);
        LOGGER.info( "查询敏感信息查询 querySensitiveApiBOList - is :"
                + JSON.toJSONString(querySensitiveBOList) );
        for (InstructionQueryBO instructionQueryBO : listInstructionInfoQueryBO) {
            
            // With no configuration found, every row is skipped and keeps its flags, including the
            // payer account flag set at the end of the loop.
            if (querySensitiveBOList == null
                    || querySensitiveBOList.size() <= 0) {
                continue;
            }
            
            if( querySensitiveBOList != null 
                    && querySensitiveBOList.size() ==  1){
                QuerySensitiveBO querySensitive = querySensitiveBOList.get(0);
                LOGGER.info( "查询敏感信息查询 use one obj -JSON:" + JSON.toJSONString(querySensitive));
                instructionQueryBO.setAmountSensitiveFlag(querySensitive.getSelectMoney());
                instructionQueryBO.setReceiveAccountNoSensitiveFlag(querySensitive.getSelectReceivablesAccount());
            }else{
                QuerySensitiveBO querySensitiveApiBOUsed = null;
                QuerySensitiveBO querySensitiveApiBOAllBusinessType = null;
                // Configurations are sorted into two slots by whether they name business types; a
                // later entry overwrites an earlier one in the same slot.
                for( int i = 0; i < querySensitiveBOList.size() ; i++){
                    QuerySensitiveBO querySensitiveApiBOData = querySensitiveBOList.get(i);
                    if(querySensitiveApiBOData.getBusinessTypeIdList() != null
                            && querySensitiveApiBOData.getBusinessTypeIdList().size() > 0 ){
                        querySensitiveApiBOUsed = querySensitiveApiBOData;
                    }else{
                        querySensitiveApiBOAllBusinessType = querySensitiveApiBOData;
                    }
                }
                
                // 没有指定业务类型的配置时，使用全业务类型的配置
                if(querySensitiveApiBOUsed == null){
                    querySensitiveApiBOUsed = querySensitiveApiBOAllBusinessType;
                }
                LOGGER.info( "查询敏感信息查询 use one obj -JSON:" + JSON.toJSONString(querySensitiveApiBOUsed));
                instructionQueryBO.setAmountSensitiveFlag(querySensitiveApiBOUsed.getSelectMoney());
                instructionQueryBO.setReceiveAccountNoSensitiveFlag(querySensitiveApiBOUsed.getSelectReceivablesAccount());
            }
            // 设置付款人账号敏感标识
            instructionQueryBO.setPayAccountNoSensitiveFlag(1);
        }

    }
    
    /**
     * Checks the chosen organisation against the organisation list of the permission including
     * subordinates (type 2); a null list lets any organisation through, while a list without orgId
     * throws a wrapped IllegalArgumentException naming the organisation.
     */
    private void checkOrgDataAuth(String orgId) {
        // 校验选中的机构是否在当前用户的机构权限内（包含下级）
        QueryDataAuthBO orgDataAuthBO = commonApiClientService.queryDataAuthInQueryType(2);
        List<String> authOrgIds = orgDataAuthBO.getDataAuthMap().get("1");
        if (authOrgIds != null && !authOrgIds.contains(orgId)) {
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(),
                    new IllegalArgumentException("机构[" + orgId + "]不在数据权限范围内"));
        }
    }

    /**
     * Scans the combos for the first whose value equals the code and returns its text; a blank
     * code, a null or empty combo list, or no match (code "X" against combos with value "Y") all
     * give "".
     */
    private String getCurrencyName(List<ComboEntity> currencys,String currencyCode){
        
        if (StringUtils.isBlank(currencyCode) || currencys == null || currencys.isEmpty()){
            return "";
        }
        for(ComboEntity combo:currencys){
            if(currencyCode.equals(combo.getValue())){
                return combo.getText();
            }
        }
        return "";
        
    }

}
