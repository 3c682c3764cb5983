package com.garrorio.uicomponents.android

/**
 * One entry of raw/icon_font_characters.json: the icon font and the characters it draws.
 */
data class FontCharacters(
    val fontName: String,
    val characters: List<String>
)
