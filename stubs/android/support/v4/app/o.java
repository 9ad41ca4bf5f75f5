// Adapter: shrunk name for android.support.v4.app.FragmentStatePagerAdapter (support-fragment 28.0.0).
package android.support.v4.app;

public abstract class o extends FragmentStatePagerAdapter {
    public o(FragmentManager fm) {
        super(fm);
    }
}
