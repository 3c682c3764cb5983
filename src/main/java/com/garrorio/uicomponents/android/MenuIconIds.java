package com.garrorio.uicomponents.android;

import com.evromex.android.R;

/**
 * Resource ids (drawable) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class MenuIconIds {
    public static int actionIcon = R.drawable.action_icon;
    public static int ratingIcon = R.drawable.rating_icon;
    public static int supportingIcon = R.drawable.supporting_icon;
    public static int textFieldIcon = R.drawable.text_field_icon;
}
