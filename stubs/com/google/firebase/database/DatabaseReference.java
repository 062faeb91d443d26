// Replacement for the Firebase Realtime Database client: a path into the tree that
// FirebaseDatabase holds. Writes are stored at once; reads are answered on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> keys = new ArrayList<>();

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(database, String.join("/", keys) + "/" + path);
    }

    /** Stores the value's fields as a tree at this path; null removes what is there. */
    public void setValue(Object value) {
        JsonElement tree = value == null ? null : new Gson().toJsonTree(value);
        if (keys.isEmpty()) {
            database.root = tree != null && tree.isJsonObject() ? tree.getAsJsonObject() : new JsonObject();
            return;
        }
        JsonObject parent = database.root;
        for (String key : keys.subList(0, keys.size() - 1)) {
            if (!parent.has(key) || !parent.get(key).isJsonObject()) {
                parent.add(key, new JsonObject());
            }
            parent = parent.getAsJsonObject(key);
        }
        if (tree == null) {
            parent.remove(keys.get(keys.size() - 1));
        } else {
            parent.add(keys.get(keys.size() - 1), tree);
        }
    }

    /** Reads what is stored at this path now and hands it to the listener once. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        JsonElement value = database.root;
        for (String key : keys) {
            value = value != null && value.isJsonObject() ? value.getAsJsonObject().get(key) : null;
        }
        final DataSnapshot snapshot = new DataSnapshot(value == null ? null : value.deepCopy());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }
}
