/*
 * Stands in for a native crash component that a zd.DeferredComponent provides later. The
 * constructor registers a callback that stores the provided component in nativeBridge. Until that
 * happens, the query methods answer as if no data exists: a no-op file set for getSessionFiles,
 * and false for both availability and session data. openSession is handed to whenAvailable and
 * runs against the component the callback supplies.
 */
package app.nativecrash;

import hd.CrashReport;
import hd.SpacerKt;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import zd.CreatedRecipesBridgeMapper;

public final class NativeCrashController implements NativeCrashBridge {
    /**
     * Shared no-op set returned while no component is stored; each of its getters returns null.
     */
    private static final NativeSessionFiles noOpFiles = new NullNativeSessionFiles();
    private final zd.DeferredComponent nativeComponentProvider;
    /**
     * Holds the component once the callback has run. AtomicReference makes that write visible to
     * readers on any thread.
     */
    private final AtomicReference nativeBridge = new AtomicReference(null);

    public NativeCrashController(zd.DeferredComponent nativeComponentProvider) {
        this.nativeComponentProvider = nativeComponentProvider;
        nativeComponentProvider.whenAvailable(provider -> onNativeComponentAvailable(provider));
    }

    private void onNativeComponentAvailable(CreatedRecipesBridgeMapper provider) {
        RecommendationViewModelMapper.getLogger().debug("Crashlytics native component now available.");
        this.nativeBridge.set((NativeCrashBridge) provider.get());
    }

    @Override
    public NativeSessionFiles getSessionFiles(String sessionId) {
        NativeCrashBridge bridge = (NativeCrashBridge) this.nativeBridge.get();
        return bridge == null ? noOpFiles : bridge.getSessionFiles(sessionId);
    }

    @Override
    public boolean isAvailable() {
        NativeCrashBridge bridge = (NativeCrashBridge) this.nativeBridge.get();
        // Returns false when no component is stored, without asking anything further.
        return bridge != null && bridge.isAvailable();
    }

    @Override
    public boolean hasSessionData(String sessionId) {
        NativeCrashBridge bridge = (NativeCrashBridge) this.nativeBridge.get();
        return bridge != null && bridge.hasSessionData(sessionId);
    }

    @Override
    public void openSession(final String sessionId, final String appId, final long startedAtSeconds, final SpacerKt analyticsEvents) {
        RecommendationViewModelMapper.getLogger().info("Deferring native open session: " + sessionId);
        // Uses the provider passed to the callback, not nativeBridge, so the call does not depend
        // on whether the stored reference has been set yet.
        this.nativeComponentProvider.whenAvailable(provider -> openSessionNow(sessionId, appId, startedAtSeconds, analyticsEvents, provider));
    }

    private static void openSessionNow(String sessionId, String appId, long startedAtSeconds, SpacerKt analyticsEvents, CreatedRecipesBridgeMapper provider) {
        ((NativeCrashBridge) provider.get()).openSession(sessionId, appId, startedAtSeconds, analyticsEvents);
    }

    private static final class NullNativeSessionFiles implements NativeSessionFiles {
        private NullNativeSessionFiles() {
        }

        @Override
        public File getMinidumpFile() {
            return null;
        }

        @Override
        public File getMetadataFile() {
            return null;
        }

        @Override
        public File getSessionLogFile() {
            return null;
        }

        @Override
        public CrashReport.BinaryImagesInfo getBinaryImagesInfo() {
            return null;
        }

        @Override
        public File getSessionEventFile() {
            return null;
        }

        @Override
        public File getAnalyticsFile() {
            return null;
        }

        @Override
        public File getBinaryFile() {
            return null;
        }
    }
}
