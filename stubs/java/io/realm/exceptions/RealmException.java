/* Stand-in for Realm 4.0 (not served at this version, and native-only): a Realm error. */
package io.realm.exceptions;

public class RealmException extends RuntimeException {

    public RealmException(String message) {
        super(message);
    }

    public RealmException(String message, Throwable cause) {
        super(message, cause);
    }
}
