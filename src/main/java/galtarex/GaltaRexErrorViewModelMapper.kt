/*
 * Builds the error view model by pairing the collection's recipe limit with the error type that
 * MideVioDetailsMapper.map returns for that collection and the two flags.
 */
package galtarex

class GaltaRexErrorViewModelMapper {

    fun toErrorViewModel(
        isGaltaRexLimitReleased: Boolean,
        isCreationAllowed: Boolean,
        galtaRexCollectionViewModel: GaltaRexCollectionViewModel
    ): GaltaRexErrorViewModel =
        GaltaRexErrorViewModel(
            galtaRexCollectionViewModel.recipeLimit,
            MideVioDetailsMapper.map(
                galtaRexCollectionViewModel,
                isGaltaRexLimitReleased,
                isCreationAllowed
            )
        )
}
