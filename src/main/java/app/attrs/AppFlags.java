/*
 * Holds a single compile-time debug switch, currently set to false.
 */
package app.attrs;

public final class AppFlags {
    public static final boolean DEBUG = false;
}
