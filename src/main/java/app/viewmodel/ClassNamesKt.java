/*
 * Returns whatever kClass.a() yields for the given Kotlin class reference.
 */
package app.viewmodel;

import kotlin.reflect.KClass;

public final class ClassNamesKt {
    public static final <T> String typeName(KClass<T> kClass) {
        return kClass.a();
    }

}
