/*
 * Stand-in for the host platform's database: rows kept in memory by entity name and id; a row
 * without an id is kept as itself.
 */
package kd.bos.db;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

public class MemoryStore {

    private static final Map<String, Map<Object, DynamicObject>> TABLES = new HashMap<>();

    public static void save(DynamicObject row) {
        Object id = row.getPkValue();
        table(row.getEntityName()).put(id != null ? id : row, row);
    }

    public static DynamicObject get(String entityName, Object id) {
        return table(entityName).get(id);
    }

    public static Collection<DynamicObject> rows(String entityName) {
        return table(entityName).values();
    }

    public static void clear() {
        TABLES.clear();
    }

    private static Map<Object, DynamicObject> table(String entityName) {
        return TABLES.computeIfAbsent(entityName, e -> new LinkedHashMap<>());
    }
}
