/*
 * Pages through single payment instructions waiting to be sent to the bank, limited to what the
 * logged-in user is permitted to see. The incoming BO is copied into a SingleInstruction query
 * entity. Its date range is widened to whole days, its permission filters are filled from the map
 * that commonApiClientService returns for the user, and fixed status, send-flag and payment-type
 * filters are added before the DAO runs the paged query. Result rows are copied back to BOs, given
 * a sensitive-data flag, and returned with the DAO's total. Service exceptions are logged and
 * rethrown; any other exception is logged and wrapped as ISSServiceException.
 */
package com.iss.cms.bnkp.instruction.single.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.dao.InstructionDao;
import com.iss.cms.bnkp.common.service.CommonApiClientService;
import com.iss.cms.bnkp.common.service.bo.CommonInstructionBO;
import com.iss.cms.bnkp.common.service.bo.QueryDataAuthBO;
import com.iss.cms.bnkp.instruction.common.service.CommonInstructionService;
import com.iss.cms.bnkp.instruction.common.utils.CommonInstructionUtils;
import com.iss.cms.bnkp.instruction.single.bo.SingleInstructionBO;
import com.iss.cms.bnkp.instruction.single.dao.SingleInstructionDao;
import com.iss.cms.bnkp.instruction.single.dao.entity.SingleInstruction;
import com.iss.cms.bnkp.instruction.single.service.SingleToBeSentInstructionService;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 单笔待发至银行指令_实现
 */
@Service("singleToBeSentInstructionService")
public class SingleToBeSentInstructionServiceImpl implements SingleToBeSentInstructionService {

    private final Logger LOGGER = LoggerFactory.getLogger(SingleToBeSentInstructionServiceImpl.class);

    @Autowired
    private SingleInstructionDao singleInstructionDao;

    @Autowired
    private InstructionDao instructionDao;

    @Autowired
    private CommonInstructionService commonInstructionService;

    @Autowired
    private CommonApiClientService commonApiClientService;


    /**
     * 分页查询待发送银行的指令
     */
    @Override
    public PageResult<SingleInstructionBO> querySingleInstructionToBeSendBankByPage(SingleInstructionBO singleInstructionBO,
            PageInfo pageInfo) {


        // Assigned only at the end of the try block; every failure path throws, so the method
        // never reaches the return with this still null.
        PageResult<SingleInstructionBO> pageNewResult = null;
        try {

            LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();

            SingleInstruction singleInstruction = (SingleInstruction) BeanObjectCopyUtils.copyObject(new SingleInstruction(), singleInstructionBO);

            // A date-only start gets " 00:00:00" and a date-only end gets " 23:59:59", so the
            // range includes the whole of both boundary days; a blank bound is left as it is and
            // adds no limit.
            if (StringUtils.isNotBlank(singleInstruction.getOrderDateStart())) {
                singleInstruction.setOrderDateStart(singleInstruction.getOrderDateStart() + " 00:00:00");
            }
            if (StringUtils.isNotBlank(singleInstruction.getOrderDateEnd())) {
                singleInstruction.setOrderDateEnd(singleInstruction.getOrderDateEnd() + " 23:59:59");
            }


            // The permission map is keyed by string codes. Below, "1" fills the org filter, "2"
            // bank accounts, "5" currencies and "4" business types; a missing key yields null for
            // that filter.
            QueryDataAuthBO queryDataAuthBO = commonApiClientService.queryDataAuth(loginUserInfo.getUserId());

            // A requested org must be in the user's "1" list, otherwise the generic ERROR is
            // thrown. When it passes, the org filter is narrowed to that single org instead of the
            // full authorised list.
            if (StringUtils.isNotBlank(singleInstructionBO.getOrgKey())) {
                List<String> authorizedOrgs = queryDataAuthBO.getDataAuthMap().get("1");
                if (authorizedOrgs == null || !authorizedOrgs.contains(singleInstructionBO.getOrgKey())) {
                    throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                            GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName());
                }
                List<String> orgstructDataAuth = new ArrayList<>();
                orgstructDataAuth.add(singleInstructionBO.getOrgKey());
                singleInstruction.setOrgstructDataAuth(orgstructDataAuth);
            } else {
                singleInstruction.setOrgstructDataAuth(queryDataAuthBO.getDataAuthMap().get("1"));
            }

            singleInstruction.setBankAccountDataAuth(queryDataAuthBO.getDataAuthMap().get("2"));
            singleInstruction.setCurrencyDataAuth(queryDataAuthBO.getDataAuthMap().get("5"));
            singleInstruction.setBusinessTypeIdDataAuth(queryDataAuthBO.getDataAuthMap().get("4"));

            // These payment type codes are fixed here, whatever the caller sent, and decide which
            // instruction kinds appear on this page.
            singleInstruction.setQueryPaymentType(new Integer[] {1, 10, 18, 19, 20, 21, 22, 23, 9});

            // Transaction status 2 and send flag 2 are forced on every query, overriding any
            // values copied from the BO.
            singleInstruction.setTransactionStatus(2);
            singleInstruction.setSendFlag(2);

            PageResult<SingleInstruction> pageResult = singleInstructionDao.querySingleInstructionBoBeSentBankByPage(
                    singleInstruction, pageInfo);
            List<SingleInstruction> listSingleInstruction = pageResult.getRows();
            List<SingleInstructionBO> listSingleInstructionBO = new ArrayList<SingleInstructionBO>();
            // On a null or empty page the copying is skipped, so the result still carries an
            // empty, non-null list.
            if (listSingleInstruction != null && listSingleInstruction.size() > 0) {
                listSingleInstructionBO =
                        BeanObjectCopyUtils.copyListObjToListObj(SingleInstructionBO.class, listSingleInstruction);

                // 添加是否为敏感数据标识
                List<CommonInstructionBO> listCommonInstructionBO =
                        BeanObjectCopyUtils.copyListObjToListObj(CommonInstructionBO.class, listSingleInstructionBO);
                // setSensitiveFlag works on CommonInstructionBO, so the rows are converted to that
                // type for the call and converted back to SingleInstructionBO on the next line.
                CommonInstructionUtils.setSensitiveFlag(listCommonInstructionBO);
                listSingleInstructionBO =
                        BeanObjectCopyUtils.copyListObjToListObj(SingleInstructionBO.class, listCommonInstructionBO);
            }
            // The total comes from the DAO's page result, not from the size of the converted list.
            pageNewResult = new PageResult<SingleInstructionBO>(pageResult.getTotal(), listSingleInstructionBO);

        } catch (ISSServiceException ex) {

            // Service exceptions, including the org permission failure above, are rethrown
            // unchanged so their code reaches the caller.
            LOGGER.error("分页查询待发送银行的指令异常" + JSON.toJSONString(singleInstructionBO), ex);
            throw ex;

        } catch (Exception ex) {
            // Any other failure is logged with the query BO as JSON and wrapped in the generic
            // ERROR code, with the cause kept.
            LOGGER.error("分页查询待发送银行的指令异常" + JSON.toJSONString(singleInstructionBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);

        }

        return pageNewResult;
    }



}
