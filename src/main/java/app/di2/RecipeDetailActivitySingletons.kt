/*
 * Exposes one composable lambda, created once as a JVM static field, that renders
 * RecipeDetailLambda1's content.
 */
package app.di2

import androidx.compose.runtime.Composable

public object RecipeDetailActivitySingletons {
  /**
   * Lambda-1
   */
  @kotlin.jvm.JvmField
  public val lambda1: @Composable () -> Unit = @Composable {
    RecipeDetailLambda1.content()
  }
}
