/* Stand-in for Realm 4.0 (not served at this version, and native-only): a managed object, a row of its Realm. */
package io.realm.internal;

import io.realm.BaseRealm;
import io.realm.RealmModel;

/**
 * Realm's own interface exposes an object's state through realmGet$proxyState and
 * realm$injectObjectContext rather than realmGet$context.
 */
public interface RealmObjectProxy {

    /** The Realm, row and columns this object was made for. */
    BaseRealm.RealmObjectContext realmGet$context();

    /** An unmanaged copy made by createDetachedCopy, and the smallest depth at which it was made. */
    class CacheData<E extends RealmModel> {
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
