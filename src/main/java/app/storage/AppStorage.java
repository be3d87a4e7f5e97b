/*
 * Singleton file storage built on BaseFileStorage. The instance is created lazily through
 * InstanceHolder on the first Companion.getInstance call. Its constructor records schema version 3
 * and creates the root storage directory if it does not exist. The Companion and
 * DefaultConstructorMarker constructors follow Kotlin conventions and lead to the private
 * constructor.
 */
package app.storage;

import app.files.BaseFileStorage;
import app.files.StoragePaths;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A wrapper for app files storage.
 */
public final class AppStorage extends BaseFileStorage {

    private final int schemaVersion;

    private AppStorage() {
        super(Integer.MIN_VALUE);
        int SCHEMA = 3;
        this.schemaVersion = SCHEMA;
        File baseDir = new File(StoragePaths.getRootPath());
        // mkdir creates only the last directory in the path, not missing parents.
        if (!baseDir.exists()) {
            baseDir.mkdir();
        }
    }

    public static final Companion Companion = new Companion(null);
    /**
     * LazyKt.lazy without a mode is synchronized, so concurrent first calls still produce a single
     * instance.
     */
    private static final Lazy<AppStorage> lazyInstance = LazyKt.lazy(InstanceHolder.INSTANCE);

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final AppStorage getInstance() {
            return (AppStorage) AppStorage.getInstanceDelegate().getValue();
        }
    }

    public AppStorage(DefaultConstructorMarker marker) {
        this();
    }

    public static final Lazy getInstanceDelegate() {
        return lazyInstance;
    }
}
