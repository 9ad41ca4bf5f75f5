// Adapter: shrunk name for com.lowagie.text.DocumentException (OpenPDF 2.0.5); the other c.e.b adapters rethrow the library's exception as this one.
package c.e.b;

import com.lowagie.text.DocumentException;

public class l extends DocumentException {
    public l(Exception cause) {
        super(cause);
    }
}
