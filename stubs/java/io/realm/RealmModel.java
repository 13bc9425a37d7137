/* Stand-in for Realm 4.0 (not served at this version, and native-only): the marker of a model class. */
package io.realm;

public interface RealmModel {
}
