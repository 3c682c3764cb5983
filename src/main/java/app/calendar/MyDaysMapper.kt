/*
 * Turns a fetched days response into a list of MyDay sorted by date, dropping entries that
 * isDtoComplete rejects. Each kept day's recipes join fully described entries from the recipes
 * list with id-only entries built from mideVioIds, which carry the configured source value.
 */
package app.calendar

import app.realm.Mapper
import com.evromex.android.planner.data.MyDayDto
import com.evromex.android.planner.data.MyDaysDto
import myday.MyDay
import myday.PlannedRecipe

class MyDaysMapper(private val keyMapper: DateFormatter,
                   private val mideVioRecipeSourceValue: String)
    : Mapper<MyDaysDto, List<MyDay>> {

    override fun map(dataModel: MyDaysDto): List<MyDay> {

        // A null list maps to an empty result. Filtering before mapping means the empty-string
        // fallbacks in toDayItem only come into play when it is called directly.
        return (dataModel.myDays ?: emptyList())
                .filter(::isDtoComplete)
                .map(this::toDayItem)
                .sortedWith(DateComparator())
    }

    /**
     * On an incomplete dto, a null dayKey becomes an empty string, which parseDate cannot parse,
     * so the call throws.
     */
    fun toDayItem(dto: MyDayDto) = MyDay(
            id = dto.id ?: "",
            title = dto.title ?: "",
            date = keyMapper.parseDate(dto.dayKey ?: ""),
            recipes = mapRecipes(dto)
    )

    private fun mapRecipes(dto: MyDayDto): List<PlannedRecipe> {
        // The order is fixed: described recipes come first, then the id-only ones.
        return (mapRecipeTails(dto) + mapGaltaRex(dto))
    }

    private fun mapGaltaRex(dto: MyDayDto): List<PlannedRecipe> {
        return dto.mideVioIds?.map { id ->
            PlannedRecipe(
                    id = id,
                    title = "",
                    image = "",
                    recipeSource = mideVioRecipeSourceValue
            )
        }.orEmpty()
    }


    private fun mapRecipeTails(dto: MyDayDto): List<PlannedRecipe> {
        // These entries keep recipeSource null, unlike the id-only ones, and any missing field
        // falls back to an empty string.
        return dto.recipes?.map { tail ->
            PlannedRecipe(
                    id = tail.id ?: "",
                    title = tail.title ?: "",
                    image = tail.assets?.images?.square ?: "",
                    recipeSource = null
            )
        }.orEmpty()
    }

    class DateComparator : Comparator<MyDay> {

        /**
         * compareValues puts null dates before any date, so the list is sorted ascending.
         */
        override fun compare(o1: MyDay?, o2: MyDay?): Int = compareValues(o1?.date, o2?.date)

    }


}
