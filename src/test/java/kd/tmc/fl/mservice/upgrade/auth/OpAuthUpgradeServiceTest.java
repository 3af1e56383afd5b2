/*
 * Tests the permission upgrade through the host's entry, on role permissions seeded into the store.
 */
package kd.tmc.fl.mservice.upgrade.auth;

import static kd.tmc.fbp.service.common.AbstractAuthUpgradeService.ROLE_PERM;
import static kd.tmc.fl.mservice.example.HostExample.permissions;
import static kd.tmc.fl.mservice.example.HostExample.seed;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import kd.bos.db.MemoryStore;

public class OpAuthUpgradeServiceTest {

    @Test
    public void upgradeGrantsOnlyHolders() {
        MemoryStore.clear();
        // Role 1 holds item 47150e89000000ac on all three entities, so each of them can lead to
        // grants.
        for (String entity : new String[]{"fl_leasecontractbill", "fl_repaymentwarnsumrpt", "fl_tradefinancesumrpt"}) {
            seed(ROLE_PERM, "role", 1L, "entity", entity, "permitem", "47150e89000000ac");
        }
        // Role 2 holds only another item, so the upgrade must leave it as it is.
        seed(ROLE_PERM, "role", 2L, "entity", "fl_leasecontractbill", "permitem", "OTHER");
        new OpAuthUpgradeService().upgrade();
        // Besides the three seeded items, role 1 gains three items on the lease contract and one
        // on each report, listed in sorted order.
        assertEquals("[fl_leasecontractbill 3P8K7BKBB7P7, fl_leasecontractbill 3Q0B=TMGVZ=4, "
                + "fl_leasecontractbill 47150e89000000ac, fl_leasecontractbill 5+SZ3PQK4NNI, "
                + "fl_repaymentwarnsumrpt 0K6+MBJJU854, fl_repaymentwarnsumrpt 47150e89000000ac, "
                + "fl_tradefinancesumrpt 0K6+MBJJU854, fl_tradefinancesumrpt 47150e89000000ac]",
                permissions(1L).toString());
        assertEquals("[fl_leasecontractbill OTHER]", permissions(2L).toString());
    }
}
