/*
 * Binds the DbLastPlanRun model to rows of the Realm table "class_DbLastPlanRun", whose integer
 * primary key is lastPlanId, next to one nullable string column and seven required int columns. A
 * proxy instance first gets its realm, row and column indices through realm$injectObjectContext,
 * which reads the BaseRealm.objectContext that callers fill just before construction and clear
 * just after. After that, every realmGet$/realmSet$ reads or writes that row by cached column
 * index. validateTable checks an opened file against the expected shape and returns the index
 * cache, and createRealmObjectSchema declares that shape. The static helpers move data in from
 * JSON and from unmanaged objects (copy, update, insert), and back out to detached copies.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.fenlatia.xqiao.model.db.DbLastPlanRun;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance stands for one stored row. Its realmGet$/realmSet$ methods read and write the row
 * held by proxyState instead of object fields, and equals and hashCode compare row identity rather
 * than field values.
 */
public class DbLastPlanRunRealmProxy extends DbLastPlanRun
        implements RealmObjectProxy, DbLastPlanRunRealmProxyInterface {

    /**
     * Caches the column index of each of the nine fields, looked up by name once per table, so
     * accessors address columns by number instead of searching names on every read or write.
     */
    static final class DbLastPlanRunColumnInfo extends ColumnInfo
            implements Cloneable {

        /**
         * Column of lastPlanId, the primary key column; validateTable compares it with
         * table.getPrimaryKey().
         */
        public long lastPlanIdIndex;
        public long lastPlanNameIndex;
        /**
         * Column of the field named lastRunInfoIndex; the double suffix is that field name with
         * the usual Index ending added, not a separate value.
         */
        public long lastRunInfoIndexIndex;
        public long lastRunInfoSecondIndex;
        public long lastRunDayIndexIndex;
        public long lastRunDaysIndex;
        public long lastRunTotalTimeIndex;
        public long ifDayOverIndex;
        public long ifInfoOverIndex;

        /**
         * Resolves each field name against the given table with getValidColumnIndex, passing the
         * path and the class name "DbLastPlanRun" along with it, and records the name-to-index
         * pairs in a map sized for the nine fields.
         */
        DbLastPlanRunColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(9);
            this.lastPlanIdIndex = getValidColumnIndex(path, table, "DbLastPlanRun", "lastPlanId");
            indicesMap.put("lastPlanId", this.lastPlanIdIndex);

            this.lastPlanNameIndex = getValidColumnIndex(path, table, "DbLastPlanRun", "lastPlanName");
            indicesMap.put("lastPlanName", this.lastPlanNameIndex);

            this.lastRunInfoIndexIndex = getValidColumnIndex(path, table, "DbLastPlanRun", "lastRunInfoIndex");
            indicesMap.put("lastRunInfoIndex", this.lastRunInfoIndexIndex);

            this.lastRunInfoSecondIndex = getValidColumnIndex(path, table, "DbLastPlanRun", "lastRunInfoSecond");
            indicesMap.put("lastRunInfoSecond", this.lastRunInfoSecondIndex);

            this.lastRunDayIndexIndex = getValidColumnIndex(path, table, "DbLastPlanRun", "lastRunDayIndex");
            indicesMap.put("lastRunDayIndex", this.lastRunDayIndexIndex);

            this.lastRunDaysIndex = getValidColumnIndex(path, table, "DbLastPlanRun", "lastRunDays");
            indicesMap.put("lastRunDays", this.lastRunDaysIndex);

            this.lastRunTotalTimeIndex = getValidColumnIndex(path, table, "DbLastPlanRun", "lastRunTotalTime");
            indicesMap.put("lastRunTotalTime", this.lastRunTotalTimeIndex);

            this.ifDayOverIndex = getValidColumnIndex(path, table, "DbLastPlanRun", "ifDayOver");
            indicesMap.put("ifDayOver", this.ifDayOverIndex);

            this.ifInfoOverIndex = getValidColumnIndex(path, table, "DbLastPlanRun", "ifInfoOver");
            indicesMap.put("ifInfoOver", this.ifInfoOverIndex);

            // Hands the name-to-index map to the ColumnInfo base, so lookups by field name resolve
            // to the same numbers held in the fields above.
            setIndicesMap(indicesMap);
        }

        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            // The cast throws ClassCastException if other belongs to a different model, so callers
            // must pass column info of this same class; afterwards both objects point at identical
            // columns.
            final DbLastPlanRunColumnInfo otherInfo = (DbLastPlanRunColumnInfo) other;
            this.lastPlanIdIndex = otherInfo.lastPlanIdIndex;
            this.lastPlanNameIndex = otherInfo.lastPlanNameIndex;
            this.lastRunInfoIndexIndex = otherInfo.lastRunInfoIndexIndex;
            this.lastRunInfoSecondIndex = otherInfo.lastRunInfoSecondIndex;
            this.lastRunDayIndexIndex = otherInfo.lastRunDayIndexIndex;
            this.lastRunDaysIndex = otherInfo.lastRunDaysIndex;
            this.lastRunTotalTimeIndex = otherInfo.lastRunTotalTimeIndex;
            this.ifDayOverIndex = otherInfo.ifDayOverIndex;
            this.ifInfoOverIndex = otherInfo.ifInfoOverIndex;

            // The name map is taken over too, so name-based and field-based lookups stay in step
            // after the copy.
            setIndicesMap(otherInfo.getIndicesMap());
        }

        @Override
        public final DbLastPlanRunColumnInfo clone() {
            // Narrows the return type of the base clone, so callers get a DbLastPlanRunColumnInfo
            // without casting themselves.
            return (DbLastPlanRunColumnInfo) super.clone();
        }

    }
    /**
     * Filled in realm$injectObjectContext from the context's column info. Every accessor reads its
     * column index from here, so it must be set before the first get or set.
     */
    private DbLastPlanRunColumnInfo columnInfo;
    /**
     * Holds the realm, row, accept-default flag and exclude list for this proxy. It stays null
     * until realm$injectObjectContext runs, and realmGet$proxyState, equals and hashCode all use
     * it.
     */
    private ProxyState<DbLastPlanRun> proxyState;
    /**
     * Field names in the same order as the schema and column info declare them. The list is
     * wrapped unmodifiable, so the instance returned by getFieldNames cannot be altered by
     * callers.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("lastPlanId");
        fieldNames.add("lastPlanName");
        fieldNames.add("lastRunInfoIndex");
        fieldNames.add("lastRunInfoSecond");
        fieldNames.add("lastRunDayIndex");
        fieldNames.add("lastRunDays");
        fieldNames.add("lastRunTotalTime");
        fieldNames.add("ifDayOver");
        fieldNames.add("ifInfoOver");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Ends the construction phase. Before this call, setters see isUnderConstruction() and take
     * their default-value branches; afterwards they write the row normally or, for the key, throw.
     * The body dereferences proxyState, so the context must already be injected when it runs. That
     * is why callers set BaseRealm.objectContext before the new and clear it after.
     */
    DbLastPlanRunRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // The null check makes injection run once: a second call keeps the first realm and row
        // instead of rebinding to whatever the context holds by then.
        if (this.proxyState == null) {
            // Reads the context the caller filled just before constructing this proxy, as
            // createOrUpdateUsingJsonObject and copyOrUpdate do with objectContext.set. The realm,
            // row, column info and both flags all come from it.
            final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
            this.columnInfo = (DbLastPlanRunColumnInfo) context.getColumnInfo();
            this.proxyState = new ProxyState<DbLastPlanRun>(this);
            proxyState.setRealm$realm(context.getRealm());
            proxyState.setRow$realm(context.getRow());
            // This flag decides whether setters called during construction write their value into
            // the row or drop it; the exclude list is stored beside it.
            proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
            proxyState.setExcludeFields$realm(context.getExcludeFields());
        }
    }

    /**
     * checkIfValid runs before the row is touched, so a closed or wrong-thread realm raises its
     * error first; the stored long is then narrowed to int.
     */
    @Override
    public int realmGet$lastPlanId() {
        proxyState.getRealm$realm().checkIfValid();
        // The narrowing cast keeps only the low 32 bits. Values written through the int setters
        // always fit, but a long such as 4294967301 written by other means would read back as 5.
        return (int) proxyState.getRow$realm().getLong(columnInfo.lastPlanIdIndex);
    }

    @Override
    public void realmSet$lastPlanId(int value) {
        // During construction the key is not written here, because the row already received its
        // key when it was created (createObjectInternal is handed lastPlanId); the call just
        // returns.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // After construction the key is fixed: any call, even one with the current value, throws
        // once checkIfValid has passed.
        throw new RealmException("Primary key field 'lastPlanId' cannot be changed after object was created.");
    }

    /**
     * The stored string is returned as read, null included; a missing name is not turned into an
     * empty string.
     */
    @Override
    public String realmGet$lastPlanName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.lastPlanNameIndex);
    }

    /**
     * Unlike the int setters, null is a legal value here. This matches the nullable string column
     * that createRealmObjectSchema declares and validateTable requires.
     */
    @Override
    public void realmSet$lastPlanName(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The construction path writes through the table with the row index and a trailing
            // true flag, while the normal path below goes through the Row object.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastPlanNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.lastPlanNameIndex, row.getIndex(), value, true);
            }
            return;
        }
        // Outside construction, null clears the column with setNull and any other string replaces
        // it; no length or content check is made.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lastPlanNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.lastPlanNameIndex, value);
    }

    /**
     * Reads the same way as the key getter, with the same truncation of the stored long to int.
     */
    @Override
    public int realmGet$lastRunInfoIndex() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.lastRunInfoIndexIndex);
    }

    @Override
    public void realmSet$lastRunInfoIndex(int value) {
        // Same construction rule as the string setter: a value given during construction reaches
        // the row only when the context accepted default values.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The int is widened to long for storage, so every int value, negative ones included,
            // round-trips exactly; no range check is applied.
            row.getTable().setLong(columnInfo.lastRunInfoIndexIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.lastRunInfoIndexIndex, value);
    }

    @Override
    public int realmGet$lastRunInfoSecond() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.lastRunInfoSecondIndex);
    }

    /**
     * Any int is accepted as given, zero and negatives included, both during construction and
     * after it.
     */
    @Override
    public void realmSet$lastRunInfoSecond(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.lastRunInfoSecondIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.lastRunInfoSecondIndex, value);
    }

    @Override
    public int realmGet$lastRunDayIndex() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.lastRunDayIndexIndex);
    }

    @Override
    public void realmSet$lastRunDayIndex(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.lastRunDayIndexIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.lastRunDayIndexIndex, value);
    }

    @Override
    public int realmGet$lastRunDays() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.lastRunDaysIndex);
    }

    /**
     * No check relates this count to the day index or any other field; each column is written
     * independently.
     */
    @Override
    public void realmSet$lastRunDays(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.lastRunDaysIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.lastRunDaysIndex, value);
    }

    @Override
    public int realmGet$lastRunTotalTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.lastRunTotalTimeIndex);
    }

    /**
     * Being an int, the value cannot exceed 2147483647 on the way in, even though the column
     * stores a long.
     */
    @Override
    public void realmSet$lastRunTotalTime(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.lastRunTotalTimeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.lastRunTotalTimeIndex, value);
    }

    @Override
    public int realmGet$ifDayOver() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.ifDayOverIndex);
    }

    /**
     * Stored as an integer column rather than a boolean, so any int is kept as given, not only 0
     * and 1.
     */
    @Override
    public void realmSet$ifDayOver(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.ifDayOverIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.ifDayOverIndex, value);
    }

    @Override
    public int realmGet$ifInfoOver() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.ifInfoOverIndex);
    }

    /**
     * Same integer storage as ifDayOver, with no restriction to particular values.
     */
    @Override
    public void realmSet$ifInfoOver(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.ifInfoOverIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.ifInfoOverIndex, value);
    }

    /**
     * Declares the table shape when the schema lacks "DbLastPlanRun", and otherwise returns the
     * existing entry without comparing it with the fields below. The three booleans after the type
     * are all true for lastPlanId, which validateTable checks as primary key, search index and
     * non-null. lastPlanName has all three false, and the seven ints set only the last one.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        RealmObjectSchema realmObjectSchema;
        if (!realmSchema.contains("DbLastPlanRun")) {
            realmObjectSchema = realmSchema.create("DbLastPlanRun");
            realmObjectSchema.add("lastPlanId", RealmFieldType.INTEGER, true, true, true);
            realmObjectSchema.add("lastPlanName", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("lastRunInfoIndex", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("lastRunInfoSecond", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("lastRunDayIndex", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("lastRunDays", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("lastRunTotalTime", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("ifDayOver", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("ifInfoOver", RealmFieldType.INTEGER, false, false, true);
            return realmObjectSchema;
        }
        return realmSchema.get("DbLastPlanRun");
    }

    /**
     * Compares the stored table with what this proxy expects and returns column info holding the
     * file's real column indices. Any mismatch throws RealmMigrationNeededException, except a null
     * inside a nullable key column, which throws IllegalStateException. Checks run in order: table
     * exists, column count, primary key, then presence, type and nullability for each field.
     */
    public static DbLastPlanRunColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_DbLastPlanRun")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'DbLastPlanRun' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_DbLastPlanRun");
        final long columnCount = table.getColumnCount();
        // Worked cases: 9 columns pass; 8 always throw; 10 only log at debug level when
        // allowExtraColumns is true, and throw when it is false.
        if (columnCount != 9) {
            if (columnCount < 9) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 9 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 9 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 9 but was " + columnCount);
            }
        }
        // Types are keyed by column name, so the per-field checks below do not depend on column
        // order; extra columns just add unused entries.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the field checks because the primary key and nullability checks need the
        // resolved indices.
        final DbLastPlanRunColumnInfo columnInfo = new DbLastPlanRunColumnInfo(sharedRealm.getPath(), table);

        // The table must have a primary key, and it must be exactly the lastPlanId column; a key
        // on another column is reported with that column's name.
        if (!table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'lastPlanId' in existing Realm file. @PrimaryKey was added.");
        } else {
            if (table.getPrimaryKey() != columnInfo.lastPlanIdIndex) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key annotation definition was changed, from field " + table.getColumnName(table.getPrimaryKey()) + " to field lastPlanId");
            }
        }

        if (!columnTypes.containsKey("lastPlanId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'lastPlanId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lastPlanId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'lastPlanId' in existing Realm file.");
        }
        // Only a nullable key column that actually holds a null blocks migration; a nullable
        // column without nulls passes this check.
        if (table.isColumnNullable(columnInfo.lastPlanIdIndex) && table.findFirstNull(columnInfo.lastPlanIdIndex) != Table.NO_MATCH) {
            throw new IllegalStateException("Cannot migrate an object with null value in field 'lastPlanId'. Either maintain the same type for primary key field 'lastPlanId', or remove the object with null value before migration.");
        }
        // The key column must carry a search index, matching the flags given to lastPlanId in
        // createRealmObjectSchema.
        if (!table.hasSearchIndex(table.getColumnIndex("lastPlanId"))) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'lastPlanId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("lastPlanName")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'lastPlanName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lastPlanName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'lastPlanName' in existing Realm file.");
        }
        // lastPlanName is the one field that must be nullable, the reverse of the int checks that
        // follow.
        if (!table.isColumnNullable(columnInfo.lastPlanNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'lastPlanName' is required. Either set @Required to field 'lastPlanName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("lastRunInfoIndex")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'lastRunInfoIndex' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lastRunInfoIndex") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'lastRunInfoIndex' in existing Realm file.");
        }
        // A Java int cannot hold null, so each int column must be non-nullable; a nullable one in
        // the file fails here.
        if (table.isColumnNullable(columnInfo.lastRunInfoIndexIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'lastRunInfoIndex' does support null values in the existing Realm file. Use corresponding boxed type for field 'lastRunInfoIndex' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("lastRunInfoSecond")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'lastRunInfoSecond' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lastRunInfoSecond") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'lastRunInfoSecond' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.lastRunInfoSecondIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'lastRunInfoSecond' does support null values in the existing Realm file. Use corresponding boxed type for field 'lastRunInfoSecond' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("lastRunDayIndex")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'lastRunDayIndex' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lastRunDayIndex") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'lastRunDayIndex' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.lastRunDayIndexIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'lastRunDayIndex' does support null values in the existing Realm file. Use corresponding boxed type for field 'lastRunDayIndex' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("lastRunDays")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'lastRunDays' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lastRunDays") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'lastRunDays' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.lastRunDaysIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'lastRunDays' does support null values in the existing Realm file. Use corresponding boxed type for field 'lastRunDays' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("lastRunTotalTime")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'lastRunTotalTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lastRunTotalTime") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'lastRunTotalTime' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.lastRunTotalTimeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'lastRunTotalTime' does support null values in the existing Realm file. Use corresponding boxed type for field 'lastRunTotalTime' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("ifDayOver")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'ifDayOver' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ifDayOver") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'ifDayOver' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.ifDayOverIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'ifDayOver' does support null values in the existing Realm file. Use corresponding boxed type for field 'ifDayOver' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("ifInfoOver")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'ifInfoOver' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ifInfoOver") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'ifInfoOver' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.ifInfoOverIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'ifInfoOver' does support null values in the existing Realm file. Use corresponding boxed type for field 'ifInfoOver' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only when every field has passed, so the returned indices match the file.
        return columnInfo;
    }

    /**
     * The "class_" prefix plus the model name, the same string validateTable looks up.
     */
    public static String getTableName() {
        return "class_DbLastPlanRun";
    }

    /**
     * Returns the shared unmodifiable list, so callers get the same instance each time.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Applies a JSONObject to a managed object. With update true and a non-null key, an existing
     * row with that key is bound to a fresh proxy; otherwise a new object is created with the key,
     * and then only keys present in the JSON are written. Example: with update true,
     * {"lastPlanId":3,"lastRunDays":7} and row 3 present, only lastRunDays changes to 7. With
     * update false, the same JSON goes to createObjectInternal for a new row with key 3.
     */
    @SuppressWarnings("cast")
    public static DbLastPlanRun createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No fields are excluded; the same empty list is passed to both creation calls below.
        final List<String> excludeFields = Collections.emptyList();
        DbLastPlanRun obj = null;
        if (update) {
            Table table = realm.getTable(DbLastPlanRun.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is true for a null value and for an absent key, so both skip the
            // lookup and leave rowIndex at NO_MATCH.
            if (!json.isNull("lastPlanId")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("lastPlanId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context is filled only for the duration of the constructor and cleared
                    // in finally, so a failing constructor leaves nothing stale for the next
                    // proxy. With acceptDefaultValue false, setters run during construction leave
                    // the existing row untouched.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(DbLastPlanRun.class), false, Collections.<String> emptyList());
                    obj = new io.realm.DbLastPlanRunRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Reached when update is false or no row matched. The key must be present in the JSON,
            // though it may be an explicit null, which is passed on as a null key.
            if (!json.has("lastPlanId")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'lastPlanId'.");
            }
            if (json.isNull("lastPlanId")) {
                obj = (io.realm.DbLastPlanRunRealmProxy) realm.createObjectInternal(DbLastPlanRun.class, null, true, excludeFields);
            } else {
                // json.getInt throws JSONException when the value cannot be read as an int, before
                // any row is created.
                obj = (io.realm.DbLastPlanRunRealmProxy) realm.createObjectInternal(DbLastPlanRun.class, json.getInt("lastPlanId"), true, excludeFields);
            }
        }

        // An explicit null clears the name; an absent key leaves the stored name unchanged on an
        // existing row.
        if (json.has("lastPlanName")) {
            if (json.isNull("lastPlanName")) {
                ((DbLastPlanRunRealmProxyInterface) obj).realmSet$lastPlanName(null);
            } else {
                ((DbLastPlanRunRealmProxyInterface) obj).realmSet$lastPlanName((String) json.getString("lastPlanName"));
            }
        }
        // An explicit null is rejected for every int field. Fields already applied earlier in this
        // method stay set on obj when a later one throws.
        if (json.has("lastRunInfoIndex")) {
            if (json.isNull("lastRunInfoIndex")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lastRunInfoIndex' to null.");
            } else {
                ((DbLastPlanRunRealmProxyInterface) obj).realmSet$lastRunInfoIndex((int) json.getInt("lastRunInfoIndex"));
            }
        }
        if (json.has("lastRunInfoSecond")) {
            if (json.isNull("lastRunInfoSecond")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lastRunInfoSecond' to null.");
            } else {
                ((DbLastPlanRunRealmProxyInterface) obj).realmSet$lastRunInfoSecond((int) json.getInt("lastRunInfoSecond"));
            }
        }
        if (json.has("lastRunDayIndex")) {
            if (json.isNull("lastRunDayIndex")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lastRunDayIndex' to null.");
            } else {
                ((DbLastPlanRunRealmProxyInterface) obj).realmSet$lastRunDayIndex((int) json.getInt("lastRunDayIndex"));
            }
        }
        if (json.has("lastRunDays")) {
            if (json.isNull("lastRunDays")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lastRunDays' to null.");
            } else {
                ((DbLastPlanRunRealmProxyInterface) obj).realmSet$lastRunDays((int) json.getInt("lastRunDays"));
            }
        }
        if (json.has("lastRunTotalTime")) {
            if (json.isNull("lastRunTotalTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lastRunTotalTime' to null.");
            } else {
                ((DbLastPlanRunRealmProxyInterface) obj).realmSet$lastRunTotalTime((int) json.getInt("lastRunTotalTime"));
            }
        }
        // As with the other int fields, an absent key leaves the current value in place instead of
        // resetting it to zero.
        if (json.has("ifDayOver")) {
            if (json.isNull("ifDayOver")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'ifDayOver' to null.");
            } else {
                ((DbLastPlanRunRealmProxyInterface) obj).realmSet$ifDayOver((int) json.getInt("ifDayOver"));
            }
        }
        if (json.has("ifInfoOver")) {
            if (json.isNull("ifInfoOver")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'ifInfoOver' to null.");
            } else {
                ((DbLastPlanRunRealmProxyInterface) obj).realmSet$ifInfoOver((int) json.getInt("ifInfoOver"));
            }
        }
        // The returned object is a managed proxy, either bound to the existing row or newly
        // created.
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged DbLastPlanRun and copies it into the realm only at
     * the end, so unlike the JSONObject path it never updates an existing row. TargetApi(11) marks
     * the use of android.util.JsonReader, which Android added at API level 11.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static DbLastPlanRun createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // Values collect in this plain instance; nothing touches the realm until copyToRealm at
        // the end.
        final DbLastPlanRun obj = new DbLastPlanRun();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("lastPlanId")) {
                // skipValue consumes the null token before the exception, so the reader is not
                // left sitting on it.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lastPlanId' to null.");
                } else {
                    ((DbLastPlanRunRealmProxyInterface) obj).realmSet$lastPlanId((int) reader.nextInt());
                }
                // Set only once a non-null key has been read, since a null key has already thrown
                // above.
                jsonHasPrimaryKey = true;
            } else if (name.equals("lastPlanName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DbLastPlanRunRealmProxyInterface) obj).realmSet$lastPlanName(null);
                } else {
                    ((DbLastPlanRunRealmProxyInterface) obj).realmSet$lastPlanName((String) reader.nextString());
                }
            } else if (name.equals("lastRunInfoIndex")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lastRunInfoIndex' to null.");
                } else {
                    ((DbLastPlanRunRealmProxyInterface) obj).realmSet$lastRunInfoIndex((int) reader.nextInt());
                }
            } else if (name.equals("lastRunInfoSecond")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lastRunInfoSecond' to null.");
                } else {
                    ((DbLastPlanRunRealmProxyInterface) obj).realmSet$lastRunInfoSecond((int) reader.nextInt());
                }
            } else if (name.equals("lastRunDayIndex")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lastRunDayIndex' to null.");
                } else {
                    ((DbLastPlanRunRealmProxyInterface) obj).realmSet$lastRunDayIndex((int) reader.nextInt());
                }
            } else if (name.equals("lastRunDays")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lastRunDays' to null.");
                } else {
                    ((DbLastPlanRunRealmProxyInterface) obj).realmSet$lastRunDays((int) reader.nextInt());
                }
            } else if (name.equals("lastRunTotalTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lastRunTotalTime' to null.");
                } else {
                    ((DbLastPlanRunRealmProxyInterface) obj).realmSet$lastRunTotalTime((int) reader.nextInt());
                }
            } else if (name.equals("ifDayOver")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'ifDayOver' to null.");
                } else {
                    ((DbLastPlanRunRealmProxyInterface) obj).realmSet$ifDayOver((int) reader.nextInt());
                }
            } else if (name.equals("ifInfoOver")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'ifInfoOver' to null.");
                } else {
                    ((DbLastPlanRunRealmProxyInterface) obj).realmSet$ifInfoOver((int) reader.nextInt());
                }
            } else {
                // Unknown names are skipped together with their values, including nested objects
                // or arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The key check waits until the whole object has been read: {"lastRunDays":2} is consumed
        // completely and only then rejected here.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'lastPlanId'.");
        }
        // copyToRealm does the actual insert, so any duplicate-key handling comes from it.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed equivalent of object. It rejects objects managed by a Realm on another
     * thread, returns objects already in this realm file unchanged, and reuses cache hits.
     * Otherwise it updates the row with the same key when update is true and such a row exists, or
     * copies into a new row.
     */
    public static DbLastPlanRun copyOrUpdate(Realm realm, DbLastPlanRun object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // The thread check comes first, so a foreign-thread object is rejected even when it
        // belongs to the same file.
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // A matching path means the object is already managed by this realm file, so no copy is
        // made.
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the proxies made for them during one operation, so an
        // object reached twice becomes one row, not two.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (DbLastPlanRun) cachedRealmObject;
        }
        DbLastPlanRun realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(DbLastPlanRun.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Looks up the incoming object's key. A match binds a new proxy to that row and caches
            // it before update copies the other fields over.
            long rowIndex = table.findFirstLong(pkColumnIndex, ((DbLastPlanRunRealmProxyInterface) object).realmGet$lastPlanId());
            if (rowIndex != Table.NO_MATCH) {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(DbLastPlanRun.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.DbLastPlanRunRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                // No row holds that key, so the method falls back to copy, which still receives
                // the caller's update flag.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a row with the object's key and caches the result before filling fields, so a repeat
     * visit in the same operation returns this row. It then copies each non-key field through the
     * getters and setters.
     */
    public static DbLastPlanRun copy(Realm realm, DbLastPlanRun newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (DbLastPlanRun) cachedRealmObject;
        }
        // The key goes in at creation; setting it afterwards would throw, so it is not among the
        // copied fields below.
        DbLastPlanRun realmObject = realm.createObjectInternal(DbLastPlanRun.class, ((DbLastPlanRunRealmProxyInterface) newObject).realmGet$lastPlanId(), false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((DbLastPlanRunRealmProxyInterface) realmObject).realmSet$lastPlanName(((DbLastPlanRunRealmProxyInterface) newObject).realmGet$lastPlanName());
        ((DbLastPlanRunRealmProxyInterface) realmObject).realmSet$lastRunInfoIndex(((DbLastPlanRunRealmProxyInterface) newObject).realmGet$lastRunInfoIndex());
        ((DbLastPlanRunRealmProxyInterface) realmObject).realmSet$lastRunInfoSecond(((DbLastPlanRunRealmProxyInterface) newObject).realmGet$lastRunInfoSecond());
        ((DbLastPlanRunRealmProxyInterface) realmObject).realmSet$lastRunDayIndex(((DbLastPlanRunRealmProxyInterface) newObject).realmGet$lastRunDayIndex());
        ((DbLastPlanRunRealmProxyInterface) realmObject).realmSet$lastRunDays(((DbLastPlanRunRealmProxyInterface) newObject).realmGet$lastRunDays());
        ((DbLastPlanRunRealmProxyInterface) realmObject).realmSet$lastRunTotalTime(((DbLastPlanRunRealmProxyInterface) newObject).realmGet$lastRunTotalTime());
        ((DbLastPlanRunRealmProxyInterface) realmObject).realmSet$ifDayOver(((DbLastPlanRunRealmProxyInterface) newObject).realmGet$ifDayOver());
        ((DbLastPlanRunRealmProxyInterface) realmObject).realmSet$ifInfoOver(((DbLastPlanRunRealmProxyInterface) newObject).realmGet$ifInfoOver());
        return realmObject;
    }

    /**
     * Writes one unmanaged object straight into the table through native setters, with no proxy
     * created, and returns its row index. A key that already exists goes to
     * Table.throwDuplicatePrimaryKeyException instead of being overwritten. Objects already
     * managed by this realm file just return their current row index.
     */
    public static long insert(Realm realm, DbLastPlanRun object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(DbLastPlanRun.class);
        // The native table pointer and column info are fetched once and reused by every setter
        // below.
        long tableNativePtr = table.getNativeTablePointer();
        DbLastPlanRunColumnInfo columnInfo = (DbLastPlanRunColumnInfo) realm.schema.getColumnInfo(DbLastPlanRun.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = Table.NO_MATCH;
        Integer primaryKeyValue = ((DbLastPlanRunRealmProxyInterface) object).realmGet$lastPlanId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((DbLastPlanRunRealmProxyInterface) object).realmGet$lastPlanId());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = table.addEmptyRowWithPrimaryKey(((DbLastPlanRunRealmProxyInterface) object).realmGet$lastPlanId(), false);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is cached before the fields are written, keyed by the source object.
        cache.put(object, rowIndex);
        String realmGet$lastPlanName = ((DbLastPlanRunRealmProxyInterface)object).realmGet$lastPlanName();
        // A null name is not written, so the freshly added row keeps the column's initial value.
        if (realmGet$lastPlanName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastPlanNameIndex, rowIndex, realmGet$lastPlanName, false);
        }
        // Ints are written with no range or null checks, and each of the seven int columns is set.
        Table.nativeSetLong(tableNativePtr, columnInfo.lastRunInfoIndexIndex, rowIndex, ((DbLastPlanRunRealmProxyInterface)object).realmGet$lastRunInfoIndex(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastRunInfoSecondIndex, rowIndex, ((DbLastPlanRunRealmProxyInterface)object).realmGet$lastRunInfoSecond(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastRunDayIndexIndex, rowIndex, ((DbLastPlanRunRealmProxyInterface)object).realmGet$lastRunDayIndex(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastRunDaysIndex, rowIndex, ((DbLastPlanRunRealmProxyInterface)object).realmGet$lastRunDays(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastRunTotalTimeIndex, rowIndex, ((DbLastPlanRunRealmProxyInterface)object).realmGet$lastRunTotalTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.ifDayOverIndex, rowIndex, ((DbLastPlanRunRealmProxyInterface)object).realmGet$ifDayOver(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.ifInfoOverIndex, rowIndex, ((DbLastPlanRunRealmProxyInterface)object).realmGet$ifInfoOver(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insert. Table, pointer, column info and key column are resolved once before the
     * loop. Objects already present as cache keys are skipped, so an object appearing twice in the
     * iterator is inserted once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(DbLastPlanRun.class);
        long tableNativePtr = table.getNativeTablePointer();
        DbLastPlanRunColumnInfo columnInfo = (DbLastPlanRunColumnInfo) realm.schema.getColumnInfo(DbLastPlanRun.class);
        long pkColumnIndex = table.getPrimaryKey();
        DbLastPlanRun object = null;
        while (objects.hasNext()) {
            object = (DbLastPlanRun) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Already managed by this realm: record its row index and move on without
                    // writing.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Integer primaryKeyValue = ((DbLastPlanRunRealmProxyInterface) object).realmGet$lastPlanId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((DbLastPlanRunRealmProxyInterface) object).realmGet$lastPlanId());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(((DbLastPlanRunRealmProxyInterface) object).realmGet$lastPlanId(), false);
                } else {
                    // As in the single insert, an existing key is not overwritten.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$lastPlanName = ((DbLastPlanRunRealmProxyInterface)object).realmGet$lastPlanName();
                if (realmGet$lastPlanName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.lastPlanNameIndex, rowIndex, realmGet$lastPlanName, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.lastRunInfoIndexIndex, rowIndex, ((DbLastPlanRunRealmProxyInterface)object).realmGet$lastRunInfoIndex(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.lastRunInfoSecondIndex, rowIndex, ((DbLastPlanRunRealmProxyInterface)object).realmGet$lastRunInfoSecond(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.lastRunDayIndexIndex, rowIndex, ((DbLastPlanRunRealmProxyInterface)object).realmGet$lastRunDayIndex(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.lastRunDaysIndex, rowIndex, ((DbLastPlanRunRealmProxyInterface)object).realmGet$lastRunDays(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.lastRunTotalTimeIndex, rowIndex, ((DbLastPlanRunRealmProxyInterface)object).realmGet$lastRunTotalTime(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.ifDayOverIndex, rowIndex, ((DbLastPlanRunRealmProxyInterface)object).realmGet$ifDayOver(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.ifInfoOverIndex, rowIndex, ((DbLastPlanRunRealmProxyInterface)object).realmGet$ifInfoOver(), false);
            }
        }
    }

    /**
     * Like insert, except a row with the same key is reused and overwritten instead of reported; a
     * missing key still adds a new row. Example: if row 3 holds the name "A", an object with key 3
     * and a null name sets every int from the object and clears the name.
     */
    public static long insertOrUpdate(Realm realm, DbLastPlanRun object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(DbLastPlanRun.class);
        long tableNativePtr = table.getNativeTablePointer();
        DbLastPlanRunColumnInfo columnInfo = (DbLastPlanRunColumnInfo) realm.schema.getColumnInfo(DbLastPlanRun.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = Table.NO_MATCH;
        Integer primaryKeyValue = ((DbLastPlanRunRealmProxyInterface) object).realmGet$lastPlanId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((DbLastPlanRunRealmProxyInterface) object).realmGet$lastPlanId());
        }
        // Only a missing key adds a row; an existing one falls through and is overwritten below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = table.addEmptyRowWithPrimaryKey(((DbLastPlanRunRealmProxyInterface) object).realmGet$lastPlanId(), false);
        }
        cache.put(object, rowIndex);
        String realmGet$lastPlanName = ((DbLastPlanRunRealmProxyInterface)object).realmGet$lastPlanName();
        if (realmGet$lastPlanName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastPlanNameIndex, rowIndex, realmGet$lastPlanName, false);
        } else {
            // The explicit null matters because the row may be an existing one holding an old
            // name; insert skips it because its row is always new.
            Table.nativeSetNull(tableNativePtr, columnInfo.lastPlanNameIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.lastRunInfoIndexIndex, rowIndex, ((DbLastPlanRunRealmProxyInterface)object).realmGet$lastRunInfoIndex(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastRunInfoSecondIndex, rowIndex, ((DbLastPlanRunRealmProxyInterface)object).realmGet$lastRunInfoSecond(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastRunDayIndexIndex, rowIndex, ((DbLastPlanRunRealmProxyInterface)object).realmGet$lastRunDayIndex(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastRunDaysIndex, rowIndex, ((DbLastPlanRunRealmProxyInterface)object).realmGet$lastRunDays(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastRunTotalTimeIndex, rowIndex, ((DbLastPlanRunRealmProxyInterface)object).realmGet$lastRunTotalTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.ifDayOverIndex, rowIndex, ((DbLastPlanRunRealmProxyInterface)object).realmGet$ifDayOver(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.ifInfoOverIndex, rowIndex, ((DbLastPlanRunRealmProxyInterface)object).realmGet$ifInfoOver(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate with the same skip rules as the bulk insert. Two distinct
     * objects with the same key in one batch end up in one row, and the later object's values win.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(DbLastPlanRun.class);
        long tableNativePtr = table.getNativeTablePointer();
        DbLastPlanRunColumnInfo columnInfo = (DbLastPlanRunColumnInfo) realm.schema.getColumnInfo(DbLastPlanRun.class);
        long pkColumnIndex = table.getPrimaryKey();
        DbLastPlanRun object = null;
        while (objects.hasNext()) {
            object = (DbLastPlanRun) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Integer primaryKeyValue = ((DbLastPlanRunRealmProxyInterface) object).realmGet$lastPlanId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((DbLastPlanRunRealmProxyInterface) object).realmGet$lastPlanId());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(((DbLastPlanRunRealmProxyInterface) object).realmGet$lastPlanId(), false);
                }
                cache.put(object, rowIndex);
                String realmGet$lastPlanName = ((DbLastPlanRunRealmProxyInterface)object).realmGet$lastPlanName();
                if (realmGet$lastPlanName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.lastPlanNameIndex, rowIndex, realmGet$lastPlanName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lastPlanNameIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.lastRunInfoIndexIndex, rowIndex, ((DbLastPlanRunRealmProxyInterface)object).realmGet$lastRunInfoIndex(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.lastRunInfoSecondIndex, rowIndex, ((DbLastPlanRunRealmProxyInterface)object).realmGet$lastRunInfoSecond(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.lastRunDayIndexIndex, rowIndex, ((DbLastPlanRunRealmProxyInterface)object).realmGet$lastRunDayIndex(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.lastRunDaysIndex, rowIndex, ((DbLastPlanRunRealmProxyInterface)object).realmGet$lastRunDays(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.lastRunTotalTimeIndex, rowIndex, ((DbLastPlanRunRealmProxyInterface)object).realmGet$lastRunTotalTime(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.ifDayOverIndex, rowIndex, ((DbLastPlanRunRealmProxyInterface)object).realmGet$ifDayOver(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.ifInfoOverIndex, rowIndex, ((DbLastPlanRunRealmProxyInterface)object).realmGet$ifInfoOver(), false);
            }
        }
    }

    /**
     * Produces an unmanaged DbLastPlanRun holding the stored values. With maxDepth 0, a call at
     * depth 0 returns a copy and one at depth 1 returns null; null input also returns null. The
     * cache keeps one copy per source object, along with the smallest depth at which it was
     * reached.
     */
    public static DbLastPlanRun createDetachedCopy(DbLastPlanRun realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        DbLastPlanRun unmanagedObject = null;
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (DbLastPlanRun)cachedObject.object;
            }
            // Reached at a shallower depth than before, so the same copy is refilled and its
            // minDepth lowered; cached at depth 2 and now met at 1, minDepth becomes 1.
            unmanagedObject = (DbLastPlanRun)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new DbLastPlanRun();
            // New copies are cached before their fields are filled, so a repeat visit during
            // filling gets this same instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((DbLastPlanRunRealmProxyInterface) unmanagedObject).realmSet$lastPlanId(((DbLastPlanRunRealmProxyInterface) realmObject).realmGet$lastPlanId());
        ((DbLastPlanRunRealmProxyInterface) unmanagedObject).realmSet$lastPlanName(((DbLastPlanRunRealmProxyInterface) realmObject).realmGet$lastPlanName());
        ((DbLastPlanRunRealmProxyInterface) unmanagedObject).realmSet$lastRunInfoIndex(((DbLastPlanRunRealmProxyInterface) realmObject).realmGet$lastRunInfoIndex());
        ((DbLastPlanRunRealmProxyInterface) unmanagedObject).realmSet$lastRunInfoSecond(((DbLastPlanRunRealmProxyInterface) realmObject).realmGet$lastRunInfoSecond());
        ((DbLastPlanRunRealmProxyInterface) unmanagedObject).realmSet$lastRunDayIndex(((DbLastPlanRunRealmProxyInterface) realmObject).realmGet$lastRunDayIndex());
        ((DbLastPlanRunRealmProxyInterface) unmanagedObject).realmSet$lastRunDays(((DbLastPlanRunRealmProxyInterface) realmObject).realmGet$lastRunDays());
        ((DbLastPlanRunRealmProxyInterface) unmanagedObject).realmSet$lastRunTotalTime(((DbLastPlanRunRealmProxyInterface) realmObject).realmGet$lastRunTotalTime());
        ((DbLastPlanRunRealmProxyInterface) unmanagedObject).realmSet$ifDayOver(((DbLastPlanRunRealmProxyInterface) realmObject).realmGet$ifDayOver());
        ((DbLastPlanRunRealmProxyInterface) unmanagedObject).realmSet$ifInfoOver(((DbLastPlanRunRealmProxyInterface) realmObject).realmGet$ifInfoOver());
        // All nine fields, the key included, have been copied; none is excluded.
        return unmanagedObject;
    }

    /**
     * Overwrites every non-key field of the managed realmObject with the values of newObject and
     * returns realmObject. The key is left out because its setter throws once construction is
     * over.
     */
    static DbLastPlanRun update(Realm realm, DbLastPlanRun realmObject, DbLastPlanRun newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((DbLastPlanRunRealmProxyInterface) realmObject).realmSet$lastPlanName(((DbLastPlanRunRealmProxyInterface) newObject).realmGet$lastPlanName());
        ((DbLastPlanRunRealmProxyInterface) realmObject).realmSet$lastRunInfoIndex(((DbLastPlanRunRealmProxyInterface) newObject).realmGet$lastRunInfoIndex());
        ((DbLastPlanRunRealmProxyInterface) realmObject).realmSet$lastRunInfoSecond(((DbLastPlanRunRealmProxyInterface) newObject).realmGet$lastRunInfoSecond());
        ((DbLastPlanRunRealmProxyInterface) realmObject).realmSet$lastRunDayIndex(((DbLastPlanRunRealmProxyInterface) newObject).realmGet$lastRunDayIndex());
        ((DbLastPlanRunRealmProxyInterface) realmObject).realmSet$lastRunDays(((DbLastPlanRunRealmProxyInterface) newObject).realmGet$lastRunDays());
        ((DbLastPlanRunRealmProxyInterface) realmObject).realmSet$lastRunTotalTime(((DbLastPlanRunRealmProxyInterface) newObject).realmGet$lastRunTotalTime());
        ((DbLastPlanRunRealmProxyInterface) realmObject).realmSet$ifDayOver(((DbLastPlanRunRealmProxyInterface) newObject).realmGet$ifDayOver());
        ((DbLastPlanRunRealmProxyInterface) realmObject).realmSet$ifInfoOver(((DbLastPlanRunRealmProxyInterface) newObject).realmGet$ifInfoOver());
        return realmObject;
    }

    @Override
    public String toString() {
        // For an invalid object, such as a deleted row or a closed realm, this text is returned
        // instead of letting the getters below fail.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Output shape: DbLastPlanRun =
        // [{lastPlanId:3},{lastPlanName:null},{lastRunInfoIndex:0},...], with each field in braces
        // and a null name printed as the word null.
        StringBuilder stringBuilder = new StringBuilder("DbLastPlanRun = [");
        stringBuilder.append("{lastPlanId:");
        stringBuilder.append(realmGet$lastPlanId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastPlanName:");
        stringBuilder.append(realmGet$lastPlanName() != null ? realmGet$lastPlanName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastRunInfoIndex:");
        stringBuilder.append(realmGet$lastRunInfoIndex());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastRunInfoSecond:");
        stringBuilder.append(realmGet$lastRunInfoSecond());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastRunDayIndex:");
        stringBuilder.append(realmGet$lastRunDayIndex());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastRunDays:");
        stringBuilder.append(realmGet$lastRunDays());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastRunTotalTime:");
        stringBuilder.append(realmGet$lastRunTotalTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ifDayOver:");
        stringBuilder.append(realmGet$ifDayOver());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ifInfoOver:");
        stringBuilder.append(realmGet$ifInfoOver());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns null until realm$injectObjectContext has run; copyOrUpdate and the insert methods
     * read it to find an object's realm and row.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the realm path, table name and row index, the same three things equals compares, so
     * equal proxies hash alike. The long index is folded into an int by xoring its halves: index 5
     * contributes 5, while 4294967297 (high and low halves both 1) contributes 0.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when both belong to this class and point at the same row: same realm
     * path, table name and row index. Field values are not compared, so two rows with identical
     * data are unequal, and a plain DbLastPlanRun never equals a proxy because the classes differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        io.realm.DbLastPlanRunRealmProxy aDbLastPlanRun = (io.realm.DbLastPlanRunRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aDbLastPlanRun.proxyState.getRealm$realm().getPath();
        // Null-tolerant comparison: two null paths count as equal, and a single null path counts
        // as different.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aDbLastPlanRun.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is checked last, after path and table already match.
        if (proxyState.getRow$realm().getIndex() != aDbLastPlanRun.proxyState.getRow$realm().getIndex()) {
            return false;
        }

        return true;
    }

}
