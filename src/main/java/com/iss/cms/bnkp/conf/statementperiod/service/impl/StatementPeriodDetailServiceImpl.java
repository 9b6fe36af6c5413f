/*
 * Builds and maintains the detail rows that split a year into statement periods of a fixed number
 * of months. saveStatementPeriodDetail works out how many periods fit in twelve months, then walks
 * forward month by month and inserts one row per period with its first and last calendar day.
 * updateStatementPeriodDetail loads the matching rows and shifts every one of them by the day gap
 * between the first row's stored start and the requested start. An ISSServiceException is rethrown
 * unchanged, and any other failure is logged and wrapped.
 */
package com.iss.cms.bnkp.conf.statementperiod.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.conf.statementperiod.dao.StatementPeriodDetailDao;
import com.iss.cms.bnkp.conf.statementperiod.dao.entity.StatementPeriodDetail;
import com.iss.cms.bnkp.conf.statementperiod.service.StatementPeriodDetailService;
import com.iss.cms.bnkp.conf.statementperiod.service.bo.StatementPeriodDetailBO;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.core.utils.DataValidator;
import com.iss.cms.core.utils.IDGenerateUtil;
import com.iss.cms.core.utils.SystemPropertyUtil;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("statementPeriodDetailService")
public class StatementPeriodDetailServiceImpl implements StatementPeriodDetailService {
	
	private final Logger LOGGER = LoggerFactory.getLogger(StatementPeriodDetailServiceImpl.class);
	
	@Autowired
	private StatementPeriodDetailDao statementPeriodDetailDao;

