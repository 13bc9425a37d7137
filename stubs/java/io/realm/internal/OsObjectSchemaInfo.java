/* Stand-in for Realm 4.0 (not served at this version, and native-only): the schema of one model class, its name and fields. */
package io.realm.internal;

import java.util.Collections;
import java.util.List;

public class OsObjectSchemaInfo {

    private final String className;
    private final List<String> fieldNames;

    public OsObjectSchemaInfo(String className, List<String> fieldNames) {
        this.className = className;
        this.fieldNames = Collections.unmodifiableList(fieldNames);
    }

    public String getClassName() {
        return className;
    }

    public List<String> getFieldNames() {
        return fieldNames;
    }
}
