/*
 * Serves a paged query of historical account balances. The request is validated, including a rule
 * that the end date is no later than yesterday, then copied onto a DAO query object with a default
 * currency, paging values and reformatted dates. Returned rows get balances rounded to two places
 * and dates passed back through the reverse pattern pair. getResultHisBalanceInfo then turns the
 * page into detail rows, a total count and first and last record numbers. The caller's PageInfo is
 * overwritten here and read again when the result is built, so both steps use the same start and
 * limit.
 */
package com.iss.cms.bnkp.api.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.api.dao.HisBalanceInfoOutDao;
import com.iss.cms.bnkp.api.dao.entity.HisBalanceInfo;
import com.iss.cms.bnkp.api.dao.entity.HisBalanceOutApiInfo;
import com.iss.cms.bnkp.api.service.HisBalanceInfoOutService;
import com.iss.cms.bnkp.api.service.bo.HisBalanceDetail;
import com.iss.cms.bnkp.api.service.bo.HisBalanceInfoBO;
import com.iss.cms.bnkp.api.service.bo.ResultHisBalanceInfo;
import com.iss.cms.bnkp.common.enums.BnkpInterfaceCodeEnums;
import com.iss.cms.bnkp.common.util.DateUtils;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.common.enums.InterfaceCodeEnums;
import com.iss.cms.core.utils.DataValidator;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.pagehelper.PageInfo;
import com.iss.finance.pagehelper.PageResult;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("hisBalanceInfoOutService")
public class HisBalanceInfoOutServiceImpl implements HisBalanceInfoOutService{
    
    private final Logger LOGGER = LoggerFactory.getLogger(HisBalanceInfoOutServiceImpl.class);
    
    @Autowired
    private HisBalanceInfoOutDao hisBalanceInfoOutDao;

    /**
     * Checks run in order: annotation-driven validation by DataValidator, then the end-date rule
     * in checkBusiData, and either failure throws before any query.
     */
    @Override
    public ResultHisBalanceInfo queryHisBalance(HisBalanceInfoBO hisBalanceInfoBO, PageInfo pageInfo) {
        try{
            //合法性校验
            DataValidator.validate(hisBalanceInfoBO);
            checkBusiData(hisBalanceInfoBO);
            
            //bo-->po转换
            HisBalanceOutApiInfo hisBalanceOutApiInfo = (HisBalanceOutApiInfo)BeanObjectCopyUtils.copyObject(new HisBalanceOutApiInfo(), hisBalanceInfoBO);
            
            //币种类型默认
            if(StringUtils.isEmpty(hisBalanceOutApiInfo.getCurrencyType())){
                hisBalanceOutApiInfo.setCurrencyType("CNY");
            }
            
            //页码与页大小设置默认值校验
            if(null == hisBalanceInfoBO.getStartPage()){
                if(null == hisBalanceInfoBO.getPageSize()){
                    //默认取前20条，起始下标为0，结束下标为20
                    pageInfo.setStart(0);
                    pageInfo.setLimit(20);
                }else{
                    //起始下标为0，结束下标为y
                    pageInfo.setStart(0);
                    pageInfo.setLimit(hisBalanceInfoBO.getPageSize());
                }
            }else{
                if(null == hisBalanceInfoBO.getPageSize()){
                    //起始下标x*20，结束下标为20
                    pageInfo.setStart(hisBalanceInfoBO.getStartPage()*20);
                    pageInfo.setLimit(20);
                }else{
                    //起始下标x*y，结束下标为y
                    pageInfo.setStart(hisBalanceInfoBO.getStartPage()*hisBalanceInfoBO.getPageSize());
                    pageInfo.setLimit(hisBalanceInfoBO.getPageSize());
                }
            }
            
            //日历日期格式转换
            hisBalanceOutApiInfo.setStartDate(DateUtils.convertDateFormat("yyyyMMdd", "yyyy-MM-dd", hisBalanceOutApiInfo.getStartDate()));
            hisBalanceOutApiInfo.setEndDate(DateUtils.convertDateFormat("yyyyMMdd", "yyyy-MM-dd", hisBalanceOutApiInfo.getEndDate()));
            
            //DAO层查询
            PageResult<HisBalanceInfo> pageResult = hisBalanceInfoOutDao.queryHisBalance(hisBalanceOutApiInfo, pageInfo);
            
            // A null page, null rows or no rows all yield the empty result: zero counts and an
            // empty detail list.
            if(pageResult == null || pageResult.getRows() == null || pageResult.getRows().isEmpty()){
                return getResultHisBalanceInfo(null, pageInfo);
            }
            
            for(HisBalanceInfo balanceInfo : pageResult.getRows()){
                //设置精度
                BigDecimal amount = new BigDecimal(balanceInfo.getBalance().doubleValue());
                balanceInfo.setBalance(amount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                
                if(balanceInfo.getUsableBalance() != null){
                    BigDecimal usalbeAmount = new BigDecimal(balanceInfo.getUsableBalance().doubleValue());
                    balanceInfo.setUsableBalance(usalbeAmount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                }
                
                //日历日期格式转换
                balanceInfo.setBalanceDate(DateUtils.convertDateFormat("yyyy-MM-dd", "yyyyMMdd", balanceInfo.getBalanceDate()));
            }
            
            //构建出参
            ResultHisBalanceInfo resultHisBalanceInfo = getResultHisBalanceInfo(pageResult,pageInfo);
            
            return resultHisBalanceInfo;
        }catch(ISSServiceException ex){
            LOGGER.error("查询历史余额信息异常"+JSON.toJSONString(hisBalanceInfoBO), ex);
            throw ex;
        }catch(Exception ex){
            LOGGER.error("查询历史余额信息异常"+JSON.toJSONString(hisBalanceInfoBO), ex);
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), ex);
        }
    }

