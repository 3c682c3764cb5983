/*
 * Binds the full recipe detail screen, rooted at a CoordinatorLayout inflated from recipe_detail.
 * bind walks the layout's IDs in a fixed order. A missing required view or container breaks to a
 * single NullPointerException naming the first missing ID, optional views are kept as null, and
 * container views go to their own binding classes, which run their own checks. The constructor
 * then stores everything, copies several views into second field names, and resolves more required
 * views and section bindings straight from the root. A layout must therefore pass both stages, and
 * both inflate overloads end in bind.
 */
package app.recipe.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.attrs2.R;
import app.common.binding.DetailImageBinding;
import databinding.PlaceholderBinding;

import com.evromex.android.recipe.presentation.inCollections.InCollectionLayout;
import com.evromex.android.recipe.presentation.nutrition.NutritionLayout;
import com.evromex.android.recipe.presentation.servingsize.ScalingView;
import com.evromex.android.recipe.presentation.stats.StatsLayout;
import com.evromex.android.recipe.presentation.tags.TagsLayout;
import com.evromex.android.recipe.presentation.utensils.UtensilsLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.garrorio.uicomponents.android.GarrorioButton;
import com.garrorio.uicomponents.android.error.GenericErrorView;

public final class RecipeDetailBinding implements ViewBinding {
    /**
     * Required compose host under compose_top; it is checked first, so a layout missing it reports
     * compose_top even if other views are missing as well.
     */
    @NonNull
    public final ComposeView composeTop;
    /**
     * A ContainerBinding over container_actions_bar; its getRoot is that container view itself.
     */
    @NonNull
    public final ContainerBinding actionsBar;
    /**
     * Optional: bind reads container_app_bar without a null check, so this stays null in layouts
     * that lack it.
     */
    @Nullable
    public final AppBarLayout appBar;
    @NonNull
    public final ToolbarBinding toolbarBinding;
    @Nullable
    public final LinearLayout contentLayout;
    @NonNull
    public final ComposeView composeHeader;
    @NonNull
    public final GenericErrorView errorView;
    @Nullable
    public final Guideline guideline;
    /**
     * Built by RecipeHeaderBinding.bind from container_header_binding; that bind and its
     * constructor require views of their own, so a gap inside the header also aborts this binding.
     */
    @NonNull
    public final RecipeHeaderBinding headerBinding;
    /**
     * The hints section binding; its root, the container_hints view, must itself be a HintsLayout.
     */
    @NonNull
    public final HintsBinding hintsBinding;
    @NonNull
    public final InCollectionLayout inCollectionLayout;
    @NonNull
    public final ComposeView composeInCollection;
    /**
     * Like the other ContainerBinding fields (actionsBar, scalingBinding, stepsBinding,
     * tipsBinding, ingredientsBinding), its getRoot returns the container view that bind found.
     */
    @NonNull
    public final ContainerBinding servingsBinding;
    @NonNull
    public final ComposeView composeNutrition;
    /**
     * Built by IngredientsLayoutBinding.bind over the container_utensils view.
     */
    @NonNull
    public final IngredientsLayoutBinding utensilsBinding;
    /**
     * A PlaceholderBinding over container_timer_placeholder, which bind requires.
     */
    @NonNull
    public final PlaceholderBinding timerBinding;
    @Nullable
    public final Space spacer;
    /**
     * Null when no container_extra view exists; otherwise a DetailImageBinding over it.
     */
    @Nullable
    public final DetailImageBinding extraBinding;
    @NonNull
    public final ComposeView composeStats;
    @NonNull
    public final ContainerBinding scalingBinding;
    @NonNull
    public final NutritionLayout nutritionLayout;
    /**
     * Created by CreatedRecipesBridgeMapper.bind from container_nutrition_binding, a required
     * container.
     */
    @NonNull
    public final CreatedRecipesBridgeMapper nutritionBinding;
    @NonNull
    public final ComposeView composeServing;
    /**
     * The views under linearTop, linearMiddle and linearBottom are each optional and can be null
     * independently.
     */
    @Nullable
    public final LinearLayout linearTop;
    @Nullable
    public final LinearLayout linearMiddle;
    @Nullable
    public final LinearLayout linearBottom;
    @NonNull
    public final ContainerBinding stepsBinding;
    /**
     * The same object as root; bind casts rootView to CoordinatorLayout for both.
     */
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final ScalingView scalingView;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final LinearLayout linearSection;
    @NonNull
    public final FrameLayout frameContent;
    /**
     * The plain view found under R.id.view.
     */
    @NonNull
    public final View dividerView;
    @NonNull
    public final StatsLayout statsLayout;
    @NonNull
    public final ComposeView composeSummary;
    @NonNull
    public final ContainerBinding tipsBinding;
    /**
     * A StepsListBinding over container_footer_binding.
     */
    @NonNull
    public final StepsListBinding footerBinding;
    /**
     * The primary and secondary buttons come from btn_primary and btn_secondary, and both are
     * required.
     */
    @NonNull
    public final GarrorioButton primaryButton;
    @NonNull
    public final ConstraintLayout constraintContainer;
    @NonNull
    public final GarrorioButton secondaryButton;
    @Nullable
    public final LinearLayout actionsLayout;
    @NonNull
    public final ComposeView composeDetails;
    @NonNull
    public final ContainerBinding ingredientsBinding;
    @NonNull
    public final TagsLayout tagsLayout;
    @NonNull
    public final ComposeView composeFooter;
    /**
     * Optional toolbar looked up below the detail root by R.id.toolbar; RecipeHeaderBinding looks
     * up the same ID separately within its own container.
     */
    @Nullable
    public final Toolbar toolbar;
    @NonNull
    public final ComposeView composeOverlay;
    @NonNull
    public final UtensilsLayout utensilsLayout;
    /**
     * The view that getRoot returns, also exposed as coordinator and rootLayout.
     */
    @NonNull
    private final CoordinatorLayout root;

