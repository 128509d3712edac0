package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Small working replacement of the Realtime Database query: a path, optionally ordered by one
 * child's string value and limited to the range [startAt, endAt].
 */
public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    private final String orderKey;
    private final String start;
    private final String end;

    Query(FirebaseDatabase database, List<String> path, String orderKey, String start, String end) {
        this.database = database;
        this.path = path;
        this.orderKey = orderKey;
        this.start = start;
        this.end = end;
    }

    public Query orderByChild(String key) {
        return new Query(database, path, key, start, end);
    }

    public Query startAt(String value) {
        return new Query(database, path, orderKey, value, end);
    }

    public Query endAt(String value) {
        return new Query(database, path, orderKey, start, value);
    }

    /**
     * Does nothing here; in the real library it keeps this location's data synced even without
     * listeners.
     */
    public void keepSynced(boolean keepSynced) {
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener, true);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(this, listener, false);
    }

    DataSnapshot snapshot() {
        JsonElement value = database.read(path);
        if (orderKey != null && value != null && value.isJsonObject()) {
            List<Map.Entry<String, JsonElement>> children = new ArrayList<>();
            for (Map.Entry<String, JsonElement> child : value.getAsJsonObject().entrySet()) {
                String s = orderValue(child.getValue());
                if ((start == null || s != null && s.compareTo(start) >= 0) && (end == null || s != null && s.compareTo(end) <= 0)) {
                    children.add(child);
                }
            }
            // stable sort: equal values stay in key order
            children.sort(Comparator.comparing((Map.Entry<String, JsonElement> child) -> orderValue(child.getValue()),
                    Comparator.nullsFirst(Comparator.<String>naturalOrder())));
            JsonObject result = new JsonObject();
            for (Map.Entry<String, JsonElement> child : children) {
                result.add(child.getKey(), child.getValue());
            }
            value = result.size() == 0 ? null : result;
        }
        return new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), value);
    }

    private String orderValue(JsonElement child) {
        JsonElement value = child.isJsonObject() ? child.getAsJsonObject().get(orderKey) : null;
        // Any primitive is compared as its string, so 10 sorts before 9 and booleans sort as
        // words; the real database orders nulls, then booleans, numbers and strings, with objects
        // last.
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }
}
