/*
 * Stand-in for the host platform's query service: the stored rows of an entity that match every
 * filter.
 */
package kd.bos.servicehelper;

import java.util.Arrays;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.MemoryStore;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {

    public static DynamicObjectCollection query(String entityName, String fields, QFilter[] filters) {
        return MemoryStore.rows(entityName).stream()
                .filter(row -> Arrays.stream(filters).allMatch(f -> f.matches(row)))
                .collect(Collectors.toCollection(DynamicObjectCollection::new));
    }
}
