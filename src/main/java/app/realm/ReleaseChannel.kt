package app.realm

/** The release channel this build of the app is published on, fixed for the build like FeatureFlags. */
object ReleaseChannel {
    /** Pre-release builds read the pre-release remote config; this build is a release build. */
    fun isPreRelease(): Boolean = false
}
