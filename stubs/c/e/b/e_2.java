// Adapter: shrunk name for iText's BaseColor; OpenPDF takes java.awt.Color instead, so this is one.
package c.e.b;

import java.awt.Color;

public class e_2 extends Color {
    public static final e_2 b = new e_2(Color.LIGHT_GRAY);

    private e_2(Color color) {
        super(color.getRGB());
    }
}
