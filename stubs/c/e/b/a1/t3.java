// Adapter: shrunk name for com.lowagie.text.pdf.PdfWriter (OpenPDF 2.0.5), which has no public constructor, so this wraps it.
package c.e.b.a1;

import c.e.b.k;
import c.e.b.l;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfWriter;

import java.io.OutputStream;

public class t3 {
    private final PdfWriter writer;
    private final k document;

    private t3(PdfWriter writer, k document) {
        this.writer = writer;
        this.document = document;
    }

    public static t3 a(k document, OutputStream os) {
        try {
            return new t3(PdfWriter.getInstance(document, os), document);
        } catch (DocumentException e) {
            // getInstance's DocumentException comes out wrapped in l.
            throw new l(e);
        }
    }

    public void a(y2 event) {
        event.writer = this;
        event.document = document;
        writer.setPageEvent(event);
    }
}