    /**
     * 根据查询汇总信息组装返回对象
     * @param pageResult
     * @param pageInfo
     * @return
     */
    private ResultHisBalanceInfo getResultHisBalanceInfo(PageResult<HisBalanceInfo> pageResult, PageInfo pageInfo){
        // Counts come from the DAO total, not from the number of rows on this page.
        ResultHisBalanceInfo resultHisBalanceInfo = new ResultHisBalanceInfo();
        if(null != pageResult && pageResult.getRows().size() > 0){
            List<HisBalanceInfo> rows = pageResult.getRows();
            List<HisBalanceDetail> detail = BeanObjectCopyUtils.copyListObjToListObj(HisBalanceDetail.class, rows);
            resultHisBalanceInfo.setDetail(detail);
            
            //总页数
            Integer totalPage = (pageResult.getTotal().intValue()+pageInfo.getLimit()-1)/pageInfo.getLimit();
            //当前页
            Integer curPage = pageInfo.getStart()/pageInfo.getLimit()+1;
            // Example: total 45, limit 20 and start 40 give totalPage (45+19)/20 = 3 and curPage
            // 40/20+1 = 3, so startNo is 41 and endNo is 45 because this is the last page. Start
            // 20 would give startNo 21 and endNo 40.
            if(totalPage.compareTo(1)>0){
                //记录开始
                resultHisBalanceInfo.setStartNo((curPage-1)*pageInfo.getLimit()+1);
                //当前页
                if(curPage.equals(totalPage)){
                    //记录结束
                    resultHisBalanceInfo.setEndNo(pageResult.getTotal().intValue());
                } else
                {
                    //记录结束
                    resultHisBalanceInfo.setEndNo(curPage*pageInfo.getLimit());
                }
            }else {
                //记录开始
                resultHisBalanceInfo.setStartNo(1);
                //记录结束
                resultHisBalanceInfo.setEndNo(pageResult.getTotal().intValue());
            }
            resultHisBalanceInfo.setTotalCount(pageResult.getTotal().intValue());
            
        }else
        {
            // Reached for a null page or empty rows: all numbers are zero and detail is an empty
            // list rather than null.
            resultHisBalanceInfo.setTotalCount(0);
            resultHisBalanceInfo.setStartNo(0);
            resultHisBalanceInfo.setEndNo(0);
            resultHisBalanceInfo.setDetail(new ArrayList<HisBalanceDetail>());
        }
        
        return resultHisBalanceInfo;
    }
    
    /**
     * 业务字段校验
     * @param hisBalanceInfoBO
     */
    private void checkBusiData(HisBalanceInfoBO hisBalanceInfoBO){
        
        // yesterday keeps the current time of day while the parsed end date sits at midnight. Run
        // at 09:00 on day 10, an end date of day 9 falls before 09:00 on day 9 and passes, but day
        // 10 or later gets the end-date error.
        Calendar cal = Calendar.getInstance();
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        cal.add(Calendar.DATE, -1);//减一天
        Date yesterday = cal.getTime();
        
        Date endDate = null;
        try {
            // Text that cannot be parsed as yyyyMMdd is reported as a generic error, not as the
            // end-date validation error.
            endDate = dateFormat.parse(hisBalanceInfoBO.getEndDate());
        } catch (ParseException e) {
            e.printStackTrace();
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(), GlobalExceptionEnums.ERROR.getName(), InterfaceCodeEnums.ERROR.getCode(), e);
        }
        if(endDate.compareTo(yesterday)>0){
            throw ISSExceptionFactory.wrapException(ISSServiceException.class, BnkpInterfaceCodeEnums.BNKP_OUT_API_ENDDATE_ERROR.getCode(), BnkpInterfaceCodeEnums.BNKP_OUT_API_ENDDATE_ERROR.getName(), InterfaceCodeEnums.VALID_ERROR.getCode()) ;
        }
    }

}
