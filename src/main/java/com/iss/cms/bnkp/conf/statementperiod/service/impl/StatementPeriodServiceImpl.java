/*
 * Saves, deletes and queries statement-period settings, each stored as a period row plus bank rows
 * linked by periodId and detail rows written through StatementPeriodDetailService.
 * doSaveStatementPeriod sends a BO without an id to insertStatementPeriod and one with an id to
 * updateStatementPeriod, and both run checkStatement before any write to reject bank types already
 * configured for the same years. Update and delete mark the linked bank and detail rows with
 * dataStatus 0 and pass them to the DAO delete calls before rewriting or removing the parent.
 * Every public method logs a failure, rethrows ISSServiceException unchanged and wraps any other
 * exception in ISSServiceException with its own error code.
 */
package com.iss.cms.bnkp.conf.statementperiod.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.conf.statementperiod.dao.StatementPeriodBankDao;
import com.iss.cms.bnkp.conf.statementperiod.dao.StatementPeriodDao;
import com.iss.cms.bnkp.conf.statementperiod.dao.StatementPeriodDetailDao;
import com.iss.cms.bnkp.conf.statementperiod.dao.entity.StatementPeriod;
import com.iss.cms.bnkp.conf.statementperiod.dao.entity.StatementPeriodBank;
import com.iss.cms.bnkp.conf.statementperiod.dao.entity.StatementPeriodDetail;
import com.iss.cms.bnkp.conf.statementperiod.service.StatementPeriodDetailService;
import com.iss.cms.bnkp.conf.statementperiod.service.StatementPeriodService;
import com.iss.cms.bnkp.conf.statementperiod.service.bo.StatementPeriodBO;
import com.iss.cms.bnkp.conf.statementperiod.service.bo.StatementPeriodBankBO;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.core.utils.DataValidator;
import com.iss.cms.core.utils.IDGenerateUtil;
import com.iss.cms.core.utils.SystemPropertyUtil;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.core.utils.TextUtil;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("statementPeriodService")
public class StatementPeriodServiceImpl implements StatementPeriodService {

    private final Logger LOGGER = LoggerFactory.getLogger(StatementPeriodServiceImpl.class);

    @Autowired
    private StatementPeriodDao statementPeriodDao;
    @Autowired
    private StatementPeriodBankDao statementPeriodBankDao;
    @Autowired
    private StatementPeriodDetailDao statementPeriodDetailDao;
    /**
     * Called after the parent row is written, with the period id, years and period, to save the
     * detail rows of that period.
     */
    @Autowired
    private StatementPeriodDetailService statementPeriodDetailService;

