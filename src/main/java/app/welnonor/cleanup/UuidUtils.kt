/*
 * Returns a new random version-4 UUID as a standard hyphenated string.
 */
package app.welnonor.cleanup

import java.util.UUID

object UuidUtils {
    @JvmStatic
    fun randomUuid(): String {
        return UUID.randomUUID().toString()
    }
}
