/*
 * Lists the actions that a customer recipe's menu can offer, each with an icon and a label
 * resource.
 */
package app.galtarex

import app.menu.MenuOption

/**
 * Entries for a customer recipe's menu. Declaration order is the order MideVioMenuProvider
 * offers them in.
 */
enum class RecipeMenuOption(
    override val iconRes: Int,
    override val labelRes: Int,
    val isDestructive: Boolean = false
) : MenuOption {
    COOK_TODAY(R.drawable.ic_cook_today, R.string.full_screen_recipe_detail_mark_as_cooked_sheet_title),
    ADD_TO_MY_WEEK(R.drawable.ic_add_my_week, R.string.recipe_action_sheet_add_to_my_week_item),
    ADD_TO_SHOPPING_LIST(R.drawable.ic_add_shopping_list, R.string.full_screen_recipe_detail_add_shopping_list_sheet_title),
    ADD_TO_CREATED_RECIPES(R.drawable.ic_format_multiline, R.string.full_screen_created_recipes_add_to_created_recipes_sheet_title),
    EDIT(R.drawable.ic_pencil, R.string.full_screen_recipe_detail_edit_item),
    /**
     * DELETE is the only entry marked destructive; all the others take the false default.
     */
    DELETE(R.drawable.ic_trash, R.string.full_screen_recipe_detail_delete_item, isDestructive = true),
    /**
     * REPORT does something only when the caller of handleMenuOption supplies a result launcher.
     */
    REPORT(R.drawable.ic_flag, R.string.create_recipe_report);
}
