// Replacement for the Firebase Realtime Database client: the value read at one path.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {

    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    /** The stored value as the given class, or null where nothing is stored. */
    public <T> T getValue(Class<T> valueType) {
        return value == null || value.isJsonNull() ? null : new Gson().fromJson(value, valueType);
    }
}
