// Adapter: shrunk name for android.support.v7.app.AlertDialog (appcompat-v7 28.0.0): holds the dialog its Builder creates.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class d_2 {
    private final AlertDialog dialog;

    d_2(AlertDialog dialog) { this.dialog = dialog; }

    public void a(View view) { dialog.setView(view); }

    public boolean requestWindowFeature(int featureId) { return dialog.requestWindowFeature(featureId); }

    public void show() { dialog.show(); }

    public static class a extends AlertDialog.Builder {
        public a(Context context) { super(context); }
        public a(Context context, int themeResId) { super(context, themeResId); }
        public d_2 a() { return new d_2(create()); }
        public a b(CharSequence title) { setTitle(title); return this; }
        public a b(View view) { setView(view); return this; }
        public a b(CharSequence text, DialogInterface.OnClickListener listener) { setPositiveButton(text, listener); return this; }
        public a a(CharSequence text, DialogInterface.OnClickListener listener) { setNegativeButton(text, listener); return this; }
        public a a(CharSequence[] items, DialogInterface.OnClickListener listener) { setItems(items, listener); return this; }
        public a a(boolean cancelable) { setCancelable(cancelable); return this; }
        public AlertDialog c() { return show(); }
    }
}
