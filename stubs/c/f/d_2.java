// Adapter: shrunk name for com.orm.SugarRecord (sugar 1.5); abstract so Sugar makes no table for it.
package c.f;

import com.orm.SugarRecord;

public abstract class d_2 extends SugarRecord {
}