    // The views the recipe detail screen reads besides those bind resolves, looked up from the
    // root: the sticky buttons, the compact (compose) sections and the section dividers.
    @NonNull
    public final RecipeHeaderBinding header;
    /**
     * Resolved in the constructor through requireChild, so a layout lacking either sticky button
     * ID throws there even after all of bind's checks have passed.
     */
    @NonNull
    public final GarrorioButton stickyAddButton, stickyCookTodayButton;
    /**
     * Aliases set in the constructor: recipeStatsView is statsLayout, tipsAndNotes is
     * hintsBinding, rootLayout is root, usefulItemsView is utensilsLayout and header is
     * headerBinding.
     */
    @NonNull
    public final StatsLayout recipeStatsView;
    /**
     * Bound in the constructor from whatever findChildViewById returns for
     * container_alternative_recipes; bind does not check this ID.
     */
    @NonNull
    public final AlternativeRecipesBinding alternativeRecipes;
    @NonNull
    public final HintsBinding tipsAndNotes;
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final UtensilsLayout usefulItemsView;
    /**
     * Null when the layout has no content_background view, because the constructor looks it up
     * without requiring it.
     */
    @Nullable
    public final View contentBackground;
    @NonNull
    public final LinearLayout scrollContent;
    /**
     * Eight of these come from requireChild in the constructor; nutritionComposeView and
     * inCollectionsComposeView are the composeNutrition and composeInCollection views that bind
     * already required.
     */
    @NonNull
    public final ComposeView ingredientsComposeView, usefulItemsComposeView, tagsComposeView, stepsComposeView,
            nutritionComposeView, inCollectionsComposeView, devicesAccessoriesComposeView, previewView,
            privoVelComposeView, tipsComposeView;
    /**
     * Built in the constructor by CountryVariantBinding.bind from the view under
     * container_country_variant.
     */
    @NonNull
    public final CountryVariantBinding countryVariant;
    /**
     * Each divider binding wraps the view found under its own divider ID.
     */
    @NonNull
    public final DividerBinding alternativeRecipesDivider, stepsDivider, tipsAndNotesDivider, usefulItemsDivider, tagsDivider;
    @NonNull
    public final BottomSectionBinding bottomSection;
    /**
     * Null when container_toolbar_icon is absent; of the section bindings the constructor creates,
     * this is the only one guarded that way.
     */
    @Nullable
    public final ToolbarIconBinding toolbarIconBinding;

