package galtarex

/** Picks the banner of the created recipes list from the recipe count, the limit and whether creating is allowed. */
object MideVioDetailsMapper {

    fun map(
        galtaRex: GaltaRexCollectionViewModel,
        isGaltaRexLimitReleased: Boolean,
        isCreationAllowed: Boolean
    ): GaltaRexErrorType? {
        val count = galtaRex.collectionViewModel?.recipes?.size ?: 0
        val limit = galtaRex.recipeLimit
        val threshold = galtaRex.recipeLimitThreshold
        return when {
            !isGaltaRexLimitReleased && !isCreationAllowed -> GaltaRexErrorType.CREATION_NOT_ALLOWED
            limit != null && count >= limit -> GaltaRexErrorType.RECIPE_LIMIT_REACHED
            threshold != null && count >= threshold -> GaltaRexErrorType.RECIPE_LIMIT_NEAR
            else -> null
        }
    }
}
