/* Stand-in for Realm 4.0 (not served at this version, and native-only): the base of the app's Realm models. */
package io.realm;

public abstract class RealmObject implements RealmModel {
}
