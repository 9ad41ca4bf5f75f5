// Adapter: shrunk name for com.orm.SugarDb (sugar 1.5).
package c.f;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.orm.SugarDb;

public class c_2 extends SugarDb {

    public c_2(Context context) {
        super(context);
    }

    public SQLiteDatabase a() {
        return getDB();
    }
}
