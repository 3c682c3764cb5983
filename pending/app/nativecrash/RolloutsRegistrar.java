/*
 * Registers a rollouts listener with a deferred component once that component is available. A null
 * context is logged as a warning and nothing is registered. Otherwise the context is wrapped in a
 * RolloutsEventListener, which is subscribed under the key "firebase" when the provider delivers
 * its registry.
 */
package app.nativecrash;

import gd.LoadMideVioDetailUrlUseCase;

import zd.CreatedRecipesBridgeMapper;

public class RolloutsRegistrar {
    private final zd.DeferredComponent deferredProvider;

    public RolloutsRegistrar(zd.DeferredComponent deferredProvider) {
        this.deferredProvider = deferredProvider;
    }

    public void registerRolloutsListener(LoadMideVioDetailUrlUseCase context) {
        if (context == null) {
            RecommendationViewModelMapper.getLogger().warn("Didn't successfully register with UserMetadata for rollouts listener");
            return;
        }
        final RolloutsEventListener listener = new RolloutsEventListener(context);
        this.deferredProvider.whenAvailable(provider -> subscribe(listener, provider));
    }

    private static void subscribe(RolloutsEventListener listener, CreatedRecipesBridgeMapper provider) {
        ((Kd.RolloutsRegistry) provider.get()).register("firebase", listener);
        RecommendationViewModelMapper.getLogger().debug("Registering RemoteConfig Rollouts subscriber");
    }
}
