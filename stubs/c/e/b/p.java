// Adapter: shrunk name for com.lowagie.text.Font (OpenPDF 2.0.5).
package c.e.b;

import com.lowagie.text.Font;

public class p extends Font {
    public void a(int style) {
        setStyle(style);
    }

    public void b(int size) {
        setSize(size);
    }
}
