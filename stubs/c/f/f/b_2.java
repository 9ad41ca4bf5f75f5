// Adapter: shrunk name for com.orm.query.Select (sugar 1.5).
package c.f.f;

import com.orm.query.Select;

import java.util.List;

public class b_2<T> extends Select<T> {

    public b_2(Class<T> record) {
        super(record);
    }

    public static <T> b_2<T> a(Class<T> record) {
        return new b_2<>(record);
    }

    public b_2<T> a(a... conditions) {
        return (b_2<T>) where(conditions);
    }

    public b_2<T> a(String groupBy) {
        return (b_2<T>) groupBy(groupBy);
    }

    public b_2<T> b(String orderBy) {
        return (b_2<T>) orderBy(orderBy);
    }

    public List<T> b() {
        return list();
    }

    public T a() {
        return first();
    }
}