    /**
     * Stores the views bind found, then runs a second stage of lookups against root. The
     * requireChild calls here can still throw after bind has succeeded, and in that case no
     * binding is returned. Later fields therefore depend on root being the same CoordinatorLayout
     * that bind searched.
     */
    private RecipeDetailBinding(@NonNull CoordinatorLayout root, @NonNull ComposeView composeTop, @NonNull ContainerBinding actionsBar, @NonNull ToolbarBinding toolbarBinding, @Nullable AppBarLayout appBar, @Nullable LinearLayout contentLayout, @NonNull ComposeView composeHeader, @NonNull GenericErrorView errorView, @Nullable Guideline guideline, @NonNull RecipeHeaderBinding headerBinding, @NonNull HintsBinding hintsBinding, @NonNull InCollectionLayout inCollectionLayout, @NonNull ComposeView composeInCollection, @NonNull ContainerBinding servingsBinding, @NonNull ComposeView composeNutrition, @NonNull IngredientsLayoutBinding utensilsBinding, @NonNull PlaceholderBinding timerBinding, @Nullable Space spacer, @Nullable DetailImageBinding extraBinding, @NonNull ComposeView composeStats, @NonNull ContainerBinding scalingBinding, @NonNull NutritionLayout nutritionLayout, @NonNull CreatedRecipesBridgeMapper nutritionBinding, @NonNull ComposeView composeServing, @Nullable LinearLayout linearTop, @Nullable LinearLayout linearMiddle, @Nullable LinearLayout linearBottom, @NonNull ContainerBinding stepsBinding, @NonNull CoordinatorLayout coordinator, @NonNull ScalingView scalingView, @NonNull NestedScrollView scrollView, @NonNull LinearLayout linearSection, @NonNull FrameLayout frameContent, @NonNull View dividerView, @NonNull StatsLayout statsLayout, @NonNull ComposeView composeSummary, @NonNull ContainerBinding tipsBinding, @NonNull StepsListBinding footerBinding, @NonNull GarrorioButton primaryButton, @NonNull ConstraintLayout constraintContainer, @NonNull GarrorioButton secondaryButton, @Nullable LinearLayout actionsLayout, @NonNull ComposeView composeDetails, @NonNull ContainerBinding ingredientsBinding, @NonNull TagsLayout tagsLayout, @NonNull ComposeView composeFooter, @Nullable Toolbar toolbar, @NonNull ComposeView composeOverlay, @NonNull UtensilsLayout utensilsLayout) {
        this.root = root;
        this.composeTop = composeTop;
        this.actionsBar = actionsBar;
        this.toolbarBinding = toolbarBinding;
        this.appBar = appBar;
        this.contentLayout = contentLayout;
        this.composeHeader = composeHeader;
        this.errorView = errorView;
        this.guideline = guideline;
        this.headerBinding = headerBinding;
        this.hintsBinding = hintsBinding;
        this.inCollectionLayout = inCollectionLayout;
        this.composeInCollection = composeInCollection;
        this.servingsBinding = servingsBinding;
        this.composeNutrition = composeNutrition;
        this.utensilsBinding = utensilsBinding;
        this.timerBinding = timerBinding;
        this.spacer = spacer;
        this.extraBinding = extraBinding;
        this.composeStats = composeStats;
        this.scalingBinding = scalingBinding;
        this.nutritionLayout = nutritionLayout;
        this.nutritionBinding = nutritionBinding;
        this.composeServing = composeServing;
        this.linearTop = linearTop;
        this.linearMiddle = linearMiddle;
        this.linearBottom = linearBottom;
        this.stepsBinding = stepsBinding;
        this.coordinator = coordinator;
        this.scalingView = scalingView;
        this.scrollView = scrollView;
        this.linearSection = linearSection;
        this.frameContent = frameContent;
        this.dividerView = dividerView;
        this.statsLayout = statsLayout;
        this.composeSummary = composeSummary;
        this.tipsBinding = tipsBinding;
        this.footerBinding = footerBinding;
        this.primaryButton = primaryButton;
        this.constraintContainer = constraintContainer;
        this.secondaryButton = secondaryButton;
        this.actionsLayout = actionsLayout;
        this.composeDetails = composeDetails;
        this.ingredientsBinding = ingredientsBinding;
        this.tagsLayout = tagsLayout;
        this.composeFooter = composeFooter;
        this.toolbar = toolbar;
        this.composeOverlay = composeOverlay;
        this.utensilsLayout = utensilsLayout;
        // header and the later alias fields point at objects already stored above rather than
        // doing new lookups.
        this.header = headerBinding;
        // The sticky buttons must exist somewhere below root; these lookups are not limited to any
        // section container.
        this.stickyAddButton = RecipeHeaderBinding.requireChild(root, R.id.sticky_add_button);
        this.stickyCookTodayButton = RecipeHeaderBinding.requireChild(root, R.id.sticky_cook_today_button);
        this.recipeStatsView = statsLayout;
        // Unlike the toolbar icon at the end, these section bindings receive the lookup result
        // with no null test here.
        this.alternativeRecipes = AlternativeRecipesBinding.bind(ViewBindings.findChildViewById(root, R.id.container_alternative_recipes));
        this.tipsAndNotes = hintsBinding;
        this.rootLayout = root;
        this.usefulItemsView = utensilsLayout;
        this.contentBackground = ViewBindings.findChildViewById(root, R.id.content_background);
        this.scrollContent = RecipeHeaderBinding.requireChild(root, R.id.scroll_content);
        this.ingredientsComposeView = RecipeHeaderBinding.requireChild(root, R.id.ingredients_compose_view);
        this.usefulItemsComposeView = RecipeHeaderBinding.requireChild(root, R.id.useful_items_compose_view);
        this.tagsComposeView = RecipeHeaderBinding.requireChild(root, R.id.tags_compose_view);
        this.stepsComposeView = RecipeHeaderBinding.requireChild(root, R.id.steps_compose_view);
        // Reuses compose views that bind already checked instead of searching again.
        this.nutritionComposeView = composeNutrition;
        this.inCollectionsComposeView = composeInCollection;
        this.devicesAccessoriesComposeView = RecipeHeaderBinding.requireChild(root, R.id.devices_accessories_compose_view);
        this.previewView = RecipeHeaderBinding.requireChild(root, R.id.preview_view);
        this.privoVelComposeView = RecipeHeaderBinding.requireChild(root, R.id.privo_vel_compose_view);
        this.tipsComposeView = RecipeHeaderBinding.requireChild(root, R.id.tips_compose_view);
        this.countryVariant = CountryVariantBinding.bind(ViewBindings.findChildViewById(root, R.id.container_country_variant));
        this.alternativeRecipesDivider = DividerBinding.bind(ViewBindings.findChildViewById(root, R.id.alternative_recipes_divider));
        this.stepsDivider = DividerBinding.bind(ViewBindings.findChildViewById(root, R.id.steps_divider));
        this.tipsAndNotesDivider = DividerBinding.bind(ViewBindings.findChildViewById(root, R.id.tips_and_notes_divider));
        this.usefulItemsDivider = DividerBinding.bind(ViewBindings.findChildViewById(root, R.id.useful_items_divider));
        this.tagsDivider = DividerBinding.bind(ViewBindings.findChildViewById(root, R.id.tags_divider));
        this.bottomSection = BottomSectionBinding.bind(ViewBindings.findChildViewById(root, R.id.container_bottom_section));
        // The toolbar icon container is optional, and its binding is created only when the view
        // exists.
        View toolbarIcon = ViewBindings.findChildViewById(root, R.id.container_toolbar_icon);
        this.toolbarIconBinding = toolbarIcon == null ? null : ToolbarIconBinding.bind(toolbarIcon);
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root gets no parent layout parameters and is not attached
     * anywhere.
     */
    @NonNull
    public static RecipeDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecipeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout root itself rather
        // than the parent; attaching happens separately below, and parent still supplies layout
        // parameters during inflation.
        final View root = inflater.inflate(R.layout.recipe_detail, parent, false);
        // When attaching, the root is added as the last child of parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return RecipeDetailBinding.bind(root);
    }

