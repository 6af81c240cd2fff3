// Stand-in for a Firebase Realtime Database read result (see FirebaseDatabase): the value found at a
// location, or none. getValue(Class) maps a stored map onto the class's fields, the way the real
// client fills a class with a no-argument constructor.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> type) {
        @SuppressWarnings("unchecked")
        T t = (T) convert(value, type);
        return t;
    }

    private static Object convert(Object v, Class<?> type) {
        if (v == null) return null;
        if (type == long.class || type == Long.class) return ((Number) v).longValue();
        if (type == int.class || type == Integer.class) return ((Number) v).intValue();
        if (type == double.class || type == Double.class) return ((Number) v).doubleValue();
        if (type == float.class || type == Float.class) return ((Number) v).floatValue();
        if (type == boolean.class) return v;
        if (type.isInstance(v)) return v;
        // A failed conversion throws a plain RuntimeException here, where the real client throws
        // DatabaseException.
        if (!(v instanceof Map)) throw new RuntimeException("Can't convert " + v.getClass().getName() + " to " + type.getName());
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object o = constructor.newInstance();
            Map<?, ?> map = (Map<?, ?>) v;
            for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
                // Fields are set straight by reflection, private ones too, and setters are never
                // called, where the real client maps only public fields and setters.
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) || !map.containsKey(f.getName())) continue;
                    f.setAccessible(true);
                    f.set(o, convert(map.get(f.getName()), f.getType()));
                }
            }
            return o;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e.toString());
        }
    }
}
