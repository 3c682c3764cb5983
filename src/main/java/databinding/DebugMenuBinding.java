/*
 * Binds the debug_menu layout: a ScrollView holding Compose hosts, checkboxes, a remote config
 * text field with its error label, and a set of buttons. bind collects every child from one id
 * array into a parallel View array and passes it to the private constructor, which casts each slot
 * to its field's type by index. The id list and the constructor therefore share one ordering: slot
 * i of the id list must name the view that the constructor casts at index i. Adding a view means
 * appending its id and its assignment at the same position in both places.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import com.google.android.material.textfield.TextInputEditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evromex.android.R;

/**
 * Binding of layout/debug_menu.xml.
 */
public final class DebugMenuBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ComposeView versionNameOverride;

  @NonNull
  public final ComposeView whatsNewSeenPages;

  @NonNull
  public final ComposeView alternativeHomeDocumentUrl;

  @NonNull
  public final ComposeView landaRaServer;

  @NonNull
  public final ComposeView safeGuardCookie;

  @NonNull
  public final CheckBox shouldCrashCheckbox;

  @NonNull
  public final CheckBox removeFuzzinessCheckbox;

  @NonNull
  public final CheckBox shortenIntervalCheckbox;

  @NonNull
  public final CheckBox remoteConfigEnabledCheckbox;

  @NonNull
  public final TextInputEditText remoteConfigEdit;

  @NonNull
  public final TextView remoteConfigError;

  @NonNull
  public final Button saveRemoteConfigButton;

  @NonNull
  public final Button testCrashButton;

  @NonNull
  public final Button openToastsButton;

  @NonNull
  public final Button fsbButtonButton;

  @NonNull
  public final Button fsbLegacyButtonButton;

  @NonNull
  public final Button fsbDialogButton;

  @NonNull
  public final Button fsbLegacyDialogButton;

  @NonNull
  public final Button fsbXmlStylesButton;

  @NonNull
  public final Button fsbComposeStylesButton;

  @NonNull
  public final Button fsbXmlColorsButton;

  @NonNull
  public final Button fsbComposeColorsButton;

  /**
   * Expects an array of at least 22 views in the order of bind's id list. A view in the wrong slot
   * surfaces here as a ClassCastException, and a shorter array as an
   * ArrayIndexOutOfBoundsException.
   */
  private DebugMenuBinding(@NonNull ScrollView rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.versionNameOverride = (ComposeView) views[0];
    this.whatsNewSeenPages = (ComposeView) views[1];
    this.alternativeHomeDocumentUrl = (ComposeView) views[2];
    this.landaRaServer = (ComposeView) views[3];
    this.safeGuardCookie = (ComposeView) views[4];
    this.shouldCrashCheckbox = (CheckBox) views[5];
    this.removeFuzzinessCheckbox = (CheckBox) views[6];
    this.shortenIntervalCheckbox = (CheckBox) views[7];
    this.remoteConfigEnabledCheckbox = (CheckBox) views[8];
    this.remoteConfigEdit = (TextInputEditText) views[9];
    this.remoteConfigError = (TextView) views[10];
    this.saveRemoteConfigButton = (Button) views[11];
    this.testCrashButton = (Button) views[12];
    this.openToastsButton = (Button) views[13];
    this.fsbButtonButton = (Button) views[14];
    this.fsbLegacyButtonButton = (Button) views[15];
    this.fsbDialogButton = (Button) views[16];
    this.fsbLegacyDialogButton = (Button) views[17];
    this.fsbXmlStylesButton = (Button) views[18];
    this.fsbComposeStylesButton = (Button) views[19];
    this.fsbXmlColorsButton = (Button) views[20];
    this.fsbComposeColorsButton = (Button) views[21];
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the root takes no layout parameters from one and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.debug_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugMenuBinding bind(@NonNull View rootView) {
    // Order matters: index i of this array must match the cast of views[i] in the constructor.
    // Java allows the trailing comma in an array initializer.
    int[] ids = {
        R.id.versionNameOverride, R.id.whatsNewSeenPages, R.id.alternativeHomeDocumentUrl,
        R.id.landaRaServer, R.id.safeGuardCookie, R.id.shouldCrashCheckbox,
        R.id.removeFuzzinessCheckbox, R.id.shortenIntervalCheckbox, R.id.remoteConfigEnabledCheckbox,
        R.id.remoteConfigEdit, R.id.remoteConfigError, R.id.saveRemoteConfigButton,
        R.id.testCrashButton, R.id.openToastsButton, R.id.fsbButtonButton,
        R.id.fsbLegacyButtonButton, R.id.fsbDialogButton, R.id.fsbLegacyDialogButton,
        R.id.fsbXmlStylesButton, R.id.fsbComposeStylesButton, R.id.fsbXmlColorsButton,
        R.id.fsbComposeColorsButton,
    };
    // Lookups run in id order and stop at the first absent view, so only the earliest missing id
    // is reported. For example, if both testCrashButton and openToastsButton are absent, the
    // message names testCrashButton (index 12).
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // Every slot is non-null here because the loop throws otherwise; the cast requires a
    // ScrollView root.
    return new DebugMenuBinding((ScrollView) rootView, views);
  }
}
