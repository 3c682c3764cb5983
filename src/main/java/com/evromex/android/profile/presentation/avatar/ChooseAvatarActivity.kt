/*
 * Shows the avatar URLs from AvatarListPresenter in a three-column grid built in code, and ends
 * with the tapped URL as its result data; ChooseAvatarContract starts the activity and reads that
 * result back.
 */
package com.evromex.android.profile.presentation.avatar

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.avatar.AvatarListAdapter
import app.avatar.AvatarListPresenter
import app.avatar.AvatarListView
import app.presenter.base.MvpActivity
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

/** Lists the avatar pictures the community profile offers; the chosen one is the result. */
class ChooseAvatarActivity : MvpActivity(), AvatarListView {

    /**
     * Created on first use, with this activity passed to Koin as the presenter's parameter.
     */
    override val presenter: AvatarListPresenter by lazy { get<AvatarListPresenter> { parametersOf(this) } }

    private val adapter = AvatarListAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The result is set before finish, so the caller receives RESULT_OK with the URL parsed
        // into the intent's data.
        adapter.onAvatarClick = { avatarUrl ->
            setResult(Activity.RESULT_OK, Intent().setData(Uri.parse(avatarUrl)))
            finish()
        }
        setContentView(RecyclerView(this).also {
            it.layoutManager = GridLayoutManager(this, COLUMNS)
            it.adapter = adapter
        })
    }

    override fun showAvatars(avatarUrlList: List<String>) = adapter.updateAvatars(avatarUrlList)

    /** Starts the avatar list; the result is the chosen avatar's URL, or null when none was chosen. */
    class ChooseAvatarContract : ActivityResultContract<Void?, Uri?>() {
        override fun createIntent(context: Context, input: Void?): Intent = Intent(context, ChooseAvatarActivity::class.java)

        // A back press leaves RESULT_CANCELED, so the result is null even if an intent comes back.
        override fun parseResult(resultCode: Int, intent: Intent?): Uri? = intent?.data.takeIf { resultCode == Activity.RESULT_OK }
    }

    private companion object {
        const val COLUMNS = 3
    }
}
