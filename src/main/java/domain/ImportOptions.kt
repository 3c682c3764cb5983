package domain

/** Options of an imported recipe: whether its servings can be scaled. */
data class ImportOptions(val scalable: Boolean)
