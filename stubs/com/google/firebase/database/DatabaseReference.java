// Stand-in for a Firebase Realtime Database location (see FirebaseDatabase). Values are stored as the
// real service stores them: numbers as Long or Double, objects as maps of their fields, null removes.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {

    private final FirebaseDatabase db;
    private final String[] keys;

    DatabaseReference(FirebaseDatabase db, String path) {
        this.db = db;
        List<String> list = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) list.add(key);
        }
        this.keys = list.toArray(new String[0]);
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(db, join(path));
    }

    public Task<Void> setValue(Object value) {
        db.write(keys, stored(value));
        return new Task<>(null, null);
    }

    /** Sets each child path to its value; a null value removes that child. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        // Each entry is written on its own, so a read between them can see part of the update,
        // where the real client applies the whole update at once.
        for (Map.Entry<String, Object> e : update.entrySet()) {
            db.write(new DatabaseReference(db, join(e.getKey())).keys, stored(e.getValue()));
        }
        return new Task<>(null, null);
    }

    /** Reads the value once and hands it to the listener on the main thread. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        // onCancelled is never called here; the real client calls it when the read is refused.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(db.read(keys)));
            }
        });
    }

    private String join(String path) {
        StringBuilder sb = new StringBuilder();
        for (String key : keys) sb.append(key).append('/');
        return sb.append(path).toString();
    }

    private static Object stored(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Double || value instanceof Float) return ((Number) value).doubleValue();
        if (value instanceof Number) return ((Number) value).longValue();
        Map<String, Object> map = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object v = stored(e.getValue());
                if (v != null) map.put(String.valueOf(e.getKey()), v);
            }
        } else {
            // Every non-static, non-transient declared field is read here, private ones too, where
            // the real client reads public getters and public fields.
            for (Class<?> c = value.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())) continue;
                    f.setAccessible(true);
                    try {
                        Object v = stored(f.get(value));
                        if (v != null) map.put(f.getName(), v);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        return map.isEmpty() ? null : map;
    }
}
