// Stand-in for the remote database's snapshot: one value read from the JSON file.

package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /**
     * The value as the class asked for; a JSON number asked for as Integer is converted.
     */
    public <T> T getValue(Class<T> type) {
        if (type == Integer.class && value instanceof Number)
            return type.cast(((Number) value).intValue());
        return type.cast(value);
    }
}
