/*
 * Preview screen states: loading, error, or content with an image URL and a debug flag.
 */
package preview

sealed interface PreviewState {
    data object Loading : PreviewState
    data object Error : PreviewState
    data class Content(
        val imageUrl: String,
        val isDebugRemoteConfigEnabled: Boolean,
    ) : PreviewState
}
