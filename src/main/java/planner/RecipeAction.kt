package planner

import androidx.annotation.StringRes
import app.menu.MenuOption

enum class RecipeAction(
    override val iconRes: Int,
    @StringRes override val labelRes: Int,
    override val highlighted: Boolean = false
) : MenuOption {
    ADD_TO_SHOPPING_LIST(R.mipmap.ic_planner_add_to_shopping_list, R.string.planner_action_add_to_shopping_list),
    MOVE(R.mipmap.ic_planner_move, R.string.planner_action_move),
    /**
     * Only REMOVE is drawn highlighted, as destructive; the other entries keep the false default.
     */
    REMOVE(R.mipmap.ic_planner_remove, R.string.planner_action_remove, highlighted = true);
}
