/*
 * Replaces transformation placeholders in a string with names built from a format and an optional
 * suffix.
 */
package app.rx

/**
 * Matching ignores case. For example, format hd with suffix v2 gives t_mobhd_v2_android and
 * t_mobhd_v2.
 */
fun String.replaceTransformationTokens(
    format: String,
    suffix: String? = null,
): String {
    val resolvedTransformation = buildTransformationSuffix(format, suffix)

    return this
        .replace("{transformation}", "t_mob${resolvedTransformation}_android", true)
        .replace("{videotransformation}", "t_mob$resolvedTransformation", true)
}

private fun buildTransformationSuffix(
    transformation: String,
    suffix: String?,
): String =
    if (suffix.isNullOrEmpty()) {
        transformation
    } else {
        "${transformation}_$suffix"
    }
