// Adapter: shrunk name for com.lowagie.text.Phrase (OpenPDF 2.0.5).
package c.e.b;

import com.lowagie.text.Phrase;

public class j0 extends Phrase {
    public j0(String text, p font) {
        super(text, font);
    }
}
