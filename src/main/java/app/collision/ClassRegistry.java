package app.collision;

import game.graphics.ObjectList;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Lets go of what a screen or map held once it is left: the object references in the fields its class declares (the
 * static ones when the target is a class) are set to null, except those holding one of the kept objects.
 */
public class ClassRegistry {

    public static void register(Object target, ObjectList<?> kept, boolean statics) {
        Class<?> type = statics && target instanceof Class ? (Class<?>) target : target.getClass();
        for (Field field : type.getDeclaredFields()) {
            int mod = field.getModifiers();
            if (field.getType().isPrimitive() || Modifier.isFinal(mod) || Modifier.isStatic(mod) != statics) continue;
            try {
                field.setAccessible(true);
                Object owner = statics ? null : target;
                if (kept != null && kept.contains(field.get(owner))) continue;
                field.set(owner, null);
            } catch (Exception e) {
                // a field that cannot be cleared keeps its value
            }
        }
    }
}
