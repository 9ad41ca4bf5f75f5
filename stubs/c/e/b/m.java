// Adapter: shrunk name for com.lowagie.text.Element (OpenPDF 2.0.5).
package c.e.b;

import com.lowagie.text.Element;

public interface m extends Element {
}
