/*
 * A single callback that tells a listener to load more items.
 */
package cima.pe.com.cimapersonal;

public interface OnLoadMoreListener {
    void onLoadMore();
}
