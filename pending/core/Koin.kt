/*
 * Koin owns registries for instances, scopes, properties and extensions, each built with a
 * reference back to this object, plus a logger that defaults to PrintLogger. Loading flattens the
 * given modules into a set and registers definitions before scopes. It can then build eager
 * instances, timing that step for the debug log.
 */
package core

import extension.ExtensionRegistry
import app.logging.Logger
import log.PrintLogger
import module.ModuleUtils
import registry.InstanceRegistry
import registry.PropertyRegistry
import registry.QualifierRegistry
import time.measureDuration

class Koin  {

    val scopeRegistry: QualifierRegistry = QualifierRegistry(this)
    val instanceRegistry: InstanceRegistry = InstanceRegistry(this)
    private val propertyRegistry: PropertyRegistry = PropertyRegistry(this)
    private val extensionRegistry: ExtensionRegistry = ExtensionRegistry(this)

    var logger: Logger = PrintLogger()
        private set

    fun createEagerInstances() {
        logger.debug("Create eager instances ...")
        // The second element of the measured result is the elapsed time, which the next line
        // reports in milliseconds.
        val duration: Double = measureDuration<Unit> {
            instanceRegistry.createAllEagerInstances()
        }.second
        logger.debug("Created eager instances in $duration ms")
    }

    fun loadModules(
        modules: List<Module>,
        allowOverride: Boolean = true,
        createEagerInstances: Boolean = false
    ) {
        val flattenModules: Set<Module> = ModuleUtils.flatten(modules)
        instanceRegistry.loadModules(flattenModules, allowOverride)
        scopeRegistry.loadScopes(flattenModules)
        if (createEagerInstances) {
            createEagerInstances()
        }
    }

    fun setupLogger(logger: Logger) {
        this.logger = logger
    }
}
