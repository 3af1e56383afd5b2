/*
 * Stand-in for the treasury base library's write-back parameter: an operate code and a payment bill.
 */
package kd.tmc.fbp.service.paywriteback;

import java.math.BigDecimal;

public class PayBillWriteBackParam {

    private final String operate;

    private final PayBillInfo payBill;

    public PayBillWriteBackParam(String operate, PayBillInfo payBill) {
        this.operate = operate;
        this.payBill = payBill;
    }

    public String getOperate() {
        return operate;
    }

    public PayBillInfo getPayBill() {
        return payBill;
    }

    public static class PayBillInfo {

        private final Long payBillId;

        private final String payBillNo;

        private final BigDecimal amount;

        private final Long currencyId;

        private final Long sourceBillId;

        public PayBillInfo(Long payBillId, String payBillNo, BigDecimal amount, Long currencyId, Long sourceBillId) {
            this.payBillId = payBillId;
            this.payBillNo = payBillNo;
            this.amount = amount;
            this.currencyId = currencyId;
            this.sourceBillId = sourceBillId;
        }

        public Long getPayBillId() {
            return payBillId;
        }

        public String getPayBillNo() {
            return payBillNo;
        }

        public BigDecimal getAmount() {
            return amount;
        }

        public Long getCurrencyId() {
            return currencyId;
        }

        public Long getSourceBillId() {
            return sourceBillId;
        }
    }
}