	/**
	 * Detail rows for one period id are copied into BOs. Any exception other than
	 * ISSServiceException is wrapped with the generic error code.
	 */
	public List<StatementPeriodDetailBO> queryStatementPeriodDetailByPeriodId(String periodId) {
		List<StatementPeriodDetailBO> resultList = null;
		try{
			StatementPeriodDetail statementPeriodDetail = new StatementPeriodDetail();
			statementPeriodDetail.setPeriodId(periodId);
			List<StatementPeriodDetail> periodList = statementPeriodDetailDao.queryStatementPeriodDetailList(statementPeriodDetail);
			resultList = BeanObjectCopyUtils.copyListObjToListObj(StatementPeriodDetailBO.class, periodList);
		}catch(ISSServiceException ex){
			LOGGER.error("查询对账单账期详细信息设置异常");
			throw ex;
		}catch(Exception ex){
			LOGGER.error("查询对账单账期详细信息设置异常", ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
		return resultList;
	}

	@Override
	public void saveStatementPeriodDetail(String periodId, Integer year, Integer period) {
		try{
			//默认从每年的1月开始生成账期
			int showNumber = getMaxShowNumber(period);
			int beginMonth = 1;
			for(int i=1;i<=showNumber;i++){
				// Capping at 12 keeps the last, shorter period inside the year when 12 is not a
				// multiple of period.
				int endMonth = Math.min(i*period, 12);
				String beginDate = getFirstDay(year, beginMonth);
				String endDate = getLastDay(year, endMonth);
				
				StatementPeriodDetail detail = new StatementPeriodDetail();
				String id = IDGenerateUtil.getID("SEQ_BNKP_BASIC");
				detail.setId(id);
				detail.setPeriodId(periodId);
				detail.setShowNumber(i);
				detail.setPeriod(period);
				detail.setYears(year);
				detail.setDataStatus(1);           //1是正常
				detail.setDataVersion(1);         //默认版本号第一版
				SystemPropertyUtil.setPropertiesOnCreate(detail);			
				detail.setPeriodStartDate(beginDate);
				detail.setPeriodEndDate(endDate);
				statementPeriodDetailDao.insertStatementPeriodDetail(detail);
				// The next period starts in the month after this one ends, so the periods follow
				// each other with no gaps.
				beginMonth = endMonth+1;
			}
		}catch(ISSServiceException ex){
			LOGGER.error("生成对账单账期详细信息设置异常");
			throw ex;
		}catch(Exception ex){
			LOGGER.error("生成对账单账期详细信息设置异常", ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}	
	}

	public void updateStatementPeriodDetail(
			StatementPeriodDetailBO statementPeriodDetailBO) {
		try {
			DataValidator.validate(statementPeriodDetailBO);
			// The copied entity doubles as the query condition for fetching the rows to shift.
			StatementPeriodDetail statementPeriodDetail = (StatementPeriodDetail)BeanObjectCopyUtils.copyObject(new StatementPeriodDetail(), statementPeriodDetailBO);
			List<StatementPeriodDetail> periodDetailList = statementPeriodDetailDao.queryStatementPeriodDetailList(statementPeriodDetail);
			if(CollectionUtils.isNotEmpty(periodDetailList)){
				String startDate = statementPeriodDetailBO.getPeriodStartDate();   //修改的账期开始时间
				int days = 0;
				for(int i =0;i<=periodDetailList.size()-1;i++){
					StatementPeriodDetail periodDetail = periodDetailList.get(i);
					if(i==0){
						// When the first row already starts on the requested date the offset is
						// zero, so no row is updated.
						if(startDate.equals(periodDetail.getPeriodStartDate())){
							break;
						}
						// Parsing here rejects a badly formatted start date before any row
						// changes. Without it, daysBetween would only log the error and return 0.
						new SimpleDateFormat("yyyy-MM-dd").parse(startDate);
						days = daysBetween(periodDetail.getPeriodStartDate(), startDate);
					}
					//所有账期按首期的偏移天数整体平移
					periodDetail.setPeriodStartDate(getDateAfter(periodDetail.getPeriodStartDate(),days));
					// Shifting the end date by the same days keeps each period's length. Rows are
					// updated one at a time, in the order the list query returned them.
					periodDetail.setPeriodEndDate(getDateAfter(periodDetail.getPeriodEndDate(),days));
					SystemPropertyUtil.setPropertiesOnUpdate(periodDetail);
					statementPeriodDetailDao.updateStatementPeriodDetail(periodDetail);
				}
			}
		} catch (ISSServiceException ex) {
			LOGGER.error("对账单详情更新异常"+JSON.toJSONString(statementPeriodDetailBO), ex);
			throw ex;
		} catch (Exception ex) {
			// Unexpected failures here map to the statement-setting update error code rather than
			// the generic one.
			LOGGER.error("对账单详情更新异常"+JSON.toJSONString(statementPeriodDetailBO), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class,
					BnkpExceptionCodeEnum.BNKP_CONF_STATEMENTSETTING_UPDATEERROR.getCode(),
					BnkpExceptionCodeEnum.BNKP_CONF_STATEMENTSETTING_UPDATEERROR.getName());
		}	
	}
	/**
	 * Returns whole days from startDate to endDate by dividing the millisecond gap by 86,400,000
	 * and truncating; the result is negative when endDate is earlier. Example: 2024-01-01 to
	 * 2024-01-11 gives 10. A parse failure is logged and yields 0.
	 */
	public int daysBetween(String startDate, String endDate){
		SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
		Date star = null;
		Date endDay = null;
		int days = 0;
		try {
			star = dft.parse(startDate);
			endDay = dft.parse(endDate);
			Long starTime = star.getTime();
			Long endTime = endDay.getTime();
			Long num = endTime - starTime;
			days = (int)(num / (1000 * 60 * 60 * 24));
		} catch (Exception e) {
			LOGGER.error("daysBetween", e);
		}
		return days;
	}
	
	/**
	 * The lenient Calendar rolls over month and year, so 2024-01-31 plus 1 gives 2024-02-01, and
	 * negative days move the date backwards.
	 */
	private String getDateAfter(String date, int days){
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
		Date parse = null;
		try {
			parse = dft.parse(date);
		} catch (Exception e) {
			LOGGER.error("getDateAfter", e);
		}
		calendar.setTime(parse);
		calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + days);
		return dft.format(calendar.getTime());
	}

	/**根据账期月数获取一年内的账期个数
	 * @param period 每个账期的月数
	 * @return 账期个数
	 */
	private int getMaxShowNumber(int period) {
		int monthOfYear = 12;
		// Ceiling of 12 / period: period 3 gives 4, period 5 gives 2 + 1 = 3, and period 12 gives
		// 1.
		int maxNum = monthOfYear/period + (monthOfYear%period==0?0:1);
		return maxNum;
	}
	/**得到某个月的月的第一天
	 * @param year 年份
	 * @param month 月份（1-12）
	 * @return yyyy-MM-dd 格式的日期
	 */
	public static String getFirstDay(int year, int month) {
		String firstDayStr = "";
		Calendar cal = Calendar.getInstance();
		// Setting day 1 before the month stops a current day such as the 31st from rolling a short
		// month into the next one.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		int firstDay = cal.getActualMinimum(Calendar.DAY_OF_MONTH);
		cal.set(Calendar.DAY_OF_MONTH, firstDay);
		firstDayStr = sdf.format(cal.getTime());
		return firstDayStr;
	}
	/**获取某个月的最后一天
	 * @param year 年份
	 * @param month 月份（1-12）
	 * @return yyyy-MM-dd 格式的日期
	 */
	public static String getLastDay(int year, int month) {
		String lastDayStr = "";
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Uses the month's real length, so 2024 month 2 gives 2024-02-29 and month 4 gives the
		// 30th.
		int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		cal.set(Calendar.DAY_OF_MONTH, lastDay);
		lastDayStr = sdf.format(cal.getTime());
		return lastDayStr;
	}

}
