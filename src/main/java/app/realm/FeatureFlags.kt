package app.realm

/**
 * Switches that are fixed for this build of the app rather than toggled at run time.
 */
object FeatureFlags {

    /** Sessions from a username-and-password login refresh through the password-flow endpoint. */
    fun isPasswordFlowEnabled(): Boolean = true

    /** Tracking stays off until the user has seen the tracking choice. */
    fun isEnabled(): Boolean = false

    /** Owned recipes are read from the backend when asked for. */
    fun isRemoteOwnershipDisabled(): Boolean = false

    /** Imprint and disclaimer are offered in every region. */
    fun isRegionRestricted(): Boolean = false

    /** Read by the profile menu, which lists purchased content while this is false. */
    fun isPurchasedContentEnabled(): Boolean = false

    /** Subpage web views offer sharing. */
    const val shouldShowShareButton: Boolean = true
}
