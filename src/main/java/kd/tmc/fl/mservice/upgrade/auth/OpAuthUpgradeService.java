/*
 * Supplies the rows that the base auth upgrade service uses to grant permission ids on lease
 * contract bills and two summary reports.
 */
package kd.tmc.fl.mservice.upgrade.auth;

import java.util.ArrayList;
import java.util.List;

import kd.tmc.fbp.service.common.AbstractAuthUpgradeService;

public class OpAuthUpgradeService extends AbstractAuthUpgradeService {

    private static final String PERM_CHANGE_QXFLTS0007 = "3P8K7BKBB7P7";

    private static final String PERM_QXFL0003 = "3Q0B=TMGVZ=4";

    private static final String PERM_QXFL0008 = "5+SZ3PQK4NNI";

    private static final String PERM_QXX0365 = "0K6+MBJJU854";

    @Override
    protected List<Object[]> getAppIdEntNumMapObjList() {
        // Builds one row per entity and permission pair; the same permission id is added for both
        // reports.
        List<Object[]> list = new ArrayList<>(10);
        list.add(buildAuthObj("fl_leasecontractbill", PERM_CHANGE_QXFLTS0007));
        list.add(buildAuthObj("fl_leasecontractbill", PERM_QXFL0003));
        list.add(buildAuthObj("fl_leasecontractbill", PERM_QXFL0008));
        list.add(buildAuthObj("fl_repaymentwarnsumrpt", PERM_QXX0365));
        list.add(buildAuthObj("fl_tradefinancesumrpt", PERM_QXX0365));
        return list;
    }

    private Object[] buildAuthObj(String entity, String newPerm) {
        // The row repeats the entity name, places the fixed string second and the permission
        // fourth, and ends with an empty Long array.
        return new Object[]{entity, "47150e89000000ac", entity, newPerm, new Long[]{}};
    }

}
