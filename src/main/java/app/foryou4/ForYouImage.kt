/*
 * Holds the address of one image shown in For You.
 */
package app.foryou4

data class ForYouImage(val url: String)
