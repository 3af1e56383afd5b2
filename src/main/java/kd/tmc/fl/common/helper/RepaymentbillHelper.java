/*
 * Works out a rent pay bill's amounts from the fields that the write-back service loads.
 */
package kd.tmc.fl.common.helper;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;

public class RepaymentbillHelper {

    /**
     * 生成付款单最新金额: amount, plus the merged interest of the loans entries, less the surety
     * deposit repaid.
     */
    public static BigDecimal getNeedPayAmt(DynamicObject bill) {
        BigDecimal needPayAmt = bill.getBigDecimal("amount");
        for (DynamicObject loan : bill.getDynamicObjectCollection("loans")) {
            if (loan.getBoolean("e_ispayinst") && loan.getBoolean("e_combineinst")) {
                needPayAmt = needPayAmt.add(loan.getBigDecimal("e_actintamt"));
            }
        }
        if (bill.getBoolean("issuretyrepay")) {
            for (DynamicObject surety : bill.getDynamicObjectCollection("entry_surety")) {
                needPayAmt = needPayAmt.subtract(surety.getBigDecimal("suretyrepayamt"));
            }
        }
        return needPayAmt;
    }
}
