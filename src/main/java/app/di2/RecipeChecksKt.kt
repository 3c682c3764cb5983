/*
 * Tells whether a variant cluster's default id names a recipe other than recipeId.
 */
package app.di2

import app.features.VariantCluster

internal fun isDifferentRecipe(
  cluster: VariantCluster?,
  recipeId: String
): Boolean {
  // A null cluster or a null or empty default gives false; for example, default "a" with recipe
  // "b" gives true.
  return cluster != null && cluster.clusterDefaultId.orEmpty().isNotEmpty() && cluster.clusterDefaultId != recipeId
}
