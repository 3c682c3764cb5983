/*
 * Lists the recipe banner kinds. Each constant bundles label, body, icon and color resource ids
 * with a key string. The constant is parceled by its name only.
 */
package app.di2

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.attrs2.DrawableIds
import app.attrs2.StyleIds

enum class RecipeBannerType(@StringRes val labelResId : Int,
                            @StringRes val bodyResId : Int,
                            @DrawableRes val iconResId: Int,
                            @StringRes val colorResId: Int,
                            val key : String) : Parcelable {
    /**
     * The order of constructor arguments must match labelResId, bodyResId, iconResId, colorResId
     * and key.
     */
    THERMOMIX_FRIEND_BANNER(StyleIds.thermomixFriendLabel,
                            StyleIds.thermomixFriendBody,
                            DrawableIds.drawableArrowDown,
                            StyleIds.thermomixFriendColor,
                            "foundation:thermomix-friend"),
    BLADE_COVER_BANNER(StyleIds.bladeCoverLabel,
                       StyleIds.bladeCoverBody,
                       DrawableIds.drawableBladeCover,
                       StyleIds.bladeCoverColor,
                       "foundation:blade-cover-article");

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, i: Int) {
        // Only the constant name is written, so the resource ids are not stored in the parcel and
        // come from the enum when it is read back.
        out.writeString(name)
    }

    class ParcelCreator : Parcelable.Creator<RecipeBannerType> {
        override fun createFromParcel(parcel: Parcel): RecipeBannerType {
            // valueOf throws IllegalArgumentException if no constant has the stored name, and the
            // !! throws if the parcel holds a null string at this position.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(i: Int): Array<RecipeBannerType?> = arrayOfNulls(i)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecipeBannerType> = ParcelCreator()
    }
}
