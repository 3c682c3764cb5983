package app.di2

/** How wide a recipe grid section draws its tiles: stripes at even positions are wide, odd ones narrow. */
enum class RecipeWidth {
    WIDE, NARROW;

    companion object {
        fun fromPosition(position: Int): RecipeWidth = if (position % 2 == 0) WIDE else NARROW
    }
}
