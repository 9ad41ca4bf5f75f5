/*
 * Builds a component from an AppModule and uses it to fill a SplashActivity's Context member.
 * Callers must run builder(), then appModule(...), then build(), and then call inject(activity).
 * The Context provider is created once during construction and shared by every inject call.
 */
package cima.pe.com.cimapersonal.dragger.component;

import android.content.Context;

import cima.pe.com.cimapersonal.activity.activity.SplashActivity;
import cima.pe.com.cimapersonal.activity.activity.SplashActivity_MembersInjector;
import cima.pe.com.cimapersonal.dragger.module.AppModule;
import cima.pe.com.cimapersonal.dragger.module.AppModule_ProvideContextFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  private Provider<Context> provideContextProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // DoubleCheck caches the first Context the module factory returns, so every injected activity
    // receives that same instance.
    this.provideContextProvider =
        DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));
  }

  @Override
  public void inject(SplashActivity activity) {
    injectSplashActivity(activity);
  }

  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashActivity_MembersInjector.injectContext(instance, provideContextProvider.get());
    return instance;
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public AppComponent build() {
      // Throws IllegalStateException when appModule(...) was never called, before any component is
      // created.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      this.appModule = appModule;
      return this;
    }
  }
}
