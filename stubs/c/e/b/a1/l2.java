// Adapter: shrunk name for com.lowagie.text.pdf.PdfPCell (OpenPDF 2.0.5).
package c.e.b.a1;

import c.e.b.e_2;
import c.e.b.j0;

import com.lowagie.text.pdf.PdfPCell;

public class l2 extends PdfPCell {
    public l2(j0 phrase) {
        super(phrase);
    }

    public void b(e_2 color) {
        setBorderColor(color);
    }

    public void b(int border) {
        setBorder(border);
    }

    public void e(int alignment) {
        setHorizontalAlignment(alignment);
    }
}
