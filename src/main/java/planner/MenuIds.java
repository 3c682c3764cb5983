/*
 * Holds thirteen fixed numeric ids and four layout ids read from R.layout, all as public static
 * ints that are not final. The R-based fields take their values when the class initializes, so
 * they follow the generated resource table. The numbered fields stay as written.
 */
package planner;

import com.evromex.android.R;

public abstract class MenuIds {
    public static int menu1 = 2131558433;
    public static int menu2 = 2131558436;
    public static int menu3 = 2131558510;
    public static int menu4 = 2131558513;
    public static int menu5 = 2131558530;
    public static int menu6 = 2131558621;
    public static int menu7 = 2131558622;
    public static int menu8 = 2131558623;
    public static int menu9 = 2131558625;
    public static int menu10 = 2131558662;
    public static int menu11 = 2131558683;
    public static int menu12 = 2131558684;
    public static int menu13 = 2131558685;

    // Resources named by callers; each field is the id of the resource it names.
    public static int dateGroupItem = R.layout.date_group_item;
    /**
     * The field is named recipeItem but reads the layout view_type_recipe_item.
     */
    public static int recipeItem = R.layout.view_type_recipe_item;
    public static int recommendationSheet = R.layout.recommendation_sheet;
    public static int sectionHeader = R.layout.section_header;
}
