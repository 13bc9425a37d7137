/* Stand-in for Realm 4.0 (not served at this version, and native-only): the classes of a Realm, by name. */
package io.realm;

import java.util.HashMap;
import java.util.Map;

/**
 * Knows only the classes handed to add, whereas Realm's own RealmSchema looks its classes up in
 * the open Realm, and get gives null for any class never added.
 */
public class RealmSchema {

    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    void add(RealmObjectSchema objectSchema) {
        classes.put(objectSchema.getClassName(), objectSchema);
    }

    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }
}
