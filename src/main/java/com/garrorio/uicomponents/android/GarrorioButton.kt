/*
 * A FrameLayout that holds a text view with an optional left icon and an inner loading indicator,
 * reads its look from styled attributes once in init, and then lets callers swap the content.
 * setText and setTextWithIcon both go through updateContent, which sets the text, loads and sizes
 * the icon, and then recomputes padding, gravity, minimum width and margins from whether text and
 * icon are present. The iconTintFromState flag is fixed during init. When it is false, icons get a
 * color filter taken from the current text color, and setEnabled applies that filter again.
 * setLoading hides the text, shows the indicator and toggles clickability.
 */
package com.garrorio.uicomponents.android

import android.content.Context
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.updateLayoutParams
import databinding.ButtonBinding
import drawable.DrawableLoader

/**
 * Shows a text view with an optional left icon and an inner loading indicator inside one frame.
 * Configuration comes from the GarrorioButton styleable attributes.
 */
class GarrorioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), LoadingView {

    /**
     * Fallback for every color attribute read through readColor and for strokeColor. Like binding,
     * it is declared above init because property initializers run in order and init uses both.
     */
    private val defaultTextColor =
        ContextCompat.getColor(context, R.color.defaultText)
    /**
     * Passing this as the parent attaches the inflated text view and loading view directly to this
     * frame.
     */
    private val binding: ButtonBinding = ButtonBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Remembers the choice made in setIconColoringFrom so that setEnabled knows whether to apply
     * the text-color filter again.
     */
    private var iconTintFromState = false

    init {
        val styledAttributes =
            context.obtainStyledAttributes(attrs, R.styleable.GarrorioButton, defStyleAttr, defStyleRes)

            // Set before updateContent, which copies isEnabled onto the text view. At this point
            // the overridden setEnabled tints nothing, because no compound drawables exist yet.
            isEnabled = styledAttributes.getBoolean(R.styleable.GarrorioButton_enabled, true)

            binding.text.apply {
                // When hasMaxLines is false, the text view keeps its own maxLines. Otherwise the
                // limit defaults to a single line.
                if (styledAttributes.getBoolean(R.styleable.GarrorioButton_hasMaxLines, true)) {
                    maxLines = styledAttributes.getInteger(R.styleable.GarrorioButton_maxLines, 1)
                }

                isAllCaps = styledAttributes.getBoolean(R.styleable.GarrorioButton_allCaps, true)
                if (styledAttributes.getBoolean(R.styleable.GarrorioButton_ellipsize, false)) {
                    ellipsize = TextUtils.TruncateAt.END
                }
            }

            val iconColorFromState = styledAttributes.getBoolean(R.styleable.GarrorioButton_iconTintFromState, false)

            // A resource id of 0 means "not set", and updateContent treats 0 as no text resource
            // or no icon.
            val textRes = styledAttributes.getResourceId(R.styleable.GarrorioButton_textRes, 0)
            val icon = styledAttributes.getResourceId(R.styleable.GarrorioButton_iconRes, 0)

            // Any color attribute that is missing falls back to defaultTextColor. Only the four
            // text colors and normalTextColor are applied to views in this file.
            val buttonStyle = ButtonStyle(
                normalTextColor = styledAttributes.readColor(R.styleable.GarrorioButton_normalTextColor),
                pressedTextColor = styledAttributes.readColor(R.styleable.GarrorioButton_pressedTextColor),
                hoverTextColor = styledAttributes.readColor(R.styleable.GarrorioButton_hoverTextColor),
                disabledTextColor = styledAttributes.readColor(R.styleable.GarrorioButton_disabledTextColor),
                cornerRadius = styledAttributes.getDimension(R.styleable.GarrorioButton_cornerRadius, 0f),
                strokeWidth = styledAttributes.getInteger(R.styleable.GarrorioButton_strokeWidth, 0),
                strokeColor = styledAttributes.getColor(R.styleable.GarrorioButton_strokeColor, defaultTextColor),
                normalBackgroundColor = styledAttributes.readColor(R.styleable.GarrorioButton_normalBackgroundColor),
                pressedBackgroundColor = styledAttributes.readColor(R.styleable.GarrorioButton_pressedBackgroundColor),
                hoverBackgroundColor = styledAttributes.readColor(R.styleable.GarrorioButton_hoverBackgroundColor),
                disabledBackgroundColor = styledAttributes.readColor(R.styleable.GarrorioButton_disabledBackgroundColor)
            )

            // The text appearance is applied before the text colors so that the color state list
            // replaces any color the appearance style sets. Tinting comes last because it needs
            // the icon to exist and reads the current text color.
            applyTextAppearance()
            updateContent(textRes, "", icon)
            applyTextColors(buttonStyle)
            setIconColoringFrom(iconColorFromState)
            binding.innerLoadingView.applyColorFilter(buttonStyle.normalTextColor)

        styledAttributes.recycle()
    }

