/*
 * Binds the recipe rating block, whose root must be a ConstraintLayout. bind requires nine views:
 * the retry, rate, cancel and submit buttons, two labels, the rating view, and the summary and
 * footer rows. It throws a NullPointerException naming the first one missing. The constructor then
 * requires seven more, four buttons, two linear layouts and a title text view, through
 * RecipeHeaderBinding.requireChild. No view here is optional, so any absent ID fails the whole
 * bind.
 */
package app.recipe.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.attrs2.R;

import com.evromex.android.recipe.presentation.reciperating.RecipeRatingView;
import com.garrorio.uicomponents.android.GarrorioButton;

public final class RecipeRatingBinding implements ViewBinding {
    @NonNull
    public final GarrorioButton retryButton;
    @NonNull
    public final TextView ratingLabel;
    @NonNull
    public final GarrorioButton rateButton;
    @NonNull
    public final RecipeRatingView ratingView;
    @NonNull
    public final TextView reviewCountLabel;
    @NonNull
    public final LinearLayout ratingSummary;
    @NonNull
    public final GarrorioButton cancelButton;
    @NonNull
    public final LinearLayout ratingFooter;
    @NonNull
    public final GarrorioButton submitButton;
    /**
     * The bound root itself; the cast in bind throws ClassCastException for any other view type.
     */
    @NonNull
    private final ConstraintLayout root;

    // The title, header buttons and chips the recipe detail screen reads besides the rating views.
    @NonNull
    public final GarrorioButton cookTodayButton, addButton, verticalCookTodayButton, verticalAddButton;
    @NonNull
    public final LinearLayout verticalButtonsLayout, chipsLayout;
    @NonNull
    public final TextView titleView;

    /**
     * Runs only after bind's nine checks succeed. Its own lookups search the root's descendants
     * and throw from requireChild, so a layout missing, say, chips_layout fails after every rating
     * view was found.
     */
    private RecipeRatingBinding(@NonNull ConstraintLayout root, @NonNull GarrorioButton retryButton, @NonNull TextView ratingLabel, @NonNull GarrorioButton rateButton, @NonNull RecipeRatingView ratingView, @NonNull TextView reviewCountLabel, @NonNull LinearLayout ratingSummary, @NonNull GarrorioButton cancelButton, @NonNull LinearLayout ratingFooter, @NonNull GarrorioButton submitButton) {
        this.root = root;
        this.retryButton = retryButton;
        this.ratingLabel = ratingLabel;
        this.rateButton = rateButton;
        this.ratingView = ratingView;
        this.reviewCountLabel = reviewCountLabel;
        this.ratingSummary = ratingSummary;
        this.cancelButton = cancelButton;
        this.ratingFooter = ratingFooter;
        this.submitButton = submitButton;
        // Each requireChild result is cast to the declared field type, so an ID bound to a
        // different view class fails with ClassCastException here.
        this.cookTodayButton = RecipeHeaderBinding.requireChild(root, R.id.cook_today_button);
        this.addButton = RecipeHeaderBinding.requireChild(root, R.id.add_button);
        this.verticalCookTodayButton = RecipeHeaderBinding.requireChild(root, R.id.vertical_cook_today_button);
        this.verticalAddButton = RecipeHeaderBinding.requireChild(root, R.id.vertical_add_button);
        this.verticalButtonsLayout = RecipeHeaderBinding.requireChild(root, R.id.vertical_buttons_layout);
        this.chipsLayout = RecipeHeaderBinding.requireChild(root, R.id.chips_layout);
        this.titleView = RecipeHeaderBinding.requireChild(root, R.id.title_view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RecipeRatingBinding bind(@NonNull View rootView) {
        // id follows each lookup, so the message after a break names the failing view; with
        // rating_footer absent, the seven earlier lookups succeed and the exception names
        // rating_footer.
        int id;
        missingId:
        {
            id = R.id.btn_retry;
            // Lookups run in a fixed order, and only the first missing one is reported.
            GarrorioButton retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }
            id = R.id.rating_label;
            TextView ratingLabel = ViewBindings.findChildViewById(rootView, id);
            if (ratingLabel == null) {
                break missingId;
            }
            id = R.id.btn_rate;
            GarrorioButton rateButton = ViewBindings.findChildViewById(rootView, id);
            if (rateButton == null) {
                break missingId;
            }
            id = R.id.rating_view;
            RecipeRatingView ratingView = ViewBindings.findChildViewById(rootView, id);
            if (ratingView == null) {
                break missingId;
            }
            id = R.id.rating_summary_review_label;
            TextView reviewCountLabel = ViewBindings.findChildViewById(rootView, id);
            if (reviewCountLabel == null) {
                break missingId;
            }
            id = R.id.rating_summary;
            LinearLayout ratingSummary = ViewBindings.findChildViewById(rootView, id);
            if (ratingSummary == null) {
                break missingId;
            }
            id = R.id.rating_cancel;
            GarrorioButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }
            id = R.id.rating_footer;
            LinearLayout ratingFooter = ViewBindings.findChildViewById(rootView, id);
            if (ratingFooter == null) {
                break missingId;
            }
            id = R.id.rating_submit;
            GarrorioButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }
            // The cast to ConstraintLayout happens only here, after all nine lookups, so a wrong
            // root type is reported after the missing-view checks.
            return new RecipeRatingBinding((ConstraintLayout) rootView, retryButton, ratingLabel, rateButton, ratingView, reviewCountLabel, ratingSummary, cancelButton, ratingFooter, submitButton);
        }
        // The message joins the fixed prefix with the resource name of id, ending for example in
        // id/rating_submit when that button is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
