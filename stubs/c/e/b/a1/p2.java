// Adapter: shrunk name for com.lowagie.text.pdf.PdfPTable (OpenPDF 2.0.5).
package c.e.b.a1;

import c.e.b.l;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfPTable;

public class p2 extends PdfPTable {
    public p2(int columns) {
        super(columns);
    }

    public void a(float[] widths) {
        try {
            setWidths(widths);
        } catch (DocumentException e) {
            // Mismatched widths throw l around the library's DocumentException.
            throw new l(e);
        }
    }

    public void a(l2 cell) {
        addCell(cell);
    }

    public void d(float percentage) {
        setWidthPercentage(percentage);
    }
}
