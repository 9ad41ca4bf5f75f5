// Stand-in for MPAndroidChart 3.0.3's ColorTemplate (not served): a palette of bar colours.
package c.c.a.a.j;

public class a {
    public static final int[] a = {0xff4caf50, 0xffffc107, 0xfff44336, 0xff2196f3};
}
