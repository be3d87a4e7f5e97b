/*
 * Delegate-style function that computes a value of type V from the owning object and the property
 * being accessed.
 */
package app.transform;

import kotlin.reflect.KProperty;

public interface Transformer<T, V> {
   V transform(T thisRef, KProperty<?> property);
}