    /**
     * Passing icon 0 removes any icon that is already shown.
     */
    fun setText(textRes: Int) {
        updateContent(textRes, "", 0)
    }

    /**
     * Passing textRes 0 makes updateContent use the string. An icon of 0 gives a text-only button.
     */
    fun setTextWithIcon(text: String, icon: Int) {
        updateContent(0, text, icon)
    }

    /**
     * Remove all text and use an [icon] only
     */
    fun setIconOnly(icon: Int) {
        // Unlike updateContent, the icon keeps its intrinsic size and the gravity is left
        // unchanged. The icon is state-tinted through tintIcon whatever iconTintFromState holds.
        binding.text.apply {
            visibility = View.VISIBLE
            compoundDrawablePadding = 0
            setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
            text = ""
        }
        setMinWidth("")
        applyMargins("", icon)
        tintIcon()
    }

    /**
     * Set an [icon] and [text] to the button
     *
     * @param icon - The icon to the left of the button
     * @param text - The text displayed in the button
     */
    private fun updateContent(@StringRes textRes: Int, text: String, @DrawableRes icon: Int) {
        // For example, textRes 0 with text "" gives noText = true, so the drawable padding becomes
        // 0.
        val noText = textRes == 0 && text.isEmpty()

        binding.text.apply {
            // Copies the frame's enabled state so that the text color state list picks its enabled
            // or disabled color.
            isEnabled = this@GarrorioButton.isEnabled
            // A nonzero textRes takes priority, and the text argument is then ignored.
            if (textRes == 0) {
                this.text = text
            } else {
                setText(textRes)
            }

            // An icon of 0, or a load that returns null, leaves iconDrawable null, so
            // setCompoundDrawables clears the left slot.
            val iconId = if (icon != 0) icon else null
            val iconDrawable = iconId?.let { iconId ->
                DrawableLoader.load(this.context, iconId)?.apply {
                    // A 20dp square. setCompoundDrawables below uses these bounds as they are,
                    // without intrinsic sizing.
                    val iconWidthPx = 20f.dpToPx()
                    setBounds(0, 0, iconWidthPx, iconWidthPx)
                }
            }

            setCompoundDrawables(iconDrawable, null, null, null)
            setCompoundDrawablePadding(if (noText) {
                0
            } else {
                8f.dpToPx()
            })

            applyGravity(icon)

            // Uses the text as it was actually set, so text from a resource counts as non-empty
            // even though the text argument was "".
            this@GarrorioButton.setMinWidth(this.text)

            applyMargins(this.text, icon)
        }
    }

    private fun applyTextAppearance() {
        binding.text.setTextAppearance(R.style.buttonTextAppearance)
    }

    private fun applyTextColors(buttonStyle: ButtonStyle) {
        binding.text.setTextColor(
            ShapeStyles.createTextColorStateList(
                normalColor = buttonStyle.normalTextColor,
                pressedColor = buttonStyle.pressedTextColor,
                hoverColor = buttonStyle.hoverTextColor,
                disabledColor = buttonStyle.disabledTextColor
            )
        )
    }

    /**
     * Empty text selects minWidthIconOnly, and any other text selects minWidthWithText.
     */
    private fun setMinWidth(text: CharSequence) {
        minimumWidth = resources.getDimensionPixelSize(
            if (text.isEmpty()) R.dimen.minWidthIconOnly else R.dimen.minWidthWithText
        )
    }

