package app.di.modules

import com.evromex.android.foundation.data.served.ServedItemMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin bean definition.
 * Creates/retrieves component: [ServedItemMapper]
 */
object ServedRecipesDefinition : Function2<Scope, ParametersHolder, ServedItemMapper> {
  /**
   * No arguments; a new mapper is created each time this definition is resolved.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): ServedItemMapper =
      ServedItemMapper(
      
  )
  }
