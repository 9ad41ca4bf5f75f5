// Adapter: shrunk name for android.support.v7.app.AppCompatActivity (appcompat-v7 28.0.0).
package android.support.v7.app;

public class e_2 extends AppCompatActivity {
}
