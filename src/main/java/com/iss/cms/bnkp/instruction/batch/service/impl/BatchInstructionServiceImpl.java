/*
 * Serves batch private-payment instructions: paged and single-row queries, packaging and sending
 * of child instructions under a main order, batch revoke, and an asynchronous bulk send. Query
 * methods copy request BOs into DAO entities, add fixed status, send-flag and payment-type
 * filters, then copy rows back through CommonInstructionBO so shared utilities can set sensitive
 * and modifiable flags. Send paths filter on isAllowed, then sendInstrList resolves routing once
 * from the first instruction, splits rows into single sends and size-limited packages by
 * PackRules, and gives each package its own batch number. After a send or revoke, the children of
 * the main order are rescanned for status 5 to raise or clear a reminder. Both id-based send
 * methods are synchronized on the service instance, so they never overlap on one bean.
 */
package com.iss.cms.bnkp.instruction.batch.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.constant.BnkpConstant;
import com.iss.cms.bnkp.common.dao.InstructionDao;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.common.dao.entity.PackRules;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.common.service.bo.CommonInstructionBO;
import com.iss.cms.bnkp.common.service.bo.QueryDataAuthBO;
import com.iss.cms.bnkp.common.utils.BankServiceUtils;
import com.iss.cms.bnkp.conf.connectreturncode.dao.entity.ConnectReturnCode;
import com.iss.cms.bnkp.instruction.batch.bo.BatchInstructionBO;
import com.iss.cms.bnkp.instruction.batch.dao.BatchInstructionDao;
import com.iss.cms.bnkp.instruction.batch.dao.entity.BatchInstruction;
import com.iss.cms.bnkp.instruction.batch.service.BatchInstructionService;
import com.iss.cms.bnkp.instruction.common.dao.CommonInstructionDao;
import com.iss.cms.bnkp.instruction.common.dao.entity.CommonInstruction;
import com.iss.cms.bnkp.instruction.common.service.CommonInstructionService;
import com.iss.cms.bnkp.instruction.common.utils.CommonInstructionUtils;
import com.iss.cms.bnkp.instruction.revoke.bo.RevokeInstructionBO;
import com.iss.cms.bnkp.instruction.revoke.service.RevokeInstructionService;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.core.annotation.aspect.OperationLogs;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.cms.core.utils.SystemOperationUser;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.core.utils.TextUtil;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 批量对私基础信息表 服务层接口实现类
 *
 */
@Service("batchInstructionService")
public class BatchInstructionServiceImpl implements BatchInstructionService {

    private final Logger LOGGER = LoggerFactory.getLogger(BatchInstructionServiceImpl.class);
    
    /**
     * Batch-specific DAO: main-order pages, child lookups by main order number, per-main-order
     * aggregates and packing rules; single rows by id are read through instructionDao instead.
     */
    @Autowired
    private BatchInstructionDao batchInstructionDao;
    
    @Autowired
    private InstructionDao instructionDao;
    
    @Autowired
    private CommonApiClientService commonApiClientService;
    
    @Autowired
    private CommonInstructionDao commonInstructionDao;
    
    @Autowired
    private CommonInstructionService commonInstructionService;
    
    @Autowired
    private RevokeInstructionService revokeInstructionService;
    
