/*
 * Tests the fixed prompts' placeholder filling.
 */
package kd.tmc.fl.mservice.resource;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FlMseResourceEnumTest {

    @Test
    public void loadKDStringFillsBillNumber() {
        // RP-1 stands in the quotes, in place of the prompt's placeholder.
        assertEquals("售后租回回款单“RP-1”的“单据状态”非已审核，不能生成收款单。",
                FlMseResourceEnum.ReceiptBillWritebackService_0.loadKDString("RP-1"));
    }
}
