package com.iss.cms.bnkp.instruction.single.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.constant.BnkpConstant;
import com.iss.cms.bnkp.common.dao.CreditInstructionDao;
import com.iss.cms.bnkp.common.dao.InstructionDao;
import com.iss.cms.bnkp.common.dao.entity.CreditInstruction;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.common.service.bo.CommonInstructionBO;
import com.iss.cms.bnkp.common.service.bo.CreditCommonInstructionBO;
import com.iss.cms.bnkp.common.service.bo.LoanContractBO;
import com.iss.cms.bnkp.common.service.bo.QueryDataAuthBO;
import com.iss.cms.bnkp.common.util.DateUtils;
import com.iss.cms.bnkp.conf.connectreturncode.dao.entity.ConnectReturnCode;
import com.iss.cms.bnkp.instruction.common.dao.CommonInstructionDao;
import com.iss.cms.bnkp.instruction.common.dao.entity.CommonInstruction;
import com.iss.cms.bnkp.instruction.common.service.CommonInstructionService;
import com.iss.cms.bnkp.instruction.common.utils.CommonInstructionUtils;
import com.iss.cms.bnkp.instruction.single.bo.SingleCreditInstructionBO;
import com.iss.cms.bnkp.instruction.single.bo.SingleInstructionBO;
import com.iss.cms.bnkp.instruction.single.dao.SingleInstructionDao;
import com.iss.cms.bnkp.instruction.single.dao.entity.SingleCreditInstruction;
import com.iss.cms.bnkp.instruction.single.dao.entity.SingleInstruction;
import com.iss.cms.bnkp.instruction.single.service.SingleInstructionService;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.core.annotation.aspect.OperationLogs;
import com.iss.cms.core.business.remotesort.service.RemoteSortService;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.core.utils.SpringUtil;
import com.iss.finance.core.utils.TextUtil;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

/**
 *
 * <p>Title: SingleInstructionServiceImpl</p>
 * <p>Description: 单笔指令处理</p>
 *
 */
@Service("singleInstructionService")
public class SingleInstructionServiceImpl implements SingleInstructionService {

    /**
     * 系统日志
     */
    private final Logger LOGGER = LoggerFactory.getLogger(SingleInstructionServiceImpl.class);


    /**
     * 单笔指令
     */
    @Autowired
    private SingleInstructionDao singleInstructionDao;

    /**
     * 指令表
     */
    @Autowired
    private InstructionDao instructionDao;

    /**
     * 信贷指令表
     */
    @Autowired
    private CreditInstructionDao creditInstructionDao;

    /**
     * common api 
     */
    @Autowired
    private CommonApiClientService commonApiClientService;

    /**
     * 指令公共dao
     */
    @Autowired
    private CommonInstructionDao commonInstructionDao;

    /**
     * 指令 公共service
     */
    @Autowired
    private CommonInstructionService commonInstructionService;

