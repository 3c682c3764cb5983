/*
 * Wraps a ServiceProvider received at construction and keeps it private.
 */
package serviceholder

import service.ServiceProvider

class ServiceProviderHolder constructor(
    private val serviceProvider: ServiceProvider,
) {

}
