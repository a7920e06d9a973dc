/*
 * Callback interface with two no-argument hooks, prepare and release.
 */
package app.cache.local;

public interface StoreCallback {

    void prepare();

    void release();
}
