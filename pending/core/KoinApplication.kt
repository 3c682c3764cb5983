/*
 * KoinApplication is a fluent builder around one Koin that can only be made through init. The
 * logger call replaces the logger, and modules loads definitions with overrides allowed and no
 * eager creation, which callers must start separately.
 */
package core

import log.Level
import app.logging.Logger
import time.measureDuration

class KoinApplication private constructor() {

    val koin: Koin = Koin()

    private var allowOverride: Boolean = true

    private fun loadModules(modules: List<Module>) {
        koin.loadModules(modules, allowOverride, false)
    }

    fun createEagerInstances() {
        koin.createEagerInstances()
    }

    fun logger(logger: Logger): KoinApplication = this.apply {
        koin.setupLogger(logger)
    }

    fun modules(modules: List<Module>): KoinApplication = this.apply {
        // The logger is captured before loading, so call logger before modules if a replacement
        // should decide whether loading is timed. Only at INFO are the duration and definition
        // count measured and logged.
        val logger: Logger = koin.logger
        val level: Level = Level.INFO

        if (logger.isAt(level)) {
            val duration: Double = measureDuration {
                loadModules(modules)
            }.second
            val definitionCount = koin.instanceRegistry.size()
            koin.logger.log(level, "Started $definitionCount definitions in $duration ms")
        } else {
            loadModules(modules)
        }
    }

    companion object {
        fun init(): KoinApplication = KoinApplication()
    }
}
