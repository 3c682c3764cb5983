package app.di.modules

import androidx.appcompat.widget.Toolbar

/** A host activity that sets up the toolbar of the fragment it shows. */
interface FragmentCallback {
    fun setupToolbar(toolbar: Toolbar)
}
