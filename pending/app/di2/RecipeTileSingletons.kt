/*
 * Exposes composable lambdas as JVM static fields, each created once with the object and calling
 * RecipeTileLambda1 or RecipeTileLambda2.
 */
package app.di2

import androidx.compose.runtime.Composable

public object RecipeTileSingletons {
  /**
   * Lambda-1
   */
  @kotlin.jvm.JvmField
  public val lambda1: @Composable () -> Unit = @Composable {
    RecipeTileLambda1.content()
  }

  /**
   * Lambda-2
   */
  @kotlin.jvm.JvmField
  public val lambda2: @Composable () -> Unit = @Composable {
    RecipeTileLambda2.content()
  }
}
