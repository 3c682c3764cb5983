package com.evromex.android.recipe.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Runs composable content in the given composer with the given change flags, as the compiled
 * section lambdas of this screen call their sections: a composable lambda is compiled into a
 * (Composer, Int) function.
 */
@Suppress("UNCHECKED_CAST")
internal fun Composer.compose(changed: Int, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit)(this, changed)
}
