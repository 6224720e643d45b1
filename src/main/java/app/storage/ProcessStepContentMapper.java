/*
 * Writes a ProcessStepEntity to the "ProcessStep" table. Method b copies all 35 fields into
 * ContentValues, one column each, under the names ProcessStepCursorMapper reads back. Method c
 * returns a b_2 value for the table, and d returns one for the row whose id matches.
 */
package app.storage;

import android.content.ContentValues;

import v8.a_2;
import w8.b_2;
import w8.e_2;

/**
 * Преобразовывает сущность шага процесса в ContentValue.
 *
 */
public class ProcessStepContentMapper extends a_2<ProcessStepEntity> {
        @Override
        public ContentValues b(ProcessStepEntity item) {
                // Capacity 35 equals the number of puts below. A column added here is lost when
                // the entity is rebuilt unless ProcessStepCursorMapper also reads it and passes it
                // to the entity constructor.
                ContentValues values = new ContentValues(35);
                values.put("id", item.getId());
                values.put("serviceId", item.getServiceId());
                values.put("processType", item.getProcessType());
                values.put("name", item.getName());
                // isMulti, isHidden and isStepsChoiceAllowed are written from the entity's
                // is-getters but are read back from the cursor as int.
                values.put("isMulti", item.isMulti());
                values.put("stepsJson", item.getStepsJson());
                values.put("icon", item.getIcon());
                values.put("ord", item.getOrd());
                values.put("gpsDemand", item.getGpsDemand());
                values.put("gpsDemandTimeoutMsec", item.getGpsDemandTimeoutMsec());
                values.put("gpsDemandError", item.getGpsDemandError());
                values.put("needGps", item.getNeedGps());
                values.put("showHideHelp", item.getShowHideHelp());
                values.put("hideHelp", item.getHideHelp());
                values.put("helpJson", item.getHelpJson());
                // ProcessStepCursorMapper reads durationMaxSecs and durationAvgSecs with getLong
                // and ord with getInt, so the values stored here must fit those types.
                values.put("durationMaxSecs", item.getDurationMaxSecs());
                values.put("nameFormula", item.getNameFormula());
                values.put("processFormId", item.getProcessFormId());
                values.put("description", item.getDescription());
                values.put("durationAvgSecs", item.getDurationAvgSecs());
                values.put("multiAddDescription", item.getMultiAddDescription());
                values.put("addingDescription", item.getAddingDescription());
                values.put("endedTooltipFirst", item.getEndedTooltipFirst());
                values.put("endedTooltipMore", item.getEndedTooltipMore());
                values.put("isHidden", item.isHidden());
                values.put("min", item.getMin());
                values.put("switchEarlyAlertTitle", item.getSwitchEarlyAlertTitle());
                values.put("switchEarlyAlertText", item.getSwitchEarlyAlertText());
                values.put("wizardAlertTitle", item.getWizardAlertTitle());
                values.put("wizardAlertText", item.getWizardAlertText());
                values.put("wizardAlertBtnAddMore", item.getWizardAlertBtnAddMore());
                values.put("wizardAlertBtnEnough", item.getWizardAlertBtnEnough());
                values.put("undoneProcessesTitle", item.getUndoneProcessesTitle());
                values.put("undoneProcessesHint", item.getUndoneProcessesHint());
                // This is the last of the 35 puts. Its position here does not matter, because
                // ContentValues is keyed by name, but the cursor mapper's constructor call is
                // positional.
                values.put("isStepsChoiceAllowed", item.isStepsChoiceAllowed());
                return values;
        }

        @Override
        public b_2 c(ProcessStepEntity item) {
                return b_2.b().a("ProcessStep").a();
        }

        @Override
        public e_2 d(ProcessStepEntity item) {
                // Matches on id alone, the same selection that ProcessStepIdQuery builds.
                return e_2.b().a("ProcessStep").b("id = ?").c(item.getId()).a();
        }
}
