/*
 * Plays the host's part, as the engine does for the game script: Robolectric starts the app from
 * its manifest and AppActivity through its lifecycle, then each line of the file named by
 * -Dscript, "ClassName method arg...", calls that public static method of org.cocos2dx.javascript
 * with its arguments converted to the parameter types, prints what it returns and runs what it
 * posted to the main thread. Not a test: plain `mvn test` leaves it out.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class ScriptHost {
    @Test
    public void run() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        System.out.println("AppActivity started");
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            String[] words = line.trim().split("\\s+");
            if (words.length < 2 || words[0].startsWith("#")) {
                continue;
            }
            Method method = find(Class.forName("org.cocos2dx.javascript." + words[0]), words[1], words.length - 2);
            Class<?>[] types = method.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                args[i] = convert(types[i], words[i + 2]);
            }
            Object result = method.invoke(null, args);
            System.out.println("> " + line + (method.getReturnType() == void.class ? "" : " returns " + result));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Method find(Class<?> type, String name, int arguments) throws NoSuchMethodException {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == arguments && Modifier.isStatic(method.getModifiers())) {
                return method;
            }
        }
        throw new NoSuchMethodException(type.getSimpleName() + "." + name + " with " + arguments + " arguments");
    }

    private static Object convert(Class<?> type, String word) {
        if (type == int.class || type == Integer.class) {
            return Integer.parseInt(word);
        }
        if (type == float.class || type == Float.class) {
            return Float.parseFloat(word);
        }
        if (type == boolean.class || type == Boolean.class) {
            return Boolean.parseBoolean(word);
        }
        return word;
    }
}
