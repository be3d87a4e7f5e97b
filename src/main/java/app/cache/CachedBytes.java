/*
 * Base for byte holders whose bytes come on demand from a subclass's loadBytes and are cached
 * weakly, with loading serialized per instance.
 */
package app.cache;

import java.lang.ref.WeakReference;

abstract class CachedBytes extends BytesHolder {
    /**
     * One shared cleared reference, so every new instance starts with nothing cached and its first
     * getBytes call loads.
     */
    private static final WeakReference emptyRef = new WeakReference<>(null);
    private WeakReference cachedRef = emptyRef;

    CachedBytes(byte[] bytes) {
        super(bytes);
    }

    // The loaded bytes are only weakly held and are loaded again once collected
    @Override
    final byte[] getBytes() {
        byte[] bytes;
        // Locking on the instance keeps concurrent callers from loading twice or racing on
        // cachedRef.
        synchronized (this) {
            bytes = (byte[]) this.cachedRef.get();
            if (bytes == null) {
                bytes = loadBytes();
                this.cachedRef = new WeakReference(bytes);
            }
        }
        return bytes;
    }

    protected abstract byte[] loadBytes();
}
