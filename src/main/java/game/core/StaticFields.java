package game.core;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Resets the static fields of a class through reflection (used to drop every asset reference at once). */
public class StaticFields {

    /**
     * Sets every static, non-final field of {@code cls} to {@code value}. With {@code skipPrimitives} the fields of
     * primitive type keep their values (a null cannot be stored in them).
     */
    public static void setAll(Class<?> cls, Object value, boolean skipPrimitives) {
        for (Field field : cls.getDeclaredFields()) {
            int mod = field.getModifiers();
            if (!Modifier.isStatic(mod) || Modifier.isFinal(mod)) continue;
            if (skipPrimitives && field.getType().isPrimitive()) continue;
            try {
                field.setAccessible(true);
                field.set(null, value);
            } catch (IllegalAccessException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
