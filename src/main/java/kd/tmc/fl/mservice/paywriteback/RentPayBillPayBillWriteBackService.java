/*
 * Validates a rent payment bill before a payment bill is generated from it, and writes the payment
 * bill's details back onto it. The save, submit and pay validation hooks all run
 * doSaveValidateExecute, which applies this class's own checks, then the base class checks, then
 * the interest-merge check. The save and submit execute hooks copy the payment bill number, id and
 * amount onto the rent bill. Chargeback, renote and delete clear those values again, and both
 * paths persist through DBTxBizUpdate. getSourceBill loads only a fixed field list, so every field
 * read here must be in it.
 */
package kd.tmc.fl.mservice.paywriteback;

import java.math.BigDecimal;
import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.common.helper.TmcBotpHelper;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.fbp.common.util.EmptyUtil;
import kd.tmc.fbp.service.paywriteback.AbstractPayBillWriteBackService;
import kd.tmc.fbp.service.paywriteback.PayBillWriteBackOperateEnum;
import kd.tmc.fbp.service.paywriteback.PayBillWriteBackParam;
import kd.tmc.fl.common.helper.RepaymentbillHelper;

public class RentPayBillPayBillWriteBackService extends AbstractPayBillWriteBackService {

    /**
     * 保存/暂存
     */
    @Override
    protected void doSaveValidateExecute(PayBillWriteBackParam param, DynamicObject rentPayBill) {
        // These checks run before the base class validation, so a bill without cash flow, a bill
        // created by initialization, or a bill with an eassrcid is rejected before any other check
        // runs.
        addForwardValid(rentPayBill);
        super.doSaveValidateExecute(param, rentPayBill);
        addDefineOpValid(param, rentPayBill);
    }

    /**
     * 提交
     */
    @Override
    protected void doSubmitValidateExecute(PayBillWriteBackParam param, DynamicObject sourceBill) {
        // Submit reuses the whole save validation chain, so any change to doSaveValidateExecute
        // also changes submit and pay validation.
        doSaveValidateExecute(param, sourceBill);
    }

    /**
     * 生成付款单成功
     */
    @Override
    protected void doPayValidateExecute(PayBillWriteBackParam param, DynamicObject sourceBill) {
        // Pay validation repeats the save checks against the current state of the source bill.
        doSaveValidateExecute(param, sourceBill);
    }

    /**
     * 保存/暂存
     */
    @Override
    protected void doSaveExecute(PayBillWriteBackParam param, DynamicObject rentPayBill) {
        writeBackBizDeal(param, rentPayBill);
    }

    /**
     * 提交
     */
    @Override
    protected void doSubmitExecute(PayBillWriteBackParam param, DynamicObject sourceBill) {
        writeBackBizDeal(param, sourceBill);
    }

    /**
     * 撤销付款单成功
     */
    @Override
    protected void doChargebackExecute(PayBillWriteBackParam param, DynamicObject rentPayBill) {
        // A chargeback undoes the write-back in the same way as renote and delete, leaving the
        // bill unlinked.
        reverseWriteBackBizDeal(rentPayBill);
    }

    /**
     * 退票成功
     */
    @Override
    protected void doRenoteExecute(PayBillWriteBackParam param, DynamicObject rentPayBill) {
        reverseWriteBackBizDeal(rentPayBill);
    }

    /**
     * 删除付款单成功
     */
    @Override
    protected void doDeleteExecute(PayBillWriteBackParam param, DynamicObject rentPayBill) {
        reverseWriteBackBizDeal(rentPayBill);
    }

    /**
     * 付款业务处理
     */
    private void writeBackBizDeal(PayBillWriteBackParam param, DynamicObject rentPayBill) {
        PayBillWriteBackParam.PayBillInfo payBillInfo = param.getPayBill();
        // 回写信息
        rentPayBill.set("paybillno", payBillInfo.getPayBillNo());
        rentPayBill.set("paybill", payBillInfo.getPayBillId());
        rentPayBill.set("lockpayamt", payBillInfo.getAmount());
        // 更新业务单据
        DBTxBizUpdate(rentPayBill);
    }

    /**
     * 回退业务处理
     */
    private void reverseWriteBackBizDeal(DynamicObject rentPayBill) {
        // 清空回写信息
        rentPayBill.set("paybillno", "");
        // The link is cleared and the locked amount reset to zero, so the bill no longer shows any
        // payment bill.
        rentPayBill.set("paybill", null);
        rentPayBill.set("lockpayamt", BigDecimal.ZERO);
        // 更新业务单据
        DBTxBizUpdate(rentPayBill);
    }

    /**
     * 生成前置校验（保存、提交、付款成功 前校验）
     * 生产付款单前校验
     */
    private void addForwardValid(DynamicObject rentPayBill) {
        // A bill with isrelcash false is refused outright, whatever else it holds.
        if (!rentPayBill.getBoolean("isrelcash")) {
            throw new KDBizException(ResManager.loadKDString("单据不产生现金流，不允许生成付款单。",
                    "RentPayBillPayBillWriteBackService_0", "tmc-fl-mservice",
                    new Object[0]));
        }

        if (rentPayBill.getBoolean("isinit")) {
            throw new KDBizException(
                    ResManager.loadKDString("通过“初始化”方式创建的单据，不允许操作“生成付款单”。",
                            "RentPayBillPayBillWriteBackService_1", "tmc-fl-mservice",
                            new Object[0]));
        }

        // Any non-empty eassrcid blocks generation.
        if (EmptyUtil.isNoEmpty(rentPayBill.getString("eassrcid"))) {
            throw new KDBizException(ResManager.loadKDString("EAS升级过来的数据不能生成付款单。",
                    "RentPayBillPayBillWriteBackService_2", "tmc-fl-mservice",
                    new Object[0]));
        }

    }

