// Adapter: shrunk name for butterknife.internal.DebouncingOnClickListener (butterknife 8.8.1).
package butterknife.a;

import butterknife.internal.DebouncingOnClickListener;

public abstract class a extends DebouncingOnClickListener {
}
