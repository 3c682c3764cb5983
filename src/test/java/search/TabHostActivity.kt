package search

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.presenter.base.DefaultMvpPresenter
import app.presenter.base.MvpActivity
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/** Hosts one tab fragment in a container, as HomeActivity hosts its tabs. */
class TabHostActivity : MvpActivity() {
    override val presenter: DefaultMvpPresenter by inject { parametersOf(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = CONTAINER })
    }

    fun show(fragment: Fragment): Fragment {
        supportFragmentManager.beginTransaction().replace(CONTAINER, fragment).commitNow()
        return fragment
    }

    companion object {
        const val CONTAINER = 0x7f0a7777
    }
}
