// Adapter: shrunk name for com.lowagie.text.Paragraph (OpenPDF 2.0.5).
package c.e.b;

import com.lowagie.text.Paragraph;

public class i0 extends Paragraph implements m {
    public i0() {
    }

    public i0(String text) {
        super(text);
    }
}