    private fun applyMargins(text: CharSequence, icon: Int) {
        // In order of checks: icon with text gives 14/12/16/12dp (left/top/right/bottom), icon
        // alone gives 14dp on each side, and text alone or empty content gives 16/12/16/12dp.
        binding.text.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            when {
                icon != 0 && text.isNotEmpty() -> {
                    leftMargin = 14f.dpToPx()
                    topMargin = 12f.dpToPx()
                    rightMargin = 16f.dpToPx()
                    bottomMargin = 12f.dpToPx()
                }
                icon != 0 && text.isEmpty() -> {
                    leftMargin = 14f.dpToPx()
                    topMargin = 14f.dpToPx()
                    rightMargin = 14f.dpToPx()
                    bottomMargin = 14f.dpToPx()
                }
                else -> {
                    leftMargin = 16f.dpToPx()
                    topMargin = 12f.dpToPx()
                    rightMargin = 16f.dpToPx()
                    bottomMargin = 12f.dpToPx()
                }
            }
        }
    }

    private fun applyGravity(@DrawableRes icon: Int) {
        // With an icon, the content starts at the left so the icon leads the text. Without one,
        // the text is centered.
        binding.text.gravity = if (icon != 0) {
            Gravity.START or Gravity.CENTER_VERTICAL
        } else {
            Gravity.CENTER
        }
    }


    /**
     * SRC_IN keeps each drawable's shape and alpha but replaces its color with currentTextColor.
     * That color is a snapshot for the current state, so this has to run again when the state
     * changes.
     */
    private fun tintCompoundDrawables() {
        with(binding.text) {
            compoundDrawables
                .filterNotNull()
                .forEach { drawable ->
                    drawable.colorFilter = PorterDuffColorFilter(currentTextColor, PorterDuff.Mode.SRC_IN)
                }
        }
    }

    /**
     * Sets the color of the icon.
     * If the icon color should be from state, a color state list is used as tint,
     * otherwise the icons are tinted with the current text color
     *
     * @param colorFromState - If icon color is from state
     */
    private fun setIconColoringFrom(colorFromState: Boolean) {
        iconTintFromState = colorFromState
        // A state tint follows the view's state by itself. A fixed filter follows whatever text
        // color is current right now.
        if (colorFromState) {
            tintIcon()
        } else {
            tintCompoundDrawables()
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.text.isEnabled = enabled
        // Unless the icon follows a state tint, the tint runs again after the text's enabled state
        // changes, so the icon takes the matching enabled or disabled color.
        if (!iconTintFromState) tintCompoundDrawables()
    }

    /**
     * INVISIBLE keeps the text's layout space, so the button does not shrink while the indicator
     * shows.
     */
    override fun setLoading(loading: Boolean) {
        binding.text.visibility = if (loading) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }

        binding.innerLoadingView.setLoadingVisible(loading)

        // Ending a load on a non-clickable button restores clickability only after 500ms, and only
        // if no new setLoading(true) has hidden the text meanwhile. For example, setLoading(true)
        // sets clickable to false, and a later setLoading(false) takes the delayed branch.
        if (!isClickable && !loading) {
            postDelayed({
                if (binding.text.visibility == View.VISIBLE) isClickable = true
            }, 500)
        } else {
            isClickable = !loading
        }
    }

    /**
     * Get the line count of the text of the button
     * @return the lines of the text
     */
    fun getLineCount(): Int {
        return binding.text.lineCount
    }

    /**
     * Reads a color attribute, falling back to defaultTextColor.
     */
    private fun TypedArray.readColor(index: Int) =
        getColor(index, defaultTextColor)

    private fun tintIcon() {
        // Only the first compound drawable, the left one, is tinted. Wrapping and mutate give it
        // its own state, so the iconTint state list does not change other users of the same
        // drawable.
        binding.text.compoundDrawables.firstOrNull()
            ?.let { drawable ->
                val wrapped = DrawableCompat.wrap(drawable)
                val mutablePlayIcon = wrapped.mutate()

                DrawableCompat.setTintList(mutablePlayIcon, ContextCompat.getColorStateList(context, R.color.iconTint))
            }
    }

    /**
     * Resizes the button's icons to the predefined size: [R.dimen.iconSize]
     */
    internal fun resizeIcons() {
        // Each non-null drawable is sized to iconSize and set again as the left drawable, which
        // clears the other three slots. The icons are then filtered with the text color, whatever
        // iconTintFromState holds.
        binding.text.compoundDrawables.filterNotNull().forEach { drawable ->
            val sizePx = binding.text.resources.getDimensionPixelSize(R.dimen.iconSize)
            drawable.setBounds(0, 0, sizePx, sizePx)
            binding.text.setCompoundDrawables(drawable, null, null, null)
        }
        tintCompoundDrawables()
    }

    /**
     * Holds the colors, corner, stroke and background values read from attributes in init.
     */
    data class ButtonStyle(
        @ColorInt val normalTextColor: Int,
        @ColorInt val pressedTextColor: Int,
        @ColorInt val hoverTextColor: Int,
        @ColorInt val disabledTextColor: Int,
        val cornerRadius: Float,
        val strokeWidth: Int,
        @ColorInt val strokeColor: Int,
        @ColorInt val normalBackgroundColor: Int,
        @ColorInt val pressedBackgroundColor: Int,
        @ColorInt val hoverBackgroundColor: Int,
        @ColorInt val disabledBackgroundColor: Int,
    )

    companion object
}
