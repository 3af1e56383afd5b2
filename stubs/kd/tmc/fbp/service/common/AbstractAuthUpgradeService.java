/*
 * Stand-in for the treasury base library's permission upgrade service. Role permissions are rows
 * (role, entity, permitem) of ROLE_PERM in the in-memory store.
 */
package kd.tmc.fbp.service.common;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.MemoryStore;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public abstract class AbstractAuthUpgradeService {

    public static final String ROLE_PERM = "perm_roleperm";

    /**
     * The host's upgrade step: for each row {entity, permission held, entity to grant on, new
     * permission, Long[]}, grants the new one, once, to every role holding the first on the first.
     */
    public void upgrade() {
        for (Object[] row : getAppIdEntNumMapObjList()) {
            QFilter held = new QFilter("entity", "=", row[0]).and("permitem", "=", row[1]);
            for (DynamicObject rolePerm : QueryServiceHelper.query(ROLE_PERM, "role", held.toArray())) {
                DynamicObject grant = new DynamicObject(ROLE_PERM);
                grant.set("id", rolePerm.get("role") + " " + row[2] + " " + row[3]);
                grant.set("role", rolePerm.get("role"));
                grant.set("entity", row[2]);
                grant.set("permitem", row[3]);
                MemoryStore.save(grant);
            }
        }
    }

    protected abstract List<Object[]> getAppIdEntNumMapObjList();
}
