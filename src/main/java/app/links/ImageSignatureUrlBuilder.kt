/*
 * Expands URI templates for the links of home documents. expand finds each brace expression,
 * expandExpression reads its operator into a Style and splits the variables at commas, and
 * expandVariable renders each variable before encode percent-encodes its text. Text outside braces
 * is copied as it is.
 */
package app.links

import com.garrorio.datacomponents.android.network.home.LinkDto

/**
 * Builds request URLs from the links of the backend's home documents. A templated href is expanded
 * as a URI template (RFC 6570): `{id}`, `{+path}`, `{#frag}`, `{.ext}`, `{/seg}`, `{;p}`,
 * `{?q}` and `{&q}`, with `*` for lists and maps and `:n` for prefixes. Variables without a value
 * drop out of the URL.
 */
object ImageSignatureUrlBuilder {

    fun buildUrl(templatedUrl: LinkDto?, urlParameters: Map<String, Any?> = emptyMap()): String {
        // A null link throws here, and so do both extension functions below.
        val link = templatedUrl ?: throw IllegalStateException("link not found in home document")
        return expand(link.href, urlParameters)
    }

    fun build(templatedUrl: LinkDto?, urlParameters: Map<String, Any?> = emptyMap()): String =
        buildUrl(templatedUrl, urlParameters)

    fun expand(template: String, variables: Map<String, Any?>): String =
        EXPRESSION.replace(template) { expandExpression(it.groupValues[1], variables) }

    private fun expandExpression(expression: String, variables: Map<String, Any?>): String {
        // For {?a,b}, the operator is ? and the specs are a and b. Without an operator, the whole
        // expression counts as variables.
        val operator = expression.firstOrNull()?.takeIf { it in OPERATORS }
        val style = Style.of(operator)
        val specs = (if (operator != null) expression.drop(1) else expression).split(',')
        val parts = specs.mapNotNull { spec -> expandVariable(spec.trim(), style, variables) }
        // If every variable is undefined, the expression vanishes, including its prefix: {?q}
        // without q gives an empty string. With a=1 and b=2, {?a,b} gives ?a=1&b=2.
        return if (parts.isEmpty()) "" else style.first + parts.joinToString(style.separator)
    }

    private fun expandVariable(spec: String, style: Style, variables: Map<String, Any?>): String? {
        val explode = spec.endsWith("*")
        val nameAndPrefix = spec.removeSuffix("*")
        val name = nameAndPrefix.substringBefore(':')
        // A malformed prefix such as :x gives null, which means no limit.
        val maxLength = nameAndPrefix.substringAfter(':', "").toIntOrNull()
        // A missing or null variable is undefined and drops out.
        val value = variables[name] ?: return null
        val encode = { text: String -> encode(text, style.allowReserved) }
        return when (value) {
            is Map<*, *> -> {
                val entries = value.entries.filter { it.key != null && it.value != null }
                // Entries with a null key or value are skipped, and an empty map counts as
                // undefined.
                if (entries.isEmpty()) return null
                if (explode) {
                    // An exploded map drops the variable's name: {?m*} with m={a:1,b:2} gives
                    // ?a=1&b=2.
                    entries.joinToString(style.separator) { "${encode(it.key.toString())}=${encode(it.value.toString())}" }
                } else {
                    // An unexploded map flattens keys and values: {?m} gives ?m=a,1,b,2.
                    val joined = entries.joinToString(",") { "${encode(it.key.toString())},${encode(it.value.toString())}" }
                    if (style.named) "$name=$joined" else joined
                }
            }
            is Iterable<*>, is Array<*> -> {
                val items = (if (value is Array<*>) value.asList() else value as Iterable<*>).filterNotNull()
                if (items.isEmpty()) return null
                if (explode) {
                    // {?x*} with x=[1,2] gives ?x=1&x=2, and {/x*} gives /1/2.
                    items.joinToString(style.separator) { if (style.named) "$name=${encode(it.toString())}" else encode(it.toString()) }
                } else {
                    val joined = items.joinToString(",") { encode(it.toString()) }
                    if (style.named) "$name=$joined" else joined
                }
            }
            else -> {
                // Only a plain value is cut to its prefix, counted in chars: {v:3} with value
                // gives val.
                val text = value.toString().let { if (maxLength != null) it.take(maxLength) else it }
                when {
                    !style.named -> encode(text)
                    // An empty value gives ?q= for ? and &, but ;p for ;.
                    text.isEmpty() -> name + style.ifEmpty
                    else -> "$name=${encode(text)}"
                }
            }
        }
    }

    private fun encode(text: String, allowReserved: Boolean): String {
        val out = StringBuilder()
        var i = 0
        while (i < text.length) {
            val c = text[i]
            // Lets an escape such as %2F in the middle of the text stay %2F instead of becoming
            // %252F. This happens only for + and #.
            val keepEncoded = allowReserved && c == '%' && i + 2 < text.length &&
                text[i + 1].isHexDigit() && text[i + 2].isHexDigit()
            if (c in UNRESERVED || (allowReserved && c in RESERVED) || keepEncoded) {
                out.append(c)
                i++
                continue
            }
            // A surrogate pair is encoded as one code point, so an emoji yields its four UTF-8
            // bytes.
            val end = if (Character.isHighSurrogate(c) && i + 1 < text.length) i + 2 else i + 1
            // The mask turns signed bytes into 0 to 255: é becomes %C3%A9.
            text.substring(i, end).toByteArray(Charsets.UTF_8).forEach { out.append('%').append("%02X".format(it.toInt() and 0xFF)) }
            i = end
        }
        return out.toString()
    }

    private fun Char.isHexDigit() = this in '0'..'9' || this in 'a'..'f' || this in 'A'..'F'

    private class Style(
        val first: String,
        val separator: String,
        val named: Boolean,
        val ifEmpty: String,
        val allowReserved: Boolean,
    ) {
        companion object {
            /**
             * Maps each operator to its prefix, separator, naming, empty-value suffix and whether
             * reserved characters pass.
             */
            fun of(operator: Char?): Style = when (operator) {
                '+' -> Style("", ",", false, "", true)
                '#' -> Style("#", ",", false, "", true)
                '.' -> Style(".", ".", false, "", false)
                '/' -> Style("/", "/", false, "", false)
                ';' -> Style(";", ";", true, "", false)
                '?' -> Style("?", "&", true, "=", false)
                '&' -> Style("&", "&", true, "=", false)
                else -> Style("", ",", false, "", false)
            }
        }
    }

    private val EXPRESSION = Regex("\\{([^}]*)\\}")
    private const val OPERATORS = "+#./;?&"
    private val UNRESERVED = ('A'..'Z') + ('a'..'z') + ('0'..'9') + listOf('-', '.', '_', '~')
    private const val RESERVED = ":/?#[]@!$&'()*+,;="
}

/** The URL of this link, with the given values put into its template. */
fun LinkDto?.buildUrl(urlParameters: Map<String, Any?> = emptyMap()): String =
    ImageSignatureUrlBuilder.buildUrl(this, urlParameters)

/**
 * Produces the same result as buildUrl, under another name.
 */
fun LinkDto?.toUrl(urlParameters: Map<String, Any?> = emptyMap()): String =
    ImageSignatureUrlBuilder.buildUrl(this, urlParameters)
