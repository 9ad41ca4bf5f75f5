// Adapter: shrunk name for com.orm.SchemaGenerator (sugar 1.5).
package c.f;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.orm.SchemaGenerator;

public class a extends SchemaGenerator {

    public a(Context context) {
        super(context);
    }

    public void a(SQLiteDatabase db) {
        createDatabase(db);
    }
}