    /**
     * 生成前置校验（保存、提交、付款成功 前校验）
     * 自定义扩展校验
     */
    private void addDefineOpValid(PayBillWriteBackParam param, DynamicObject rentPayBill) {
        // Each loan entry with e_ispayinst set is checked against the interest bill tied to the
        // same loan bill and this repayment.
        DynamicObjectCollection loans = rentPayBill.getDynamicObjectCollection("loans");
        for (int i = 0; i < loans.size(); i++) {
            DynamicObject entry = loans.get(i);
            if (entry.getBoolean("e_ispayinst")) {
                QFilter instFilter = new QFilter("sourcebillid", "=", entry.getDynamicObject("e_loanbill").getPkValue());
                // The interest bill must match both the entry's loan bill and this rent bill's id.
                instFilter = instFilter.and(new QFilter("repaymentid", "=", rentPayBill.getPkValue()));
                DynamicObjectCollection instBills = QueryServiceHelper.query("cfm_interestbill", "id,billno", instFilter.toArray());
                if (!EmptyUtil.isEmpty(instBills)) {
                    // Only the first matching interest bill is examined.
                    DynamicObject instBill = instBills.get(0);
                    // 计算利息单提款信息下游关联付款单锁定金额
                    BigDecimal downPayAmt = getPayTotalLockAmt(instBill.getLong("id"));
                    // 付款金额不为空&& 还款单开启利息合并
                    if (EmptyUtil.isNoEmpty(downPayAmt) && entry.getBoolean("e_combineinst")) {
                        // When the operate code has no enum match, the raw code is shown in the
                        // message instead of a localized name.
                        PayBillWriteBackOperateEnum operateEnum = PayBillWriteBackOperateEnum.getByValue(param.getOperate());
                        String operateName = operateEnum != null ? operateEnum.getBridge().loadKDString() : param.getOperate();
                        String billNo = rentPayBill.getString("billno");
                        String error = String.format(ResManager.loadKDString("“%1$s”失败：该上游单据的还款单“%2$s”的“提款信息”分录中第%3$s行已勾选“付息”，且关联的付息单“%4$s”已经生成付款单。不允许开启“利息合并”。",
                                "RentPayBillPayBillWriteBackService_3", "tmc-fl-mservice",  new Object[0]), operateName,
                                billNo, (i + 1), instBill.getString("billno"));
                        throw new KDBizException(error);
                    }
                }
            }
        }
    }

    /**
     * 获取计算利息单提款信息下游关联付款单锁定金额
     */
    private BigDecimal getPayTotalLockAmt(Long id) {
        // Payment bills are found through the BOTP links downstream of the interest bill; with no
        // links the sum is zero.
        Long[] targetBillIds = TmcBotpHelper.getTargetBillIds("cfm_interestbill", id, "cas_paybill");
        if (EmptyUtil.isEmpty(targetBillIds)) {
            return BigDecimal.ZERO;
        }
        QFilter filter = new QFilter("id", "in", targetBillIds)
                .and("billstatus", "not in", Arrays.asList("G", "F"));
        DynamicObjectCollection payBills = QueryServiceHelper.query("cas_paybill", "actpayamt", filter.toArray());
        // Sums actpayamt over the remaining bills, for example 100 and 250 give 350; an empty
        // result gives zero.
        return payBills.stream().map(p -> p.getBigDecimal("actpayamt")).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    @Override
    protected DynamicObject getSourceBill(PayBillWriteBackParam.PayBillInfo payBillInfo) {
        // The loans fields cover addForwardValid and addDefineOpValid, and currency serves
        // getSourceBillCurrencyId, so removing a field here breaks the code that reads it.
        return TmcDataServiceHelper.loadSingle(payBillInfo.getSourceBillId(), "fl_rentpaybill",
                "id,isrelcash,isinit,eassrcid,billno,amount,needpayamt,currency,bizdate,paybillno,paybill,lockpayamt," +
                "loans,loans.e_ispayinst,loans.e_actintamt,loans.e_combineinst,loans.e_loanbill," +
                "issuretyrepay,entry_surety,entry_surety.suretyrepayamt");
    }

    @Override
    protected Long getSourceBillCurrencyId(DynamicObject sourceBill) {
        // Relies on currency being loaded through the field list in getSourceBill.
        return sourceBill.getDynamicObject("currency").getLong("id");
    }

    /**
     * The payable amount is worked out by RepaymentbillHelper from the loaded bill rather than
     * read from one field.
     */
    @Override
    protected BigDecimal getSourceBillPayAmount(DynamicObject sourceBill) {
        // 生成付款单最新金额
        return RepaymentbillHelper.getNeedPayAmt(sourceBill);
    }
}
