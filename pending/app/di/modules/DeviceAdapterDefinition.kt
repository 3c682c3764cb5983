/*
 * Gives Koin a factory function that builds a BitmapTransformer and hands it out only through the
 * BitmapContentResolverRepository type.
 */
package app.di.modules

import app.bitmap2.BitmapContentResolverRepository
import app.upload.BitmapMapper
import app.upload.BitmapTransformer
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Bound as BitmapContentResolverRepository. The transformer gets the Android context plus the
 * BitmapMapper binding.
 */
internal object DeviceAdapterDefinition : Function2<Scope, ParametersHolder, BitmapContentResolverRepository> {

    /**
     * Each call constructs a new transformer and ignores the parameters holder, so arguments
     * passed at injection time have no effect.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): BitmapContentResolverRepository =
        BitmapTransformer(
            context = scope.androidContext(),
            mapper = scope.get<BitmapMapper>(),
        )
}
