/*
 * Maps BCP 47 language tags and country codes to string resource ids for their display labels.
 * Language lookup first reduces the tag to its language subtag. It then falls back to exact
 * full-tag matches for the Chinese variants, and finally to the English label.
 */
package app.rx

import androidx.annotation.StringRes
import app.attrs.ResourceIds
import java.util.Locale

/**
 * Parses the tag with Locale.forLanguageTag, so "pt-BR" gives "pt" and an empty tag gives an empty
 * string.
 */
fun String.getLanguageCode(): String = Locale.forLanguageTag(this).language

/**
 * For example, "zh-Hant" has the language "zh", which no branch lists, so it reaches the inner
 * when and matches exactly. "zh-TW" matches neither and returns the English label, as does any
 * unlisted language.
 */
@StringRes
fun String.languageLabelRes(): Int = when(getLanguageCode()) {
    "de" -> ResourceIds.N0
    "en" -> ResourceIds.L0
    "fr" -> ResourceIds.M0
    "es" -> ResourceIds.U0
    "el" -> ResourceIds.K0
    "pt" -> ResourceIds.R0
    "nl" -> ResourceIds.J0
    "it" -> ResourceIds.P0
    "cs" -> ResourceIds.I0
    "pl" -> ResourceIds.Q0
    "hu" -> ResourceIds.O0
    "ro" -> ResourceIds.S0
    "bg" -> ResourceIds.H0
    "tr" -> ResourceIds.W0
    // Chinese variants are matched on the full tag, not the language code
    else -> when (this) {
        "zh-Hant" -> ResourceIds.V0
        "zh-Hans-CN" -> ResourceIds.T0
        else -> ResourceIds.L0
    }
}


/**
 * Matches uppercase two-letter codes exactly and returns null for anything else, including
 * lowercase "de", so the inferred return type is a nullable Int.
 */
@StringRes
fun String.countryLabelRes() =
    when (this) {
        "DE" -> ResourceIds.S
        "AT" -> ResourceIds.E
        "CH" -> ResourceIds.x0
        "GB" -> ResourceIds.C0
        "US" -> ResourceIds.F0
        "CA" -> ResourceIds.I
        "MX" -> ResourceIds.g0
        "GT" -> ResourceIds.U
        "CO" -> ResourceIds.L
        "CL" -> ResourceIds.J
        "AR" -> ResourceIds.C
        "PY" -> ResourceIds.m0
        "UY" -> ResourceIds.E0
        "BR" -> ResourceIds.G
        "PE" -> ResourceIds.n0
        "PA" -> ResourceIds.l0
        "ES" -> ResourceIds.v0
        "FR" -> ResourceIds.R
        "BE" -> ResourceIds.F
        "LU" -> ResourceIds.d0
        "NL" -> ResourceIds.i0
        "IT" -> ResourceIds.a0
        "AU" -> ResourceIds.D
        "NZ" -> ResourceIds.j0
        "MY" -> ResourceIds.e0
        "PT" -> ResourceIds.q0
        "DK" -> ResourceIds.O
        "SE" -> ResourceIds.w0
        "NO" -> ResourceIds.k0
        "CZ" -> ResourceIds.N
        "PL" -> ResourceIds.p0
        "IE" -> ResourceIds.Y
        "GR" -> ResourceIds.T
        "BG" -> ResourceIds.H
        "CY" -> ResourceIds.M
        "MT" -> ResourceIds.f0
        "IS" -> ResourceIds.W
        "CN" -> ResourceIds.K
        "TW" -> ResourceIds.y0
        "SG" -> ResourceIds.t0
        "SA" -> ResourceIds.s0
        "AE" -> ResourceIds.B0
        "KW" -> ResourceIds.b0
        "IL" -> ResourceIds.Z
        "EG" -> ResourceIds.P
        "ZA" -> ResourceIds.u0
        "MA" -> ResourceIds.h0
        "TH" -> ResourceIds.z0
        "ID" -> ResourceIds.X
        "PH" -> ResourceIds.o0
        "RO" -> ResourceIds.r0
        "VN" -> ResourceIds.G0
        "HU" -> ResourceIds.V
        "TR" -> ResourceIds.A0
        "EE" -> ResourceIds.Q
        "LT" -> ResourceIds.c0
        "UA" -> ResourceIds.D0
        else -> null
    }
