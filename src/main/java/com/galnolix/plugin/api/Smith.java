package com.galnolix.plugin.api;

import java.lang.reflect.Field;

/**
 * Reads a field of an object by name, wherever in its class chain the field is declared.
 */
public class Smith<T> {

    private final Object target;
    private final String fieldName;

    public Smith(Object target, String fieldName) {
        this.target = target;
        this.fieldName = fieldName;
    }

    @SuppressWarnings("unchecked")
    public T get() throws NoSuchFieldException, IllegalAccessException {
        for (Class<?> clz = target.getClass(); clz != null; clz = clz.getSuperclass()) {
            try {
                Field field = clz.getDeclaredField(fieldName);
                field.setAccessible(true);
                return (T) field.get(target);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(fieldName);
    }
}
