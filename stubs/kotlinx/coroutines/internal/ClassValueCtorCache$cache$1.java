/*
 * Stand-in for the anonymous ClassValue of kotlinx.coroutines' ClassValueCtorCache, which javac
 * can't name in the served jar: it caches, for each class, that class's public constructors.
 */
package kotlinx.coroutines.internal;

import java.lang.reflect.Constructor;

public class ClassValueCtorCache$cache$1 extends ClassValue<Constructor<?>[]> {
    @Override
    protected Constructor<?>[] computeValue(Class<?> type) {
        return type.getConstructors();
    }
}
