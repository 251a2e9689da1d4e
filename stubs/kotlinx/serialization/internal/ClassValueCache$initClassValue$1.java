/*
 * Stand-in for the anonymous ClassValue of kotlinx.serialization's ClassValueCache, which no
 * served version holds: it caches, for each class, an entry naming that class.
 */
package kotlinx.serialization.internal;

public class ClassValueCache$initClassValue$1 extends ClassValue<String> {
    @Override
    protected String computeValue(Class<?> type) {
        return type.getName();
    }
}
