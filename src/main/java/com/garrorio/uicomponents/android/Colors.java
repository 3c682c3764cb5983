package com.garrorio.uicomponents.android;

import com.evromex.android.R;

/**
 * Resource ids (colour, drawable, raw) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class Colors {
    public static int closeIcon = R.drawable.close_icon;
    public static int dialogIcon = R.drawable.dialog_icon;
    public static int loadingSpinner = R.raw.loading_spinner;
    public static int tileIcon = R.drawable.tile_icon;
    public static int primary = R.color.primary;
    public static int disabledColor = R.color.disabledColor;
}
