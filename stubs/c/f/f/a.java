// Adapter: shrunk name for com.orm.query.Condition (sugar 1.5).
package c.f.f;

import com.orm.query.Condition;

public class a extends Condition {

    public a(String property) {
        super(property);
    }

    public static a a(String property) {
        return new a(property);
    }

    public a a(Object value) {
        return (a) eq(value);
    }
}
