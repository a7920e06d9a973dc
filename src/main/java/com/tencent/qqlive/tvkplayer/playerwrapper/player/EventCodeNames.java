package com.tencent.qqlive.tvkplayer.playerwrapper.player;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Names of event codes for log lines: a class marked with {@link EventCodes} names its codes by its
 * static int fields.
 */
public class EventCodeNames {

    /**
     * Marks a class whose static int fields name event codes.
     */
    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface EventCodes {
    }

    /**
     * The name of the static int field of klass that holds code, or the code itself as text when
     * klass names none.
     */
    public static String nameOf(Class<?> klass, int code) {
        if (klass != null && klass.isAnnotationPresent(EventCodes.class)) {
            for (Field field : klass.getDeclaredFields()) {
                try {
                    if (field.getType() == int.class && Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        if (field.getInt(null) == code) {
                            return field.getName();
                        }
                    }
                } catch (IllegalAccessException ignored) {
                    // an unreadable field names nothing
                }
            }
        }
        return String.valueOf(code);
    }
}
