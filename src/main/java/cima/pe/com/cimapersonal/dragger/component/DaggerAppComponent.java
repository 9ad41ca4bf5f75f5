package cima.pe.com.cimapersonal.dragger.component;

import android.content.Context;

import cima.pe.com.cimapersonal.activity.activity.SplashActivity;
import cima.pe.com.cimapersonal.activity.activity.SplashActivity_MembersInjector;
import cima.pe.com.cimapersonal.dragger.module.AppModule;
import cima.pe.com.cimapersonal.dragger.module.AppModule_ProvideContextFactory;

import d.b.c_2;

import f.a.a;

public final class DaggerAppComponent implements AppComponent {
  private a<Context> provideContextProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.provideContextProvider =
        d.b.a.a(AppModule_ProvideContextFactory.create(builder.appModule));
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
      c_2.a(appModule, AppModule.class);
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      c_2.a(appModule);
      this.appModule = appModule;
      return this;
    }
  }
}