    /**
     * The branch tests the id only for null, so an empty-string id still goes to update. Inner
     * methods log before rethrowing, so each failure is logged here a second time.
     */
    @Override
    public void doSaveStatementPeriod(StatementPeriodBO statementPeriodBO) {
        try{
            if (statementPeriodBO.getId() != null){
                updateStatementPeriod(statementPeriodBO);
            }else{
                insertStatementPeriod(statementPeriodBO);
            }
        }catch(ISSServiceException ex){
            LOGGER.error("对账单账期保存异常" + JSON.toJSONString(statementPeriodBO), ex);
            throw ex;
        }catch(Exception ex){
            LOGGER.error("对账单账期保存异常" + JSON.toJSONString(statementPeriodBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    BnkpExceptionCodeEnum.BNKP_CONF_STATEMENTSETTING_ADDERROR.getCode(),
                    BnkpExceptionCodeEnum.BNKP_CONF_STATEMENTSETTING_ADDERROR.getName(), ex);
        }
    }

    /**
     * Steps run in this order: duplicate check, update stamps, parent update, replacement of the
     * bank rows from bankNameList, then replacement of the detail rows. A null bank list passes
     * checkStatement but throws in the insert loop and surfaces as the add-error code.
     */
    @Override
    public void updateStatementPeriod(StatementPeriodBO statementPeriodBO) {
        try {
            // Runs before any write, so a duplicate bank type aborts the update with nothing
            // changed.
            checkStatement(statementPeriodBO);
            // Applied to the BO before the copy below, so the fields it sets travel into the
            // entity that the DAO updates.
            SystemPropertyUtil.setPropertiesOnUpdate(statementPeriodBO);

            StatementPeriod period = (StatementPeriod) BeanObjectCopyUtils.copyObject(new StatementPeriod(), statementPeriodBO);
            statementPeriodDao.updateStatementPeriod(period);

            StatementPeriodBank periodBank = new StatementPeriodBank();
            periodBank.setPeriodId(statementPeriodBO.getId());
            List<StatementPeriodBank> bankList = statementPeriodBankDao.queryStatementPeriodBankList(periodBank);
            // Every existing bank row of this period is flagged dataStatus 0 on the entity handed
            // to deleteStatementPeriodBankById. The new rows are inserted afterwards, so this
            // periodId query cannot match them.
            for (StatementPeriodBank bank : bankList){
                bank.setDataStatus(0);
                statementPeriodBankDao.deleteStatementPeriodBankById(bank);
            }

            List<StatementPeriodBankBO> subBank = statementPeriodBO.getBankNameList();
            for (StatementPeriodBankBO periodBankBO:subBank){
                // Each replacement row copies its fields from the bank item, then takes a new id
                // and the parent's id, years and period, so the bank rows follow any change to
                // years or period.
                StatementPeriodBank bank = (StatementPeriodBank) BeanObjectCopyUtils.copyObject(new StatementPeriodBank(),periodBankBO);
                String id = IDGenerateUtil.getID("SEQ_BNKP_BASIC");
                bank.setId(id);
                bank.setPeriodId(statementPeriodBO.getId());
                bank.setYears(statementPeriodBO.getYears());
                bank.setPeriod(statementPeriodBO.getPeriod());

                // Replacement rows are written as new records with status 1, version 1 and
                // creation stamps, not as updates of the old rows.
                bank.setDataStatus(1);
                bank.setDataVersion(1);
                SystemPropertyUtil.setPropertiesOnCreate(bank);

                statementPeriodBankDao.insertStatementPeriodBank(bank);
            }

            // The old detail rows are removed before the save below; the periodId query would
            // otherwise also match the rows just saved for the new years and period.
            StatementPeriodDetail periodDetail = new StatementPeriodDetail();
            periodDetail.setPeriodId(statementPeriodBO.getId());
            List<StatementPeriodDetail> detailList = statementPeriodDetailDao.queryStatementPeriodDetailList(periodDetail);
            for (StatementPeriodDetail detail : detailList){
                detail.setDataStatus(0);
                statementPeriodDetailDao.deleteStatementPeriodDetail(detail);
            }
            statementPeriodDetailService.saveStatementPeriodDetail(statementPeriodBO.getId(),statementPeriodBO.getYears(),statementPeriodBO.getPeriod());
        } catch (ISSServiceException ex) {
            LOGGER.error("对账单账期更新异常" + JSON.toJSONString(statementPeriodBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("对账单账期更新异常" + JSON.toJSONString(statementPeriodBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    BnkpExceptionCodeEnum.BNKP_CONF_STATEMENTSETTING_ADDERROR.getCode(),
                    BnkpExceptionCodeEnum.BNKP_CONF_STATEMENTSETTING_ADDERROR.getName(), ex);
        }
    }

    /**
     * 校验银行的账期设置没有重复
     * @param period
     */
    private void checkStatement(StatementPeriodBO period) {
        List<StatementPeriodBankBO> bankNameList = period.getBankNameList();
        if (CollectionUtils.isEmpty(bankNameList)){
            return;
        }
        StatementPeriodBank statementPeriodBank = new StatementPeriodBank();
        if (StringUtils.isNotEmpty(period.getId())){
            statementPeriodBank.setPeriodId(period.getId());
        }
        statementPeriodBank.setYears(period.getYears());
        List<String> bankTypeList = bankNameList.stream().map(StatementPeriodBankBO::getBankType).collect(Collectors.toList());
        statementPeriodBank.setBankTypeList(bankTypeList);
        List<StatementPeriodBank> statementPeriodBanks = statementPeriodBankDao.queryStatementPeriodBank(statementPeriodBank);
        if (CollectionUtils.isNotEmpty(statementPeriodBanks)){
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpExceptionCodeEnum.BNKP_STATEMENT_PERIOD_REPEATERROR.getCode(),
                    BnkpExceptionCodeEnum.BNKP_STATEMENT_PERIOD_REPEATERROR.getName());
        }
    }

    /**
     * Validates and checks first, then writes the parent, then its detail rows, then one bank row
     * per item. The insertNum test comes only after the children are written, so a parent insert
     * that reports zero rows throws after the detail and bank inserts have already run.
     */
    @Override
    public void insertStatementPeriod(StatementPeriodBO statementPeriodBO) {
        try
        {
            DataValidator.validate(statementPeriodBO);
            checkStatement(statementPeriodBO);

            StatementPeriod statementPeriod = (StatementPeriod) BeanObjectCopyUtils.copyObject(new StatementPeriod(), statementPeriodBO);
            // Each period row takes its id from the same sequence name that the bank rows use.
            String id = IDGenerateUtil.getID("SEQ_BNKP_BASIC");
            statementPeriod.setId(id);
            statementPeriod.setDataStatus(1);
            statementPeriod.setDataVersion(1);
            // Years and period are set explicitly after the copy and are also the values passed to
            // the detail service below.
            statementPeriod.setYears(statementPeriodBO.getYears());
            statementPeriod.setPeriod(statementPeriodBO.getPeriod());
            SystemPropertyUtil.setPropertiesOnCreate(statementPeriod);
            int insertNum = statementPeriodDao.insertStatementPeriod(statementPeriod);

            statementPeriodDetailService.saveStatementPeriodDetail(statementPeriod.getId(),statementPeriodBO.getYears(),statementPeriodBO.getPeriod());


            // If the list is null at this point, the loop throws after the parent and detail rows
            // are written, and the error surfaces as the add-error code.
            List<StatementPeriodBankBO> bankNameList = statementPeriodBO.getBankNameList();
            for (StatementPeriodBankBO bank: bankNameList){
                // The bank entity is copied from the parent BO, not from the bank item, so it
                // shares whatever properties the two have in common. Only bankType and
                // bankTypeName come from the item, and the id and periodId are overwritten right
                // after.
                StatementPeriodBank statementPeriodBank = (StatementPeriodBank) BeanObjectCopyUtils.copyObject(new StatementPeriodBank(), statementPeriodBO);
                String periodBankId = IDGenerateUtil.getID("SEQ_BNKP_BASIC");
                statementPeriodBank.setId(periodBankId);
                statementPeriodBank.setPeriodId(statementPeriod.getId());
                statementPeriodBank.setBankType(bank.getBankType());
                statementPeriodBank.setBankTypeName(bank.getBankTypeName());
                statementPeriodBank.setDataStatus(1);
                statementPeriodBank.setDataVersion(1);
                SystemPropertyUtil.setPropertiesOnCreate(statementPeriodBank);
                statementPeriodBankDao.insertStatementPeriodBank(statementPeriodBank);
            }

            // A zero count from the parent insert is turned into the add-error code, which the
            // first catch block rethrows unchanged.
            if (insertNum == 0){
                throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                        BnkpExceptionCodeEnum.BNKP_CONF_STATEMENTSETTING_ADDERROR.getCode(),
                        BnkpExceptionCodeEnum.BNKP_CONF_STATEMENTSETTING_ADDERROR.getName());
            }

        } catch (ISSServiceException ex) {
            LOGGER.error("对账单参数设置新增异常" + JSON.toJSONString(statementPeriodBO), ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("对账单参数设置新增异常" + JSON.toJSONString(statementPeriodBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                    BnkpExceptionCodeEnum.BNKP_CONF_STATEMENTSETTING_ADDERROR.getCode(),
                    BnkpExceptionCodeEnum.BNKP_CONF_STATEMENTSETTING_ADDERROR.getName(), ex);
        }
    }

    /*
     * 删除对账单账期
     * */
    @Override
    public Integer deleteStatementPeriod(StatementPeriodBO statementPeriodBO){
        try {
            int num = 0;

            StatementPeriodDetail detail = new StatementPeriodDetail();
            detail.setPeriodId(statementPeriodBO.getId());
            List<StatementPeriodDetail> detailList = statementPeriodDetailDao.queryStatementPeriodDetailList(detail);
            for (StatementPeriodDetail periodDetail:detailList){
                periodDetail.setDataStatus(0);
                statementPeriodDetailDao.deleteStatementPeriodDetail(periodDetail);
            }

            StatementPeriodBank periodBank = new StatementPeriodBank();
            periodBank.setPeriodId(statementPeriodBO.getId());
            List<StatementPeriodBank> bankList = statementPeriodBankDao.queryStatementPeriodBankList(periodBank);
            for (StatementPeriodBank bank : bankList){
                bank.setDataStatus(0);
                statementPeriodBankDao.deleteStatementPeriodBankById(bank);
            }

            // The whole BO is copied into the entity, so the DAO receives the id together with any
            // other filled fields, with dataStatus forced to 0.
            StatementPeriod statementPeriod = (StatementPeriod) BeanObjectCopyUtils.copyObject(new StatementPeriod(), statementPeriodBO);
            statementPeriod.setDataStatus(0);
            num = statementPeriodDao.deleteStatementPeriodById(statementPeriod);

            // Logged here and again by the catch block below, which rethrows the same exception.
            if (num ==0){
                LOGGER.error("对账单账期删除失败" + JSON.toJSONString(statementPeriodBO));
                throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                        BnkpExceptionCodeEnum.BNKP_CONF_STATEMENTSETTING_DELETEERROR.getCode(),
                        BnkpExceptionCodeEnum.BNKP_CONF_STATEMENTSETTING_DELETEERROR.getName());
            }
            return num;
        }catch(ISSServiceException ex){
            LOGGER.error("对账单账期删除异常" + JSON.toJSONString(statementPeriodBO), ex);
            throw ex;
        }catch(Exception ex){
            LOGGER.error("对账单账期删除异常" + JSON.toJSONString(statementPeriodBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,
                        BnkpExceptionCodeEnum.BNKP_CONF_STATEMENTSETTING_DELETEERROR.getCode(),
                        BnkpExceptionCodeEnum.BNKP_CONF_STATEMENTSETTING_DELETEERROR.getName(), ex);
        }
    }

    /*
     * 根据id,查询单个对账单账期信息
     * */
    @Override
    public StatementPeriodBO queryStatementPeriodById(String id) {
        StatementPeriodBO newStatementPeriodBankBO = null;
        try {
            StatementPeriod newStatementPeriod = statementPeriodDao.queryStatementPeriodById(id);
            newStatementPeriodBankBO = (StatementPeriodBO) BeanObjectCopyUtils.copyObject(new StatementPeriodBO(), newStatementPeriod);
            return newStatementPeriodBankBO;
        } catch (ISSServiceException ex) {
            LOGGER.error("根据id[" + id + "], 查询对账单账期设置异常：", ex);
            throw ex;
        } catch (Exception ex) {
            LOGGER.error("根据id[" + id + "], 查询对账单账期设置异常：", ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }

    @Override
    public List<StatementPeriodBO> queryStatementPeriodByYear(Integer year){
        List<StatementPeriodBO> resultList = null;
        try {
            StatementPeriod statementPeriod = new StatementPeriod();
            statementPeriod.setYears(year);
            List<StatementPeriod> periodList= statementPeriodDao.queryStatementPeriodListByYear(statementPeriod);
            resultList = BeanObjectCopyUtils.copyListObjToListObj(StatementPeriodBO.class,periodList);
            return resultList;
        }catch (ISSServiceException ex){
            // This branch logs without the exception object, so only the rethrown exception
            // carries the stack trace.
            LOGGER.error("查询对账单账期设置异常");
            throw ex;
        }catch (Exception ex){
            LOGGER.error("查询对账单账期设置异常",ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class,GlobalExceptionEnums.ERROR.getCode(),GlobalExceptionEnums.ERROR.getName(),ex);
        }
    }

    /*
     *分页查询对账单账期设置
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public PageResult<StatementPeriodBO> queryStatementPeriodByPage(StatementPeriodBO statementPeriodBO, PageInfo pageInfo) {

        PageResult<StatementPeriodBO> pageNewResult = null;
        try {
            // Looked up once per call and set on every row that has bank rows.
            String periodDetailName = TextUtil.getText("system.common.bnkp.periodDetailName");
            StatementPeriod statementPeriod = (StatementPeriod) BeanObjectCopyUtils.copyObject(new StatementPeriod(), statementPeriodBO);
            PageResult<StatementPeriod> pageResult = statementPeriodDao.queryStatementPeriodByPage(statementPeriod, pageInfo);
            List<StatementPeriod> listStatementPeriod = pageResult.getRows();
            List<StatementPeriodBO> listStatementPeriodBO = new ArrayList<>();
            if (listStatementPeriod != null) {
                listStatementPeriodBO = BeanObjectCopyUtils.copyListObjToListObj(StatementPeriodBO.class, listStatementPeriod);
                Iterator<StatementPeriodBO> iterator = listStatementPeriodBO.iterator();
                while (iterator.hasNext()){
                    StatementPeriodBO periodBO = iterator.next();
                    StatementPeriodBank periodBank = new StatementPeriodBank();
                    periodBank.setPeriodId(periodBO.getId());
                    // One bank query runs per row on the page.
                    List<StatementPeriodBank> periodBanks = statementPeriodBankDao.queryStatementPeriodBankList(periodBank);
                    if (periodBanks !=null && periodBanks.size()>0){
                        String bankTypeNameList = "";
                        // Each name is prefixed with a comma and the first comma is cut
                        // afterwards: banks X and Y give ",X,Y" and then "X,Y". The string is
                        // built before any bankType filtering, so it lists all banks of the
                        // period.
                        for (StatementPeriodBank bnakPeriod:periodBanks) {
                            bankTypeNameList += "," + bnakPeriod.getBankTypeName();
                        }
                        if (StringUtils.isNotBlank(bankTypeNameList)) {
                            bankTypeNameList = bankTypeNameList.substring(1, bankTypeNameList.length());
                        }
                        if (StringUtils.isNotEmpty(statementPeriodBO.getBankType())){//适用于银行类型的筛选
                            StatementPeriodBank subBank = new StatementPeriodBank();
                            subBank.setBankType(statementPeriodBO.getBankType());
                            // The probe has no periodId, so this returns bank rows of the
                            // requested type across all periods. It is repeated for each row with
                            // the same probe.
                            List<StatementPeriodBank> subBanks = statementPeriodBankDao.queryStatementPeriodBankList(subBank);
                            if (subBanks!=null && subBanks.size()>0){
                                // This keeps only this period's bank rows that also appear in the
                                // type-wide list, matched through the entity's equals (same id). The
                                // page query returns only periods holding the bank type, so the
                                // intersection is never empty.
                                periodBanks = periodBanks.stream().filter(item -> subBanks.contains(item)).collect(Collectors.toList());
                            }else {
                                // Rows are dropped when no period at all has the requested bank
                                // type; the page query has already left such periods out.
                                periodBanks = null;
                                // The row leaves the page list through the iterator, which is the
                                // only removal that is allowed during this iteration.
                                iterator.remove();
                            }
                        }
                        // With a bankType filter, bankNameList holds only the filtered rows, while
                        // bankTypeNameList still names every bank of the period.
                        List<StatementPeriodBankBO> bankBOList = BeanObjectCopyUtils.copyListObjToListObj(StatementPeriodBankBO.class, periodBanks);
                        periodBO.setBankNameList(bankBOList);
                        periodBO.setBankTypeNameList(bankTypeNameList);
                        periodBO.setPeriodDetailName(periodDetailName);
                    }
                }
            }
            // The total is the DAO's count, which already applies the bankType filter.
            pageNewResult = new PageResult(pageResult.getTotal(), listStatementPeriodBO);
            return pageNewResult;
        } catch (ISSServiceException ex) {
            LOGGER.error("分页查询对账单参数设置异常" + JSON.toJSONString(statementPeriodBO), ex);
            throw ex;
        }  catch (Exception ex) {
            LOGGER.error("分页查询对账单参数设置异常" + JSON.toJSONString(statementPeriodBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
                    GlobalExceptionEnums.ERROR.getName(), ex);
        }
    }
}
