/*
 * Tracks AutoCloseable resources, mostly under string keys, and closes them on clearAll or when a
 * key is given a new resource. Map access is guarded by a private lock. A volatile isCleared flag
 * lets addCloseable close late arrivals at once instead of storing them. Every close goes through
 * closeResource, and the static accessors return the live set and map rather than copies.
 */
package app.viewmodel;

import kotlin.Unit;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class CloseableRegistry {
    private final Set<AutoCloseable> closeables = new LinkedHashSet<>();
    private final Map<String, AutoCloseable> keyedCloseables = new LinkedHashMap<>();
    /**
     * It is read outside the lock, so it is volatile, which makes a clearAll on another thread
     * visible to addCloseable.
     */
    private volatile boolean isCleared;
    private final Lock lock = new Lock();

    public static final void closeWith(CloseableRegistry registry, AutoCloseable closeable) {
        registry.closeResource(closeable);
    }

    public static final Set getCloseables(CloseableRegistry registry) {
        return registry.closeables;
    }

    public static final Map getKeyedCloseables(CloseableRegistry registry) {
        return registry.keyedCloseables;
    }

    /**
     * Null is skipped, so addCloseable can pass the map's previous value even when the key was
     * new. Checked exceptions are rethrown as RuntimeException, so callers need not declare them.
     */
    private final void closeResource(AutoCloseable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public final void addCloseable(String key, AutoCloseable closeable) {
        Object object;
        // Once cleared, nothing is stored and the resource is closed right away.
        if (this.isCleared) {
            closeResource(closeable);
            return;
        }
        synchronized (this.lock) {
            object = this.keyedCloseables.put(key, closeable);
        }
        // A replaced closeable is closed outside the lock
        closeResource((AutoCloseable) object);
    }

    public final void clearAll() {
        // Only the first call closes anything; later calls return immediately.
        if (this.isCleared) {
            return;
        }
        this.isCleared = true;
        synchronized (this.lock) {
            for (AutoCloseable autoCloseable : (Collection<AutoCloseable>) this.keyedCloseables.values()) {
                CloseableRegistry.closeWith(this, autoCloseable);
            }
            Iterator iterator = this.closeables.iterator();
            while (iterator.hasNext()) {
                CloseableRegistry.closeWith(this, (AutoCloseable) iterator.next());
            }
            this.closeables.clear();
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * The cast is unchecked, so a wrong T surfaces as ClassCastException at the caller; an unknown
     * key yields null.
     */
    public final <T extends AutoCloseable> T getCloseable(String key) {
        AutoCloseable autoCloseable;
        synchronized (this.lock) {
            autoCloseable = (AutoCloseable) this.keyedCloseables.get(key);
        }
        return (T) autoCloseable;
    }

}
