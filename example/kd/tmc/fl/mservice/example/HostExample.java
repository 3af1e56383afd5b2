/*
 * Plays the host platform: seeds the stand-in store, calls the write-back service, the
 * permission upgrade and the fixed prompts as the host does, and prints what they leave.
 */
package kd.tmc.fl.mservice.example;

import java.math.BigDecimal;
import java.util.Set;
import java.util.TreeSet;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.MemoryStore;
import kd.bos.exception.KDBizException;
import kd.tmc.fbp.service.common.AbstractAuthUpgradeService;
import kd.tmc.fbp.service.paywriteback.PayBillWriteBackParam;
import kd.tmc.fl.mservice.paywriteback.RentPayBillPayBillWriteBackService;
import kd.tmc.fl.mservice.resource.FlMseResourceEnum;
import kd.tmc.fl.mservice.upgrade.auth.OpAuthUpgradeService;

public class HostExample {

    public static void main(String[] args) {
        // RP-1 can make cash flow, so the forward operations accept it; RP-2 has isrelcash false,
        // which the tests show save refuses with a KDBizException.
        seedRentPayBill(1L, true);
        seedRentPayBill(2L, false);
        for (String entity : new String[]{"fl_leasecontractbill", "fl_repaymentwarnsumrpt"}) {
            // Role 7 holds permission item 47150e89000000ac on both entities, so the upgrade below
            // has grants to make for it.
            seed(AbstractAuthUpgradeService.ROLE_PERM, "role", 7L, "entity", entity, "permitem", "47150e89000000ac");
        }
        RentPayBillPayBillWriteBackService service = new RentPayBillPayBillWriteBackService();
        for (String operate : new String[]{"save", "chargeback"}) {
            // 850 is the whole amount RP-1 may pay: 1000 plus 50 merged interest less 200 surety.
            // The save's amount check refuses only an amount above that, so 850 passes.
            service.writeBack(param(operate, 1L, new BigDecimal("850")));
            // Reads the row back from the store, because the service's changes reach the user only
            // once saved there.
            DynamicObject bill = MemoryStore.get("fl_rentpaybill", 1L);
            System.out.println("paybillno, paybill, lockpayamt after " + operate + ": " + bill.get("paybillno")
                    + ", " + bill.get("paybill") + ", " + bill.get("lockpayamt"));
        }
        try {
            service.writeBack(param("save", 2L, BigDecimal.ONE));
        } catch (KDBizException e) {
            // The tests show this message is the cash-flow refusal, since RP-2 was seeded with
            // isrelcash false.
            System.out.println("save on RP-2 refused: " + e.getMessage());
        }
        // The upgrade must run after the role permissions are seeded, because it only adds to
        // roles already holding an item.
        new OpAuthUpgradeService().upgrade();
        System.out.println("role 7: " + permissions(7L));
        // Prints the prompt with RP-1 filled into its placeholder.
        System.out.println(FlMseResourceEnum.ReceiptBillWritebackService_0.loadKDString("RP-1"));
    }

    /**
     * Seeds rent pay bill RP-id in currency 1; 850 may be paid: 1000, plus 50 interest, less 200 surety.
     */
    public static DynamicObject seedRentPayBill(long id, boolean isrelcash) {
        // The loans entry adds its 50 only because both e_ispayinst and e_combineinst are true.
        // The surety's 200 is taken off only because issuretyrepay is true.
        DynamicObject bill = seed("fl_rentpaybill", "id", id, "billno", "RP-" + id, "isrelcash", isrelcash,
                "currency", row("bd_currency", "id", 1L), "amount", new BigDecimal("1000"), "issuretyrepay", true);
        // Loan bill id 10 is the link that an interest bill's sourcebillid must carry to count
        // against this rent pay bill.
        bill.getDynamicObjectCollection("loans").add(row("loans", "e_loanbill", row("cfm_loanbill", "id", 10L),
                "e_ispayinst", true, "e_combineinst", true, "e_actintamt", new BigDecimal("50")));
        bill.getDynamicObjectCollection("entry_surety").add(row("entry_surety", "suretyrepayamt", new BigDecimal("200")));
        return bill;
    }

    /**
     * Returns the instance held by the store, so a later set on it changes what queries and loads
     * see; the tests rely on this.
     */
    public static DynamicObject seed(String entityName, Object... namesAndValues) {
        DynamicObject row = row(entityName, namesAndValues);
        MemoryStore.save(row);
        return row;
    }

    private static DynamicObject row(String entityName, Object... namesAndValues) {
        DynamicObject row = new DynamicObject(entityName);
        // namesAndValues must alternate a String name and its value; ("id", 1L, "billno", "RP-1")
        // sets two properties.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            row.set((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return row;
    }

    /**
     * The host's parameter for payment bill PAY-100 (id 100, currency 1).
     */
    public static PayBillWriteBackParam param(String operate, long sourceBillId, BigDecimal amount) {
        // Currency 1 matches the seeded bills, so only the amount and the operate code decide the
        // checks.
        return new PayBillWriteBackParam(operate,
                new PayBillWriteBackParam.PayBillInfo(100L, "PAY-100", amount, 1L, sourceBillId));
    }

    public static Set<String> permissions(Object role) {
        Set<String> permissions = new TreeSet<>();
        for (DynamicObject rolePerm : MemoryStore.rows(AbstractAuthUpgradeService.ROLE_PERM)) {
            // Uses equals, so the role must have the same boxed type as the stored one: 7L matches
            // a stored 7L, while an Integer 7 would not.
            if (role.equals(rolePerm.get("role"))) {
                // The TreeSet sorts the entries and drops duplicates, so a test can compare its
                // toString with a fixed text.
                permissions.add(rolePerm.get("entity") + " " + rolePerm.get("permitem"));
            }
        }
        return permissions;
    }
}
