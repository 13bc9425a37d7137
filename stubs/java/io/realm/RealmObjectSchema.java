/* Stand-in for Realm 4.0 (not served at this version, and native-only): one class of a Realm's schema. */
package io.realm;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class RealmObjectSchema {

    private final String className;
    private final Set<String> fieldNames;

    RealmObjectSchema(String className, List<String> fieldNames) {
        this.className = className;
        this.fieldNames = new LinkedHashSet<>(fieldNames);
    }

    public String getClassName() {
        return className;
    }

    public Set<String> getFieldNames() {
        return fieldNames;
    }
}