    /**
     * 根据批量对私基础信息表查询条件，分页查询批量对私基础信息表
     * 
     * @param batchInstructionBO 批量对私基础信息表查询条件
     * @param pageInfo 分页信息
     * @return 批量对私基础信息表查询列表
     */
    @Override
    public PageResult<BatchInstructionBO> queryBatchInstructionMainByPage(BatchInstructionBO batchInstructionBO, PageInfo pageInfo) {
        // Stays null only when an exception is thrown, so callers get either a PageResult or an
        // ISSServiceException, never a null result.
        PageResult<BatchInstructionBO> pageNewResult = null;
        try {
        	// The caller must have a login context, because its user id chooses the
        	// data-permission scopes applied to the main-order query below.
        	LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
            BatchInstruction batchInstruction = BeanObjectCopyUtils.copyObject(new BatchInstruction(),batchInstructionBO);
            QueryDataAuthBO queryDataAuthBO = commonApiClientService.queryDataAuth(loginUserInfo.getUserId());
            // A start bound gets " 00:00:00" appended and an end bound " 23:59:59", so a date-only
            // range covers both whole days; blank bounds are left unchanged.
            if (StringUtils.isNotBlank(batchInstruction.getOrderDateStart())) {
                batchInstruction.setOrderDateStart(batchInstruction.getOrderDateStart()+" 00:00:00");
            }
            if (StringUtils.isNotBlank(batchInstruction.getOrderDateEnd())) {
                batchInstruction.setOrderDateEnd(batchInstruction.getOrderDateEnd()+" 23:59:59");
            }
            // The permission map keys "1", "2", "5" and "4" feed the org, bank account, currency
            // and business type scopes, following the setters; a missing key gives null from
            // Map.get.
            batchInstruction.setOrgstructDataAuth(queryDataAuthBO.getDataAuthMap().get("1"));
            batchInstruction.setBankAccountDataAuth(queryDataAuthBO.getDataAuthMap().get("2"));
            batchInstruction.setCurrencyDataAuth(queryDataAuthBO.getDataAuthMap().get("5"));
            batchInstruction.setBusinessTypeIdDataAuth(queryDataAuthBO.getDataAuthMap().get("4"));
            // The status, send flag and payment type values here match the ones
            // queryInstructionForMainOrderNo uses, so the main list is built with the same filters
            // as the later main-order send.
            batchInstruction.setQueryTransactionStatus(new Integer[]{1,5});//待发送,发送失败
            batchInstruction.setSendFlag(1);//已标记发送
            batchInstruction.setQueryPaymentType(new Integer[]{2,46});//对私批量或实时-非超网
            PageResult<BatchInstruction> pageResult = batchInstructionDao.queryBatchInstructionMainByPageNew(batchInstruction, pageInfo);
            List<BatchInstruction> listBatchInstruction = pageResult.getRows();
            List<BatchInstructionBO> listBatchInstructionBO = new ArrayList<BatchInstructionBO>();
            if (listBatchInstruction != null && listBatchInstruction.size() > 0) {
            	// One shared page request for every child lookup in the loop: first row only and
            	// no count query, since only the header fields of one child are needed.
            	PageInfo mainPageInfo = new PageInfo();
            	mainPageInfo.setStart(0);//第一页
            	mainPageInfo.setLimit(1);//只要一条数据
            	mainPageInfo.setPageQueryNoCountFlag(true);//不需要查询累计总数
            	// Each main row costs three more DAO calls (first child, pending aggregate, child
            	// count), so a page of 20 main rows makes 61 queries in all.
            	for(BatchInstruction instruction : listBatchInstruction){//主单需要查询子单中一些字段数值累加的值
            		BatchInstruction queryParameter = new BatchInstruction();
            		queryParameter.setMainOrderNo(instruction.getMainOrderNo());
            		// The main-order query does not supply payer, currency or business fields, so
            		// they are copied from the first child that this lookup returns.
            		PageResult<BatchInstruction> batchInstrPage = batchInstructionDao.queryInstructionByMainOrderNo(queryParameter, mainPageInfo);
            		List<BatchInstruction> list = batchInstrPage.getRows();
            		// With no child found, the header fields keep whatever the main-order query
            		// set, but total, totalAmount and sumTotal below are still filled.
            		if(!CollectionUtils.isEmpty(list)){
            			instruction.setPayOrgId(list.get(0).getPayOrgId());//付款单位id
            			instruction.setPayOrgCode(list.get(0).getPayOrgCode());//付款单位号
            			instruction.setPayOrgName(list.get(0).getPayOrgName());//付款单位名称
            			instruction.setPayAccountId(list.get(0).getPayAccountId());//付款账户id
            			instruction.setPayAccountNo(list.get(0).getPayAccountNo());//付款银行账号
            			instruction.setPayAccountName(list.get(0).getPayAccountName());//付款银行账户名称
            			instruction.setPayBranchName(list.get(0).getPayBranchName());//付款网点
            			instruction.setOrderPerson(list.get(0).getOrderPerson());//指令拟制人
            			instruction.setOrderDate(list.get(0).getOrderDate());//指令拟制日期
            			instruction.setOppNature(list.get(0).getOppNature());//收款性质
            			instruction.setPaymentType(list.get(0).getPaymentType());//支付方式
            			instruction.setCurrencyName(list.get(0).getCurrencyName());//币种名称
            			instruction.setCurrencyType(list.get(0).getCurrencyType());//币种
            			instruction.setBusinessTypeId(list.get(0).getBusinessTypeId());//业务类型id
            			instruction.setBusinessTypeName(list.get(0).getBusinessTypeName());//业务类型名称
            			instruction.setIsAllowed(list.get(0).getIsAllowed());//是否允许支付
            			instruction.setTerminateReason(list.get(0).getTerminateReason());
            			instruction.setAbolishReason(list.get(0).getAbolishReason());
            		}
            		// total and totalAmount come from the aggregate over the main order's pending,
            		// failed and archived children, while sumTotal counts all children; for
            		// example 7 and 10 mean 7 of 10 children are still open.
            		BatchInstruction waitSend = batchInstructionDao.queryFailAndSaveBatchInstructionByMainOrderNo(queryParameter);
            		instruction.setTotal(waitSend.getTotal());//待发送,发送失败,存档总笔数
            		instruction.setTotalAmount(waitSend.getTotalAmount());//待发送,发送失败,存档总金额
            		int sumTotal = batchInstructionDao.querySumTotalBatchInstructionByMainOrderNo(queryParameter);
            		instruction.setSumTotal(sumTotal);//总笔数
            		// The first child's payableNo is shown only when the caller did not filter by
            		// payableNo; with a filter the main row keeps its own value.
            		if(org.springframework.util.StringUtils.isEmpty(batchInstructionBO.getPayableNo()) && !CollectionUtils.isEmpty(list)) {
            			instruction.setPayableNo(list.get(0).getPayableNo());
            		}
            	}
            	// setSensitiveFlag accepts only CommonInstructionBO, so rows go BatchInstruction
            	// to BatchInstructionBO to CommonInstructionBO and back to BatchInstructionBO
            	// after the flags are set.
            	listBatchInstructionBO = BeanObjectCopyUtils.copyListObjToListObj(BatchInstructionBO.class, listBatchInstruction);
            	List<CommonInstructionBO> listCommonInstructionBO = BeanObjectCopyUtils.copyListObjToListObj(CommonInstructionBO.class, listBatchInstructionBO);
                CommonInstructionUtils.setSensitiveFlag(listCommonInstructionBO);//设置敏感字段值
            	listBatchInstructionBO = BeanObjectCopyUtils.copyListObjToListObj(BatchInstructionBO.class, listCommonInstructionBO);
            }
            // The total comes from the DAO page, not from the list size; an empty page gives an
            // empty list with that total.
            pageNewResult = new PageResult<BatchInstructionBO>(pageResult.getTotal(), listBatchInstructionBO);
        } catch (ISSServiceException ex) {
            // Service exceptions are logged with the criteria as JSON and rethrown unchanged; any
            // other exception is logged and wrapped in an ISSServiceException with the generic
            // error code. Every public method below follows this pattern.
            LOGGER.error("分页查询指令表 异常" + JSON.toJSONString(batchInstructionBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("分页查询指令表 异常" + JSON.toJSONString(batchInstructionBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
        return pageNewResult;
    }
    
    /**
     * 根据批量对私基础信息表查询条件，分页查询批量对私基础信息表
     * 
     * @param batchInstructionBO 批量对私基础信息表查询条件
     * @param pageInfo 分页信息
     * @return 批量对私基础信息表查询列表
     */
    @Override
    public PageResult<BatchInstructionBO> queryBatchInstructionByPage(BatchInstructionBO batchInstructionBO, PageInfo pageInfo) {
        PageResult<BatchInstructionBO> pageNewResult = null;
        try {
        	BatchInstruction batchInstruction = BeanObjectCopyUtils.copyObject(new BatchInstruction(),batchInstructionBO);
            // Same status and send-flag filters as the main-order page, but with no payment type
            // or data-permission restriction and no per-row enrichment.
            batchInstruction.setQueryTransactionStatus(new Integer[]{1,5});//待发送,发送失败
            batchInstruction.setSendFlag(1);//已标记发送
            PageResult<BatchInstruction> pageResult = batchInstructionDao.queryBatchInstructionByPage(batchInstruction, pageInfo);
            List<BatchInstruction> listBatchInstruction = pageResult.getRows();
            List<BatchInstructionBO> listBatchInstructionBO = new ArrayList<BatchInstructionBO>();
            if (listBatchInstruction != null && listBatchInstruction.size() > 0) {
            	listBatchInstructionBO = BeanObjectCopyUtils.copyListObjToListObj(BatchInstructionBO.class, listBatchInstruction);
                List<CommonInstructionBO> listCommonInstructionBO = BeanObjectCopyUtils.copyListObjToListObj(CommonInstructionBO.class, listBatchInstructionBO);
                CommonInstructionUtils.setSensitiveFlag(listCommonInstructionBO);//设置敏感字段值
                listBatchInstructionBO = BeanObjectCopyUtils.copyListObjToListObj(BatchInstructionBO.class, listCommonInstructionBO);
            }
            pageNewResult = new PageResult<BatchInstructionBO>(pageResult.getTotal(), listBatchInstructionBO);
        } catch (ISSServiceException ex) {
            LOGGER.error("分页查询指令表 异常" + JSON.toJSONString(batchInstructionBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("分页查询指令表 异常" + JSON.toJSONString(batchInstructionBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
        return pageNewResult;
    }

    /**
     * 根据批量对私基础信息表id查询,批量对私基础信息表
     * 
     * @param id 批量对私基础信息表id
     * @return 批量对私基础信息表查询结果
     */
    @Override
    public BatchInstructionBO queryBatchInstructionById(String id) {
        BatchInstructionBO newBatchInstructionBO = null;
        try {
        	// Reads from the common instruction table by id rather than through the batch DAO, so
        	// any instruction id can be passed.
        	Instruction newInstruction = instructionDao.queryInstructionById(id);
        	newBatchInstructionBO = BeanObjectCopyUtils.copyObject(new BatchInstructionBO(),newInstruction);
        	// The payment type code is turned into a display name through the BnkpPaymentType
        	// constant lookup before the flags are applied.
        	newBatchInstructionBO.setPaymentTypeStr(BnkpConstant.BnkpPaymentType.getName(newBatchInstructionBO.getPaymentType()));//支付方式名称;
            List<BatchInstructionBO> listBatchInstructionBO = new ArrayList<BatchInstructionBO>();
            listBatchInstructionBO.add(newBatchInstructionBO);
        	List<CommonInstructionBO> listCommonInstructionBO = BeanObjectCopyUtils.copyListObjToListObj(CommonInstructionBO.class, listBatchInstructionBO);
            CommonInstructionUtils.setSensitiveFlag(listCommonInstructionBO);//设置敏感字段值
            // Runs after setSensitiveFlag on the same one-element list, so the returned BO carries
            // both kinds of flag.
            CommonInstructionUtils.setModifiableConfig(listCommonInstructionBO);//设置可修改配置
            // The list always holds exactly the one BO added above, so get(0) is that BO after
            // both utilities have run.
            newBatchInstructionBO = BeanObjectCopyUtils.copyObject(new BatchInstructionBO(),listCommonInstructionBO.get(0));
        } catch (ISSServiceException ex) {
            LOGGER.error("根据id[" + id + "], 查询指令表 异常：", ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("根据id[" + id + "], 查询指令表 异常：", ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
        return newBatchInstructionBO;
    }
    
    /**
     * 根据主单编号查询子单
     * 
     * @param mainOrderNo 主单编号
     * @return 子单信息查询结果
     */
    public BatchInstructionBO queryBatchInstructionByMainOrderNo(String mainOrderNo) {
    	BatchInstructionBO newBatchInstructionBO = null;
        try {
        	BatchInstruction queryParameter = new BatchInstruction();
    		queryParameter.setMainOrderNo(mainOrderNo);
    		// Returns the whole child list, but only the first child is copied out; an empty list
    		// makes get(0) throw, which surfaces as the wrapped generic ISSServiceException.
    		List<Instruction> newInstruction = batchInstructionDao.queryBatchInstructionByMainOrderNo(queryParameter);
        	newBatchInstructionBO = BeanObjectCopyUtils.copyObject(new BatchInstructionBO(),newInstruction.get(0));
        } catch (ISSServiceException ex) {
            LOGGER.error("根据主单编号[" + mainOrderNo + "], 查询指令表 异常：", ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("根据主单编号[" + mainOrderNo + "], 查询指令表 异常：", ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
        return newBatchInstructionBO;
    }

    /**
     * 根据主单编号发送批量对私子单
     * 
     * @param mainOrderNoArr 主单编号数组
     * @return 空字符串OK，非空为错误提示信息
     */
    @OperationLogs(business = "com.iss.cms.bnkp.instruction.batch.service.impl.BatchInstructionServiceImpl", operate = "bnkp.common.operate.send")
	@Override
	public String doSendBatchInstructionMain(String[] mainOrderNoArr) {
		// Messages from every main order accumulate here; an exception in any order stops the loop
		// and throws, and the text gathered so far is not returned.
		String err = "";
        try {
        	// Main orders are handled one at a time, each with its own send call and its own
        	// reminder check.
        	for(int i=0; i<mainOrderNoArr.length; i++){
        		
        		 // Only children with status 1 or 5, send flag 1 and payment type 2 or 46 are
        		 // fetched, so already-sent children are not resent.
        		 List<Instruction> instructionList = queryInstructionForMainOrderNo(mainOrderNoArr[i]);
        		 
        		 boolean isTerminate = true;
        		 
        		 if(instructionList != null && instructionList.size() > 0) {
        			 
        			//不允许支付的指令不发送
        			 List<Instruction> sendList = new ArrayList<Instruction>();
        			 for(Instruction instr : instructionList) {
                     	// Children with isAllowed 2 are held back with an order-numbered message
                     	// ending in "<br/>"; every other value goes to sendList.
                     	if(instr.getIsAllowed() == 2) {
    						String str = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_COMMON_ORDER.getCode()) + instr.getOrderNo() + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ISALLOWED_NO_ERROR.getCode()) + "<br/>";
                            LOGGER.info(str);
                            err += str;
    					} else {
    						sendList.add(instr);
    					}
                    }
        			 
        			 if(sendList != null && !sendList.isEmpty()) {
        				 // All allowed children of one main order go through sendInstrList
        				 // together, so they share the routing worked out from the first of them.
        				 err += sendInstrList(sendList);
        			 }
        			 
        			 
        			 // Each sent child is re-read by id to see the status the send left behind;
        			 // only status 5 rows count, and held-back children are not checked.
        			 List<CommonInstructionBO> failList = new ArrayList<CommonInstructionBO>();
        			 for(Instruction instruction : sendList){
             			Instruction instr = instructionDao.queryInstructionById(instruction.getId());
             			CommonInstructionBO bo = BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), instr);
             			if(bo.getTransactionStatus().intValue() == 5){
             				failList.add(bo);
             			}
                     }
             		 // With failures, the reminder is built from a copy of the first failed row
             		 // plus the count; for example, 3 failures among 10 sent give failRemindCount
             		 // 3.
             		 if(failList.size()>0){
             			 CommonInstructionBO commonInstructionBO = BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), failList.get(0));
        				 commonInstructionBO.setFailRemindCount(failList.size());
        				 commonInstructionService.bankInstructionBizRemind(commonInstructionBO);
        			 }else{
        				 CommonInstructionBO commonInstructionBO = new CommonInstructionBO();
        				 commonInstructionBO.setMainOrderNo(mainOrderNoArr[i]);
        				 commonInstructionBO.setPaymentType(2);
        				 commonInstructionService.destroyRemindData(commonInstructionBO,"bnkp-00009");
        			 }
        			 
                } else {
                	// No sendable child was found for this main order. The "\\n\\r" in the source
                	// yields a literal backslash-n backslash-r text, not line breaks.
                	err += mainOrderNoArr[i] + ":" + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_GETINSTRUCTION_ERROR.getCode()) + "\\n\\r";
                }
        	}
        	return err;
        } catch (ISSServiceException ex) {
            LOGGER.error("指令发送异常" + JSON.toJSONString(mainOrderNoArr), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("指令发送异常" + JSON.toJSONString(mainOrderNoArr), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
	}

    /**
     * 根据批量对私子信息发送
     *
     * @param idArr 批量表id
     * @return 空字符串OK，非空为错误提示信息
     */
    @OperationLogs(business = "com.iss.cms.bnkp.instruction.batch.service.impl.BatchInstructionServiceImpl", operate = "bnkp.common.operate.send")
    @Override
    public synchronized String doSendBatchInstruction(String[] idArr,BatchInstructionBO batchInstructionBO) {
        // Synchronized on the service instance, so this method and doSendUpdateBatchInstruction
        // never run at the same time on the same bean.
        String err = "";
        try {
        	LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
            // Without a login context, the system operation user's code and name are recorded as
            // the updater, so calls from outside a user session still stamp a name.
            if(loginUserInfo == null){
            	loginUserInfo = new LoginUserInfo();
            	loginUserInfo.setUserCode(SystemOperationUser.getUserCode());
            	loginUserInfo.setUserName(SystemOperationUser.getUserName());
            }
            // Holds the main order of the last id that was found; if the ids span several main
            // orders, only that last one gets the reminder check below.
            String mainOrderNo = "";
            boolean noTerminate = true;
            List<Instruction> newInstructionList = new ArrayList<>();
            for(int i=0; i<idArr.length; i++){
                Instruction bankInstrInfo = instructionDao.queryInstructionById(idArr[i]);
                // An id that finds no row is skipped with no message; if every id is skipped, the
                // not-found message further down is produced instead.
                if(bankInstrInfo == null) {
                	continue;
                }
                mainOrderNo = bankInstrInfo.getMainOrderNo();
                // Only isAllowed 1 is sendable; any other value adds an order-numbered message and
                // sets noTerminate to false.
                if(bankInstrInfo.getIsAllowed() == 1) {
                	bankInstrInfo.setUpdateByCode(loginUserInfo.getUserCode());//更新人工号
                	bankInstrInfo.setUpdateByName(loginUserInfo.getUserName());//更新人姓名
                	//--begin--发送时可以修改的字段
                	if(batchInstructionBO != null && batchInstructionBO.getIsSameBankModifiable() != null && batchInstructionBO.getIsSameBankModifiable().intValue() == 1) {
                    	bankInstrInfo.setIsSameBank(batchInstructionBO.getIsSameBank());//是否同行
                	}
                	if(batchInstructionBO != null && batchInstructionBO.getMemoModifiable() != null && batchInstructionBO.getMemoModifiable().intValue() == 1) {
                    	bankInstrInfo.setMemo(batchInstructionBO.getMemo());//备注
                	}
                	if(batchInstructionBO != null && batchInstructionBO.getReceiveBranchNameModifiable() != null && batchInstructionBO.getReceiveBranchNameModifiable().intValue() == 1) {	
                    	bankInstrInfo.setReceiveBranchName(batchInstructionBO.getReceiveBranchName());//收款网点
                	}
                	if(batchInstructionBO != null && batchInstructionBO.getSegReserved1Modifiable() != null && batchInstructionBO.getSegReserved1Modifiable().intValue() == 1) {
                    	bankInstrInfo.setSegReserved1(batchInstructionBO.getSegReserved1());//跨行网点别名
                	}
                	if(batchInstructionBO != null && batchInstructionBO.getRecBranchCodeModifiable() != null && batchInstructionBO.getRecBranchCodeModifiable().intValue() == 1) {
                    	bankInstrInfo.setRecBranchCode(batchInstructionBO.getRecBranchCode());//收款单位开户行行号
                	}
                	if(batchInstructionBO != null && batchInstructionBO.getReceiveAreaNameOfProvinceModifiable() != null && batchInstructionBO.getReceiveAreaNameOfProvinceModifiable().intValue() == 1) {
                    	bankInstrInfo.setReceiveAreaNameOfProvince(batchInstructionBO.getReceiveAreaNameOfProvince());//收款网点省名
                	}
                	if(batchInstructionBO != null && batchInstructionBO.getReceiveAreaNameOfCityModifiable() != null && batchInstructionBO.getReceiveAreaNameOfCityModifiable().intValue() == 1) {
                    	bankInstrInfo.setReceiveAreaNameOfCity(batchInstructionBO.getReceiveAreaNameOfCity());//收款网点市名
                	}
                	//--end--
                    newInstructionList.add(bankInstrInfo);
                } else {
                    // Same held-back message text as doSendBatchInstructionMain, so both send
                    // paths report a disallowed instruction in the same way.
                    String str = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_COMMON_ORDER.getCode()) + bankInstrInfo.getOrderNo() + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ISALLOWED_NO_ERROR.getCode()) + "<br/>";
                    LOGGER.info(str);
                    err += str;
                    noTerminate = false;
                }
            }
            if(newInstructionList.size() <= 0) {
            	// Reached only when nothing was sendable. If nothing was held back either (an
            	// empty id array or ids that find nothing), a single not-found message replaces the text; if some were held
            	// back, their messages are kept.
            	if(noTerminate) {
                    err = TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_GETINSTRUCTION_ERROR.getCode()) + "\\n\\r";
            	}
            } else {
            	// All sendable ids are packaged and sent in one sendInstrList call, sharing the
            	// routing and pack rules of the first of them.
            	err += sendInstrList(newInstructionList);
            }
            LOGGER.info(err);
    		// Runs whenever some id was found, even if nothing was sent, so a selection with only
    		// held-back ids still refreshes the reminder.
    		if(!"".equals(mainOrderNo) && mainOrderNo!=null){//根据主单编号查询获取子单，对子单状态做校验
    			BatchInstruction queryParameter = new BatchInstruction();
    			queryParameter.setMainOrderNo(mainOrderNo);
    			// Unlike the main-order send, this scans every child of the main order, including
    			// ones not in idArr.
    			List<Instruction> childInstruction = batchInstructionDao.queryBatchInstructionByMainOrderNo(queryParameter);
    			List<CommonInstructionBO> failList = new ArrayList<CommonInstructionBO>();
    			for(Instruction instruction : childInstruction){
        			// Each child is re-read by id so the status check sees what the send just
        			// wrote.
        			Instruction instr = instructionDao.queryInstructionById(instruction.getId());
        			CommonInstructionBO bo = BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), instr);
        			if(bo.getTransactionStatus().intValue() == 5){
        				failList.add(bo);
        			}
        		}
        		// A status 5 child raises a reminder with the failure count; with none, the
        		// reminder for this main order is cleared with payment type 2 and code
        		// "bnkp-00009".
        		if(failList.size()>0){
        			CommonInstructionBO commonInstructionBO = BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), failList.get(0));
        			commonInstructionBO.setFailRemindCount(failList.size());
        			commonInstructionService.bankInstructionBizRemind(commonInstructionBO);
    			}else{
    				CommonInstructionBO commonInstructionBO = new CommonInstructionBO();
    				commonInstructionBO.setMainOrderNo(mainOrderNo);
    				commonInstructionBO.setPaymentType(2);
    				commonInstructionService.destroyRemindData(commonInstructionBO,"bnkp-00009");
    			}
    		}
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
    
    @OperationLogs(business = "com.iss.cms.bnkp.instruction.batch.service.impl.BatchInstructionServiceImpl", operate = "bnkp.common.operate.send")
    @Override
	public synchronized String doSendUpdateBatchInstruction(BatchInstructionBO batchInstructionBO) {
		String err = "";
        try {
        	// Edits one instruction and sends it alone, without packing or a new batch number.
        	Instruction instruction = instructionDao.queryInstructionById(batchInstructionBO.getId());
        	if(instruction != null && instruction.getId() != null){
        	// All seven receiving fields are taken from the request as given, nulls included,
        	// unlike doSendBatchInstruction, which applies each only under its Modifiable flag.
        	instruction.setReceiveAreaNameOfProvince(batchInstructionBO.getReceiveAreaNameOfProvince());//收款网点省名(含自治区)
        	instruction.setReceiveAreaNameOfCity(batchInstructionBO.getReceiveAreaNameOfCity());//收款网点市名
        	instruction.setReceiveBranchName(batchInstructionBO.getReceiveBranchName());// 收款网点
        	instruction.setSegReserved1(batchInstructionBO.getSegReserved1());//跨行收款网点别名
        	instruction.setRecBranchCode(batchInstructionBO.getRecBranchCode());// 收款单位开户行行号
        	instruction.setMemo(batchInstructionBO.getMemo());//备注
        	instruction.setIsSameBank(batchInstructionBO.getIsSameBank());//是否同行
        		//先设置直联间联路由
        		CommonInstructionBO commonInstructionBO = BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), instruction);
            	// Route, send interface and super-online-bank mark are set on the same BO in this
            	// order before the send, matching the steps sendInstrList performs.
            	commonInstructionService.setRoute(commonInstructionBO);
            	//设置发送接口
            	commonInstructionService.setSendInterFace(commonInstructionBO);
            	commonInstructionService.setSuperOnlineBankMark(commonInstructionBO);//归属超网统计标记
        		// A non-empty message from the send is kept with the literal "\\n\\r" separator;
        		// an empty one means the send reported nothing.
        		String msg = commonInstructionService.updateInstructionForFlagSend(commonInstructionBO);
    			if(!org.springframework.util.StringUtils.isEmpty(msg)){
                    err += msg + "\\n\\r";
    			}
        	} else {
                // A row with a null id is reported by its order number; with no row at all, the
                // requested id is reported.
                err += (instruction != null ? instruction.getOrderNo() : batchInstructionBO.getId()) + ":" + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_GETINSTRUCTION_ERROR.getCode()) + "\\n\\r";
        	}
            LOGGER.info(err);
            return err;
		} catch (ISSServiceException ex) {
            LOGGER.error("指令发送异常" + JSON.toJSONString(batchInstructionBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("指令发送异常" + JSON.toJSONString(batchInstructionBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
	}

    /**
     * 批量打包发送
     * @param instructionList
     * @return
     */
    private String sendInstrList(List<Instruction> instructionList) {
        // Callers pass only non-empty lists, which the get(0) calls below rely on.
        String err = "";
        try {
        	
        	List<Instruction> singleInstList = new ArrayList<Instruction>();//单笔打包
            List<Instruction> packInstr = new ArrayList<Instruction>();//批量打包
            //先设置直联间联路由
            CommonInstructionBO commonInstructionBO = BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), instructionList.get(0));
        	commonInstructionService.setRoute(commonInstructionBO);
        	//设置发送接口
        	commonInstructionService.setSendInterFace(commonInstructionBO);
        	commonInstructionService.setSuperOnlineBankMark(commonInstructionBO);//归属超网统计标记
        	// When no bank service exists for the resolved fsCode, one message naming the first
        	// order number is returned and nothing in the list is sent.
        	BankServiceUtils bankService = BankServiceUtils.getInstance(commonInstructionBO.getFsCode());
            if(bankService == null) {
            	return instructionList.get(0).getOrderNo() + ":" + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_FSCODE_ERROR.getCode());
            }
            // Pack rules are looked up by the first instruction's directBank only; no rules means
            // every instruction is sent singly.
            PackRules packRules = batchInstructionDao.getPackRulesListByBankCode(instructionList.get(0).getDirectBank());//打包规则，金额超出规则金额转为单笔
            for(Instruction info:instructionList) {
            	info.setFsCode(commonInstructionBO.getFsCode());//设置发送方
            	info.setSendInterface(commonInstructionBO.getSendInterface());//设置发送接口
            	info.setToAcctSettleMode(commonInstructionBO.getToAcctSettleMode());//入账清算方式
            	info.setSuperOnlineBank(commonInstructionBO.getSuperOnlineBank());//超网归属行
                // An amount not above the rule amount is packed; for example, with a rule of
                // 50000, amounts 30000 and 50000 pack, while 50001 goes single.
                if(packRules != null && !(info.getAmount() > packRules.getAmount())) {
                    packInstr.add(info);//批量发送；
                } else {
                	// Each single instruction gets its own new batch number here, so no two
                	// singles share one.
                	info.setBatchNo(bankService.generateBatchNo());//设置批号
                    singleInstList.add(info);//拆成单笔发送；
                }
            }
            LOGGER.info(singleInstList.size() + ",单笔打包指令："  + JSON.toJSONString(singleInstList));
            LOGGER.info(packInstr.size() + ",批量打包指令："  + JSON.toJSONString(packInstr));
            String batchNo = null;
            if(packInstr != null && packInstr.size() > 0){
            	// Packages get a new batch number each, which subBatchBankInstrSend writes onto
            	// every member before sending the package in one call.
            	List<List<Instruction>> splitList = splitInstrPackage(packInstr,packRules);
            	LOGGER.info(splitList.size() + ",拆分后的批量指令："  + JSON.toJSONString(splitList));
            	for(List<Instruction> list : splitList){
                    batchNo = bankService.generateBatchNo();
                    err = err + subBatchBankInstrSend(list, batchNo);
                }
            }
            // Singles are sent after all packages, so package messages come first in the returned
            // text.
            err = err + singerBankInstrSend(singleInstList);
            return err;
        } catch (ISSServiceException ex) {
            LOGGER.error("指令发送 异常" + JSON.toJSONString(instructionList), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("指令发送 异常" + JSON.toJSONString(instructionList), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }
    
    
    /**
     * 拆分包
     * 跨行不分包时，同行与跨行可组一个包，按包大小拆分；
     * 否则按对私参数和是否同行分组后再按包大小拆分。
     * @param instructionList
     * @param packRules
     * @return
     */
    private List<List<Instruction>> splitInstrPackage(List<Instruction> instructionList,PackRules packRules) {
        // Every package in the result is a subList view over a group list built here.
        List<List<Instruction>> resultList = new ArrayList<List<Instruction>>();
        // Only a non-null value other than 1 groups by buscod alone; null or 1 groups by buscod
        // plus isSameBank in the else branch.
        if (packRules.getInterBankIsSubPackage() != null && packRules.getInterBankIsSubPackage().intValue() != 1) {
        	LOGGER.info("跨行是否分包，选择“否”，同行、跨行不分包");
        	Map<String, List<Instruction>> secondSplitMap = new HashMap<String, List<Instruction>>();
        	List<Instruction> secondSplitList = null;
        	for(Instruction instruction : instructionList){
        		// HashMap accepts a null key, so all instructions with a null buscod form one
        		// group.
        		String mapkey = instruction.getBuscod();//对私参数
        		secondSplitList = secondSplitMap.get(mapkey);
        		if(secondSplitList == null){
        			secondSplitList = new ArrayList<Instruction>();
        			secondSplitList.add(instruction);
        			secondSplitMap.put(mapkey, secondSplitList);
        		} else {
        			secondSplitList.add(instruction);
        		}
        	}
           	// secondSplitList ends as the group of the last instruction seen, so this log line
           	// shows that group only, not all groups.
           	LOGGER.info(secondSplitList.size() + "," + "使用对私参数分包的指令"  + JSON.toJSONString(secondSplitList));
           	// Each buscod group is cut in input order, so a package never mixes buscod values but
           	// may mix same-bank values. With packetSize 3 and a group of 7 instructions the
           	// packages are [0,3), [3,6) and [6,7). packetSize must be at least 1, since i advances
           	// by it.
           	for (List<Instruction> minlist : secondSplitMap.values()) {
           	for (int i = 0; i < minlist.size(); i += packRules.getPacketSize()) {
                List<Instruction> subList = null;
                if (i + packRules.getPacketSize() > minlist.size()) {
                    // subList returns a view backed by the group list, so packages share the
                    // Instruction objects, and the group list must not be structurally changed
                    // while the packages are in use.
                    subList = minlist.subList(i, minlist.size());
                } else {
                    subList = minlist.subList(i, i + packRules.getPacketSize());
                }
                resultList.add(subList);
            }
           	}
		} 
        else {
        	LOGGER.info("对私参数不同不能组一个包，同行和跨行不能组一个包");
        	Map<String, List<Instruction>> secondSplitMap = new HashMap<String, List<Instruction>>();
        	List<Instruction> secondSplitList = null;
        	for(Instruction instruction : instructionList){
        		// String concatenation makes the key, for example buscod "X" with isSameBank 1
        		// gives "X&1"; a null part appears as "null".
        		String mapkey = instruction.getBuscod() + "&" + instruction.getIsSameBank();//对私参数和是否同行
        		secondSplitList = secondSplitMap.get(mapkey);
        		if(secondSplitList == null){
        			secondSplitList = new ArrayList<Instruction>();
        			secondSplitList.add(instruction);
        			secondSplitMap.put(mapkey, secondSplitList);
        		} else {
        			secondSplitList.add(instruction);
        		}
        	}
           	LOGGER.info(secondSplitList.size() + "," + "使用对私参数和是否同行分包的指令"  + JSON.toJSONString(secondSplitList));
        	// HashMap iteration order is not the input order, so packages from different groups,
        	// and their batch numbers, can come out in any order; within a group the input order
        	// is kept.
        	for (String minkey : secondSplitMap.keySet()) {
        		List<Instruction> minlist = secondSplitMap.get(minkey);
        		// Slices each group by packet size exactly as in the branch above, with the same
        		// subList-view and minimum-size rules.
        		for (int i = 0; i < minlist.size(); i += packRules.getPacketSize()) {
                    List<Instruction> subList = null;
                    if (i + packRules.getPacketSize() > minlist.size()) {
                        subList = minlist.subList(i, minlist.size());
                    } else {
                        subList = minlist.subList(i, i + packRules.getPacketSize());
                    }
                    resultList.add(subList);
                }
			}
        }
        
        return resultList;
    }

    /**
     * 批量打包中批量发送集合
     *
     * @param instructionList
     * @param batchNo
     * @return 发送错误信息
     */
    private String subBatchBankInstrSend(Instruction[] instructionList, String batchNo) {
        // Sends each instruction on its own with the shared batch number; a null batchNo keeps the
        // batch number the instruction already has, and only non-empty messages are collected.
        String err = "";
        for (Instruction instruction : instructionList) {
            if (batchNo != null) {
                instruction.setBatchNo(batchNo);
            }
            LOGGER.info("batchNo=" + instruction.getBatchNo());
            CommonInstructionBO commonInstructionBO = BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), instruction);
			String msg = commonInstructionService.updateInstructionForFlagSend(commonInstructionBO);
			if(!org.springframework.util.StringUtils.isEmpty(msg)){
                err += msg + "\\n\\r";
			}
        }
        return err;
    }
    
    /**
     * 批量打包中批量发送集合
     *
     * @param instructionList
     * @param batchNo
     * @return 发送错误信息
     */
    private String subBatchBankInstrSend(List<Instruction> instructionList, String batchNo) {
    	// Builds one BO per package member after stamping the batch number, so the whole package
    	// is handed over in a single list call.
    	List<CommonInstructionBO> commonInstructionBOList = new ArrayList<CommonInstructionBO>();
        for (Instruction instruction : instructionList) {
            if (batchNo != null) {
                instruction.setBatchNo(batchNo);
            }
            CommonInstructionBO commonInstructionBO = BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), instruction);
            commonInstructionBOList.add(commonInstructionBO);
        }
        // The list send's message is returned as is, with no separator added, unlike the
        // per-instruction senders.
        String msg = commonInstructionService.updateInstructionListForFlagSend(commonInstructionBOList);
        return msg;
    }

    /**
     * 单笔指令发送
     *
     * @param instructionList
     * @return 发送错误信息
     */
    private String singerBankInstrSend(List<Instruction> instructionList) {
        // One send per instruction with its own batch number from sendInstrList; an empty list
        // returns an empty string.
        String err = "";
        for (Instruction instruction : instructionList) {
        	CommonInstructionBO commonInstructionBO = BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), instruction);
            String msg = commonInstructionService.updateInstructionForFlagSend(commonInstructionBO);
			if(!org.springframework.util.StringUtils.isEmpty(msg)){
                err += msg + "\\n\\r";
			}
        }
        return err;
    }
    
    /**
     * 根据主单查询子单指令
     *
     * @param mainOrderNo
     * @return 指令集合
     */
    private List<Instruction> queryInstructionForMainOrderNo(String mainOrderNo) {
    	// Criteria for sendable children of one main order: status 1 or 5, payment type 2 or 46,
    	// and send flag 1.
    	BatchInstruction batchInstruction = new BatchInstruction();
    	batchInstruction.setMainOrderNo(mainOrderNo);
    	batchInstruction.setQueryTransactionStatus(new Integer[]{1,5});//待发送,发送失败
    	batchInstruction.setQueryPaymentType(new Integer[]{2,46});//对私批量或实时-非超网
    	batchInstruction.setSendFlag(1);//已标记发送
        return batchInstructionDao.queryInstructionForMainOrderNo(batchInstruction);
    }
    
	/**
	 * 批量冲销 - 调用异步发送
	 * 
	 * @return Void
	 */
    @Async("bankInstructionTaskExecutor")
    @OperationLogs(business = "com.iss.cms.bnkp.instruction.batch.service.impl.BatchInstructionServiceImpl", operate = "bnkp.common.operate.asynSend")
	@Override
	public void asynBatchPostReimburseInstruction(List<BatchInstructionBO> batchInstructionBOList,CountDownLatch sendCountLatch) {
        // Runs on the bankInstructionTaskExecutor pool; exceptions are logged and swallowed, so
        // the caller learns of failure only through the logs.
        try {
        	if(batchInstructionBOList != null && batchInstructionBOList.size() > 0) {
            	LOGGER.info("batchInstructionBOList ="+batchInstructionBOList.size());
            	List<CommonInstructionBO> listCommonInstructionBO = BeanObjectCopyUtils.copyListObjToListObj(CommonInstructionBO.class, batchInstructionBOList);
            	LOGGER.info("listCommonInstructionBO ="+listCommonInstructionBO.size());
            	commonInstructionService.sendBatchInstructionToICIP(listCommonInstructionBO);//批量发送指令
            }
            return;
        } catch (ISSServiceException ex) {
        	LOGGER.error("--asynBatchPostReimburseInstruction异步指令发送异常" + JSON.toJSONString(batchInstructionBOList), ex);
            return;
        } catch (Exception ex) {
            LOGGER.error("--asynBatchPostReimburseInstruction异步指令发送异常" + JSON.toJSONString(batchInstructionBOList), ex);
            return;
        } finally {
        	// Counted down once per call in finally, whether the list was empty, the send failed
        	// or it succeeded, so a caller waiting on a latch of N wakes after N calls;
        	// sendCountLatch must be non-null.
        	LOGGER.info("--asynBatchPostReimburseInstruction计数器:"+sendCountLatch.getCount());
        	sendCountLatch.countDown();
        }
	}
	
	 /**
     * 按批次汇总查询查询已标记为待发送的批量对私指令集合
     * @param batchInstructionBO
     * @return 批次集合
     */
    @Override
    public List<String> queryBatchInstructionForSendToBank(BatchInstructionBO batchInstructionBO) {
        List<String> batchNoList = new ArrayList<String>();
        try {
        	BatchInstruction batchInstruction = BeanObjectCopyUtils.copyObject(new BatchInstruction(),batchInstructionBO);
        	// Status 2 and send flag 2, unlike the 1/5 and 1 filters the manual-send queries use.
        	batchInstruction.setTransactionStatus(2);
        	batchInstruction.setSendFlag(2);//已标记发送
        	batchInstruction.setQueryPaymentType(new Integer[]{2,46});//对私批量或实时-非超网
        	PageInfo pageInfo = new PageInfo();
        	pageInfo.setStart(0);//第一页
        	// Returns at most the first 600 batch numbers with no total count, so any further
        	// batches are left for a later call.
        	pageInfo.setLimit(600);//限定查询数量
        	pageInfo.setPageQueryNoCountFlag(true);//不需要查询累计总数
        	PageResult<String> pageResult = batchInstructionDao.queryBatchInstructionForSendToBank(batchInstruction, pageInfo);
        	batchNoList = pageResult.getRows();
        } catch (ISSServiceException ex) {
            LOGGER.error("按批次汇总查询查询已标记为待发送的批量对私指令集合" + JSON.toJSONString(batchInstructionBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("按批次汇总查询查询已标记为待发送的批量对私指令集合" + JSON.toJSONString(batchInstructionBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
        return batchNoList;
    }
    
    /**
     * 按批次号查询已标记为待发送的批量对私指令集合
     * @param batchInstructionBO
     * @return 批量对私指令集合
     */
    @Override
    public List<BatchInstructionBO> queryBatchInstructionForBatchNoSend(BatchInstructionBO batchInstructionBO) {
    	List<BatchInstructionBO> listBatchInstructionBO = new ArrayList<BatchInstructionBO>();
        try {
        	BatchInstruction batchInstruction = BeanObjectCopyUtils.copyObject(new BatchInstruction(),batchInstructionBO);
        	// Same status and send-flag filters as the batch-number query, but with no payment
        	// type filter; the rows are selected by the batch number in the request.
        	batchInstruction.setTransactionStatus(2);
        	batchInstruction.setSendFlag(2);//已标记发送
        	PageInfo pageInfo = new PageInfo();
        	pageInfo.setStart(0);//第一页
        	pageInfo.setLimit(1000);
        	pageInfo.setPageQueryNoCountFlag(true);//不需要查询累计总数
        	// The DAO returns the full matching list; a null or empty result leaves the empty list
        	// created above.
        	List<BatchInstruction> batchInstructionList = batchInstructionDao.queryBatchInstructionForBatchNoSend(batchInstruction);
            if (batchInstructionList != null && batchInstructionList.size() > 0) {
            	listBatchInstructionBO = BeanObjectCopyUtils.copyListObjToListObj(BatchInstructionBO.class, batchInstructionList);
            }
        } catch (ISSServiceException ex) {
            LOGGER.error("按批次号查询已标记为待发送的批量对私指令集合" + JSON.toJSONString(batchInstructionBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("按批次号查询已标记为待发送的批量对私指令集合" + JSON.toJSONString(batchInstructionBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
        return listBatchInstructionBO;
    }

    /**
     * 查询初始状态可以自动发送的指令
     * @param batchInstructionBO 批量对私基础信息表查询条件
     * @return 公共指令表查询结果
     */
    @Override
    public List<BatchInstructionBO> queryBatchInstructionForSend(BatchInstructionBO batchInstructionBO) {
        List<BatchInstructionBO> listBatchInstructionBO = new ArrayList<BatchInstructionBO>();
        try {
            BatchInstruction batchInstruction = BeanObjectCopyUtils.copyObject(new BatchInstruction(),batchInstructionBO);
            // Same filters as the manual main-order send: status 1 or 5, payment type 2 or 46,
            // send flag 1.
            batchInstruction.setQueryTransactionStatus(new Integer[]{1,5});//待发送,发送失败
            batchInstruction.setQueryPaymentType(new Integer[]{2,46});//对私批量或实时-非超网
            batchInstruction.setSendFlag(1);//标记发送方式为指令经办标记发送

            ConnectReturnCode queryConnectReturnCode = new ConnectReturnCode();
            queryConnectReturnCode.setSystemOperateAction(2);
            
            PageInfo pageInfo = new PageInfo();
            pageInfo.setStart(0);//第一页
            // Only the first 2000 rows are returned, with no count query, so any further rows wait
            // for a later call.
            pageInfo.setLimit(2000);//2000笔
            pageInfo.setPageQueryNoCountFlag(true);//不需要查询累计总数
            
            PageResult<BatchInstruction> pageResult = batchInstructionDao.queryBatchInstructionForSend(batchInstruction, pageInfo);
            List<BatchInstruction> listBatchInstruction = pageResult.getRows();
            if (listBatchInstruction != null && listBatchInstruction.size() > 0) {
                listBatchInstructionBO = BeanObjectCopyUtils.copyListObjToListObj(BatchInstructionBO.class, listBatchInstruction);
            }
        } catch (ISSServiceException ex) {
            LOGGER.error("获取初始状态可以自动发送的指令失败" + JSON.toJSONString(batchInstructionBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("获取初始状态可以自动发送的指令失败" + JSON.toJSONString(batchInstructionBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
        return listBatchInstructionBO;
    }
    
    @Override
	public List<String> queryBatchInstructionForMainOrderNoSend(
			BatchInstructionBO batchInstructionBO) {
    	List<String> ids = new ArrayList<String>();
        try {
        	BatchInstruction batchInstruction = BeanObjectCopyUtils.copyObject(new BatchInstruction(),batchInstructionBO);
            batchInstruction.setQueryTransactionStatus(new Integer[]{1,5});//待发送,发送失败
            // Payment type 2 only, narrower than the 2 and 46 used by the other send queries.
            batchInstruction.setQueryPaymentType(new Integer[]{2});//对私批量
            batchInstruction.setSendFlag(1);//标记发送方式为指令经办标记发送
            List<BatchInstruction> listBatchInstruction = batchInstructionDao.queryBatchInstructionListForMainOrderNoSend(batchInstruction);
            if (listBatchInstruction != null) {// 根据配置的发送规则，筛选出允许自动发送的指令集合
            	ConnectReturnCode queryConnectReturnCode = new ConnectReturnCode();
                queryConnectReturnCode.setSystemOperateAction(2);
                // The send rules (systemOperateAction 2) are loaded once and then checked against
                // every row, rather than queried per row.
                List<ConnectReturnCode> connectReturnCodeList = commonInstructionDao.queryConnectReturnCodeForSend(queryConnectReturnCode);
                for (BatchInstruction newBatchInstruction : listBatchInstruction) {
                    CommonInstruction commonInstruction = BeanObjectCopyUtils.copyObject(new CommonInstruction(), newBatchInstruction);
                    // getSendFlag decides per row from those rules; only the ids of rows it
                    // accepts are returned, and a null DAO result gives an empty list.
                    if (CommonInstructionUtils.getSendFlag(commonInstruction, connectReturnCodeList)) {
                        ids.add(commonInstruction.getId());
                    }
                }
            }
        } catch (ISSServiceException ex) {
            LOGGER.error("获取初始状态可以自动发送的指令失败" + JSON.toJSONString(batchInstructionBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("获取初始状态可以自动发送的指令失败" + JSON.toJSONString(batchInstructionBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
        return ids;
	}

	/**
     * 指令批量撤销
     * 
     * @param idArr id
     * @param batchInstructionBO 批量信息
     * @return 空字符串OK，非空为错误提示信息
     */
	@Override
	public String doRevokeBatchInstruction(String[] idArr,BatchInstructionBO batchInstructionBO) {
		String err = "";
        try {
            String mainOrderNo = "";
            List<RevokeInstructionBO> revokeBOList = new ArrayList<>();
            // Every id must exist; a missing row makes getMainOrderNo throw and aborts the whole
            // revoke, unlike doSendBatchInstruction, which skips missing ids.
            for(int i=0; i<idArr.length; i++){
		        Instruction bankInstrInfo = instructionDao.queryInstructionById(idArr[i]);
                mainOrderNo = bankInstrInfo.getMainOrderNo();
               	//撤销对象实体类
	        	RevokeInstructionBO revokeInstructionBO = new RevokeInstructionBO();
	        	// Error type, cancel reason and function code come from the request and are the
	        	// same for every id; the version, payment type, serial and module fields come from
	        	// each stored row.
	        	revokeInstructionBO.setId(idArr[i]);
	        	//故障码分类
	        	revokeInstructionBO.setBusinessErrorType(batchInstructionBO.getBusinessErrorType());
	        	//撤销原因
	        	revokeInstructionBO.setCancelReason(batchInstructionBO.getCancelReason());
	        	//功能码分类
	        	revokeInstructionBO.setFuncCodeType(batchInstructionBO.getFuncCodeType());
	        	//从指令数据取值
	        	revokeInstructionBO.setDataVersion(bankInstrInfo.getDataVersion());
	        	revokeInstructionBO.setPaymentType(bankInstrInfo.getPaymentType());
	        	revokeInstructionBO.setSerialNo(bankInstrInfo.getSerialNo());
	        	revokeInstructionBO.setModuleServiceName(bankInstrInfo.getModuleServiceName());
	        	revokeInstructionBO.setModuleContextPath(bankInstrInfo.getModuleContextPath());
	        	revokeInstructionBO.setInterfaceAddress(bankInstrInfo.getInterfaceAddress());
	        	revokeBOList.add(revokeInstructionBO);
            }
            // The whole list is revoked in one call; an empty idArr passes an empty list.
            try {
            	revokeInstructionService.doBatchRevokeInstruction(revokeBOList);
            } catch (Exception ex) {
            	// Any revoke failure becomes one message tagged with the last main order number,
            	// and the method goes on to the reminder check instead of throwing.
            	String str = mainOrderNo + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_REVOKE_ERROR.getCode()) + "\\n\\r";
                err += str;
            }
            LOGGER.info(err);
            // The reminder check runs whether or not the revoke call failed.
            if(!"".equals(mainOrderNo) && mainOrderNo!=null){//根据主单编号查询获取子单，对子单状态做校验
    			BatchInstruction queryParameter = new BatchInstruction();
    			queryParameter.setMainOrderNo(mainOrderNo);
    			// Unlike the send paths, the status is read from these batch rows directly,
    			// without re-reading each one by id.
    			List<Instruction> childInstruction = batchInstructionDao.queryBatchInstructionByMainOrderNo(queryParameter);
    			List<CommonInstructionBO> failList = new ArrayList<CommonInstructionBO>();
    			for(Instruction instr : childInstruction){
        			CommonInstructionBO commonInstructionBO = BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), instr);
        			if(instr.getTransactionStatus().intValue() == 5){
        				failList.add(commonInstructionBO);
        			}
        		}
        		if(failList.size()>0){
        			CommonInstructionBO commonInstructionBO = BeanObjectCopyUtils.copyObject(new CommonInstructionBO(), failList.get(0));
        			commonInstructionBO.setFailRemindCount(failList.size());
        			commonInstructionService.bankInstructionBizRemind(commonInstructionBO);
    			}else{
    				CommonInstructionBO commonInstructionBO = new CommonInstructionBO();
    				commonInstructionBO.setMainOrderNo(mainOrderNo);
    				commonInstructionBO.setPaymentType(2);
    				commonInstructionService.destroyRemindData(commonInstructionBO,"bnkp-00009");
    			}
    		}
            return err;
        } catch (ISSServiceException ex) {
            LOGGER.error("指令批量撤销异常" + JSON.toJSONString(idArr), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("指令批量撤销异常" + JSON.toJSONString(idArr), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
	}
	
    /**
     * 获取已发送至银行的指令
     * @param batchInstructionBO
     * @return
     */
	@Override
	public List<BatchInstructionBO> queryBatchInstructionForSendBank(
		BatchInstructionBO batchInstructionBO) {
		// Fixed filters: payment type 2, send flag 3 and redis status 1; any other criteria come
		// from the request.
		List<BatchInstructionBO> resultBatchInstructionBOList = new ArrayList<BatchInstructionBO>();
	    try {
	    	BatchInstruction queryBatchInstruction = BeanObjectCopyUtils.copyObject(new BatchInstruction(), batchInstructionBO);
	    	queryBatchInstruction.setPaymentType(2);//对私批量
	    	queryBatchInstruction.setSendFlag(3);//标记发送
	    	queryBatchInstruction.setRedisStatus(1);//双守护状态
	    	List<BatchInstruction> batchInstructionList = batchInstructionDao.queryBatchInstructionForSendBank(queryBatchInstruction);
	    	resultBatchInstructionBOList = BeanObjectCopyUtils.copyListObjToListObj(BatchInstructionBO.class, batchInstructionList);
	    } catch (ISSServiceException ex) {
	        LOGGER.error("获取已发送到银行的指令失败" + JSON.toJSONString(batchInstructionBO), ex);
	        throw ex;
	    } catch (Exception ex) {
	        LOGGER.error("获取已发送到银行的指令失败" + JSON.toJSONString(batchInstructionBO), ex);
	        throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
	                GlobalExceptionEnums.ERROR.getName(), ex);
	    }
	    return resultBatchInstructionBOList;
	}
    
}
