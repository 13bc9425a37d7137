/*
 * Stand-in for Realm 4.0 (not served at this version, and native-only): an in-memory Realm. There is one
 * Realm for each name, kept while the process lives; a later configuration of the same name with another
 * schema version empties it when deleteRealmIfMigrationNeeded is set, and fails otherwise.
 */
package io.realm;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Realm extends BaseRealm {

    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Realm> realms = new HashMap<>();

    private Realm(RealmConfiguration configuration) {
        super(configuration);
    }

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        RealmConfiguration configuration = defaultConfiguration;
        Realm realm = realms.get(configuration.name);
        if (realm != null && realm.configuration.schemaVersion != configuration.schemaVersion
                && !configuration.deleteRealmIfMigrationNeeded) {
            throw new IllegalStateException("Migration is required: '" + configuration.name + "' is at schema version "
                    + realm.configuration.schemaVersion + ", not " + configuration.schemaVersion);
        }
        if (realm == null || realm.configuration.schemaVersion != configuration.schemaVersion) {
            realm = new Realm(configuration);
            realms.put(configuration.name, realm);
        }
        return realm;
    }
}
