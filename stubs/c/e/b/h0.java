// Adapter: shrunk name for com.lowagie.text.PageSize (OpenPDF 2.0.5).
package c.e.b;

import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;

public class h0 extends PageSize {
    public static final Rectangle a = A4;
}
