/*
 * Holds a fixed two-element array of byte holders taken from ByteSourceDefaults.
 */
package app.cache;

final class ByteSources {
    static final BytesHolder[] sources = new BytesHolder[]{ByteSourceDefaults.first, ByteSourceDefaults.second};
}
