package myday

/** A recipe was to be moved to the day it is already planned on. */
class MoveRecipeException : IllegalArgumentException("recipe is already planned on this day")
