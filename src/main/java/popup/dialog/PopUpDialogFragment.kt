/*
 * Shows a pop-up dialog built from a PopUpConfiguration stored in the fragment arguments. The
 * companion's show2 puts the configuration in a Bundle and shows the fragment unless one with the
 * same tag is already present. onCreateDialog inflates the binding, reads the configuration back
 * and fills either the centred or the left-aligned title, text and icon, hiding the other set.
 * Each configured button runs its callback and then dismisses the dialog.
 */
package popup.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.garrorio.uicomponents.android.StyleRes
import com.garrorio.uicomponents.android.showView
import popup.databinding.PopUpDialogBinding
import popup2.PopUpConfiguration
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class PopUpDialogFragment : DialogFragment() {

    /**
     * Assigned only in onCreateDialog; reading it earlier throws.
     */
    private lateinit var binding: PopUpDialogBinding

    /**
     * Dismisses whenever the view is destroyed. On recreation the state is saved by then, so the
     * removal is not kept and the recreated screen shows the pop-up again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = PopUpDialogBinding.inflate(LayoutInflater.from(requireContext()))

        // Missing arguments or a missing configuration entry throws IllegalArgumentException. The
        // fragment therefore needs the bundle that show2 builds under this key.
        val parcelable =
            requireNotNull(
                BundleCompat.getParcelable(
                    requireNotNull(arguments) { "Argument cannot be null" },
                    "POP_UP_CONFIGURATION_KEY",
                    PopUpConfiguration::class.java
                )
            ) { "Parcelable cannot be null" }

        // A null iconConfiguration gives a null drawable, which hides the icon view below.
        val icon = parcelable.iconConfiguration?.let {
            ContextCompat.getDrawable(requireContext(), it.iconRes)
        }

        // Only one view set shows content. Its title and content layout are filled, and the other
        // set's are set to GONE.
        if (parcelable.isContentCentered) {
            // When both a string and a resource are set, the resource is applied second and its
            // text wins.
            parcelable.title?.let { binding.title.text = it }
            parcelable.titleRes?.let { binding.title.setText(it) }

            parcelable.text?.let { binding.text.text = it }
            parcelable.textRes?.let { binding.text.setText(it) }

            // Visibility checks only for non-null values: an empty string still shows the view.
            binding.contentLayout.showView(parcelable.textRes.hasText || parcelable.text.hasText)
            binding.title.showView(parcelable.titleRes.hasText || parcelable.title.hasText)

            binding.titleLeft.visibility = View.GONE
            binding.contentLeftLayout.visibility = View.GONE

            binding.iconCenter.showView(icon != null)
            binding.iconCenter.setImageDrawable(icon)
        } else {
            parcelable.title?.let { binding.titleLeft.text = it }
            parcelable.titleRes?.let { binding.titleLeft.setText(it) }

            parcelable.text?.let { binding.textLeft.text = it }
            parcelable.textRes?.let { binding.textLeft.setText(it) }

            binding.title.visibility = View.GONE
            binding.contentLayout.visibility = View.GONE

            binding.titleLeft.showView(parcelable.titleRes.hasText || parcelable.title.hasText)
            binding.contentLeftLayout.showView(parcelable.textRes.hasText || parcelable.text.hasText)

            binding.iconLeft.showView(icon != null)
            binding.iconLeft.setImageDrawable(icon)
        }

        // The button shows only when a configuration exists. A click runs the callback first and
        // then dismisses.
        parcelable.confirmButtonConfiguration.also {
            binding.primary.showView(it != null)

            if (it != null) {
                binding.primary.setText(it.confirmButtonTextRes)
                binding.primary.setOnClickListener { _ ->
                    it.onConfirm.invoke()
                    dialog?.dismiss()
                }
            }
        }

        parcelable.dismissButtonConfiguration.also {
            binding.secondary.showView(it != null)

            if (it != null) {
                binding.secondary.setText(it.dismissButtonTextRes)
                binding.secondary.setOnClickListener { _ ->
                    it.onDismiss.invoke()
                    dialog?.dismiss()
                }
            }
        }

        return MaterialAlertDialogBuilder(requireContext(), StyleRes.dialogTheme)
            .setView(binding.root)
            .create()
    }

    /**
     * True for any non-null value, so a resource id of 0 or an empty string counts as text.
     */
    private val Number?.hasText: Boolean
        get() = this != null

    private val String?.hasText: Boolean
        get() = this != null

    companion object {

        fun show2(activity: AppCompatActivity, popUpConfiguration: PopUpConfiguration) {

            // While a fragment with this tag is in the manager, further calls return early and
            // their configuration is dropped.
            val existingFragment = activity.supportFragmentManager.findFragmentByTag("pop up dialog")

            if (existingFragment != null) {
                return
            }

            PopUpDialogFragment().apply {
                arguments = bundleOf(
                    "POP_UP_CONFIGURATION_KEY" to popUpConfiguration
                )
            }.show(activity.supportFragmentManager, "pop up dialog")
        }
    }
}
