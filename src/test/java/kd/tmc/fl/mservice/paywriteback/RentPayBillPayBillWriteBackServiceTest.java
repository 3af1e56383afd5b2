/*
 * Tests the rent pay bill write-back through the host's entry, on bills in the store.
 */
package kd.tmc.fl.mservice.paywriteback;

import static kd.tmc.fl.mservice.example.HostExample.param;
import static kd.tmc.fl.mservice.example.HostExample.seed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.MemoryStore;
import kd.bos.exception.KDBizException;
import kd.tmc.fbp.service.paywriteback.PayBillWriteBackParam;
import kd.tmc.fl.mservice.example.HostExample;

public class RentPayBillPayBillWriteBackServiceTest {

    /**
     * 1000 amount + 50 merged interest − 200 surety repaid, as seeded by seedRentPayBill.
     */
    private static final BigDecimal NEED_PAY_AMT = new BigDecimal("850");

    private final RentPayBillPayBillWriteBackService service = new RentPayBillPayBillWriteBackService();

    private DynamicObject rentPayBill;

    @Before
    public void seedRentPayBill() {
        // The store is static, so without this the interest bills and payment bills one test seeds
        // would stay in place for the next test.
        MemoryStore.clear();
        // The field is the stored instance itself, so setting a property on it changes the bill
        // the service loads.
        rentPayBill = HostExample.seedRentPayBill(1L, true);
    }

    @Test
    public void saveAtNeedPayAmtWritesPayBillBack() {
        service.writeBack(param("save", 1L, NEED_PAY_AMT));
        DynamicObject stored = MemoryStore.get("fl_rentpaybill", 1L);
        assertEquals("PAY-100", stored.get("paybillno"));
        assertEquals(100L, stored.get("paybill"));
        assertEquals(NEED_PAY_AMT, stored.get("lockpayamt"));
    }

    @Test
    public void chargebackClearsWriteBack() {
        // Gives the bill a payment bill id as a save would leave it, so the chargeback has
        // something to clear.
        rentPayBill.set("paybill", 100L);
        service.writeBack(param("chargeback", 1L, NEED_PAY_AMT));
        DynamicObject stored = MemoryStore.get("fl_rentpaybill", 1L);
        assertEquals("", stored.get("paybillno"));
        assertNull(stored.get("paybill"));
        assertEquals(BigDecimal.ZERO, stored.get("lockpayamt"));
    }

    @Test
    public void forwardChecksRefuseBill() {
        // Each check is turned back off before the next one is tried, so each message has only one
        // cause.
        rentPayBill.set("isrelcash", false);
        assertEquals("单据不产生现金流，不允许生成付款单。", refusal("save"));
        rentPayBill.set("isrelcash", true);
        rentPayBill.set("isinit", true);
        assertEquals("通过“初始化”方式创建的单据，不允许操作“生成付款单”。", refusal("save"));
        rentPayBill.set("isinit", false);
        rentPayBill.set("eassrcid", "EAS-1");
        assertEquals("EAS升级过来的数据不能生成付款单。", refusal("save"));
    }

    @Test
    public void interestMergeRefusedWhileInterestBillHasLivePayBill() {
        // Interest bill 20 points at loan bill 10 from the seeded loans entry and at rent pay bill
        // 1. Payment bill 30 is generated from it.
        seed("cfm_interestbill", "id", 20L, "billno", "IB-20", "sourcebillid", 10L, "repaymentid", 1L);
        DynamicObject payBill = seed("cas_paybill", "id", 30L, "sourcebilltype", "cfm_interestbill",
                "sourcebillid", 20L, "billstatus", "C", "actpayamt", BigDecimal.ONE);
        String message = refusal("submit");
        // The refusal names the operation, the row of the loans entry (1) and the interest bill
        // number.
        assertTrue(message, message.startsWith("“提交”失败") && message.contains("第1行") && message.contains("“IB-20”"));
        // With billstatus changed from C to G, the same submit goes through, so the refusal
        // depends on the payment bill's status.
        payBill.set("billstatus", "G");
        service.writeBack(param("submit", 1L, NEED_PAY_AMT));
    }

    @Test
    public void amountAndCurrencyChecksRefusePayBill() {
        // One cent above the 850 that may be paid is enough to refuse; 850 itself is accepted.
        assertEquals("付款金额超过源单可付金额。", refusal(param("pay", 1L, new BigDecimal("850.01"))));
        // Currency 2 against the bill's currency 1.
        assertEquals("付款单币别与源单币别不一致。", refusal(new PayBillWriteBackParam("pay",
                new PayBillWriteBackParam.PayBillInfo(100L, "PAY-100", NEED_PAY_AMT, 2L, 1L))));
    }

    private String refusal(String operate) {
        return refusal(param(operate, 1L, NEED_PAY_AMT));
    }

    private String refusal(PayBillWriteBackParam param) {
        // Fails the test when writeBack throws nothing or another type; otherwise it gives the
        // message for comparing.
        return assertThrows(KDBizException.class, () -> service.writeBack(param)).getMessage();
    }
}
