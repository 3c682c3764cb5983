package resources;

import com.evromex.android.R;

/**
 * Resource ids (view id) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class ResId {
    public static int PROGRESS_BAR = R.id.PROGRESS_BAR;
}
