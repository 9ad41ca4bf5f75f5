/*
 * Sets up process-wide state at startup: multidex is installed in attachBaseContext, before
 * onCreate runs, and onCreate then does library setup, opens the Sugar ORM context, creates its
 * schema and, last, builds the dependency component. Other code reaches that component through
 * get(context).getAppComponent(), which returns null if it is asked before onCreate has finished.
 */
package cima.pe.com.cimapersonal;

import android.app.Application;
import android.content.Context;

import android.support.multidex.MultiDex;

import cima.pe.com.cimapersonal.dragger.component.AppComponent;
import cima.pe.com.cimapersonal.dragger.component.DaggerAppComponent;
import cima.pe.com.cimapersonal.dragger.module.AppModule;

import com.crashlytics.android.e.i;
import com.orm.SchemaGenerator;
import com.orm.SugarContext;
import com.orm.SugarDb;

import e.a.a.a.c_2;

public class ExpressAplication extends Application {

    /**
     * Null until initAppComponent runs at the end of onCreate.
     */
    private AppComponent appComponent;


    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Installed here because attachBaseContext runs before onCreate, so classes in secondary
        // dex files can load during onCreate.
        MultiDex.install(this);
    }

    public static ExpressAplication get(Context context) {
        return (ExpressAplication) context.getApplicationContext();
    }

    @Override
    public void onCreate() {


        super.onCreate();
        // Any exception in this block is printed and swallowed, so the database setup below still
        // runs.
        try {
            com.crashlytics.android.a.a_2 crashlyticsBuilder = new com.crashlytics.android.a.a_2();
            i.e_2 coreBuilder = new i.e_2();
            coreBuilder.a(false);
            crashlyticsBuilder.a(coreBuilder.a());
            c_2.a(this, crashlyticsBuilder.a(), new com.crashlytics.android.a());
        } catch (Exception e) {
            e.printStackTrace();
        }


        SugarContext.init(getApplicationContext());
        // Runs after SugarContext.init, so the Sugar database it writes the schema into is already
        // open.
        new SchemaGenerator(this).createDatabase(new SugarDb(this).getDB());
        com.google.firebase.messaging.a.a().a(getString(R.string.app));
        initAppComponent();
    }



    private void initAppComponent() {
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }
}
