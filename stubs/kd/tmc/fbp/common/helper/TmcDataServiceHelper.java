/*
 * Stand-in for the treasury base library's data service: loadSingle gives a copy of the stored
 * bill, so that a change reaches the store only when it is saved.
 */
package kd.tmc.fbp.common.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.MemoryStore;

public class TmcDataServiceHelper {

    public static DynamicObject loadSingle(Object pk, String entityName, String fields) {
        return MemoryStore.get(entityName, pk).copy();
    }
}
