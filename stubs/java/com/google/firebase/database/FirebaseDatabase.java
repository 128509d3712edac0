package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Small working replacement of the Firebase Realtime Database: one JSON tree in memory, loaded from
 * the file named by the system property firebase.database.json when it is set.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final Gson gson = new Gson();
    private final List<Map.Entry<Query, ValueEventListener>> listeners = new ArrayList<>();
    private JsonElement root;

    private FirebaseDatabase() {
        String file = System.getProperty("firebase.database.json");
        if (file != null) {
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                root = JsonParser.parseReader(reader);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, new ArrayList<String>()).child(path);
    }

    /** A copy of the node at path with every object's keys in order, or null when it is missing. */
    JsonElement read(List<String> path) {
        JsonElement node = root;
        for (String key : path) {
            if (node == null || !node.isJsonObject()) {
                return null;
            }
            node = node.getAsJsonObject().get(key);
        }
        return sortedCopy(node);
    }

    void write(List<String> path, Object value) {
        root = put(root, path, 0, value == null ? null : gson.toJsonTree(value));
        for (Map.Entry<Query, ValueEventListener> entry : listeners) {
            List<String> other = entry.getKey().path;
            int n = Math.min(other.size(), path.size());
            // A write notifies every lasting listener on the same path, an ancestor path or a
            // descendant path, even when that listener's value is unchanged, whereas the real
            // database raises a value event only when the data there changes.
            if (other.subList(0, n).equals(path.subList(0, n))) {
                deliver(entry.getKey(), entry.getValue());
            }
        }
    }

    void listen(Query query, ValueEventListener listener, boolean lasting) {
        if (lasting) {
            listeners.add(new AbstractMap.SimpleEntry<>(query, listener));
        }
        deliver(query, listener);
    }

    void unlisten(ValueEventListener listener) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            // Removes the listener from every query it was added through, whereas
            // removeEventListener in the real library removes it only from the query it is called
            // on.
            if (listeners.get(i).getValue() == listener) {
                listeners.remove(i);
            }
        }
    }

    private void deliver(Query query, final ValueEventListener listener) {
        final DataSnapshot snapshot = query.snapshot();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    /** Sets value (null removes) below node; objects left empty are removed, as in the real tree. */
    private static JsonElement put(JsonElement node, List<String> path, int i, JsonElement value) {
        if (i == path.size()) {
            return value == null || value.isJsonNull() ? null : value;
        }
        JsonObject object = node != null && node.isJsonObject() ? node.getAsJsonObject() : new JsonObject();
        JsonElement child = put(object.get(path.get(i)), path, i + 1, value);
        if (child == null) {
            object.remove(path.get(i));
        } else {
            object.add(path.get(i), child);
        }
        return object.size() == 0 ? null : object;
    }

    private static JsonElement sortedCopy(JsonElement node) {
        if (node == null || !node.isJsonObject()) {
            return node;
        }
        JsonObject copy = new JsonObject();
        for (String key : new TreeSet<>(node.getAsJsonObject().keySet())) {
            copy.add(key, sortedCopy(node.getAsJsonObject().get(key)));
        }
        return copy;
    }
}
