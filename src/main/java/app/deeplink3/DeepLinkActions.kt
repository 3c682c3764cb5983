package app.deeplink3

/**
 * The action each kind of deep link starts, with the pattern that recognises it. Links of the
 * app's own scheme are matched as a whole, web links by their path only. Order matters: the first
 * match wins.
 */
object DeepLinkActions {
    val DEEP_LINK_ACTIONS: Map<String, String> = linkedMapOf(
        "com.garrorio.evromex.ACTION_START_INTERNAL_WEB_VIEW_DEEPLINK" to "^evromex://[^/?#]*/?internal-web-view\\?",
        "com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPE_DEEPLINK" to "^/[a-z]{2}(?:-[A-Za-z]{2})?/created-recipes/[^/?#]+/?$",
        "com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPE_DEEPLINK_LEGACY" to "^/created-recipes/[a-z]{2}(?:-[A-Za-z]{2})?/[^/?#]+/?$",
        "com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPE_DEEPLINK_WITHOUT_LOCALE" to "^/created-recipes/[^/?#]+/?$",
        "com.garrorio.evromex.ACTION_START_COLLECTION_IMPORT" to "/shareCollection/?$",
    )
}
