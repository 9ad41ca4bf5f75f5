/*
 * Keeps a push-messaging token in the app's default shared preferences, under a key taken from
 * string resources. When the platform calls onTokenRefresh, the service stores the value it gets
 * through setFirebaseInstanceId. Other code reads it back with getFirebaseInstanceId, which
 * returns the default string resource if nothing has been stored yet.
 */
package cima.pe.com.cimapersonal.services.firebase_message;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import cima.pe.com.cimapersonal.R;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = MyFirebaseInstanceIDService.class.getSimpleName();

    public static String getFirebaseInstanceId(Context c) {
        SharedPreferences sharedPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(c);
        // Both the key and the fallback come from string resources, so renaming either resource
        // changes which stored value is found.
        return sharedPreferences.getString(c.getString(R.string.pref_firebase_instance_id_key),
                c.getString(R.string.pref_firebase_instance_id_default_key));
    }

    public static void setFirebaseInstanceId(Context c, String firebaseInstanceId) {
        SharedPreferences sharedPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(c);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(c.getString(R.string.pref_firebase_instance_id_key), firebaseInstanceId);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after this call already sees the new token.
        editor.apply();
    }

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.e().b();
        Log.e(TAG, "Got token");
        // The token is stored on every refresh, overwriting the previous one.
        setFirebaseInstanceId(this,refreshedToken);
    }
}
