package unnamed;

import android.util.Log;

import java.lang.reflect.Field;

/**
 * Reflection helpers.
 */
public class ReflectHelper {
    /**
     * Sets the named field of the object, declared in its class or a superclass. An object without the field is left
     * as it is, with a log line.
     */
    public static void setField(Object target, String name, Object value) {
        // Walks up to Object. A null target throws at getClass.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                // The nearest declaration wins: a subclass field that hides a superclass field of
                // that name is the one set.
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                field.set(target, value);
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                Log.w("ReflectHelper", "cannot set " + name, e);
                return;
            }
        }
        Log.i("ReflectHelper", target.getClass().getName() + " has no field " + name);
    }
}
