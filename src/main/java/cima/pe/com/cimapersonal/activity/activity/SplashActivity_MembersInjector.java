/*
 * Dagger members injector that fills SplashActivity's package-private context field from a
 * Provider.
 */
package cima.pe.com.cimapersonal.activity.activity;

import android.content.Context;

import dagger.MembersInjector;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final javax.inject.Provider<Context> contextProvider;

  public SplashActivity_MembersInjector(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<SplashActivity> create(javax.inject.Provider<Context> contextProvider) {
    return new SplashActivity_MembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // A value is fetched from the provider on every injection and handed to the static
    // injectContext, which does the actual field write.
    injectContext(instance, contextProvider.get());
  }

  public static void injectContext(SplashActivity instance, Context context) {
    instance.context = context;
  }
}
