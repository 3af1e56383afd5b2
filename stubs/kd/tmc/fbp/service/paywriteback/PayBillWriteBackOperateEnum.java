/*
 * Stand-in for the treasury base library's payment bill operations: each has its code and a
 * bridge that gives its name.
 */
package kd.tmc.fbp.service.paywriteback;

public enum PayBillWriteBackOperateEnum {

    SAVE("save", "保存"),
    SUBMIT("submit", "提交"),
    PAY("pay", "付款"),
    CHARGEBACK("chargeback", "撤销付款"),
    RENOTE("renote", "退票"),
    DELETE("delete", "删除");

    private final String value;

    private final Bridge bridge;

    PayBillWriteBackOperateEnum(String value, String name) {
        this.value = value;
        this.bridge = () -> name;
    }

    public Bridge getBridge() {
        return bridge;
    }

    public static PayBillWriteBackOperateEnum getByValue(String value) {
        for (PayBillWriteBackOperateEnum operate : values()) {
            if (operate.value.equals(value)) {
                return operate;
            }
        }
        return null;
    }

    public interface Bridge {

        String loadKDString();
    }
}
