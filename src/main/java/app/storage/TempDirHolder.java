/*
 * Lambda that builds the path of a temp directory under the video theme base directory from
 * ThemePaths; it initializes ThemePaths' lazy temp path.
 */
package app.storage;

import java.io.File;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TempDirHolder extends Lambda<String> implements Function0<String> {
    public static final TempDirHolder INSTANCE = new TempDirHolder();

    TempDirHolder() {
        super(0);
    }

    @Override
    public final String invoke() {
        return ThemePaths.getBaseDir() + File.separator + "temp";
    }
}
