// Adapter: shrunk name for com.lowagie.text.Document (OpenPDF 2.0.5).
package c.e.b;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Rectangle;

public class k extends Document {
    public k(Rectangle pageSize) {
        super(pageSize);
    }

    public boolean a(m element) {
        try {
            return add(element);
        } catch (DocumentException e) {
            // Failures come out as l, wrapping any other DocumentException.
            throw e instanceof l ? (l) e : new l(e);
        }
    }

    public void a(boolean marginMirroring) {
        setMarginMirroring(marginMirroring);
    }

    public void b() {
        open();
    }

    public boolean j() {
        return isOpen();
    }
}
