// Adapter: shrunk name for butterknife.internal.Utils (butterknife 8.8.1).
package butterknife.a;

import android.view.View;
import butterknife.internal.Utils;

public class b_2 {
    public static View a(View source, int id, String who) { return Utils.findRequiredView(source, id, who); }
    public static <T> T b(View source, int id, String who, Class<T> cls) { return Utils.findRequiredViewAsType(source, id, who, cls); }
}
