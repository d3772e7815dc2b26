/*
 * Lookup, read and finish operations on a cache keyed by URL.
 */
package app.download.cache;

public interface CacheStore {

    String getFilePath(String url);

    boolean remove(String url, boolean success);

    String getCached(String url);

    String readFully(String url);
}