    /**
     * querySingleInstructionByPage
     * 分页查询指令表 信息列表
     *
     * @param singleInstructionBO singleInstructionBO
     * @param pageInfo            pageInfo
     * @return PageResult<SingleInstructionBO>
     * @exception com.iss.finance.core.exception.ISSServiceException
     */
    public PageResult<SingleInstructionBO> querySingleInstructionByPage(SingleInstructionBO singleInstructionBO,
            PageInfo pageInfo) {
        PageResult<SingleInstructionBO> pageNewResult = null;
        try {
            // The user id for the data-authority lookup comes from LoginUserContext, not from the
            // BO, so the same BO yields different filters for different users.
            LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();

            // Filters are set on this copied entity. The only write back to the caller's BO is the
            // isIncludeForSend default further down.
            SingleInstruction singleInstruction = (SingleInstruction) BeanObjectCopyUtils
                    .copyObject(new SingleInstruction(), singleInstructionBO);

            // 起始日期
            if (StringUtils.isNotBlank(singleInstruction.getOrderDateStart())) {
                // A day value becomes the start of that day, and the end bound gets 23:59:59, so
                // the range covers whole days at both ends. A blank bound gets no suffix and stays
                // blank.
                singleInstruction.setOrderDateStart(singleInstruction.getOrderDateStart() + " 00:00:00");
            }
            if (StringUtils.isNotBlank(singleInstruction.getOrderDateEnd())) {
                singleInstruction.setOrderDateEnd(singleInstruction.getOrderDateEnd() + " 23:59:59");
            }
            // 获取数据权限
            QueryDataAuthBO queryDataAuthBO = commonApiClientService.queryDataAuth(loginUserInfo.getUserId());

            // 根据机构来判断是否需要用前端页面的机构key
            List orgAuthList = (List) queryDataAuthBO.getDataAuthMap().get("1");
            // An explicit orgKey narrows the organisation filter to that single key, but only if
            // the user's key "1" authority list contains it. When that list is null the key is
            // accepted without a check. With no orgKey the whole authority list is used.
            if (StringUtils.isNotBlank(singleInstructionBO.getOrgKey())) {
                if (orgAuthList != null && !orgAuthList.contains(singleInstructionBO.getOrgKey())) {
                    // This ISSServiceException is caught by the first catch below, logged together
                    // with the BO and rethrown unchanged, so the caller sees the global error code
                    // with an IllegalArgumentException cause.
                    throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                            GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(),
                            new IllegalArgumentException("orgKey"));
                }
                // A new one-element list is built, so the authority list from the lookup is not
                // modified by narrowing.
                List<String> orgstructDataAuth = new ArrayList<>();
                orgstructDataAuth.add(singleInstructionBO.getOrgKey());
                singleInstruction.setOrgstructDataAuth(orgstructDataAuth);
            } else {
                singleInstruction.setOrgstructDataAuth(orgAuthList);
            }

            // 账户权限
            singleInstruction.setBankAccountDataAuth((List) queryDataAuthBO.getDataAuthMap().get("2"));
            // 币种权限
            singleInstruction.setCurrencyDataAuth((List) queryDataAuthBO.getDataAuthMap().get("5"));
            // 业务权限
            singleInstruction.setBusinessTypeIdDataAuth((List) queryDataAuthBO.getDataAuthMap().get("4"));

            // 交易状态
            singleInstruction.setQueryTransactionStatus(new Integer[] { 1, 5 });
            //待发送
            singleInstruction.setSendFlag(1);

            //所有付款类型
            Integer[] paymentListAll = { 1, 10, 18, 19, 20, 21, 22, 23, 9 };
            //根据配置排除相应的类型 queryPaymentType
            boolean flag = false;
            // paymentIdList starts as the configured list and may be replaced below.
            // excludePaymentTypeIds is filled only when the configuration covers every default
            // type. allocatePaymentType is read only when a configured list exists.
            Integer[] paymentIdList = null;
            Integer[] excludePaymentTypeIds = null;
            Integer allocatePaymentType = null;
            //是否只查询pc支持发送的指令
            if (null == singleInstructionBO.getIsIncludeForSend()) {
                // A null isIncludeForSend is treated as mode 2, and this default is written onto
                // the caller's BO rather than the query entity.
                singleInstructionBO.setIsIncludeForSend(2);
            }
            // flag records whether a paymentTypeList was configured. Without one the query falls
            // back to all nine default payment types at the end of this block.
            Map<String, Object> map = commonInstructionService.getInstructionPaymentTypeForSend();
            //数据字典中的paymentId
            if (map != null && map.get("paymentTypeList") != null) {
                // The map values are cast to Integer[] and Integer. A value of another type makes
                // the cast throw, which the generic catch wraps.
                paymentIdList = (Integer[]) map.get("paymentTypeList");
                //分配类型
                if (map != null && map.get("allocatePaymentType") != null) {
                    allocatePaymentType = (Integer) map.get("allocatePaymentType");
                }
                flag = true;
            }

            // Mode 2 removes the configured types from the nine defaults. Example: configured {10,
            // 20} leaves the seven values {1, 18, 19, 21, 22, 23, 9}, in HashSet order. Configured
            // types that are not defaults have nothing to remove and are ignored.
            if (2 == singleInstructionBO.getIsIncludeForSend()) {
                //复制集合去重，避免原集合改变
                Set<Integer> deduplicatedSet = new HashSet<>();
                //集合去重
                for (Integer num : paymentListAll) {
                    deduplicatedSet.add(num);
                }
                // A configured array that exists but is empty keeps paymentIdList as that empty
                // array. Then neither filter is set below, so this method puts no payment-type
                // filter on the query.
                if (paymentIdList != null && paymentIdList.length > 0) {
                    for (Integer num : paymentIdList) {
                        if (deduplicatedSet.contains(num)) {
                            //移除重复值
                            deduplicatedSet.remove(num);
                        }
                    }
                    // If every default type was configured, the set is empty. The nine defaults
                    // then become an exclusion list and the inclusion list is cleared, so the
                    // query receives only the exclusion list.
                    if (deduplicatedSet.size() > 0) {
                        //数组内容不为空，
                        Integer[] deduplicatedArray = new Integer[deduplicatedSet.size()];
                        //不用replace修改数组内容值，此处以新数组覆盖原数组
                        paymentIdList = deduplicatedSet.toArray(deduplicatedArray);
                    } else {
                        //全部包含，将数组全部排除；
                        excludePaymentTypeIds = paymentListAll;
                        paymentIdList = null;
                    }
                }
                //排除分配类型
                if (allocatePaymentType != null) {
                    // The allocation payment type is excluded only in mode 2. Mode 1 sets no
                    // allocation exclusion.
                    singleInstruction.setExcludeAllocatePaymentType(allocatePaymentType);
                }
            } else if (1 == singleInstructionBO.getIsIncludeForSend()) {
                // Mode 1 takes the union of the configured types and the defaults. Example:
                // configured {10, 30} gives the nine defaults plus 30, ten values in all. Any mode
                // value other than 1 or 2 skips both branches and keeps the configured list
                // exactly as read.
                Set<Integer> deduplicatedSet = new HashSet<>();
                //集合去重
                for (Integer num : paymentListAll) {
                    deduplicatedSet.add(num);
                }
                if (paymentIdList != null && paymentIdList.length > 0) {
                    for (Integer num : paymentIdList) {
                        if (!deduplicatedSet.contains(num)) {
                            //列表中无该元素时添加；
                            deduplicatedSet.add(num);
                        }
                    }
                    //数组内容不为空，
                    Integer[] deduplicatedArray = new Integer[deduplicatedSet.size()];
                    //不用replace修改数组内容值，此处以新数组覆盖原数组
                    paymentIdList = deduplicatedSet.toArray(deduplicatedArray);
                }
            }
            // Only non-empty arrays are set, so a null or empty inclusion list leaves the
            // payment-type filter unset rather than matching nothing.
            if (flag) {
                if (paymentIdList != null && paymentIdList.length > 0) {
                    singleInstruction.setQueryPaymentType(paymentIdList);
                }
                if (excludePaymentTypeIds != null && excludePaymentTypeIds.length > 0) {
                    singleInstruction.setExcludeQueryPaymentType(excludePaymentTypeIds);
                }
            } else {
                //未配置时查询所有付款类型
                singleInstruction.setQueryPaymentType(paymentListAll);
            }

            // 处理排序
            String fileValue = "BNCP013060009001-job";
            // The sort clause is looked up by key from the remote sort bean. The key is a
            // non-empty constant, so the emptiness check always passes.
            RemoteSortService remoteService = (RemoteSortService) SpringUtil.getBean("t6-sys-remote-sort");
            // 排序字段
            String t6SortFieldInfo = "";
            if (!ObjectUtils.isEmpty(fileValue)) {
                try {
                    // A failed lookup is only logged. The empty default is kept and the page query
                    // still runs, with an empty sort field.
                    t6SortFieldInfo = remoteService.queryRemoteSort(fileValue);
                } catch (Exception ex) {
                    LOGGER.error("调用基础模块排序接口失败：" + fileValue, ex);
                }
            }

            // 排序字段
            singleInstruction.setT6SortFieldInfo(t6SortFieldInfo);
            // The DAO pages Instruction rows with the caller's PageInfo. Its total is kept below
            // even when the returned rows are empty.
            PageResult<Instruction> pageResult = singleInstructionDao.querySingleInstructionByPage(singleInstruction,
                    pageInfo);

            List<Instruction> listSingleInstruction = pageResult.getRows();
            List<SingleInstructionBO> listSingleInstructionBO = new ArrayList<>();
            if (listSingleInstruction != null && listSingleInstruction.size() > 0) {

                // Rows go from SingleInstructionBO to CommonInstructionBO and back, because
                // setSensitiveFlag works on CommonInstructionBO lists. The page returns the last
                // set of copies.
                listSingleInstructionBO = BeanObjectCopyUtils.copyListObjToListObj(SingleInstructionBO.class,
                        listSingleInstruction);

                List<CommonInstructionBO> listCommonInstructionBO = BeanObjectCopyUtils
                        .copyListObjToListObj(CommonInstructionBO.class, listSingleInstructionBO);
                // 设置是否敏感
                CommonInstructionUtils.setSensitiveFlag(listCommonInstructionBO);
                // BO与SingleInstructionBO对应
                listSingleInstructionBO = BeanObjectCopyUtils.copyListObjToListObj(SingleInstructionBO.class,
                        listCommonInstructionBO);

            }

            // An empty or null row list yields an empty list in the page, never null, alongside
            // the DAO's total.
            pageNewResult = new PageResult<>(pageResult.getTotal(), listSingleInstructionBO);

            return pageNewResult;

        } catch (ISSServiceException ex) {
            LOGGER.error("分页查询指令表 异常" + JSON.toJSONString(singleInstructionBO), ex);
            // Service exceptions keep their own code. Any other failure is logged the same way and
            // wrapped with the global error code in the next catch.
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("分页查询指令表 异常" + JSON.toJSONString(singleInstructionBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * querySingleCreditInstructionByPage
     * 分页查询信贷指令表信息列表
     *
     * @param singleCreditInstructionBO singleCreditInstructionBO
     * @param pageInfo                  pageInfo
     * @return PageResult<SingleCreditInstructionBO>
     * @exception com.iss.finance.core.exception.ISSServiceException
     */
    public PageResult<SingleCreditInstructionBO> querySingleCreditInstructionByPage(
            SingleCreditInstructionBO singleCreditInstructionBO, PageInfo pageInfo) {
        PageResult<SingleCreditInstructionBO> pageNewResult = null;
        try {
            LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();

            // The credit page follows the same copy, date-suffix and data-authority steps as the
            // payment page query.
            SingleCreditInstruction singleCreditInstruction = (SingleCreditInstruction) BeanObjectCopyUtils
                    .copyObject(new SingleCreditInstruction(), singleCreditInstructionBO);

            // 起始日期
            if (StringUtils.isNotBlank(singleCreditInstruction.getOrderDateStart())) {
                // The same whole-day widening applies: start at 00:00:00 and end at 23:59:59, with
                // blank bounds left blank.
                singleCreditInstruction.setOrderDateStart(singleCreditInstruction.getOrderDateStart() + " 00:00:00");
            }
            if (StringUtils.isNotBlank(singleCreditInstruction.getOrderDateEnd())) {
                singleCreditInstruction.setOrderDateEnd(singleCreditInstruction.getOrderDateEnd() + " 23:59:59");
            }
            // 获取数据权限
            QueryDataAuthBO queryDataAuthBO = commonApiClientService.queryDataAuth(loginUserInfo.getUserId());

            // 根据机构来判断是否需要用前端页面的机构key
            List orgAuthList = (List) queryDataAuthBO.getDataAuthMap().get("1");
            // Same orgKey rule as the payment page query. The key must appear in the key "1" list
            // unless that list is null, and it then replaces the list as the only organisation
            // filter.
            if (StringUtils.isNotBlank(singleCreditInstructionBO.getOrgKey())) {
                if (orgAuthList != null && !orgAuthList.contains(singleCreditInstructionBO.getOrgKey())) {
                    throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                            GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(),
                            new IllegalArgumentException("orgKey"));
                }
                List<String> orgstructDataAuth = new ArrayList<>();
                orgstructDataAuth.add(singleCreditInstructionBO.getOrgKey());
                singleCreditInstruction.setOrgstructDataAuth(orgstructDataAuth);
            } else {
                singleCreditInstruction.setOrgstructDataAuth(orgAuthList);
            }

            // 账户权限
            singleCreditInstruction.setBankAccountDataAuth((List) queryDataAuthBO.getDataAuthMap().get("2"));
            // 币种权限
            singleCreditInstruction.setCurrencyDataAuth((List) queryDataAuthBO.getDataAuthMap().get("5"));
            // 业务权限
            singleCreditInstruction.setBusinessTypeIdDataAuth((List) queryDataAuthBO.getDataAuthMap().get("4"));

            // 交易状态
            singleCreditInstruction.setQueryTransactionStatus(new Integer[] { 1, 5, 6, 2, 4, 7 });

            // 付款类型
            singleCreditInstruction.setQueryPaymentType(new Integer[] { 24 });

            LoginUserContext.setLoginUserInfo(loginUserInfo);

            // 处理排序
            String fileValue = "BNCP013060009001-job";
            RemoteSortService remoteService = (RemoteSortService) SpringUtil.getBean("t6-sys-remote-sort");
            // 排序字段
            String t6SortFieldInfo = "";
            if (!ObjectUtils.isEmpty(fileValue)) {
                try {
                    t6SortFieldInfo = remoteService.queryRemoteSort(fileValue);
                } catch (Exception ex) {
                    LOGGER.error("调用基础模块排序接口失败：" + fileValue, ex);
                }
            }

            // Credit rows are filtered by the six transaction statuses and payment type 24 set
            // above. That status set is wider than the two used by the payment page query.
            PageResult<CreditInstruction> pageResult = singleInstructionDao
                    .querySingleCreditInstructionByPage(singleCreditInstruction, pageInfo);

            List<CreditInstruction> listSingleCreditInstruction = pageResult.getRows();
            List<SingleCreditInstructionBO> listSingleCreditInstructionBO = new ArrayList<>();
            // No sensitivity pass happens here. Rows are copied directly into
            // SingleCreditInstructionBO.
            if (listSingleCreditInstruction != null && listSingleCreditInstruction.size() > 0) {

                listSingleCreditInstructionBO = BeanObjectCopyUtils
                        .copyListObjToListObj(SingleCreditInstructionBO.class, listSingleCreditInstruction);

            }

            // The page keeps the DAO's total. Empty rows give an empty list.
            pageNewResult = new PageResult<>(pageResult.getTotal(), listSingleCreditInstructionBO);
            return pageNewResult;

        } catch (ISSServiceException ex) {
            // Service exceptions are logged with the BO and rethrown. Other exceptions are wrapped
            // with the global error code.
            LOGGER.error("分页查询指令表 异常" + JSON.toJSONString(singleCreditInstructionBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("分页查询指令表 异常" + JSON.toJSONString(singleCreditInstructionBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * querySingleInstructionById
     * 根据id, 查询指令表信息列表
     *
     * @param id id
     * @return SingleInstructionBO
     * @exception com.iss.finance.core.exception.ISSServiceException
     */
    public SingleInstructionBO querySingleInstructionById(String id) {
        SingleInstructionBO newSingleInstructionBO = null;
        try {
            // A lookup by id reads the instruction table directly, with no data-authority, status
            // or payment-type filter.
            Instruction newInstruction = instructionDao.queryInstructionById(id);

            newSingleInstructionBO = (SingleInstructionBO) BeanObjectCopyUtils.copyObject(new SingleInstructionBO(),
                    newInstruction);

            // paymentTypeStr holds the display name that BnkpConstant.BnkpPaymentType gives for
            // the numeric payment type.
            newSingleInstructionBO
                    .setPaymentTypeStr(BnkpConstant.BnkpPaymentType.getName(newSingleInstructionBO.getPaymentType()));

            // The single BO is wrapped in a one-element list because the sensitivity and
            // modifiability helpers take lists of CommonInstructionBO.
            List<SingleInstructionBO> listSingleInstructionBO = new ArrayList<>();
            listSingleInstructionBO.add(newSingleInstructionBO);

            List<CommonInstructionBO> listCommonInstructionBO = BeanObjectCopyUtils
                    .copyListObjToListObj(CommonInstructionBO.class, listSingleInstructionBO);
            // 设置是否敏感
            CommonInstructionUtils.setSensitiveFlag(listCommonInstructionBO);
            // 设置是否可修改
            CommonInstructionUtils.setModifiableConfig(listCommonInstructionBO);

            //转换 BO
            newSingleInstructionBO = (SingleInstructionBO) BeanObjectCopyUtils.copyObject(new SingleInstructionBO(),
                    listCommonInstructionBO.get(0));

            // The result is a fresh SingleInstructionBO copied from the processed common BO, not
            // the first copy, so it reflects what the two helpers set.
            return newSingleInstructionBO;

        } catch (ISSServiceException ex) {
            LOGGER.error("根据id[" + id + "], 查询指令表 异常：", ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("根据id[" + id + "], 查询指令表 异常：", ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * @Description:根据id, 查询信贷指令表信息列表
     * @param id
     * @return
     */
    public SingleCreditInstructionBO querySingleCreditInstructionById(String id) {
        SingleCreditInstructionBO newSingleInstructionBO = null;
        try {
            // Reads the credit instruction table. The payment-type name is filled the same way as
            // for payment instructions.
            CreditInstruction newInstruction = creditInstructionDao.queryCreditInstructionById(id);

            newSingleInstructionBO = (SingleCreditInstructionBO) BeanObjectCopyUtils
                    .copyObject(new SingleCreditInstructionBO(), newInstruction);

            newSingleInstructionBO
                    .setPaymentTypeStr(BnkpConstant.BnkpPaymentType.getName(newSingleInstructionBO.getPaymentType()));

            List<LoanContractBO> loanList = new ArrayList<>();
            // Loan notice numbers and amounts are held as two comma-separated strings, which are
            // paired by position into LoanContractBO entries.
            String loanNo_s = newInstruction.getLoanNoticeNo();
            String loanAmount_s = newInstruction.getLoanNoticeAmount();

            String[] loanNo = null;
            String[] loanAmount = null;
            // A null or empty string leaves its array null. If either array is null the contract
            // list stays empty.
            if (StringUtils.isNotEmpty(loanNo_s)) {
                loanNo = loanNo_s.split(",");
            }
            if (StringUtils.isNotEmpty(loanAmount_s)) {
                loanAmount = loanAmount_s.split(",");
            }
            // 拼接loanList
            if (loanNo != null && loanAmount != null) {
                // The loop runs over the numbers, so extra amounts are ignored, and fewer amounts
                // than numbers make loanAmount[i] throw into the generic wrapped error. Example:
                // numbers "A,B" with amounts "100,200" give two entries, each with the
                // instruction's currency type and name.
                for (int i = 0; i < loanNo.length; i++) {
                    LoanContractBO obj = new LoanContractBO(loanNo[i], loanAmount[i], newInstruction.getCurrencyType(),
                            newInstruction.getCurrencyName());
                    loanList.add(obj);
                }
            }
            // The contract list is set even when it is empty.
            newSingleInstructionBO.setLoanContractList(loanList);

            // The credit helpers take SingleCreditInstructionBO lists directly, so unlike the
            // payment lookup no CommonInstructionBO conversion is needed before or after them.
            List<SingleCreditInstructionBO> listSingleInstructionBO = new ArrayList<>();
            listSingleInstructionBO.add(newSingleInstructionBO);

            // 设置是否敏感
            CommonInstructionUtils.setCreditSensitiveFlag(listSingleInstructionBO);
            // 设置是否可修改
            CommonInstructionUtils.setCreditModifiableConfig(listSingleInstructionBO);

            //转换 BO
            newSingleInstructionBO = (SingleCreditInstructionBO) BeanObjectCopyUtils
                    .copyObject(new SingleCreditInstructionBO(), listSingleInstructionBO.get(0));

            // Returns a fresh copy of the processed list element, not the BO built above.
            return newSingleInstructionBO;

        } catch (ISSServiceException ex) {
            LOGGER.error("根据id[" + id + "], 查询信贷指令表 异常：", ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("根据id[" + id + "], 查询信贷指令表 异常：", ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * doSendUpdateSingleInstruction 指令发送与更新
     *
     * @param singleInstructionBO singleInstructionBO
     * @return String
     * @exception com.iss.finance.core.exception.ISSServiceException
     *
     */
    @Override
    @OperationLogs(business = "com.iss.cms.bnkp.instruction.single.service.impl.SingleInstructionServiceImpl", operate = "bnkp.common.operate.send")
    public String doSendUpdateSingleInstruction(SingleInstructionBO singleInstructionBO) {
        String err = "";
        try {
            // Reloads the stored row by the BO's id. Only a fixed set of editable fields is taken
            // from the BO. Status, allowed flag and every other column come from storage.
            Instruction instruction = instructionDao.queryInstructionById(singleInstructionBO.getId());
            // The status is captured at load time. The reminder clean-up below depends on the
            // status the row had when it was read.
            Integer transactionStatus = instruction != null ? instruction.getTransactionStatus() : null;

            // Province, city, branch name, segReserved1, bank code and remark are overwritten even
            // with null or empty values. Memo needs a non-empty value and isSameBank a non-null
            // one. The credit variant guards every field.
            if (instruction != null) {
                // 收款人省份名称
                instruction.setReceiveAreaNameOfProvince(singleInstructionBO.getReceiveAreaNameOfProvince());
                // 收款人城市名称
                instruction.setReceiveAreaNameOfCity(singleInstructionBO.getReceiveAreaNameOfCity());
                // 收款人支行名称
                instruction.setReceiveBranchName(singleInstructionBO.getReceiveBranchName());
                instruction.setSegReserved1(singleInstructionBO.getSegReserved1());

                // 收款行编码
                instruction.setRecBranchCode(singleInstructionBO.getRecBranchCode());
                // 备注
                if (singleInstructionBO.getMemo() != null && !"".equals(singleInstructionBO.getMemo())) {
                    instruction.setMemo(singleInstructionBO.getMemo());
                }
                // 是否同行
                if (singleInstructionBO.getIsSameBank() != null) {
                    instruction.setIsSameBank(singleInstructionBO.getIsSameBank());
                }
                instruction.setRemark(singleInstructionBO.getRemark());
            }

            //对单条数据进行处理 ,保存:更新指令表
            if (instruction != null && instruction.getId() != null) {
                // 允许发送
                if (instruction.getIsAllowed() == 1) {

                    // The edited fields travel on this copy into the flag update. The Instruction
                    // entity is never saved directly here. Route, send interface and super online
                    // bank mark are all set on the copy before updateInstructionForFlagSend reads
                    // it.
                    CommonInstructionBO commonInstructionBO = (CommonInstructionBO) BeanObjectCopyUtils
                            .copyObject(new CommonInstructionBO(), instruction);
                    // 设置路由 route
                    commonInstructionService.setRoute(commonInstructionBO);
                    // 设置发送接口和报文格式
                    commonInstructionService.setSendInterFace(commonInstructionBO);
                    // 设置超网银标识
                    commonInstructionService.setSuperOnlineBankMark(commonInstructionBO);
                    //.更新发送标识 状态及时间、描述
                    String msg = commonInstructionService.updateInstructionForFlagSend(commonInstructionBO);

                    // A non-empty message from the update is appended, followed by the literal
                    // text backslash-n backslash-r. An empty message adds nothing.
                    if (!StringUtils.isEmpty(msg)) {
                        err += msg + "\\n\\r";
                    }
                    //需要改变提醒数据
                    if (transactionStatus.intValue() == 5) {
                        // Status 5 at load time triggers destroyRemindData with key bnkp-00008.
                        // Other statuses leave reminder data alone.
                        commonInstructionService.destroyRemindData(commonInstructionBO, "bnkp-00008");
                    }
                } else {
                    // A disallowed instruction is reported rather than thrown. The order prefix
                    // text, the order number and the not-allowed text are logged at info and
                    // returned.
                    String str = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_COMMON_ORDER.getCode())
                            + instruction.getOrderNo()
                            + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ISALLOWED_NO_ERROR.getCode())
                            + "\\n\\r";
                    LOGGER.info(str);
                    err += str;
                }
            } else {
                // Reached when no row came back or the row has no id. The message names the order
                // number if a row exists, otherwise the requested id.
                err += (instruction != null ? instruction.getOrderNo() : singleInstructionBO.getId()) + ":"
                        + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_GETINSTRUCTION_ERROR.getCode())
                        + "\\n\\r";
            }
            LOGGER.info(err);
            // An empty string means none of the cases above produced a message.
            return err;
        } catch (ISSServiceException ex) {
            LOGGER.error("指令发送异常" + JSON.toJSONString(singleInstructionBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("指令发送异常" + JSON.toJSONString(singleInstructionBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * doSendUpdateSingleCreditInstruction 指令发送与更新(信贷发放)
     *
     * @param singleCreditInstructionBO singleCreditInstructionBO
     * @return String
     * @exception com.iss.finance.core.exception.ISSServiceException
     */
    @OperationLogs(business = "com.iss.cms.bnkp.instruction.single.service.impl.SingleInstructionServiceImpl", operate = "bnkp.common.operate.send")
    public String doSendUpdateSingleCreditInstruction(SingleCreditInstructionBO singleCreditInstructionBO) {
        String err = "";
        try {
            // Reads the credit table. Unlike the payment variant, each text field is copied only
            // when the BO value is non-null and non-empty, so a blank never clears a stored value.
            CreditInstruction creditInstruction = creditInstructionDao
                    .queryCreditInstructionById(singleCreditInstructionBO.getId());

            if (creditInstruction != null) {
                // 收款人省份名称
                if (singleCreditInstructionBO.getReceiveAreaNameOfProvince() != null
                        && !"".equals(singleCreditInstructionBO.getReceiveAreaNameOfProvince())) {
                    creditInstruction.setReceiveAreaNameOfProvince(singleCreditInstructionBO.getReceiveAreaNameOfProvince());
                }
                // 收款人城市名称
                if (singleCreditInstructionBO.getReceiveAreaNameOfCity() != null
                        && !"".equals(singleCreditInstructionBO.getReceiveAreaNameOfCity())) {
                    creditInstruction.setReceiveAreaNameOfCity(singleCreditInstructionBO.getReceiveAreaNameOfCity());
                }
                // 收款人支行名称
                if (singleCreditInstructionBO.getReceiveBranchName() != null
                        && !"".equals(singleCreditInstructionBO.getReceiveBranchName())) {
                    creditInstruction.setReceiveBranchName(singleCreditInstructionBO.getReceiveBranchName());
                }
                if (singleCreditInstructionBO.getSegReserved1() != null
                        && !"".equals(singleCreditInstructionBO.getSegReserved1())) {
                    creditInstruction.setSegReserved1(singleCreditInstructionBO.getSegReserved1());
                }

                // 收款行编码
                if (singleCreditInstructionBO.getRecBranchCode() != null
                        && !"".equals(singleCreditInstructionBO.getRecBranchCode())) {
                    creditInstruction.setRecBranchCode(singleCreditInstructionBO.getRecBranchCode());
                }
                // 备注
                if (singleCreditInstructionBO.getMemo() != null && !"".equals(singleCreditInstructionBO.getMemo())) {
                    creditInstruction.setMemo(singleCreditInstructionBO.getMemo());
                }
                // 是否同行
                if (singleCreditInstructionBO.getIsSameBank() != null) {
                    creditInstruction.setIsSameBank(singleCreditInstructionBO.getIsSameBank());
                }
                if (singleCreditInstructionBO.getRemark() != null && !"".equals(singleCreditInstructionBO.getRemark())) {
                    creditInstruction.setRemark(singleCreditInstructionBO.getRemark());
                }
            }

            // Same send rules as the payment update, but without the super online bank mark. The
            // status is read from the loaded row and checked for null before the reminder step.
            if (creditInstruction != null && creditInstruction.getId() != null) {

                // 允许发送
                if (creditInstruction.getIsAllowed() == 1) {

                    // The edited fields are carried on this copy into
                    // updateCreditInstructionForFlagSend. The CreditInstruction entity itself is
                    // not saved here.
                    CommonInstructionBO commonInstructionBO = (CommonInstructionBO) BeanObjectCopyUtils
                            .copyObject(new CommonInstructionBO(), creditInstruction);

                    // 设置路由 route
                    commonInstructionService.setRoute(commonInstructionBO);
                    // 设置发送接口和报文格式
                    commonInstructionService.setSendInterFace(commonInstructionBO);
                    //.更新发送标识 状态及时间、描述
                    String msg = commonInstructionService.updateCreditInstructionForFlagSend(commonInstructionBO);

                    // A non-empty update message is appended with the same literal backslash-n
                    // backslash-r text.
                    if (!StringUtils.isEmpty(msg)) {
                        err += msg + "\\n\\r";
                    }
                    //需要改变提醒数据
                    if (creditInstruction.getTransactionStatus() != null
                            && creditInstruction.getTransactionStatus().intValue() == 5) {
                        // Credit instructions at status 5 clear reminder data under key bnkp-00028
                        // instead of the payment key.
                        commonInstructionService.destroyRemindData(commonInstructionBO, "bnkp-00028");
                    }
                } else {
                    String str = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_COMMON_ORDER.getCode())
                            + creditInstruction.getOrderNo()
                            + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ISALLOWED_NO_ERROR.getCode())
                            + "\\n\\r";
                    LOGGER.info(str);
                    err += str;
                }
            } else {
                // A missing row or id is reported by order number when a row exists, otherwise by
                // the requested id.
                err += (creditInstruction != null ? creditInstruction.getOrderNo() : singleCreditInstructionBO.getId()) + ":"
                        + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_GETINSTRUCTION_ERROR.getCode())
                        + "\\n\\r";
            }
            LOGGER.info(err);
            return err;

        } catch (ISSServiceException ex) {
            LOGGER.error("指令发送异常" + JSON.toJSONString(singleCreditInstructionBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("指令发送异常" + JSON.toJSONString(singleCreditInstructionBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * doSendSingleInstruction 指令发送
     *
     * @param idArr idArr
     * @return String
     * @exception com.iss.finance.core.exception.ISSServiceException
     */
    @OperationLogs(business = "com.iss.cms.bnkp.instruction.single.service.impl.SingleInstructionServiceImpl", operate = "bnkp.common.operate.send")
    public String doSendSingleInstruction(String[] idArr) {
        String err = "";
        try {
            // Each id is loaded and handled on its own, but the try encloses the whole loop. An
            // exception on one id stops the remaining ids and discards the gathered messages, and
            // calls already made for earlier ids are not undone here.
            for (int i = 0; i < idArr.length; i++) {
                Instruction instruction = instructionDao.queryInstructionById(idArr[i]);
                // The status is read before the send steps. A null status skips the reminder
                // clean-up.
                Integer transactionStatus = instruction != null ? instruction.getTransactionStatus() : null;
                if (instruction != null && instruction.getId() != null) {
                    // 允许发送
                    if (instruction.getIsAllowed() == 1) {

                        // The same steps run in the same order as the single update, from route
                        // and send interface to the super online bank mark and the flag update,
                        // but on the stored row with no BO edits.
                        CommonInstructionBO commonInstructionBO = (CommonInstructionBO) BeanObjectCopyUtils
                                .copyObject(new CommonInstructionBO(), instruction);
                        // 设置路由 route
                        commonInstructionService.setRoute(commonInstructionBO);
                        // 设置发送接口和报文格式
                        commonInstructionService.setSendInterFace(commonInstructionBO);
                        // 设置超网银标识
                        commonInstructionService.setSuperOnlineBankMark(commonInstructionBO);
                        //.更新发送标识 状态及时间、描述
                        String msg = commonInstructionService.updateInstructionForFlagSend(commonInstructionBO);

                        if (!StringUtils.isEmpty(msg)) {
                            err += msg + "\\n\\r";
                        }
                        //需要改变提醒数据
                        if (transactionStatus != null && transactionStatus.intValue() == 5) {
                            commonInstructionService.destroyRemindData(commonInstructionBO, "bnkp-00008");
                        }
                    } else {
                        // The not-allowed message here ends with a br tag, while update and
                        // missing-row messages end with the literal backslash-n backslash-r text.
                        String str = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_COMMON_ORDER.getCode())
                                + instruction.getOrderNo()
                                + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ISALLOWED_NO_ERROR.getCode())
                                + "<br/>";
                        LOGGER.info(str);
                        err += str;
                    }
                } else {
                    // A missing row is reported by the requested id, since no order number is
                    // available.
                    err += idArr[i] + ":"
                            + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_GETINSTRUCTION_ERROR.getCode())
                            + "\\n\\r";
                }

            }
            LOGGER.info(err);
            // An empty idArr returns an empty string. A null one fails on length and is wrapped by
            // the generic catch.
            return err;

        } catch (ISSServiceException ex) {
            LOGGER.error("指令发送异常" + JSON.toJSONString(idArr), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("指令发送异常" + JSON.toJSONString(idArr), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * doSendSingleCreditInstruction 指令发送
     *
     * @param idArr idArr
     * @return String
     * @exception com.iss.finance.core.exception.ISSServiceException
     */
    @OperationLogs(business = "com.iss.cms.bnkp.instruction.single.service.impl.SingleInstructionServiceImpl", operate = "bnkp.common.operate.send")
    public String doSendSingleCreditInstruction(String[] idArr) {
        String err = "";
        try {
            // Same loop and stop-on-exception rule as the payment batch, but without the super
            // online bank mark or any reminder clean-up.
            for (int i = 0; i < idArr.length; i++) {
                CreditInstruction creditInstruction = creditInstructionDao.queryCreditInstructionById(idArr[i]);

                if (creditInstruction != null && creditInstruction.getId() != null) {
                    // 允许发送
                    if (creditInstruction.getIsAllowed() == 1) {

                        // The credit row is copied into a CommonInstructionBO, so route and
                        // send-interface resolution use the same service calls as payment
                        // instructions.
                        CommonInstructionBO commonInstructionBO = (CommonInstructionBO) BeanObjectCopyUtils
                                .copyObject(new CommonInstructionBO(), creditInstruction);
                        // 设置路由 route
                        commonInstructionService.setRoute(commonInstructionBO);
                        // 设置发送接口和报文格式
                        commonInstructionService.setSendInterFace(commonInstructionBO);
                        //.更新发送标识 状态及时间、描述
                        String msg = commonInstructionService.updateCreditInstructionForFlagSend(commonInstructionBO);

                        if (!StringUtils.isEmpty(msg)) {
                            err += msg + "\\n\\r";
                        }

                    } else {
                        // As in the payment batch, the not-allowed message ends with a br tag.
                        String str = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_COMMON_ORDER.getCode())
                                + creditInstruction.getOrderNo()
                                + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ISALLOWED_NO_ERROR.getCode())
                                + "<br/>";
                        LOGGER.info(str);
                        err += str;
                    }
                } else {
                    err += idArr[i] + ":"
                            + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_GETINSTRUCTION_ERROR.getCode())
                            + "\\n\\r";
                }

            }
            LOGGER.info(err);
            return err;

        } catch (ISSServiceException ex) {
            LOGGER.error("指令发送异常" + JSON.toJSONString(idArr), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("指令发送异常" + JSON.toJSONString(idArr), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * 异步发送指令
     *
     * @param singleInstructionBOList
     * @param sendCountLatch
     */
    @Async("bankInstructionTaskExecutor")
    @OperationLogs(business = "com.iss.cms.bnkp.instruction.single.service.impl.SingleInstructionServiceImpl", operate = "bnkp.common.operate.asynSend")
    public void asynSendBankInstruction(List<SingleInstructionBO> singleInstructionBOList,
            CountDownLatch sendCountLatch) {
        // Runs on the bankInstructionTaskExecutor pool when called through the Spring proxy. A
        // call from inside this class bypasses the proxy and runs on the caller's thread.
        LOGGER.info("异步线程发送指令list" + JSON.toJSONString(singleInstructionBOList));
        //异步线程发送指令
        for (SingleInstructionBO singleInstructionBO : singleInstructionBOList) {
            // Each item is sent alone in a one-element list, so a failure is logged with its id
            // and the loop moves on to the next item.
            try {
                LOGGER.info("发送指令id" + singleInstructionBO.getId());
                CommonInstructionBO commonInstructionBO = (CommonInstructionBO) BeanObjectCopyUtils
                        .copyObject(new CommonInstructionBO(), singleInstructionBO);
                List<CommonInstructionBO> commonInstructionBOList = new ArrayList<>();
                commonInstructionBOList.add(commonInstructionBO);
                commonInstructionService.sendInstructionToICIP(commonInstructionBOList);
            } catch (Exception e) {
                LOGGER.error("异步指令发送异常，指令id" + singleInstructionBO.getId(), e);
            } finally {
                // countDown runs once per item in finally, whether the send failed or not. A
                // caller awaiting the latch is released once the latch has been counted down as
                // many times as its count. Example: two lists of 300 items each release a latch of
                // 600. An empty list counts down nothing.
                sendCountLatch.countDown();
            }

        }
    }

    /**
     * 异步发送信贷指令
     *
     * @param singleCreditInstructionBOList
     * @param sendCountLatch
     */
    @Async("bankInstructionTaskExecutor")
    @OperationLogs(business = "com.iss.cms.bnkp.instruction.single.service.impl.SingleInstructionServiceImpl", operate = "bnkp.common.operate.asynSend")
    public void asynSendBankCreditInstruction(List<SingleCreditInstructionBO> singleCreditInstructionBOList,
            CountDownLatch sendCountLatch) {
        // Mirrors the payment sender, but converts each item into a CreditCommonInstructionBO and
        // sends it alone through sendCreditInstructionToICIP.
        LOGGER.info("异步线程发送指令list" + JSON.toJSONString(singleCreditInstructionBOList));
        //异步线程发送指令
        for (SingleCreditInstructionBO singleCreditInstructionBO : singleCreditInstructionBOList) {
            try {
                LOGGER.info("发送指令id" + singleCreditInstructionBO.getId());
                CreditCommonInstructionBO commonInstructionBO = (CreditCommonInstructionBO) BeanObjectCopyUtils
                        .copyObject(new CreditCommonInstructionBO(), singleCreditInstructionBO);
                commonInstructionService.sendCreditInstructionToICIP(commonInstructionBO);
            } catch (Exception e) {
                LOGGER.error("异步信贷指令发送异常，指令id" + singleCreditInstructionBO.getId(), e);
            } finally {
                // One countDown per item, success or failure, as in the payment sender.
                sendCountLatch.countDown();
            }
        }
    }

    /**
     * Selects the payment instructions marked for sending: transaction status 2, send flag 2,
     * redis status 1 and the nine default payment types, within an order-date window. Results come
     * back in the remote sort order, capped at 600 rows per call.
     */
    public List<SingleInstructionBO> querySingleInstructionForSendToBank(SingleInstructionBO singleInstructionBO) {
        List<SingleInstructionBO> listSingleInstructionBO = new ArrayList<>();
        try {
            SingleInstruction singleInstruction = (SingleInstruction) BeanObjectCopyUtils
                    .copyObject(new SingleInstruction(), singleInstructionBO);

            singleInstruction.setTransactionStatus(2);
            singleInstruction.setSendFlag(2);
            singleInstruction.setQueryPaymentType(new Integer[] { 1, 10, 18, 19, 20, 21, 22, 23, 9 });
            //操作发送中redis标记
            singleInstruction.setRedisStatus(1);
            // A null limit from CommonInstructionService means 30 is passed to DateUtils.getDate
            // for the start day. The end day is always getDate(0), and both bounds are widened to
            // whole days.
            Integer limit = commonInstructionService.getInstructionSendDateLimit();
            if (null == limit) {
                String day_before = DateUtils.getDate(30);
                LOGGER.info("待异步发送指令默认开始时间：" + day_before);
                String day_cur = DateUtils.getDate(0);
                LOGGER.info("待异步发送指令默认结束时间：" + day_cur);
                singleInstruction.setOrderDateStart(day_before + " 00:00:00");
                singleInstruction.setOrderDateEnd(day_cur + " 23:59:59");
            } else {
                String day_before = DateUtils.getDate(limit);
                LOGGER.info("待异步发送指令数据字典配置开始时间：" + day_before);
                String day_cur = DateUtils.getDate(0);
                LOGGER.info("待异步发送指令数据字典配置结束时间：" + day_cur);
                singleInstruction.setOrderDateStart(day_before + " 00:00:00");
                singleInstruction.setOrderDateEnd(day_cur + " 23:59:59");
            }
            // Reads one page from offset 0 with 600 rows. Any further matching rows wait for a
            // later call. setPageQueryNoCountFlag(true) is set here but not in the credit variant.
            PageInfo pageInfo = new PageInfo();
            //每次查询600条待发送指令
            pageInfo.setStart(0);
            pageInfo.setLimit(600);
            pageInfo.setPageQueryNoCountFlag(true);
            // 排序
            String fileValue = "BNCP013060009001-job";
            // Uses the same remote sort key as the page queries. A failed lookup keeps the empty
            // sort clause.
            RemoteSortService remoteService = (RemoteSortService) SpringUtil.getBean("t6-sys-remote-sort");
            // 排序字段
            String t6SortFieldInfo = "";
            if (!ObjectUtils.isEmpty(fileValue)) {
                try {
                    t6SortFieldInfo = remoteService.queryRemoteSort(fileValue);
                } catch (Exception ex) {
                    LOGGER.error("调用基础模块排序接口失败：" + fileValue, ex);
                }
            }
            singleInstruction.setT6SortFieldInfo(t6SortFieldInfo);
            PageResult<SingleInstruction> pageResult = singleInstructionDao
                    .querySingleInstructionForSendToBank(singleInstruction, pageInfo);
            List<SingleInstruction> listSingleInstruction = pageResult.getRows();

            if (listSingleInstruction != null && listSingleInstruction.size() > 0) {
                listSingleInstructionBO = BeanObjectCopyUtils.copyListObjToListObj(SingleInstructionBO.class,
                        listSingleInstruction);
            }

            // Returns an empty list, never null, when no rows match.
            return listSingleInstructionBO;

        } catch (ISSServiceException ex) {
            LOGGER.error("查询已标记为待发送的单笔指令集合" + JSON.toJSONString(singleInstructionBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("查询已标记为待发送的单笔指令集合" + JSON.toJSONString(singleInstructionBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * Credit counterpart of the method above: payment type 24, a start day always from
     * getDate(30), a 600-row page and no remote sort clause.
     */
    public List<SingleCreditInstructionBO> querySingleCreditInstructionForSendToBank(
            SingleCreditInstructionBO singleCreditInstructionBO) {
        List<SingleCreditInstructionBO> listSingleCreditInstructionBO = new ArrayList<>();
        try {
            SingleCreditInstruction singleCreditInstruction = (SingleCreditInstruction) BeanObjectCopyUtils
                    .copyObject(new SingleCreditInstruction(), singleCreditInstructionBO);

            // The status 2, send flag 2 and redis status 1 filters match those of the payment
            // selection.
            singleCreditInstruction.setTransactionStatus(2);
            singleCreditInstruction.setSendFlag(2);
            singleCreditInstruction.setQueryPaymentType(new Integer[] { 24 });
            //操作发送中redis标记
            singleCreditInstruction.setRedisStatus(1);
            String day_before = DateUtils.getDate(30);
            LOGGER.info("待异步发送指令开始时间：" + day_before);
            String day_cur = DateUtils.getDate(0);
            LOGGER.info("待异步发送指令结束时间：" + day_cur);
            singleCreditInstruction.setOrderDateStart(day_before + " 00:00:00");
            singleCreditInstruction.setOrderDateEnd(day_cur + " 23:59:59");
            PageInfo pageInfo = new PageInfo();
            //查询600条待发送指令
            pageInfo.setStart(0);
            pageInfo.setLimit(600);
            // Only the first page of 600 rows is read.
            PageResult<SingleCreditInstruction> pageResult = singleInstructionDao
                    .querySingleCreditInstructionForSendToBank(singleCreditInstruction, pageInfo);
            List<SingleCreditInstruction> listSingleCreditInstruction = pageResult.getRows();

            if (listSingleCreditInstruction != null && listSingleCreditInstruction.size() > 0) {
                listSingleCreditInstructionBO = BeanObjectCopyUtils
                        .copyListObjToListObj(SingleCreditInstructionBO.class, listSingleCreditInstruction);
            }

            // Returns an empty list when nothing matches.
            return listSingleCreditInstructionBO;

        } catch (ISSServiceException ex) {
            LOGGER.error("查询已标记为待发送的单笔指令集合" + JSON.toJSONString(singleCreditInstructionBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("查询已标记为待发送的单笔指令集合" + JSON.toJSONString(singleCreditInstructionBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    /**
     * querySingleInstructionForSend:获取初始状态可以自动发送的指令
     * 单笔指令自动发送
     *
     * @param singleInstructionBO
     * @return
     */
    public List<String> querySingleInstructionForSend(SingleInstructionBO singleInstructionBO) {
        List<String> ids = new ArrayList<>();
        try {
            // Copies the BO so any filters the caller set carry over. The status and send-flag
            // values set below overwrite whatever was copied.
            SingleInstruction singleInstruction = (SingleInstruction) BeanObjectCopyUtils
                    .copyObject(new SingleInstruction(), singleInstructionBO);

            // 交易状态
            singleInstruction.setQueryTransactionStatus(new Integer[] { 1, 5 });

            // A null queryPaymentType on the BO selects the nine defaults. An array the caller
            // supplies, even an empty one, is passed through as given.
            if (null == singleInstructionBO.getQueryPaymentType()) {
                //默认付款类型
                singleInstruction.setQueryPaymentType(new Integer[] { 1, 10, 18, 19, 20, 21, 22, 23, 9 });
            } else {
                //使用传入的付款类型
                singleInstruction.setQueryPaymentType(singleInstructionBO.getQueryPaymentType());
            }

            singleInstruction.setSendFlag(1);

            // Reads a single page of at most 2000 candidates from offset 0, so larger backlogs are
            // handled over several calls.
            PageInfo pageInfo = new PageInfo();
            pageInfo.setStart(0);
            pageInfo.setLimit(2000);
            pageInfo.setPageQueryNoCountFlag(true);
            // 排序
            String fileValue = "BNKP013020003009-job";
            // This selection uses its own sort key, different from the key used by the page and
            // send-to-bank queries.
            RemoteSortService remoteService = (RemoteSortService) SpringUtil.getBean("t6-sys-remote-sort");

            // 排序字段
            String t6SortFieldInfo = "";
            if (!ObjectUtils.isEmpty(fileValue)) {
                try {
                    t6SortFieldInfo = remoteService.queryRemoteSort(fileValue);
                } catch (Exception ex) {
                    LOGGER.error("调用基础模块排序接口失败：" + fileValue, ex);
                }
            }
            LOGGER.info("t6SortFieldInfo：" + t6SortFieldInfo);
            singleInstruction.setT6SortFieldInfo(t6SortFieldInfo);

            PageResult<SingleInstruction> pageResult = singleInstructionDao.querySingleInstructionForSend(singleInstruction, pageInfo);

            List<SingleInstruction> listSingleInstruction = pageResult.getRows();
            // The return-code configuration is loaded once per call, only when candidates exist,
            // and shared by every row check.
            if (listSingleInstruction != null && listSingleInstruction.size() > 0) {

                //获取连接返回码配置
                ConnectReturnCode queryConnectReturnCode = new ConnectReturnCode();
                // Only return-code entries for system operate action 2 are loaded.
                queryConnectReturnCode.setSystemOperateAction(2);
                List<ConnectReturnCode> connectReturnCodeList = commonInstructionDao
                        .queryConnectReturnCodeForSend(queryConnectReturnCode);

                for (SingleInstruction newSingleInstruction : listSingleInstruction) {

                    // 指令转换CommonInstruction
                    CommonInstruction commonInstruction = (CommonInstruction) BeanObjectCopyUtils
                            .copyObject(new CommonInstruction(), newSingleInstruction);

                    // CommonInstructionUtils.getSendFlag decides for each row from that
                    // configuration. Only the rows it accepts add their id.
                    if (CommonInstructionUtils.getSendFlag(commonInstruction, connectReturnCodeList)) {
                        ids.add(commonInstruction.getId());
                    }
                }
            }

            // Ids follow the DAO's row order. No accepted rows gives an empty list.
            return ids;

        } catch (ISSServiceException ex) {
            LOGGER.error("获取初始状态可以自动发送的指令失败" + JSON.toJSONString(singleInstructionBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("获取初始状态可以自动发送的指令失败" + JSON.toJSONString(singleInstructionBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }

    }

    /**
     * querySingleCreditInstructionForSend:获取初始状态可以自动发送的指令
     * 单笔指令自动发送(信贷发放)
     *
     * @param singleInstructionBO
     * @return
     */
    public List<String> querySingleCreditInstructionForSend(SingleCreditInstructionBO singleInstructionBO) {

        List<String> ids = new ArrayList<>();
        try {
            // Credit counterpart: statuses 1 and 5, payment type 24 no matter what the BO holds,
            // send flag 1, a 2000-row page and no remote sort clause.
            SingleCreditInstruction singleCreditInstruction = (SingleCreditInstruction) BeanObjectCopyUtils
                    .copyObject(new SingleCreditInstruction(), singleInstructionBO);

            // 交易状态
            singleCreditInstruction.setQueryTransactionStatus(new Integer[] { 1, 5 });

            singleCreditInstruction.setQueryPaymentType(new Integer[] { 24 });

            // 待发送
            singleCreditInstruction.setSendFlag(1);

            PageInfo pageInfo = new PageInfo();
            pageInfo.setStart(0);
            pageInfo.setLimit(2000);
            PageResult<SingleCreditInstruction> pageResult = singleInstructionDao
                    .querySingleCreditInstructionForSend(singleCreditInstruction, pageInfo);
            List<SingleCreditInstruction> listSingleInstruction = pageResult.getRows();

            if (listSingleInstruction != null && listSingleInstruction.size() > 0) {

                //获取连接返回码配置
                ConnectReturnCode queryConnectReturnCode = new ConnectReturnCode();
                // The same return-code filter with action 2, loaded once and only when rows exist.
                queryConnectReturnCode.setSystemOperateAction(2);
                List<ConnectReturnCode> connectReturnCodeList = commonInstructionDao
                        .queryConnectReturnCodeForSend(queryConnectReturnCode);

                for (SingleCreditInstruction singleCreditInstructionTemp : listSingleInstruction) {

                    // 指令转换CommonInstruction
                    CommonInstruction commonInstruction = (CommonInstruction) BeanObjectCopyUtils
                            .copyObject(new CommonInstruction(), singleCreditInstructionTemp);

                    // Credit rows go through the same CommonInstruction conversion and getSendFlag
                    // check as payment rows, so both share one rule for sending.
                    if (CommonInstructionUtils.getSendFlag(commonInstruction, connectReturnCodeList)) {
                        ids.add(commonInstruction.getId());
                    }
                }
            }

            return ids;

        } catch (ISSServiceException ex) {
            LOGGER.error("获取初始状态可以自动发送的指令失败" + JSON.toJSONString(singleInstructionBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("获取初始状态可以自动发送的指令失败" + JSON.toJSONString(singleInstructionBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

}
