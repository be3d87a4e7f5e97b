/*
 * Lambda that builds the video theme directory path as a video_theme folder inside the app's
 * internal files directory. AppContextProvider must hold a context when it first runs, and
 * ThemePaths caches the result.
 */
package app.storage;

import app.core.AppContextProvider;

import java.io.File;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class VideoThemeDirHolder extends Lambda<String> implements Function0<String> {
    public static final VideoThemeDirHolder INSTANCE = new VideoThemeDirHolder();

    VideoThemeDirHolder() {
        super(0);
    }

    @Override
    public final String invoke() {
        return AppContextProvider.Companion.getContext().getFilesDir().getAbsolutePath() + File.separator + "video_theme";
    }
}
