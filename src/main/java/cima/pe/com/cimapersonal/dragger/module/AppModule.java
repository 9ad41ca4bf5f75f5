/*
 * Holds the Application given at construction and hands it out as the Context through
 * provideContext.
 */
package cima.pe.com.cimapersonal.dragger.module;

import android.app.Application;
import android.content.Context;

public class AppModule {

    private Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    Context provideContext() {
        return application;
    }
}
