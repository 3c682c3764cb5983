/*
 * Service holder built on a ServiceProvider that starts with an empty, insertion-ordered entries
 * map.
 */
package app.service

import app.provider.ServiceProvider
import app.service.base.BaseServiceHolder

public class ProviderBackedMapHolder(
  serviceProvider: ServiceProvider
) : BaseServiceHolder(serviceProvider) {

  private var entries: MutableMap<Any, Any?> = linkedMapOf()
}
