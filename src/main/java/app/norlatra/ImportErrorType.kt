package app.norlatra

/** Why the service refused to create or import a recipe; the service sends the name as the error code. */
enum class ImportErrorType {
    RECIPE_SOURCE_NOT_ALLOWED,
    RECIPE_LIMIT_REACHED_FOR_UNSUBSCRIBED,
    RECIPE_LIMIT_REACHED_FOR_SUBSCRIBED,
    CANT_IMPORT_OTHER_CUSTOMERS_RECIPE,
    CANT_IMPORT_CUSTOMERS_DELETED_PUBLISHED_RECIPE,
    CANT_IMPORT_CUSTOMERS_UNPUBLISHED_RECIPE,
    CANT_IMPORT_CUSTOMERS_OWN_PUBLIC_RECIPE,
    OTHER
}

/** The type named by [code], or OTHER for a code no type has. */
fun findImportErrorType(code: String): ImportErrorType =
    ImportErrorType.values().firstOrNull { it.name.equals(code, ignoreCase = true) } ?: ImportErrorType.OTHER

/** A create or import the service refused, with the reason it gave. */
class NorlaTraException(val type: ImportErrorType, val errorMessageId: Int? = null) : Exception("recipe import failed: $type")
