/*
 * Stand-in for Realm 4.0 (not served at this version, and native-only): what each Realm holds. Its schema
 * is built through the configuration's mediator (io.realm.DefaultRealmModuleMediator), one class and one
 * in-memory table per model that the mediator names.
 */
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseRealm {

    /** Hands the realm, row and columns of the object being made to the proxy's constructor. */
    public static final ThreadLocal<RealmObjectContext> objectContext = new ThreadLocal<RealmObjectContext>() {
        @Override
        protected RealmObjectContext initialValue() {
            return new RealmObjectContext();
        }
    };

    final RealmConfiguration configuration;
    final RealmSchema schema = new RealmSchema();
    final Map<Class<? extends RealmModel>, ColumnInfo> columnInfos = new HashMap<>();
    final Map<String, List<RealmModel>> tables = new HashMap<>();

    BaseRealm(RealmConfiguration configuration) {
        this.configuration = configuration;
        RealmProxyMediator mediator = configuration.schemaMediator;
        OsSchemaInfo schemaInfo = new OsSchemaInfo(mediator.getExpectedObjectSchemaInfoMap().values());
        for (Class<? extends RealmModel> clazz : mediator.getModelClasses()) {
            ColumnInfo columnInfo = mediator.createColumnInfo(clazz, schemaInfo);
            String className = columnInfo.getClassName();
            if (!mediator.getTableName(clazz).equals("class_" + className)
                    || !mediator.getFieldNames(clazz).equals(columnInfo.getFieldNames())) {
                throw new IllegalStateException("The table of " + clazz.getName() + " does not match class '" + className + "'");
            }
            columnInfos.put(clazz, columnInfo);
            schema.add(new RealmObjectSchema(className, columnInfo.getFieldNames()));
            tables.put(className, new ArrayList<RealmModel>());
        }
    }

    public RealmSchema getSchema() {
        return schema;
    }

    void putRow(ColumnInfo columnInfo, Row row, RealmModel object) {
        List<RealmModel> table = tables.get(columnInfo.getClassName());
        int index = (int) row.getIndex();
        if (index < table.size()) {
            table.set(index, object);
        } else {
            table.add(object);
        }
    }

    public static final class RealmObjectContext {
        private BaseRealm realm;
        private Row row;
        private ColumnInfo columnInfo;

        /** acceptDefaultValue and excludeFields are not used: the in-memory rows are the objects' own fields. */
        public void set(BaseRealm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
            this.realm = realm;
            this.row = row;
            this.columnInfo = columnInfo;
        }

        public BaseRealm getRealm() {
            return realm;
        }

        public Row getRow() {
            return row;
        }

        public ColumnInfo getColumnInfo() {
            return columnInfo;
        }

        public void clear() {
            set(null, null, null, false, null);
        }
    }
}
