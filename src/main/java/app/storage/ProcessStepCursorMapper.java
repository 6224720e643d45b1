/*
 * Rebuilds a ProcessStepEntity from one cursor row. It reads the 35 columns that
 * ProcessStepContentMapper writes and passes them positionally to the entity's 35-argument
 * constructor.
 */
package app.storage;

import android.database.Cursor;

import t8.a_2;

/**
 * Преобразовывает курсор с запроса в ProcessStepEntity.
 *
 */
public class ProcessStepCursorMapper extends a_2<ProcessStepEntity> {
        @Override
        public ProcessStepEntity mapFromCursor(Cursor cursor) {
                // Only id is null-checked: a NULL id gives null, while every other column is read
                // as stored.
                Long id = null;
                if (!cursor.isNull(cursor.getColumnIndex("id"))) {
                        id = cursor.getLong(cursor.getColumnIndex("id"));
                }
                // getColumnIndex gives -1 for a column missing from the cursor, so the query
                // feeding this mapper must include every column named here.
                long serviceId = cursor.getLong(cursor.getColumnIndex("serviceId"));
                String processType = cursor.getString(cursor.getColumnIndex("processType"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                // Flags such as isMulti, needGps, showHideHelp, hideHelp, isHidden and
                // isStepsChoiceAllowed are read as int, not boolean.
                int isMulti = cursor.getInt(cursor.getColumnIndex("isMulti"));
                String stepsJson = cursor.getString(cursor.getColumnIndex("stepsJson"));
                String icon = cursor.getString(cursor.getColumnIndex("icon"));
                int ord = cursor.getInt(cursor.getColumnIndex("ord"));
                String gpsDemand = cursor.getString(cursor.getColumnIndex("gpsDemand"));
                // gpsDemandTimeoutMsec is read as an int, while durationMaxSecs, processFormId and
                // durationAvgSecs use getLong.
                int gpsDemandTimeoutMsec = cursor.getInt(cursor.getColumnIndex("gpsDemandTimeoutMsec"));
                String gpsDemandError = cursor.getString(cursor.getColumnIndex("gpsDemandError"));
                int needGps = cursor.getInt(cursor.getColumnIndex("needGps"));
                int showHideHelp = cursor.getInt(cursor.getColumnIndex("showHideHelp"));
                int hideHelp = cursor.getInt(cursor.getColumnIndex("hideHelp"));
                // helpJson, like stepsJson, is kept as a raw String; this mapper parses no JSON.
                String helpJson = cursor.getString(cursor.getColumnIndex("helpJson"));
                long durationMaxSecs = cursor.getLong(cursor.getColumnIndex("durationMaxSecs"));
                String nameFormula = cursor.getString(cursor.getColumnIndex("nameFormula"));
                long processFormId = cursor.getLong(cursor.getColumnIndex("processFormId"));
                String description = cursor.getString(cursor.getColumnIndex("description"));
                long durationAvgSecs = cursor.getLong(cursor.getColumnIndex("durationAvgSecs"));
                String multiAddDescription = cursor.getString(cursor.getColumnIndex("multiAddDescription"));
                String addingDescription = cursor.getString(cursor.getColumnIndex("addingDescription"));
                String endedTooltipFirst = cursor.getString(cursor.getColumnIndex("endedTooltipFirst"));
                String endedTooltipMore = cursor.getString(cursor.getColumnIndex("endedTooltipMore"));
                int isHidden = cursor.getInt(cursor.getColumnIndex("isHidden"));
                int min = cursor.getInt(cursor.getColumnIndex("min"));
                // The four alert strings, the two wizard button strings and the two
                // undone-processes strings are consecutive Strings in the constructor call. Their
                // order there must match the entity's parameters, because a swap still compiles.
                String switchEarlyAlertTitle = cursor.getString(cursor.getColumnIndex("switchEarlyAlertTitle"));
                String switchEarlyAlertText = cursor.getString(cursor.getColumnIndex("switchEarlyAlertText"));
                String wizardAlertTitle = cursor.getString(cursor.getColumnIndex("wizardAlertTitle"));
                String wizardAlertText = cursor.getString(cursor.getColumnIndex("wizardAlertText"));
                String wizardAlertBtnAddMore = cursor.getString(cursor.getColumnIndex("wizardAlertBtnAddMore"));
                String wizardAlertBtnEnough = cursor.getString(cursor.getColumnIndex("wizardAlertBtnEnough"));
                String undoneProcessesTitle = cursor.getString(cursor.getColumnIndex("undoneProcessesTitle"));
                String undoneProcessesHint = cursor.getString(cursor.getColumnIndex("undoneProcessesHint"));
                // Each read goes by column name, so the order of columns in the cursor does not
                // matter; only the order of the constructor arguments does.
                int isStepsChoiceAllowed = cursor.getInt(cursor.getColumnIndex("isStepsChoiceAllowed"));
                // The arguments follow the order of the reads above: for example, ord is the 8th
                // argument and min the 26th. A new column must go in at the matching constructor
                // position.
                return new ProcessStepEntity(id, serviceId, processType, name, isMulti, stepsJson, icon, ord, gpsDemand, gpsDemandTimeoutMsec, gpsDemandError, needGps, showHideHelp, hideHelp, helpJson, durationMaxSecs, nameFormula, processFormId, description, durationAvgSecs, multiAddDescription, addingDescription, endedTooltipFirst, endedTooltipMore, isHidden, min, switchEarlyAlertTitle, switchEarlyAlertText, wizardAlertTitle, wizardAlertText, wizardAlertBtnAddMore, wizardAlertBtnEnough, undoneProcessesTitle, undoneProcessesHint, isStepsChoiceAllowed);
        }

}
