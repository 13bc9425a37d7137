/* Stand-in for Realm 4.0 (not served at this version, and native-only): the columns of one model's table. */
package io.realm.internal;

import java.util.List;

/**
 * Holds only the class name and field names, without the column indices that Realm's abstract
 * ColumnInfo keeps for each field.
 */
public class ColumnInfo {

    private final String className;
    private final List<String> fieldNames;

    public ColumnInfo(OsObjectSchemaInfo objectSchemaInfo) {
        this.className = objectSchemaInfo.getClassName();
        this.fieldNames = objectSchemaInfo.getFieldNames();
    }

    public String getClassName() {
        return className;
    }

    public List<String> getFieldNames() {
        return fieldNames;
    }
}
