// Adapter: shrunk name for com.lowagie.text.pdf.PdfPageEventHelper (OpenPDF 2.0.5); hands the page start on with the t3 and the k it was registered for.
package c.e.b.a1;

import c.e.b.k;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

public class y2 extends PdfPageEventHelper {
    t3 writer;
    k document;

    public void onStartPage(t3 writer, k document) {
    }

    @Override
    public void onStartPage(PdfWriter writer, Document document) {
        onStartPage(this.writer, this.document);
    }
}
