package com.solnevel.android.restfulapi.common.model;

import java.io.Serializable;
import java.util.List;

/**
 * Base of the REST models: they are serializable so screens can pass them in intents.
 */
public abstract class DataModel implements Serializable {

    /** Whether the server sent a usable object; models override it with their own checks. */
    public boolean isValid() {
        return true;
    }

    /** A read-only view of a model's list; null stays null, so callers keep their null checks. */
    public static <T> java.util.List<T> unmodifiableList(java.util.List<T> list) {
        return list == null ? null : java.util.Collections.unmodifiableList(list);
    }

    /** A field counts as valid when present and, for a model, valid itself. */
    protected static boolean isFieldValid(Object field) {
        return field instanceof DataModel ? ((DataModel) field).isValid() : field != null;
    }

    /** A list counts as valid when present and not empty. */
    protected static boolean isValidList(java.util.List<?> list) {
        return list != null && !list.isEmpty();
    }

    /** Lombok's equals hook; subclasses with their own equals narrow it to their type. */
    protected boolean canEqual(Object other) {
        return other instanceof DataModel;
    }

    /** Server ids start at 1, so 0 or less means "not set". */
    protected boolean isValidId(long id) {
        return id > 0;
    }
}
