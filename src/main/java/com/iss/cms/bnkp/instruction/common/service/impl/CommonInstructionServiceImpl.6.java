package com.iss.cms.bnkp.instruction.common.service.impl;

import com.alibaba.fastjson.JSON;
import com.iss.cms.bnkp.common.dao.InstructionDao;
import com.iss.cms.bnkp.common.dao.entity.Instruction;
import com.iss.cms.bnkp.common.enums.BnkpExceptionCodeEnum;
import com.iss.cms.bnkp.common.service.bo.CommonInstructionBO;
import com.iss.cms.bnkp.common.utils.BankServiceUtils;
import com.iss.cms.bnkp.instruction.common.dao.CommonInstructionDao;
import com.iss.cms.bnkp.instruction.common.dao.entity.CommonInstruction;
import com.iss.cms.bnkp.instruction.common.service.CommonInstructionService;
import com.iss.cms.bnkp.instruction.common.utils.CommonInstructionUtils;
import com.iss.cms.bnkp.instruction.single.bo.SingleInstructionBO;
import com.iss.cms.bnkp.log.dao.entity.InstructionLog;
import com.iss.cms.common.enums.GlobalExceptionEnums;
import com.iss.cms.core.annotation.aspect.OperationLogs;
import com.iss.cms.core.entity.LoginUserInfo;
import com.iss.cms.core.utils.LoginUserContext;
import com.iss.cms.core.utils.SystemOperationUser;
import com.iss.finance.core.exception.ISSExceptionFactory;
import com.iss.finance.core.exception.ISSServiceException;
import com.iss.finance.core.utils.BeanObjectCopyUtils;
import com.iss.finance.core.utils.TextUtil;
import com.iss.finance.core.utils.data.DateFormat;
import com.iss.itreasury.bs.TransactionKeyOfBank;
import com.iss.itreasury.bs.VirementResultInfo;
import com.iss.itreasury.bs.swiftdirect.SwiftVirementResult;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 类描述：
 *        指令综合服务管理
 */