    /**
     * Requires rootView to be the CoordinatorLayout root of recipe_detail; the cast partway
     * through the lookups throws ClassCastException for any other root type.
     */
    @NonNull
    public static RecipeDetailBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, optional ones included, so after a break it holds
        // exactly the ID of the missing required view.
        int id;
        // Every required lookup breaks out of this labeled block, and the only normal exit is the
        // return at its end.
        missingId:
        {
            id = R.id.compose_top;
            // findChildViewById is generic, so each result is cast to the local variable's type;
            // an ID attached to a different view class fails with ClassCastException rather than
            // with the missing-view message.
            ComposeView composeTop = ViewBindings.findChildViewById(rootView, id);
            if (composeTop == null) {
                break missingId;
            }
            id = R.id.container_actions_bar;
            View containerActionsBar = ViewBindings.findChildViewById(rootView, id);
            if (containerActionsBar == null) {
                break missingId;
            }
            ContainerBinding actionsBar = ContainerBinding.bind(containerActionsBar);
            id = R.id.container_toolbar;
            View containerToolbar = ViewBindings.findChildViewById(rootView, id);
            if (containerToolbar == null) {
                break missingId;
            }
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(containerToolbar);
            // container_app_bar, content_layout and guideline, and further down spacer, the three
            // linear rows, actions_layout and toolbar, are optional: no break follows them, and
            // null is passed on.
            id = R.id.container_app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            id = R.id.compose_header;
            ComposeView composeHeader = ViewBindings.findChildViewById(rootView, id);
            if (composeHeader == null) {
                break missingId;
            }
            id = R.id.errorView;
            GenericErrorView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }
            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            id = R.id.container_header_binding;
            View containerHeaderBinding = ViewBindings.findChildViewById(rootView, id);
            if (containerHeaderBinding == null) {
                break missingId;
            }
            // Nested bindings are built as soon as their container is found, so a failure inside
            // one, such as RecipeHeaderBinding.bind, throws before the later IDs in this method
            // are checked.
            RecipeHeaderBinding headerBinding = RecipeHeaderBinding.bind(containerHeaderBinding);
            id = R.id.container_hints;
            View containerHints = ViewBindings.findChildViewById(rootView, id);
            if (containerHints == null) {
                break missingId;
            }
            // HintsBinding.bind casts this container to HintsLayout and requires its hintsList
            // child.
            HintsBinding hintsBinding = HintsBinding.bind(containerHints);
            id = R.id.inCollectionLayout;
            InCollectionLayout inCollectionLayout = ViewBindings.findChildViewById(rootView, id);
            if (inCollectionLayout == null) {
                break missingId;
            }
            id = R.id.compose_inCollection;
            ComposeView composeInCollection = ViewBindings.findChildViewById(rootView, id);
            if (composeInCollection == null) {
                break missingId;
            }
            id = R.id.container_servings;
            View containerServings = ViewBindings.findChildViewById(rootView, id);
            if (containerServings == null) {
                break missingId;
            }
            ContainerBinding servingsBinding = ContainerBinding.bind(containerServings);
            id = R.id.compose_nutrition;
            ComposeView composeNutrition = ViewBindings.findChildViewById(rootView, id);
            if (composeNutrition == null) {
                break missingId;
            }
            id = R.id.container_utensils;
            View containerUtensils = ViewBindings.findChildViewById(rootView, id);
            if (containerUtensils == null) {
                break missingId;
            }
            IngredientsLayoutBinding utensilsBinding = IngredientsLayoutBinding.bind(containerUtensils);
            id = R.id.container_timer_placeholder;
            View containerTimerPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (containerTimerPlaceholder == null) {
                break missingId;
            }
            PlaceholderBinding timerBinding = PlaceholderBinding.bind(containerTimerPlaceholder);
            id = R.id.spacer;
            // R.id.spacer is optional at this level, while the header binding requires the same ID
            // as spaceEnd.
            Space spacer = ViewBindings.findChildViewById(rootView, id);
            id = R.id.container_extra;
            View containerExtra = ViewBindings.findChildViewById(rootView, id);
            // extraBinding stays null when container_extra is absent, and no exception is raised
            // for it.
            DetailImageBinding extraBinding;
            if (containerExtra == null) {
                extraBinding = null;
            } else {
                extraBinding = DetailImageBinding.bind(containerExtra);
            }
            id = R.id.compose_stats;
            ComposeView composeStats = ViewBindings.findChildViewById(rootView, id);
            if (composeStats == null) {
                break missingId;
            }
            id = R.id.container_scaling_binding;
            View containerScalingBinding = ViewBindings.findChildViewById(rootView, id);
            if (containerScalingBinding == null) {
                break missingId;
            }
            ContainerBinding scalingBinding = ContainerBinding.bind(containerScalingBinding);
            id = R.id.nutritionLayout;
            NutritionLayout nutritionLayout = ViewBindings.findChildViewById(rootView, id);
            if (nutritionLayout == null) {
                break missingId;
            }
            id = R.id.container_nutrition_binding;
            View containerNutritionBinding = ViewBindings.findChildViewById(rootView, id);
            if (containerNutritionBinding == null) {
                break missingId;
            }
            // Its bind runs at once, before the remaining IDs here are looked up.
            CreatedRecipesBridgeMapper nutritionBinding = CreatedRecipesBridgeMapper.bind(containerNutritionBinding);
            id = R.id.compose_serving;
            ComposeView composeServing = ViewBindings.findChildViewById(rootView, id);
            if (composeServing == null) {
                break missingId;
            }
            id = R.id.linearTop;
            LinearLayout linearTop = ViewBindings.findChildViewById(rootView, id);
            id = R.id.linearMiddle;
            LinearLayout linearMiddle = ViewBindings.findChildViewById(rootView, id);
            id = R.id.linearBottom;
            LinearLayout linearBottom = ViewBindings.findChildViewById(rootView, id);
            id = R.id.container_steps_binding;
            View containerStepsBinding = ViewBindings.findChildViewById(rootView, id);
            if (containerStepsBinding == null) {
                break missingId;
            }
            ContainerBinding stepsBinding = ContainerBinding.bind(containerStepsBinding);
            // The root is cast here, after the lookups above have passed; a root that is not a
            // CoordinatorLayout throws ClassCastException at this point.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
            id = R.id.scaling_view;
            ScalingView scalingView = ViewBindings.findChildViewById(rootView, id);
            if (scalingView == null) {
                break missingId;
            }
            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.linear_section;
            LinearLayout linearSection = ViewBindings.findChildViewById(rootView, id);
            if (linearSection == null) {
                break missingId;
            }
            id = R.id.frameContent;
            FrameLayout frameContent = ViewBindings.findChildViewById(rootView, id);
            if (frameContent == null) {
                break missingId;
            }
            // The plain view under R.id.view becomes dividerView in the constructor.
            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }
            id = R.id.statsLayout;
            StatsLayout statsLayout = ViewBindings.findChildViewById(rootView, id);
            if (statsLayout == null) {
                break missingId;
            }
            id = R.id.compose_summary;
            ComposeView composeSummary = ViewBindings.findChildViewById(rootView, id);
            if (composeSummary == null) {
                break missingId;
            }
            id = R.id.container_tips_binding;
            View containerTipsBinding = ViewBindings.findChildViewById(rootView, id);
            if (containerTipsBinding == null) {
                break missingId;
            }
            ContainerBinding tipsBinding = ContainerBinding.bind(containerTipsBinding);
            id = R.id.container_footer_binding;
            View containerFooterBinding = ViewBindings.findChildViewById(rootView, id);
            if (containerFooterBinding == null) {
                break missingId;
            }
            StepsListBinding footerBinding = StepsListBinding.bind(containerFooterBinding);
            id = R.id.btn_primary;
            GarrorioButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }
            id = R.id.constraint_container;
            ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
            if (constraintContainer == null) {
                break missingId;
            }
            id = R.id.btn_secondary;
            GarrorioButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }
            id = R.id.actions_layout;
            LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
            id = R.id.compose_details;
            ComposeView composeDetails = ViewBindings.findChildViewById(rootView, id);
            if (composeDetails == null) {
                break missingId;
            }
            id = R.id.containerIngredients;
            View containerIngredients = ViewBindings.findChildViewById(rootView, id);
            if (containerIngredients == null) {
                break missingId;
            }
            ContainerBinding ingredientsBinding = ContainerBinding.bind(containerIngredients);
            id = R.id.tagsLayout;
            TagsLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
            if (tagsLayout == null) {
                break missingId;
            }
            id = R.id.compose_footer;
            ComposeView composeFooter = ViewBindings.findChildViewById(rootView, id);
            if (composeFooter == null) {
                break missingId;
            }
            id = R.id.toolbar;
            // toolbar may be null, but a later missing compose_overlay or utensilsLayout still
            // aborts the whole binding.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            id = R.id.compose_overlay;
            ComposeView composeOverlay = ViewBindings.findChildViewById(rootView, id);
            if (composeOverlay == null) {
                break missingId;
            }
            id = R.id.utensilsLayout;
            UtensilsLayout utensilsLayout = ViewBindings.findChildViewById(rootView, id);
            if (utensilsLayout == null) {
                break missingId;
            }
            // Every required view was found; the constructor now runs its own requireChild lookups
            // and section binds, which may still throw.
            return new RecipeDetailBinding((CoordinatorLayout) rootView, composeTop, actionsBar, toolbarBinding, appBar, contentLayout, composeHeader, errorView, guideline, headerBinding, hintsBinding, inCollectionLayout, composeInCollection, servingsBinding, composeNutrition, utensilsBinding, timerBinding, spacer, extraBinding, composeStats, scalingBinding, nutritionLayout, nutritionBinding, composeServing, linearTop, linearMiddle, linearBottom, stepsBinding, coordinator, scalingView, scrollView, linearSection, frameContent, view, statsLayout, composeSummary, tipsBinding, footerBinding, primaryButton, constraintContainer, secondaryButton, actionsLayout, composeDetails, ingredientsBinding, tagsLayout, composeFooter, toolbar, composeOverlay, utensilsLayout);
        }
        // Reached only through a break: getResourceName turns id into its package:type/entry name,
        // so a missing compose_header gives a message ending in id/compose_header.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
