/*
 * Offers one static method with an empty body that takes nothing and returns nothing.
 */
package app.common;

public final class NoOpHelper {
    public static void noOp() {}
}
