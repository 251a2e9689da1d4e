/*
 * Static one-line helpers that forward to platform and library calls. The three cache overloads of
 * m return whatever the given kotlinx cache object's get yields for a Class. The other methods
 * construct and return a NoSuchFileException, a FileSystemException or a RadialGradient. Overloads
 * are told apart only by parameter types, which is why the NoSuchFileException factory has its own
 * name: its String, String, String signature matches the FileSystemException one.
 */
package sg.bigo.ads.common.apiwrap;

import android.graphics.RadialGradient;
import android.graphics.Shader;

import java.nio.file.FileSystemException;
import java.nio.file.NoSuchFileException;

import kotlinx.coroutines.internal.ClassValueCtorCache$cache$1;
import kotlinx.serialization.internal.ClassValueCache$initClassValue$1;
import kotlinx.serialization.internal.ClassValueParametrizedCache$initClassValue$1;

public final class a$$ExternalSyntheticApiModelOutline0 {
    public static Object m(ClassValueParametrizedCache$initClassValue$1 cache, Class type) {
        return cache.get(type);
    }

    public static Object m(ClassValueCache$initClassValue$1 cache, Class type) {
        return cache.get(type);
    }

    public static NoSuchFileException noSuchFileException(String file, String other, String reason) {
        return new NoSuchFileException(file, other, reason);
    }

    /**
     * Takes the colors as long values rather than int, and stops gives the position of each color.
     */
    public static RadialGradient m(float startX, float startY, float startRadius, float endX, float endY, float endRadius, long[] colors, float[] stops, Shader.TileMode tileMode) {
        return new RadialGradient(startX, startY, startRadius, endX, endY, endRadius, colors, stops, tileMode);
    }

    public static Object m(ClassValueCtorCache$cache$1 cache, Class type) {
        return cache.get(type);
    }

    public static FileSystemException m(String file, String other, String reason) {
        return new FileSystemException(file, other, reason);
    }

    /**
     * Takes no arguments and does nothing.
     */
    public static void m() {
    }
}
