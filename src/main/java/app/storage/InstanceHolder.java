/*
 * Kotlin lambda object that builds AppStorage; AppStorage's lazy delegate calls invoke once, on
 * first access.
 */
package app.storage;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class InstanceHolder extends Lambda<AppStorage> implements Function0<AppStorage> {
    public static final InstanceHolder INSTANCE = new InstanceHolder();

    InstanceHolder() {
        super(0);
    }

    @Override
    public final AppStorage invoke() {
        return new AppStorage(null);
    }
}
