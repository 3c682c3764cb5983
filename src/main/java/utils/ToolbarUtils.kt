package utils

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/** Makes the toolbar the activity's action bar; showUp adds the back arrow. */
fun AppCompatActivity.initToolbar(toolbar: Toolbar, showUp: Boolean) {
    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(showUp)
}
