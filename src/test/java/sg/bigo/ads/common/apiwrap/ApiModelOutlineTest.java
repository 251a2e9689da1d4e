/*
 * Calls each static helper of a$$ExternalSyntheticApiModelOutline0 with plain inputs and checks
 * what comes back: a RadialGradient holding the given colors and stops, file-system exceptions
 * with formatted messages, and values from three ClassValue caches. It runs under Robolectric so
 * that android.graphics classes such as Color and RadialGradient can be used.
 */
package sg.bigo.ads.common.apiwrap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import kotlinx.coroutines.internal.ClassValueCtorCache$cache$1;
import kotlinx.serialization.internal.ClassValueCache$initClassValue$1;
import kotlinx.serialization.internal.ClassValueParametrizedCache$initClassValue$1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.FileSystemException;
import java.nio.file.NoSuchFileException;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ApiModelOutlineTest {
    @Test
    public void helpersBuildWhatTheyName() {
        // Color.pack turns each ARGB int into the long colour form; the gradient keeps these longs
        // in its private mColorLongs field, which is read by reflection.
        long[] colors = {Color.pack(Color.RED), Color.pack(Color.BLUE)};
        float[] stops = {0f, 1f};
        // Only the colors and stops are checked below; the six leading floats are not.
        RadialGradient gradient = a$$ExternalSyntheticApiModelOutline0.m(1f, 2f, 3f, 4f, 5f, 6f, colors, stops, Shader.TileMode.CLAMP);
        assertArrayEquals(colors, ReflectionHelpers.getField(gradient, "mColorLongs"));
        // A delta of 0f requires the stops to match exactly.
        assertArrayEquals(stops, ReflectionHelpers.getField(gradient, "mPositions"), 0f);

        NoSuchFileException missing = a$$ExternalSyntheticApiModelOutline0.noSuchFileException("a", "b", "gone");
        FileSystemException failed = a$$ExternalSyntheticApiModelOutline0.m("a", "b", "busy");
        // FileSystemException builds its message as file, " -> ", other file, ": ", reason, so
        // "a", "b", "gone" give "a -> b: gone".
        assertEquals("a -> b: gone", missing.getMessage());
        assertEquals("a -> b: busy", failed.getMessage());
        // This overload must build the plain FileSystemException and not a subclass such as
        // NoSuchFileException.
        assertEquals(FileSystemException.class, failed.getClass());

        ClassValueCtorCache$cache$1 constructors = new ClassValueCtorCache$cache$1();
        // This cache computes a class's public constructors; the array length is compared with
        // ArrayList's own.
        Object first = a$$ExternalSyntheticApiModelOutline0.m(constructors, ArrayList.class);
        assertEquals(ArrayList.class.getConstructors().length, ((Object[]) first).length);
        // getConstructors returns a new array on each call, so getting the same object twice shows
        // the helper reads the value through ClassValue.get, which computes it once per class and
        // then keeps it.
        assertSame(first, a$$ExternalSyntheticApiModelOutline0.m(constructors, ArrayList.class));
        ClassValueCache$initClassValue$1 serializers = new ClassValueCache$initClassValue$1();
        // This cache's computeValue returns the class name.
        assertEquals("java.util.ArrayList", a$$ExternalSyntheticApiModelOutline0.m(serializers, ArrayList.class));
        ClassValueParametrizedCache$initClassValue$1 parametrized = new ClassValueParametrizedCache$initClassValue$1();
        Object parameters = a$$ExternalSyntheticApiModelOutline0.m(parametrized, ArrayList.class);
        // ArrayList declares a single type parameter, named E.
        assertEquals("E", ((Object[]) parameters)[0].toString());
        assertSame(parameters, a$$ExternalSyntheticApiModelOutline0.m(parametrized, ArrayList.class));

        // The no-argument helper is called only to check that it runs without throwing; nothing is
        // asserted about it.
        a$$ExternalSyntheticApiModelOutline0.m();
    }
}
