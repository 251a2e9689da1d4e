/*
 * Stand-in for the anonymous ClassValue of kotlinx.serialization's ClassValueParametrizedCache,
 * which no served version holds: it caches, for each class, that class's type parameters.
 */
package kotlinx.serialization.internal;

import java.lang.reflect.TypeVariable;

public class ClassValueParametrizedCache$initClassValue$1 extends ClassValue<TypeVariable<?>[]> {
    @Override
    protected TypeVariable<?>[] computeValue(Class<?> type) {
        return type.getTypeParameters();
    }
}
