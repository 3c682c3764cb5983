/*
 * A screen that shows a membership. The presenter gets this activity as its view, loads on each
 * resume, and calls back setProgressVisible and render. Render fills the title and message, then
 * the membership details, and shows the badge only when one is present. The toolbar's up arrow
 * finishes the activity. Its listener is set in onResume and removed in onPause, so clicks are
 * handled only while the screen is resumed.
 */
package com.evromex.android.profile.presentation.membership

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import ec.BaseActivity
import ig.ProfileMembershipBinding
import ng.ProfileMembershipPresenter
import ng.ProfileMembershipView
import ng.ProfileMembershipViewModel
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import um.visibility

class ProfileMembershipActivity : BaseActivity(), ProfileMembershipView {

    override val presenter by inject<ProfileMembershipPresenter> { parametersOf(this) }
    private lateinit var binding: ProfileMembershipBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProfileMembershipBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        // The non-null assertion relies on setSupportActionBar having just installed the toolbar
        // as the action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onPause() {
        super.onPause()

        binding.toolbar.setNavigationOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()

        // Because this runs on every resume, data is fetched again whenever the screen returns to
        // the foreground.
        presenter.loadMembership()

        binding.toolbar.setNavigationOnClickListener { onNavigationClick(it) }
    }

    private fun onNavigationClick(v: View) {
        finish()
    }

    override fun setProgressVisible(visible: Boolean) {
        binding.progressLayout.progressBar.visibility(visible)
    }

    override fun render(viewModel: ProfileMembershipViewModel) {
        binding.title.text = viewModel.title
        binding.message.text = viewModel.message
        binding.message.visibility(viewModel.isMessageVisible)

        // When membership is null, the membership views keep whatever they showed before.
        viewModel.membership?.let { membershipViewModel ->
            binding.membershipIcon.setImageResource(membershipViewModel.iconRes)
            binding.membershipName.text = membershipViewModel.name

            binding.membershipStatus.text = membershipViewModel.status
            binding.membershipStatus.setTextColor(ContextCompat.getColor(this, membershipViewModel.statusColorRes))

            binding.membershipValidity.text = membershipViewModel.validity

            // Hiding the container when there is no badge also hides any badge icon and text left
            // from an earlier render.
            binding.badgeContainer.visibility(membershipViewModel.badge != null)
            membershipViewModel.badge?.let { badgeViewModel ->
                binding.badgeIcon.setImageResource(badgeViewModel.iconRes)
                binding.badgeText.text = badgeViewModel.text
            }
        }
    }
}
