/*
 * Stand-in for Realm 4.0 (not served at this version, and native-only): the settings of a Realm. build()
 * finds the mediator that Realm's annotation processor writes, by name.
 */
package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.internal.RealmProxyMediator;

public class RealmConfiguration {

    static final String MEDIATOR = "io.realm.DefaultRealmModuleMediator";

    final String name;
    final long schemaVersion;
    final boolean deleteRealmIfMigrationNeeded;
    final RealmProxyMediator schemaMediator;

    private RealmConfiguration(Builder builder, RealmProxyMediator schemaMediator) {
        this.name = builder.name;
        this.schemaVersion = builder.schemaVersion;
        this.deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
        this.schemaMediator = schemaMediator;
    }

    public static class Builder {
        private String name = "default.realm";
        private long schemaVersion;
        private boolean deleteRealmIfMigrationNeeded;

        public Builder() {
            if (Realm.applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            this.deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            try {
                return new RealmConfiguration(this, (RealmProxyMediator) Class.forName(MEDIATOR).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new RealmException("Could not create " + MEDIATOR, e);
            }
        }
    }
}
