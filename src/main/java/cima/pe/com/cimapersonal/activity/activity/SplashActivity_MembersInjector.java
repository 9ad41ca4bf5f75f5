package cima.pe.com.cimapersonal.activity.activity;

import android.content.Context;

import d.a;

public final class SplashActivity_MembersInjector implements a<SplashActivity> {
  private final f.a.a<Context> contextProvider;

  public SplashActivity_MembersInjector(f.a.a<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static a<SplashActivity> create(f.a.a<Context> contextProvider) {
    return new SplashActivity_MembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    injectContext(instance, contextProvider.get());
  }

  public static void injectContext(SplashActivity instance, Context context) {
    instance.context = context;
  }
}
