/*
 * Stand-in for the treasury base library's payment bill write-back service. The host calls
 * writeBack: it loads the source bill, runs the operation's validate hook, then its execute hook.
 */
package kd.tmc.fbp.service.paywriteback;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.MemoryStore;
import kd.bos.exception.KDBizException;

public abstract class AbstractPayBillWriteBackService {

    public void writeBack(PayBillWriteBackParam param) {
        DynamicObject bill = getSourceBill(param.getPayBill());
        switch (PayBillWriteBackOperateEnum.getByValue(param.getOperate())) {
            case SAVE:
                doSaveValidateExecute(param, bill);
                doSaveExecute(param, bill);
                break;
            case SUBMIT:
                doSubmitValidateExecute(param, bill);
                doSubmitExecute(param, bill);
                break;
            case PAY:
                doPayValidateExecute(param, bill);
                break;
            case CHARGEBACK:
                doChargebackExecute(param, bill);
                break;
            case RENOTE:
                doRenoteExecute(param, bill);
                break;
            case DELETE:
                doDeleteExecute(param, bill);
        }
    }

    /**
     * Refuses a payment bill in another currency than the source bill, or above its pay amount.
     */
    protected void doSaveValidateExecute(PayBillWriteBackParam param, DynamicObject bill) {
        if (!getSourceBillCurrencyId(bill).equals(param.getPayBill().getCurrencyId())) {
            throw new KDBizException("付款单币别与源单币别不一致。");
        }
        if (param.getPayBill().getAmount().compareTo(getSourceBillPayAmount(bill)) > 0) {
            throw new KDBizException("付款金额超过源单可付金额。");
        }
    }

    protected void doSubmitValidateExecute(PayBillWriteBackParam param, DynamicObject bill) {
    }

    protected void doPayValidateExecute(PayBillWriteBackParam param, DynamicObject bill) {
    }

    protected void doSaveExecute(PayBillWriteBackParam param, DynamicObject bill) {
    }

    protected void doSubmitExecute(PayBillWriteBackParam param, DynamicObject bill) {
    }

    protected void doChargebackExecute(PayBillWriteBackParam param, DynamicObject bill) {
    }

    protected void doRenoteExecute(PayBillWriteBackParam param, DynamicObject bill) {
    }

    protected void doDeleteExecute(PayBillWriteBackParam param, DynamicObject bill) {
    }

    protected void DBTxBizUpdate(DynamicObject bill) {
        MemoryStore.save(bill);
    }

    protected abstract DynamicObject getSourceBill(PayBillWriteBackParam.PayBillInfo payBillInfo);

    protected abstract Long getSourceBillCurrencyId(DynamicObject bill);

    protected abstract BigDecimal getSourceBillPayAmount(DynamicObject bill);
}
