/*
 * Keeps fixed prompt messages whose codes must not change. Each constant wraps a LangBridge
 * holding the default text and its resource key, and the placeholder text is filled in with
 * String.format.
 */
package kd.tmc.fl.mservice.resource;

/**
 * 固定提示内容多语言化枚举
 * 编码不可修改
 */
public enum FlMseResourceEnum {


    ReceiptBillWritebackService_0(new LangBridge("售后租回回款单“%1$s”的“单据状态”非已审核，不能生成收款单。", "ReceiptBillWritebackService_0")),
    ReceiptBillWritebackService_1(new LangBridge("售后租回回款单“%1$s”为集成数据，不能生成收款单。", "ReceiptBillWritebackService_1")),
    ReceiptBillWritebackService_2(new LangBridge("售后租回回款单“%1$s”未开启“有实际现金流”参数，不能生成收款单。", "ReceiptBillWritebackService_2")),
    ReceiptBillWritebackService_3(new LangBridge("售后租回回款单“%1$s”未确认，不能生成收款单。", "ReceiptBillWritebackService_3")),
    ReceiptBillWritebackService_4(new LangBridge("售后租回回款单“%1$s”为通过“初始化”操作创建的数据，不能生成收款单。", "ReceiptBillWritebackService_4"));

    private LangBridge bridge;

    FlMseResourceEnum(LangBridge bridge) {
        this.bridge = bridge;
    }

    public String loadKDString() {
        return bridge.loadKDString();
    }

    public String loadKDString(Object... args) {
        // Formats positional placeholders, for example
        // ReceiptBillWritebackService_0.loadKDString("R1") puts R1 into %1$s.
        return String.format(bridge.loadKDString(), args);
    }

}
