// Adapter: shrunk name for com.orm.util.NamingHelper (sugar 1.5).
package c.f.g;

import com.orm.util.NamingHelper;

public class d_2 extends NamingHelper {

    public static String a(String name) {
        return NamingHelper.toSQLNameDefault(name);
    }
}
