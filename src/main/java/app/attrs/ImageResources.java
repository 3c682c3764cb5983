/*
 * Exposes drawable resource ids as static fields, so callers read them through this holder instead
 * of R directly. The class is abstract and has no other members. Each field takes its value from
 * R.drawable when the class is loaded.
 */
package app.attrs;

import com.evromex.android.R;

/**
 * Resource ids (drawable) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class ImageResources {
    /**
     * The three upper-case fields point at lower snake-case drawables, so a field's name and its
     * resource's name can differ; renaming one side does not rename the other.
     */
    public static int CLIENT_ERROR_IMAGE = R.drawable.client_error_image;
    public static int ERROR_ACTION = R.drawable.error_action;
    public static int ERROR_IMAGE = R.drawable.error_image;
    /**
     * The fields are not final, so they are not constant expressions and cannot serve as Java
     * switch case labels; callers have to compare them with if.
     */
    public static int blend = R.drawable.blend;
    public static int boiledEggMode = R.drawable.boiled_egg_mode;
    /**
     * Camel-case fields stand for snake-case files, so boiledRice here holds the id of
     * boiled_rice.
     */
    public static int boiledRice = R.drawable.boiled_rice;
    public static int bookmark = R.drawable.bookmark;
    public static int c = R.drawable.c;
    public static int cameraIcon = R.drawable.camera_icon;
    public static int circle = R.drawable.circle;
    public static int cleaning = R.drawable.cleaning;
    public static int closeIcon = R.drawable.close_icon;
    public static int collection = R.drawable.collection;
    public static int cookToday = R.drawable.cook_today;
    public static int cooking = R.drawable.cooking;
    public static int createdRecipes = R.drawable.created_recipes;
    public static int dough = R.drawable.dough;
    public static int dropdownBackground = R.drawable.dropdown_background;
    public static int errorPlaceholder = R.drawable.error_placeholder;
    public static int fermentMode = R.drawable.ferment_mode;
    public static int folderIcon = R.drawable.folder_icon;
    public static int galleryIcon = R.drawable.gallery_icon;
    public static int gatherIngredients = R.drawable.gather_ingredients;
    public static int grate = R.drawable.grate;
    public static int icRotate = R.drawable.ic_rotate;
    /**
     * ic_close keeps the resource's own name, as navigation_icon does, while closeIcon above holds
     * the id of the separate drawable close_icon.
     */
    public static int ic_close = R.drawable.ic_close;
    public static int iconCaretRight = R.drawable.icon_caret_right;
    public static int kettle = R.drawable.kettle;
    public static int manualValues = R.drawable.manual_values;
    public static int myWeek = R.drawable.my_week;
    public static int navigation_icon = R.drawable.navigation_icon;
    public static int o = R.drawable.o;
    public static int openCooking = R.drawable.open_cooking;
    public static int peeling = R.drawable.peeling;
    /**
     * placeholder and placeholderIcon hold the ids of two separate drawables.
     */
    public static int placeholder = R.drawable.placeholder;
    public static int placeholderIcon = R.drawable.placeholder_icon;
    public static int reverse = R.drawable.reverse;
    public static int scale = R.drawable.scale;
    public static int sensor = R.drawable.sensor;
    public static int share = R.drawable.share;
    public static int shareIcon = R.drawable.share_icon;
    public static int shareProgressAnimation = R.drawable.share_progress_animation;
    public static int shoppingList = R.drawable.shopping_list;
    public static int slice = R.drawable.slice;
    public static int slowCooking = R.drawable.slow_cooking;
    public static int sousVide = R.drawable.sous_vide;
    public static int spiralising = R.drawable.spiralising;
    /**
     * Nothing blocks writes to these fields, so any assignment changes the id that every later
     * reader gets.
     */
    public static int stateDone = R.drawable.state_done;
    public static int stateError = R.drawable.state_error;
    public static int statePaused = R.drawable.state_paused;
    public static int statusAlerting = R.drawable.status_alerting;
    public static int statusError = R.drawable.status_error;
    public static int stirringSoft = R.drawable.stirring_soft;
    public static int subscriptionErrorImage = R.drawable.subscription_error_image;
    public static int sugarStages = R.drawable.sugar_stages;
    public static int temperatureHigh = R.drawable.temperature_high;
    public static int thickeningMode = R.drawable.thickening_mode;
    public static int turbo = R.drawable.turbo;
    public static int varoma = R.drawable.varoma;
    /**
     * Removing a drawable from the resources leaves its R reference here unresolved, and the build
     * breaks until the field goes too.
     */
    public static int warmUp = R.drawable.warm_up;
}
