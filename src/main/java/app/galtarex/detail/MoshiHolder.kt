/*
 * Wraps a Moshi instance, exposing it through the moshi property.
 */
package app.galtarex.detail

import com.squareup.moshi.Moshi

class MoshiHolder(val moshi: Moshi)
