package com.solnevel.android.restfulapi.property.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

/**
 * A model keyed by a server id; ids start at 1, so 0 or less means "not set".
 */
public abstract class SimpleDataModel extends DataModel {

    protected boolean isValidId(long id) {
        return id > 0;
    }

    /** Valid when every required field is present (and, for a model, valid itself). */
    protected static boolean checkRequired(Object... fields) {
        if (fields == null) {
            return false;
        }
        for (Object field : fields) {
            if (!isFieldValid(field)) {
                return false;
            }
        }
        return true;
    }

    /** Whether the text is present and not empty. */
    protected static boolean isNotEmpty(String value) {
        return value != null && !value.isEmpty();
    }

    /** Whether every field is present, as checkRequired tells (the listing models call it so). */
    protected static boolean allPresent(Object... fields) {
        return checkRequired(fields);
    }
}
