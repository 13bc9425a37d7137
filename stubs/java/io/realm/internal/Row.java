/* Stand-in for Realm 4.0 (not served at this version, and native-only): a row of an in-memory table. */
package io.realm.internal;

/**
 * A final class holding only an index, whereas Realm's Row is an interface whose rows also read
 * and write column values.
 */
public final class Row {

    private final long index;

    public Row(long index) {
        this.index = index;
    }

    public long getIndex() {
        return index;
    }
}
