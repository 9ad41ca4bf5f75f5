// Stand-in for the calendar vendor's common Function type (not served): one value in, one value out.
package c.g.a.a;

public interface a<T, R> {
    R apply(T argument);
}
