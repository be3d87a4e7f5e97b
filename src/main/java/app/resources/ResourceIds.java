package app.resources;

/**
 * Helper class that provides resource IDs.
 */
public final class ResourceIds {

  /**
   * Compile-time constants are inlined into callers, so changing a value requires recompiling
   * those callers.
   */
  public static final int firstId = 2131296503;
  public static final int secondId = 2131297085;
  public static final int thirdId = 2131297407;
}
