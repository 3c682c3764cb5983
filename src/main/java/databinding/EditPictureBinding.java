/*
 * Binds the edit_picture layout under a RelativeLayout root. It holds an app bar with a toolbar, a
 * rotate icon, a touchable image view with a mask view, an apply-crop button and an animated
 * loading view. The one-argument inflate forwards to the three-argument version with no parent,
 * which inflates without attaching and hands the root to bind. bind resolves the seven ids in a
 * fixed order and either returns a binding with every field set or throws naming the first absent
 * id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.evromex.android.R;
import com.evromex.android.foundation.presentation.editpicture.MaskView;
import com.evromex.android.foundation.presentation.editpicture.TouchImageView;
import com.garrorio.uicomponents.android.GarrorioLoadingImageView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binding of layout/edit_picture.xml.
 */
public final class EditPictureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final GarrorioLoadingImageView rotateIcon;

  @NonNull
  public final TouchImageView touchView;

  @NonNull
  public final MaskView maskView;

  @NonNull
  public final Button buttonApplyCrop;

  @NonNull
  public final LottieAnimationView loadingView;

  private EditPictureBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar, @NonNull Toolbar toolbar,
      @NonNull GarrorioLoadingImageView rotateIcon, @NonNull TouchImageView touchView, @NonNull MaskView maskView,
      @NonNull Button buttonApplyCrop, @NonNull LottieAnimationView loadingView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.rotateIcon = rotateIcon;
    this.touchView = touchView;
    this.maskView = maskView;
    this.buttonApplyCrop = buttonApplyCrop;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout parameters are derived from one and nothing is attached; the
    // caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached so the returned view is the layout's own RelativeLayout
    // root, which bind then casts. Inflating with attachment would return the parent instead.
    View root = inflater.inflate(R.layout.edit_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditPictureBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, and a break leaves it pointing at the absent view. For
    // example, a layout without maskView breaks after touchView succeeded and reports maskView's
    // resource name.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.rotateIcon;
      GarrorioLoadingImageView rotateIcon = ViewBindings.findChildViewById(rootView, id);
      if (rotateIcon == null) {
        break missingId;
      }
      id = R.id.touchView;
      TouchImageView touchView = ViewBindings.findChildViewById(rootView, id);
      if (touchView == null) {
        break missingId;
      }
      id = R.id.maskView;
      MaskView maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }
      id = R.id.buttonApplyCrop;
      Button buttonApplyCrop = ViewBindings.findChildViewById(rootView, id);
      if (buttonApplyCrop == null) {
        break missingId;
      }
      id = R.id.loadingView;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // Reached only when all seven lookups succeeded; the RelativeLayout cast throws
      // ClassCastException for any other root type.
      return new EditPictureBinding((RelativeLayout) rootView, appBar, toolbar, rotateIcon, touchView, maskView,
          buttonApplyCrop, loadingView);
    }
    // getResourceName throws Resources.NotFoundException if the id is unknown to the root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
