// Adapter: shrunk name for com.lowagie.text.Image (OpenPDF 2.0.5), built from the library's image through its copy constructor.
package c.e.b;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;

import java.io.IOException;

public class s extends Image implements m {
    private s(Image image) {
        super(image);
    }

    public static s b(byte[] data) throws IOException {
        try {
            return new s(Image.getInstance(data));
        } catch (DocumentException e) {
            // Image.getInstance's DocumentException comes out wrapped in l; IOException passes
            // through.
            throw new l(e);
        }
    }

    public float E() {
        return getScaledWidth();
    }

    public float z() {
        return getScaledHeight();
    }

    public void a(float width, float height) {
        scaleAbsolute(width, height);
    }

    public void d(float x, float y) {
        setAbsolutePosition(x, y);
    }
}
