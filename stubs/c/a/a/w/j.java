// Adapter: shrunk name for com.android.volley.toolbox.HurlStack (volley 1.2.1).
package c.a.a.w;

import com.android.volley.toolbox.HurlStack;

public class j extends HurlStack {
}
