/*
 * Stand-in for the treasury base library's bill link helper: a target bill names its source in
 * its sourcebilltype and sourcebillid.
 */
package kd.tmc.fbp.common.helper;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class TmcBotpHelper {

    public static Long[] getTargetBillIds(String sourceEntity, Long sourceId, String targetEntity) {
        QFilter filter = new QFilter("sourcebilltype", "=", sourceEntity).and("sourcebillid", "=", sourceId);
        return QueryServiceHelper.query(targetEntity, "id", filter.toArray()).stream()
                .map(bill -> bill.getLong("id")).toArray(Long[]::new);
    }
}
