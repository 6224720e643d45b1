/*
 * Writes a ServiceEntity to the "Service" table. Method b puts its 18 fields into ContentValues,
 * and d selects the row by id, not by the separate serviceId column.
 */
package app.storage;

import android.content.ContentValues;

import v8.a_2;
import w8.b_2;
import w8.e_2;

/**
 * Преобразовывает сущность сервиса в ContentValue.
 *
 */
public class ServiceContentMapper extends a_2<ServiceEntity> {
        @Override
        public ContentValues b(ServiceEntity item) {
                // Capacity 18 matches the eighteen puts below. The keys are used as column names,
                // so each must match a column of "Service" exactly.
                ContentValues values = new ContentValues(18);
                values.put("id", item.getId());
                // id and serviceId are two distinct columns. Method d selects on id, so entities
                // that share a serviceId but not an id produce different selections.
                values.put("serviceId", item.getServiceId());
                values.put("name", item.getName());
                values.put("showHintForciblyIsCanceled", item.getShowHintForciblyIsCanceled());
                values.put("allowForClient", item.getAllowForClient());
                values.put("allowForNew", item.getAllowForNew());
                values.put("objectNameFormula", item.getObjectNameFormula());
                values.put("serviceNameFormula", item.getServiceNameFormula());
                values.put("hash", item.getHash());
                // transferWeightJson, extraButtonsJson and bannersJson are written as the entity's
                // getters return them, with no conversion here.
                values.put("transferWeightJson", item.getTransferWeightJson());
                values.put("executionMode", item.getExecutionMode());
                values.put("gotoDetailsOnCreate", item.getGotoDetailsOnCreate());
                values.put("preCreateScreen", item.getPreCreateScreen());
                values.put("extraButtonsJson", item.getExtraButtonsJson());
                values.put("allowDisableHints", item.getAllowDisableHints());
                values.put("hintsEnabled", item.getHintsEnabled());
                values.put("uuid", item.getUuid());
                values.put("bannersJson", item.getBannersJson());
                return values;
        }

        @Override
        public b_2 c(ServiceEntity item) {
                return b_2.b().a("Service").a();
        }

        @Override
        public e_2 d(ServiceEntity item) {
                return e_2.b().a("Service").b("id = ?").c(item.getId()).a();
        }
}