@Service(value = "commonInstructionService")
public class CommonInstructionServiceImpl
		implements CommonInstructionService
{
	private final Logger LOGGER = LoggerFactory.getLogger(CommonInstructionServiceImpl.class);

	@Autowired
	private CommonInstructionDao commonInstructionDao;

	@Autowired
	private InstructionDao instructionDao;


	/** {@inheritDoc} */
	@Override
	@OperationLogs(business = "com.iss.cms.bnkp.abnormal.abnormal.service.impl.AbnormalInstructionServiceImpl", operate = "bnkp.common.operate.synchronize")
	public String synchronizeBatchInstruction(String[] idArr)
	{
		// Collects one line of error text per failed id. The method returns it, empty when nothing
		// failed.
		String err = "";

		try
		{
			// Without a logged-in user, the system operation user is recorded as the updater.
			LoginUserInfo loginUserInfo = LoginUserContext.getLoginUserInfo();
			// 未获取登陆用户信息时，记录为系统操作用户
			if (loginUserInfo == null)
			{
				loginUserInfo = new LoginUserInfo();
				loginUserInfo.setUserCode(SystemOperationUser.getUserCode());
				loginUserInfo.setUserName(SystemOperationUser.getUserName());

			}
			//批量同步，添加缓存
			List<VirementResultInfo> virementResultInfoList = new ArrayList<VirementResultInfo>();
			//更新指令状态集合
			List<CommonInstruction> commonInstructionList = new ArrayList<CommonInstruction>();
			List<InstructionLog> instructionLogUpdateList = new ArrayList<InstructionLog>();
			// 遍历指令id数组循环查询
			for (int i = 0; i < idArr.length; i++)
			{
				Instruction instruction = null;
				// The query and the array access run outside the inner try. A null element or a
				// failing query aborts the whole batch through the outer catch, and no status is
				// written.
				String id = idArr[i].toString();
				instruction = instructionDao.queryInstructionById(id);
				try
				{
					if (instruction == null)
					{
						// "\\n\\r" is the literal four characters backslash, n, backslash, r, not
						// a line break.
						err = err + id + ":"
								+ TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_GETINSTRUCTION_ERROR.getCode()) + "\\n\\r";
						// 指令处理异常
						LOGGER.info("根据指令id=" + id + "，查询不到指令记录");
						continue;
					}
					else if (instruction.getRedisStatus().intValue() == 2)
					{
						err = err + id + ":" + TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_REDIS_ERROR.getCode())
								+ "\\n\\r";
						// 指令处理异常
						LOGGER.info("异常指令id=" + id + "，redis检验重复");
						continue;
					}
					// 只处理交易状态为2或6且发送标识为3的指令
					if ((instruction.getTransactionStatus().intValue() != 2 && instruction.getTransactionStatus().intValue() != 6)
							|| instruction.getSendFlag().intValue() != 3)
					{
						continue;
					}
					// 获取银企接口代理
					BankServiceUtils bankService = BankServiceUtils.getInstance(instruction.getFsCode());
					if (bankService == null)
					{
						err = err + instruction.getOrderNo() + ":"
								+ TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_INSTRUCTION_FSCODE_ERROR.getCode()) + "\\n\\r";
						LOGGER.info("根据指令id=" + id + "，无法获取银企接口代理");
						continue;
					}
					// 指令银行端标识判断
					TransactionKeyOfBank pk = new TransactionKeyOfBank();
					pk.setBankCode(instruction.getDirectBank());
					// A null or empty segment one means there is no bank-side key, and the
					// instruction falls to the error branch below.
					if (instruction.getTransactionNoSegOne() != null && instruction.getTransactionNoSegOne().length() > 0 )
					{
						pk.setTransactionNoSegOne(instruction.getTransactionNoSegOne());
						pk.setTransactionNoSegTwo(instruction.getTransactionNoSegTwo());
						pk.setTransactionNoSegThree(instruction.getTransactionNoSegThree());
						pk.setTransactionNoSegFour(instruction.getTransactionNoSegFour());
						VirementResultInfo virementResult = null;
						// 按指令发起接口选择查询方式
						if (instruction.getSendInterface().longValue() == 1L
								|| instruction.getSendInterface().longValue() == 4L
								|| instruction.getSendInterface().longValue() == 5L)
						{

							// 接口发起方式:1
							if (instruction.getSendInterface().longValue() == 1L && instruction.getAccountType() == 2)
							{
								if (instruction.getIsSameBank().longValue() == 1)
								{
									pk.setTransactionNoSegFive("2");
								}
								else
								{
									pk.setTransactionNoSegFive("1");
								}
							}
							virementResult = bankService.queryVirementResult(pk);
						}
						else if (instruction.getSendInterface().longValue() == 2L)
						{
							// 接口发起方式:2-代扣发起
							if ((instruction.getDirectBank().trim().equals("B0004H111000001") || instruction.getDirectBank().trim().equals("CCB"))
									&& instruction.getPaymentType().longValue() == 2L)
							{
								pk.setTransactionNoSegFive("GatherSettlement");
							}
							else
							{
								// 其它情况都传SingleReimburse
								pk.setTransactionNoSegFive("SingleReimburse");
							}
							virementResult = bankService.queryReimburseResult(pk);
						}
						else if (instruction.getSendInterface().longValue() == 3L)
						{
							// 接口发起方式:3
							if (instruction.getToAcctSettleMode().intValue() == 2)// 根据收款方的钞汇来判断5元素,现钞传OrderbySettlement
																			// 汇钞传GatherSettlement
							{
								pk.setTransactionNoSegFive("GatherSettlement");
							}
							else
							{
								pk.setTransactionNoSegFive("OrderbySettlement");
							}
							// Only send interfaces 3 and 9 use the cache, which lasts for this
							// call only.
							boolean cacheDataHit = false;
							//优先从缓存获取
							for (VirementResultInfo cacheVirementResultInfo :virementResultInfoList)
							{
								// 如果存在则不进行下一步查询
								if (pk.equals(cacheVirementResultInfo.getTransactionKeyOfBank()))
								{
									LOGGER.info("命中缓存，减少银行接口调用次数"+JSON.toJSONString(cacheVirementResultInfo.getTransactionKeyOfBank()));
									virementResult = cacheVirementResultInfo;
									cacheDataHit = true;
									break;
								}
							}
							//缓存未命中，重新请求
							if (!cacheDataHit)
							{
								// 对于行内不能根据主键查询需要单独在第三段标示为-1借此反查
								TransactionKeyOfBank batchQueryPK = new TransactionKeyOfBank();
								batchQueryPK.setTransactionNoSegOne(pk.getTransactionNoSegOne());
								batchQueryPK.setTransactionNoSegTwo(pk.getTransactionNoSegTwo());
								// Segment three set to "-1" asks the bank for a batch reverse
								// lookup. The rows that come back also fill the cache, so later
								// ids with the same key skip the bank call.
								batchQueryPK.setTransactionNoSegThree("-1");
								batchQueryPK.setTransactionNoSegFour(pk.getTransactionNoSegFour());
								batchQueryPK.setTransactionNoSegFive(pk.getTransactionNoSegFive());
								batchQueryPK.setBankCode(instruction.getDirectBank());
								VirementResultInfo[] virementResultInfoArray = bankService.queryReimburseArrayResult(batchQueryPK);
								if (virementResultInfoArray != null)
								{
									//数据 存储,防止内存不够
									if (virementResultInfoList.size()<=20000){
										virementResultInfoList.addAll(Arrays.asList(virementResultInfoArray));
										LOGGER.info("银企返回virementResultInfoArray做数据缓存笔数"+virementResultInfoList.size());
									}

									for (VirementResultInfo virementResultInfoTemp : virementResultInfoArray)
									{
										if (pk.equals(virementResultInfoTemp.getTransactionKeyOfBank()))
										{
											LOGGER.info("对比查询结果，找出本次待更新指令对应的银企接口返回对象"+JSON.toJSONString(virementResultInfoTemp.getTransactionKeyOfBank()));
											virementResult = virementResultInfoTemp;
											break;
										}
									}
									// No key matched, and the reply is a single row whose segment
									// three is still "-1". That reply is treated as an in-bank
									// data exception and the instruction is marked with a sync
									// exception.
									if (virementResult == null && virementResultInfoArray.length == 1
											&& virementResultInfoArray[0].getTransactionKeyOfBank().getTransactionNoSegThree().equals("-1"))
									{
										// 行内数据异常处理
										CommonInstruction commonInstruction = (CommonInstruction) BeanObjectCopyUtils.copyObject(new CommonInstruction(),
												instruction);
										commonInstruction.setUpdateTime(DateFormat.getCurNow());
										commonInstruction.setIcipCode(virementResultInfoArray[0].getQueryPackageNo());
										commonInstructionDao.updateInstructionSyncException(commonInstruction);
										// 记录异常日志
										CommonInstructionUtils.recordInstructionLog(commonInstruction, 4);
										// This break leaves the loop over idArr, not only the
										// branch, so ids after this one are not synchronized in
										// this call; statuses and logs already collected are still
										// written after the loop.
										break;
									}
								}
							}
						}
						else if (instruction.getSendInterface().longValue() == 9L)
						{
							// 接口发起方式:9-工资发起
							pk.setTransactionNoSegFive("Salary");
							pk.setTransactionNoSegSix(instruction.getPayAccountName());
							boolean cacheDataHit = false;
							//优先从缓存获取
							for (VirementResultInfo cacheVirementResultInfo :virementResultInfoList)
							{
								// Segment six of every cached key is overwritten with this
								// instruction's pay account name before comparing, so the match
								// ignores the account name the bank returned and the cached
								// entries are changed in place.
								cacheVirementResultInfo.getTransactionKeyOfBank().setTransactionNoSegSix(instruction.getPayAccountName());
								// 如果存在则不进行下一步查询
								if (pk.equals(cacheVirementResultInfo.getTransactionKeyOfBank()))
								{
									LOGGER.info("命中缓存，减少银行接口调用次数"+JSON.toJSONString(cacheVirementResultInfo.getTransactionKeyOfBank()));
									virementResult = cacheVirementResultInfo;
									cacheDataHit = true;
									break;
								}
							}
							//缓存未命中，重新请求
							if (!cacheDataHit)
							{
								// 对于行内不能根据主键查询需要单独在第三段标示为-1借此反查
								TransactionKeyOfBank batchQueryPK = new TransactionKeyOfBank();
								batchQueryPK.setTransactionNoSegOne(pk.getTransactionNoSegOne());
								batchQueryPK.setTransactionNoSegTwo(pk.getTransactionNoSegTwo());
								batchQueryPK.setTransactionNoSegThree("-1");
								batchQueryPK.setTransactionNoSegFour(pk.getTransactionNoSegFour());
								batchQueryPK.setTransactionNoSegFive(pk.getTransactionNoSegFive());
								batchQueryPK.setTransactionNoSegSix(pk.getTransactionNoSegSix());
								batchQueryPK.setBankCode(instruction.getDirectBank());
								VirementResultInfo[] virementResultInfoArray = bankService.queryReimburseArrayResult(batchQueryPK);
								if (virementResultInfoArray != null)
								{
									//数据 存储,防止内存不够
									if (virementResultInfoList.size()<=20000){
										virementResultInfoList.addAll(Arrays.asList(virementResultInfoArray));
										LOGGER.info("银企返回virementResultInfoArray做数据缓存笔数"+virementResultInfoList.size());
									}

									for (VirementResultInfo virementResultInfoTemp : virementResultInfoArray)
									{
										// Segment six is overwritten with this instruction's pay
										// account name before comparing, as with the cached keys
										// above.
										virementResultInfoTemp.getTransactionKeyOfBank().setTransactionNoSegSix(instruction.getPayAccountName());
										if (pk.equals(virementResultInfoTemp.getTransactionKeyOfBank()))
										{
											LOGGER.info("对比查询结果，找出本次待更新指令对应的银企接口返回对象"+JSON.toJSONString(virementResultInfoTemp.getTransactionKeyOfBank()));
											virementResult = virementResultInfoTemp;
											break;
										}
									}
									if (virementResult == null && virementResultInfoArray.length == 1
											&& virementResultInfoArray[0].getTransactionKeyOfBank().getTransactionNoSegThree().equals("-1"))
									{
										// 行内数据异常处理
										CommonInstruction commonInstruction = (CommonInstruction) BeanObjectCopyUtils.copyObject(new CommonInstruction(),
												instruction);
										commonInstruction.setUpdateTime(DateFormat.getCurNow());
										commonInstruction.setIcipCode(virementResultInfoArray[0].getQueryPackageNo());
										commonInstructionDao.updateInstructionSyncException(commonInstruction);
										// 记录异常日志
										CommonInstructionUtils.recordInstructionLog(commonInstruction, 4);
										// This break leaves the loop over idArr, as in the
										// interface 3 branch, so the remaining ids are not
										// processed in this call.
										break;
									}
								}
							}
						}
						else if (instruction.getSendInterface().longValue() == 6L)
						{
							// 接口发起方式:6
							virementResult = bankService.queryExchangeVirementResult(pk);
						}
						else if (instruction.getSendInterface().longValue() == 14L)
						{
							// 接口发起方式:14
							//字段映射不匹配，需要转化处理
							SwiftVirementResult swiftVirementResult = bankService.querySwiftVirementResult(pk);
							// The Swift reply fields don't line up with VirementResultInfo, so
							// they are copied by property.
							virementResult = (VirementResultInfo) BeanObjectCopyUtils.copyObject(new VirementResultInfo(),swiftVirementResult);
						}
						else if (instruction.getSendInterface().longValue() == 7L
								|| instruction.getSendInterface().longValue() == 8L)
						{
							// 接口发起方式:7、8
							virementResult = bankService.queryLoanAndPayVirementResult(pk);
						}
						else if (instruction.getSendInterface().longValue() == 10L)
						{
							// 接口发起方式:10
							virementResult = bankService.queryVirementResult(pk);
						}
						else if (instruction.getSendInterface().longValue() == 11L)
						{
							// 接口发起方式:11
							virementResult = bankService.queryVirementResult(pk);
						}
						else if (instruction.getSendInterface().longValue() == 12L)
						{
							// 接口发起方式:12
							virementResult = bankService.queryAgentVirementResult(pk);
						}
						// A null result, from an unlisted send interface or from a batch reply
						// with no match, leaves the instruction untouched and adds nothing to err.
						if (virementResult != null)
						{
							LOGGER.info("-----当前指令的状态：---" + instruction.getTransactionStatus());
							// 记录银行返回日志
							CommonInstructionUtils.recordBankResponse(instruction, virementResult);
							instruction.setTransactionTime(DateFormat.formatDate(virementResult.getTransactionTime(), 8));
							LOGGER.info("-----recordBankResponse之后的银行处理时间---" + instruction.getTransactionTime());
							// This status is read after recordBankResponse, so it reflects any
							// status that call set. With -1, nothing is added to the batch update
							// or to the log list.
							if (instruction.getTransactionStatus() != null && instruction.getTransactionStatus().longValue() == -1)
							{
								// TransactionStatus=-1无效状态，不需要进行下一步处理
								LOGGER.error("指令[id=" + instruction.getId() + "],更新回来的状态是无效状态");
								continue;
							}

							CommonInstruction conditionInstruction = (CommonInstruction)BeanObjectCopyUtils.copyObject(new CommonInstruction(), instruction);
							// 待批量更新的指令
							conditionInstruction.setUpdateByCode(loginUserInfo.getUserCode());
							conditionInstruction.setUpdateByName(loginUserInfo.getUserName());
							conditionInstruction.setUpdateTime(DateFormat.getCurNow());
							// Statuses 2 and 6 match the selection filter above.
							conditionInstruction.setQueryTransactionStatus(new Integer[]{2,6});
							conditionInstruction.setQueryCheckStatus(new Integer[]{1,4});

							commonInstructionList.add(conditionInstruction);


							// 记录指令操作日志
							conditionInstruction.setIcipCode(virementResult.getQueryPackageNo());
							instructionLogUpdateList.add(CommonInstructionUtils.convertToInstructionLog(conditionInstruction, Integer.valueOf(4)));

							// 接口发起方式为10且状态为4时，更新对应的单笔指令
							if (instruction.getSendInterface().longValue() == 10L
									&& instruction.getTransactionStatus().intValue() == 4)
							{
								// 根据串号查询对应的单笔指令
								Instruction singleInstruction = instructionDao.queryInstructionBySerial(instruction.getSerialNo().substring(0,
										instruction.getSerialNo().indexOf("-3")));
								SingleInstructionBO singleInstructionBO = new SingleInstructionBO();
								singleInstructionBO.setId(singleInstruction.getId());
								this.doSendUpdateSingleInstruction(singleInstructionBO);
							}
						}
					}
					else
					{
						err = err + instruction.getOrderNo() + ":"
								+ TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ABNORMALINSTRUCTION_SYNCHRONIZEDEFECT_ERROR.getCode()) + "\\n\\r";
						LOGGER.info("根据指令id=" + id + "，指令银行端标识缺失,无法更新状态,请通过银行核实交易处理情况");
					}
				}
				catch (Exception e)
				{
					if (instruction != null)
					{
						err = err + instruction.getOrderNo() + ":"
								+ TextUtil.getText(BnkpExceptionCodeEnum.BNKP_INSTRUCTION_ABNORMALINSTRUCTION_SYNCHRONIZE_ERROR.getCode()) + "\\n\\r";
						LOGGER.error("指令id=" + instruction.getId() + "同步出现异常:" + e.getMessage());
						// Only a message shorter than 170 characters is kept. A null or longer
						// message becomes the fixed text.
						if (e.getMessage() != null && e.getMessage().length() < 170)
						{
							instruction.setRespStatusDescOfBank(e.getMessage());
						}
						else
						{
							instruction.setRespStatusDescOfBank("同步出现异常");
						}
						instruction.setUpdateTime(DateFormat.getCurNow());
						// The copy is made after setting the description and time so that it
						// carries them.
						CommonInstruction commonInstruction = (CommonInstruction) BeanObjectCopyUtils.copyObject(new CommonInstruction(), instruction);
						// 数据更新
						commonInstructionDao.updateInstructionSyncException(commonInstruction);

						// 记录指令操作日志
						CommonInstructionUtils.recordInstructionLog(instruction, 4);
					}
				}
			}

			//批量更新指令状态
			commonInstructionDao.updateInstructionListAfterSync(commonInstructionList);
			List<CommonInstructionBO> commList = BeanObjectCopyUtils.copyListObjToListObj(CommonInstructionBO.class,commonInstructionList);
			syncUpdateInstructionStatus(commList);

			LOGGER.info("指令操作日志数据  instructionLogUpdateList"+JSON.toJSONString(instructionLogUpdateList));
			//批量插入指令操作日志
			CommonInstructionUtils.batchInsertInstructionLog(instructionLogUpdateList);

		}
		catch (ISSServiceException ex)
		{
			LOGGER.error("指令同步异常" + JSON.toJSONString(idArr), ex);
			// ISSServiceException is rethrown as is to keep its own code. Any other exception is
			// wrapped as the generic error.
			throw ex;
		}
		catch (Exception ex)
		{
			LOGGER.error("指令同步异常" + JSON.toJSONString(idArr), ex);
			throw ISSExceptionFactory.wrapException(ISSServiceException.class, GlobalExceptionEnums.ERROR.getCode(),
					GlobalExceptionEnums.ERROR.getName(), ex);
		}
		return err;
	}
}
