/*
 * Holds lazily computed theme directory paths. getBaseDir returns the video theme path, which is
 * computed on the first call and cached afterwards.
 */
package app.storage;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ThemePaths {
   private static final Lazy videoThemeDir$delegate = LazyKt.lazy(VideoThemeDirHolder.INSTANCE);
   private static final Lazy tempDir$delegate = LazyKt.lazy(TempDirHolder.INSTANCE);

   public static final String getBaseDir() {
      return (String) videoThemeDir$delegate.getValue();
   }
}
