package app.di.modules

import app.region.AwsRegionEuRepository
import com.evromex.android.R
import di.RepositoryFactory
import di.UseCaseFactory
import localization.LocalizedRepository
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** The community profile's save (ProfileUpdater) and the user's name and picture (ProfileInfoSource). */
val communityModule = module {
    single<AwsRegionEuRepository> { LocalizedRepository(get(), androidContext().getString(R.string.default_locale)) }
    factory(definition = UseCaseFactory::create)
    factory(definition = RepositoryFactory::create)
}
