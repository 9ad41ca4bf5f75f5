/*
 * Declares one entry point that supplies a SplashActivity's injected members.
 */
package cima.pe.com.cimapersonal.dragger.component;

import cima.pe.com.cimapersonal.activity.activity.SplashActivity;

public interface AppComponent {
    void inject(SplashActivity activity);
}
