/*
 * Maps DbCurrentPlanDetail objects onto rows of a Realm table with ten columns: seven int columns
 * that cannot be null and three nullable string columns. The static methods fill those rows from
 * several sources: copying unmanaged objects in, reading a JSONObject or a streaming JsonReader,
 * writing rows directly through native table setters, and making detached copies back out. Proxy
 * instances read and write their row through per-field accessors, using column indexes held in the
 * nested column-info class. A proxy's state is supplied by realm$injectObjectContext, and the
 * constructor depends on that state already being set. Equality and hashing use the Realm file
 * path, the table name and the row index, not the field values.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.fenlatia.xqiao.model.db.DbCurrentPlanDetail;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class com_fenlatia_xqiao_model_db_DbCurrentPlanDetailRealmProxy extends DbCurrentPlanDetail
  implements RealmObjectProxy, com_fenlatia_xqiao_model_db_DbCurrentPlanDetailRealmProxyInterface
{
  /**
   * Built once when the class loads. getExpectedObjectSchemaInfo hands back this same instance on
   * every call.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Column indexes for this proxy's table, taken from the thread-local object context in
   * realm$injectObjectContext. Every accessor reads its column index from here.
   */
  private DbCurrentPlanDetailColumnInfo columnInfo;
  /**
   * Holds the owning Realm, the backing row and the construction flags. It is assigned only in
   * realm$injectObjectContext, so every accessor, hashCode and equals assume that method has
   * already run.
   */
  private ProxyState<DbCurrentPlanDetail> proxyState;

  /**
   * proxyState is never assigned in this constructor. Calling it before realm$injectObjectContext
   * has set the field would throw a NullPointerException. Marking construction finished moves
   * every setter from the default-value path to the direct row-write path.
   */
  com_fenlatia_xqiao_model_db_DbCurrentPlanDetailRealmProxy()
  {
    this.proxyState.setConstructionFinished();
  }

  /**
   * Creates a new managed row and copies all ten fields into it through the proxy interface. The
   * update flag is not read here. If the cache already maps this source, the managed object made
   * earlier is returned, so a repeated source never gets a second row.
   */
  public static DbCurrentPlanDetail copy(Realm realm, DbCurrentPlanDetail detail, boolean update, Map<RealmModel, RealmObjectProxy> cache)
  {
    RealmObjectProxy cachedProxy = cache.get(detail);
    if (cachedProxy != null)
      return (DbCurrentPlanDetail)cachedProxy;
    // The false argument means setters called while the object is being built will not write
    // defaults. The fields are then filled in below, after the object exists.
    DbCurrentPlanDetail realmDetail = realm.createObjectInternal(DbCurrentPlanDetail.class, false, Collections.<String>emptyList());
    // The cache entry is stored before the fields are copied. Any later lookup in the same pass
    // then sees the managed counterpart.
    cache.put(detail, (RealmObjectProxy)realmDetail);
    com_fenlatia_xqiao_model_db_DbCurrentPlanDetailRealmProxyInterface source = (com_fenlatia_xqiao_model_db_DbCurrentPlanDetailRealmProxyInterface)detail;
    com_fenlatia_xqiao_model_db_DbCurrentPlanDetailRealmProxyInterface target = (com_fenlatia_xqiao_model_db_DbCurrentPlanDetailRealmProxyInterface)realmDetail;
    target.realmSet$id(source.realmGet$id());
    target.realmSet$plan_name(source.realmGet$plan_name());
    target.realmSet$mileage(source.realmGet$mileage());
    target.realmSet$time_consumed(source.realmGet$time_consumed());
    target.realmSet$calorie(source.realmGet$calorie());
    target.realmSet$speed(source.realmGet$speed());
    target.realmSet$created_at(source.realmGet$created_at());
    target.realmSet$summary(source.realmGet$summary());
    target.realmSet$sort(source.realmGet$sort());
    target.realmSet$days(source.realmGet$days());
    return realmDetail;
  }

  /**
   * Entry point for putting an object into this Realm. An object already managed by a Realm on
   * another thread is rejected, and one already managed by this same Realm file is returned
   * unchanged. Anything else is served from the cache or passed to copy. The update flag is only
   * passed along.
   */
  public static DbCurrentPlanDetail copyOrUpdate(Realm realm, DbCurrentPlanDetail detail, boolean update, Map<RealmModel, RealmObjectProxy> cache)
  {
    if (detail instanceof RealmObjectProxy)
    {
      RealmObjectProxy proxy = (RealmObjectProxy)detail;
      if (proxy.realmGet$proxyState().getRealm$realm() != null)
      {
        BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
        // Realm objects are tied to the thread of their Realm instance, so copying across threads
        // fails before any row is created.
        if (otherRealm.threadId != realm.threadId)
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        // Already managed by this Realm: nothing to copy.
        if (otherRealm.getPath().equals(realm.getPath()))
          return detail;
      }
    }
    // The context is fetched here but not used afterwards in this method.
    BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    RealmObjectProxy cachedProxy = cache.get(detail);
    if (cachedProxy != null)
      return (DbCurrentPlanDetail)cachedProxy;
    return copy(realm, detail, update, cache);
  }

  /**
   * Builds a plain, unmanaged DbCurrentPlanDetail holding the same field values. The depth limits
   * matter only for bounding recursion. This type has no links, so every field is copied whenever
   * a copy is made. Returns null when the depth is over the limit or the input is null.
   */
  public static DbCurrentPlanDetail createDetachedCopy(DbCurrentPlanDetail detail, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache)
  {
    // For example, with maxDepth 0, a call at depth 0 copies the object and a call at depth 1
    // returns null.
    if ((currentDepth > maxDepth) || (detail == null))
      return null;
    RealmObjectProxy.CacheData cachedObject = cache.get(detail);
    DbCurrentPlanDetail unmanagedDetail;
    if (cachedObject == null)
    {
      unmanagedDetail = new DbCurrentPlanDetail();
      cache.put(detail, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedDetail));
    }
    else
    {
      // A copy made at the same or a shallower depth can be reused as is.
      if (currentDepth >= cachedObject.minDepth)
        return (DbCurrentPlanDetail)cachedObject.object;
      // The object was first reached at a deeper level and is now reached at a shallower one. For
      // example, cached at minDepth 2 and now seen at depth 1: the same instance is refilled and
      // minDepth drops to 1, so a later visit at depth 1 or deeper reuses it.
      unmanagedDetail = (DbCurrentPlanDetail)cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    // The target is unmanaged, so these setters are the model's own field writers. The source may
    // be managed, in which case each getter reads from its row.
    com_fenlatia_xqiao_model_db_DbCurrentPlanDetailRealmProxyInterface target = (com_fenlatia_xqiao_model_db_DbCurrentPlanDetailRealmProxyInterface)unmanagedDetail;
    com_fenlatia_xqiao_model_db_DbCurrentPlanDetailRealmProxyInterface source = (com_fenlatia_xqiao_model_db_DbCurrentPlanDetailRealmProxyInterface)detail;
    target.realmSet$id(source.realmGet$id());
    target.realmSet$plan_name(source.realmGet$plan_name());
    target.realmSet$mileage(source.realmGet$mileage());
    target.realmSet$time_consumed(source.realmGet$time_consumed());
    target.realmSet$calorie(source.realmGet$calorie());
    target.realmSet$speed(source.realmGet$speed());
    target.realmSet$created_at(source.realmGet$created_at());
    target.realmSet$summary(source.realmGet$summary());
    target.realmSet$sort(source.realmGet$sort());
    target.realmSet$days(source.realmGet$days());
    return unmanagedDetail;
  }

  /**
   * Declares the table under its internal name, with 10 persisted and 0 computed properties. In
   * each call the booleans are primary key, indexed and required, in that order. No column is a
   * key or indexed. The int columns are required and the string columns are not, which matches the
   * JSON readers: they reject null only for ints.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo()
  {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("DbCurrentPlanDetail", 10, 0);
    builder.addPersistedProperty("id", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("plan_name", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("mileage", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("time_consumed", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("calorie", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("speed", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("created_at", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("summary", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("sort", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("days", RealmFieldType.INTEGER, false, false, true);
    return builder.build();
  }

  /**
   * Creates a managed object first and then copies in only the keys that appear in the JSON. A
   * missing key leaves that column at its default. A JSON null on an int key throws, while on a
   * string key it stores null. The update flag is not read.
   */
  public static DbCurrentPlanDetail createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
    throws JSONException
  {
    // The true argument lets setters write default values while the object is still under
    // construction.
    DbCurrentPlanDetail detail = realm.createObjectInternal(DbCurrentPlanDetail.class, true, Collections.<String>emptyList());
    com_fenlatia_xqiao_model_db_DbCurrentPlanDetailRealmProxyInterface proxyInterface = (com_fenlatia_xqiao_model_db_DbCurrentPlanDetailRealmProxyInterface)detail;
    if (json.has("id"))
    {
      if (json.isNull("id"))
        throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
      // getInt converts or fails as org.json defines. A non-numeric value throws JSONException,
      // and the row created above has already been added by then.
      proxyInterface.realmSet$id(json.getInt("id"));
    }
    // For string fields a JSON null is allowed and becomes a stored null, unlike the int fields
    // above.
    if (json.has("plan_name"))
      if (json.isNull("plan_name"))
        proxyInterface.realmSet$plan_name(null);
      else
        proxyInterface.realmSet$plan_name(json.getString("plan_name"));
    if (json.has("mileage"))
    {
      if (json.isNull("mileage"))
        throw new IllegalArgumentException("Trying to set non-nullable field 'mileage' to null.");
      proxyInterface.realmSet$mileage(json.getInt("mileage"));
    }
    if (json.has("time_consumed"))
    {
      if (json.isNull("time_consumed"))
        throw new IllegalArgumentException("Trying to set non-nullable field 'time_consumed' to null.");
      proxyInterface.realmSet$time_consumed(json.getInt("time_consumed"));
    }
    if (json.has("calorie"))
    {
      if (json.isNull("calorie"))
        throw new IllegalArgumentException("Trying to set non-nullable field 'calorie' to null.");
      proxyInterface.realmSet$calorie(json.getInt("calorie"));
    }
    if (json.has("speed"))
    {
      if (json.isNull("speed"))
        throw new IllegalArgumentException("Trying to set non-nullable field 'speed' to null.");
      proxyInterface.realmSet$speed(json.getInt("speed"));
    }
    if (json.has("created_at"))
      if (json.isNull("created_at"))
        proxyInterface.realmSet$created_at(null);
      else
        proxyInterface.realmSet$created_at(json.getString("created_at"));
    if (json.has("summary"))
      if (json.isNull("summary"))
        proxyInterface.realmSet$summary(null);
      else
        proxyInterface.realmSet$summary(json.getString("summary"));
    if (json.has("sort"))
    {
      if (json.isNull("sort"))
        throw new IllegalArgumentException("Trying to set non-nullable field 'sort' to null.");
      proxyInterface.realmSet$sort(json.getInt("sort"));
    }
    if (json.has("days"))
    {
      if (json.isNull("days"))
        throw new IllegalArgumentException("Trying to set non-nullable field 'days' to null.");
      proxyInterface.realmSet$days(json.getInt("days"));
    }
    return detail;
  }

  /**
   * Reads one JSON object token by token into an unmanaged instance, then copies it into the Realm
   * at the end. If parsing fails partway, nothing has been added to the Realm yet. Keys may arrive
   * in any order, and a repeated key overwrites the earlier value.
   */
  @TargetApi(11)
  public static DbCurrentPlanDetail createUsingJsonStream(Realm realm, JsonReader reader)
    throws IOException
  {
    DbCurrentPlanDetail detail = new DbCurrentPlanDetail();
    com_fenlatia_xqiao_model_db_DbCurrentPlanDetailRealmProxyInterface proxyInterface = (com_fenlatia_xqiao_model_db_DbCurrentPlanDetailRealmProxyInterface)detail;
    // The reader must be positioned at the start of an object. Otherwise beginObject throws.
    reader.beginObject();
    while (reader.hasNext())
    {
      String name = reader.nextName();
      if (name.equals("id"))
      {
        if (reader.peek() == JsonToken.NULL)
        {
          // The null token is consumed before the exception is thrown, so the reader is past this
          // value.
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
        }
        // nextInt fails on values that do not fit an int or are not numeric, and this method
        // passes that exception on to its caller.
        proxyInterface.realmSet$id(reader.nextInt());
      }
      else if (name.equals("plan_name"))
      {
        if (reader.peek() == JsonToken.NULL)
        {
          reader.skipValue();
          proxyInterface.realmSet$plan_name(null);
        }
        else
        {
          proxyInterface.realmSet$plan_name(reader.nextString());
        }
      }
      else if (name.equals("mileage"))
      {
        if (reader.peek() == JsonToken.NULL)
        {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'mileage' to null.");
        }
        proxyInterface.realmSet$mileage(reader.nextInt());
      }
      else if (name.equals("time_consumed"))
      {
        if (reader.peek() == JsonToken.NULL)
        {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'time_consumed' to null.");
        }
        proxyInterface.realmSet$time_consumed(reader.nextInt());
      }
      else if (name.equals("calorie"))
      {
        if (reader.peek() == JsonToken.NULL)
        {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'calorie' to null.");
        }
        proxyInterface.realmSet$calorie(reader.nextInt());
      }
      else if (name.equals("speed"))
      {
        if (reader.peek() == JsonToken.NULL)
        {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'speed' to null.");
        }
        proxyInterface.realmSet$speed(reader.nextInt());
      }
      else if (name.equals("created_at"))
      {
        if (reader.peek() == JsonToken.NULL)
        {
          reader.skipValue();
          proxyInterface.realmSet$created_at(null);
        }
        else
        {
          proxyInterface.realmSet$created_at(reader.nextString());
        }
      }
      else if (name.equals("summary"))
      {
        if (reader.peek() == JsonToken.NULL)
        {
          reader.skipValue();
          proxyInterface.realmSet$summary(null);
        }
        else
        {
          proxyInterface.realmSet$summary(reader.nextString());
        }
      }
      else if (name.equals("sort"))
      {
        if (reader.peek() == JsonToken.NULL)
        {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'sort' to null.");
        }
        proxyInterface.realmSet$sort(reader.nextInt());
      }
      else if (name.equals("days"))
      {
        if (reader.peek() == JsonToken.NULL)
        {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'days' to null.");
        }
        proxyInterface.realmSet$days(reader.nextInt());
      }
      else
      {
        // Keys that are not one of the ten fields are skipped, together with any nested value they
        // hold.
        reader.skipValue();
      }
    }
    reader.endObject();
    // The object was built unmanaged, so copyToRealm creates the actual row. The returned object
    // is the managed copy, not the instance parsed above.
    return realm.copyToRealm(detail);
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo()
  {
    return expectedObjectSchemaInfo;
  }

  /**
   * The column indexes are resolved against the schema that is passed in, not against
   * expectedObjectSchemaInfo.
   */
  public static DbCurrentPlanDetailColumnInfo createColumnInfo(OsSchemaInfo schemaInfo)
  {
    return new DbCurrentPlanDetailColumnInfo(schemaInfo);
  }

  public static String getSimpleClassName()
  {
    return "DbCurrentPlanDetail";
  }

  /**
   * Writes one object straight into a new row through native setters, with no managed proxy in
   * between, and returns the row index. If the object is already managed by a Realm with the same
   * file path, its current row index is returned and nothing is written. Null strings are skipped,
   * so those columns keep whatever value the new row starts with.
   */
  public static long insert(Realm realm, DbCurrentPlanDetail detail, Map<RealmModel, Long> cache)
  {
    if ((detail instanceof RealmObjectProxy) && (((RealmObjectProxy)detail).realmGet$proxyState().getRealm$realm() != null) && (((RealmObjectProxy)detail).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())))
      return ((RealmObjectProxy)detail).realmGet$proxyState().getRow$realm().getIndex();
    Table table = realm.getTable(DbCurrentPlanDetail.class);
    long tableNativePtr = table.getNativePtr();
    DbCurrentPlanDetailColumnInfo columnInfo = (DbCurrentPlanDetailColumnInfo)realm.getSchema().getColumnInfo(DbCurrentPlanDetail.class);
    // The row is created before the cache entry, so the cache maps the object to the index that
    // the setters below write into.
    long rowIndex = OsObject.createRow(table);
    cache.put(detail, rowIndex);
    long idIndex = columnInfo.idIndex;
    com_fenlatia_xqiao_model_db_DbCurrentPlanDetailRealmProxyInterface proxyInterface = (com_fenlatia_xqiao_model_db_DbCurrentPlanDetailRealmProxyInterface)detail;
    // The final false on each native setter marks the write as a normal value, not a default.
    Table.nativeSetLong(tableNativePtr, idIndex, rowIndex, proxyInterface.realmGet$id(), false);
    String planName = proxyInterface.realmGet$plan_name();
    if (planName != null)
      Table.nativeSetString(tableNativePtr, columnInfo.plan_nameIndex, rowIndex, planName, false);
    Table.nativeSetLong(tableNativePtr, columnInfo.mileageIndex, rowIndex, proxyInterface.realmGet$mileage(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.time_consumedIndex, rowIndex, proxyInterface.realmGet$time_consumed(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.calorieIndex, rowIndex, proxyInterface.realmGet$calorie(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.speedIndex, rowIndex, proxyInterface.realmGet$speed(), false);
    String createdAt = proxyInterface.realmGet$created_at();
    if (createdAt != null)
      Table.nativeSetString(tableNativePtr, columnInfo.created_atIndex, rowIndex, createdAt, false);
    String summary = proxyInterface.realmGet$summary();
    if (summary != null)
      Table.nativeSetString(tableNativePtr, columnInfo.summaryIndex, rowIndex, summary, false);
    Table.nativeSetLong(tableNativePtr, columnInfo.sortIndex, rowIndex, proxyInterface.realmGet$sort(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.daysIndex, rowIndex, proxyInterface.realmGet$days(), false);
    return rowIndex;
  }

  /**
   * Bulk form of insert. Sharing one table pointer and one column info across all objects avoids
   * looking them up again for each object. An object already present in the cache is skipped, so
   * repeats in the iterator, or objects written earlier with the same cache, produce no extra
   * rows.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache)
  {
    Table table = realm.getTable(DbCurrentPlanDetail.class);
    long tableNativePtr = table.getNativePtr();
    DbCurrentPlanDetailColumnInfo columnInfo = (DbCurrentPlanDetailColumnInfo)realm.getSchema().getColumnInfo(DbCurrentPlanDetail.class);
    while (objects.hasNext())
    {
      // Every element must be a DbCurrentPlanDetail. Any other RealmModel fails this cast with a
      // ClassCastException.
      DbCurrentPlanDetail detail = (DbCurrentPlanDetail)objects.next();
      if (!cache.containsKey(detail))
        if ((detail instanceof RealmObjectProxy)
          && (((RealmObjectProxy)detail).realmGet$proxyState().getRealm$realm() != null)
          && (((RealmObjectProxy)detail).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())))
        {
          // An object that is already managed here is only recorded under its existing row index,
          // so later lookups through the cache still resolve it.
          cache.put(detail, ((RealmObjectProxy)detail).realmGet$proxyState().getRow$realm().getIndex());
        }
        else
        {
          long rowIndex = OsObject.createRow(table);
          cache.put(detail, rowIndex);
          long idIndex = columnInfo.idIndex;
          com_fenlatia_xqiao_model_db_DbCurrentPlanDetailRealmProxyInterface proxyInterface = (com_fenlatia_xqiao_model_db_DbCurrentPlanDetailRealmProxyInterface)detail;
          Table.nativeSetLong(tableNativePtr, idIndex, rowIndex, proxyInterface.realmGet$id(), false);
          String planName = proxyInterface.realmGet$plan_name();
          if (planName != null)
            Table.nativeSetString(tableNativePtr, columnInfo.plan_nameIndex, rowIndex, planName, false);
          Table.nativeSetLong(tableNativePtr, columnInfo.mileageIndex, rowIndex, proxyInterface.realmGet$mileage(), false);
          Table.nativeSetLong(tableNativePtr, columnInfo.time_consumedIndex, rowIndex, proxyInterface.realmGet$time_consumed(), false);
          Table.nativeSetLong(tableNativePtr, columnInfo.calorieIndex, rowIndex, proxyInterface.realmGet$calorie(), false);
          Table.nativeSetLong(tableNativePtr, columnInfo.speedIndex, rowIndex, proxyInterface.realmGet$speed(), false);
          String createdAt = proxyInterface.realmGet$created_at();
          if (createdAt != null)
            Table.nativeSetString(tableNativePtr, columnInfo.created_atIndex, rowIndex, createdAt, false);
          String summary = proxyInterface.realmGet$summary();
          if (summary != null)
            Table.nativeSetString(tableNativePtr, columnInfo.summaryIndex, rowIndex, summary, false);
          Table.nativeSetLong(tableNativePtr, columnInfo.sortIndex, rowIndex, proxyInterface.realmGet$sort(), false);
          Table.nativeSetLong(tableNativePtr, columnInfo.daysIndex, rowIndex, proxyInterface.realmGet$days(), false);
        }
    }
  }

  /**
   * Follows the same path as the single-object insert and also creates a new row each time. The
   * difference is that null strings are written as explicit nulls, so every one of the ten columns
   * is set on the new row.
   */
  public static long insertOrUpdate(Realm realm, DbCurrentPlanDetail detail, Map<RealmModel, Long> cache)
  {
    if ((detail instanceof RealmObjectProxy) && (((RealmObjectProxy)detail).realmGet$proxyState().getRealm$realm() != null) && (((RealmObjectProxy)detail).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())))
      return ((RealmObjectProxy)detail).realmGet$proxyState().getRow$realm().getIndex();
    Table table = realm.getTable(DbCurrentPlanDetail.class);
    long tableNativePtr = table.getNativePtr();
    DbCurrentPlanDetailColumnInfo columnInfo = (DbCurrentPlanDetailColumnInfo)realm.getSchema().getColumnInfo(DbCurrentPlanDetail.class);
    long rowIndex = OsObject.createRow(table);
    cache.put(detail, rowIndex);
    long idIndex = columnInfo.idIndex;
    com_fenlatia_xqiao_model_db_DbCurrentPlanDetailRealmProxyInterface proxyInterface = (com_fenlatia_xqiao_model_db_DbCurrentPlanDetailRealmProxyInterface)detail;
    Table.nativeSetLong(tableNativePtr, idIndex, rowIndex, proxyInterface.realmGet$id(), false);
    String planName = proxyInterface.realmGet$plan_name();
    // When the name is null it is written as an explicit null instead of being skipped. This keeps
    // the stored value matching the object's value.
    if (planName != null)
      Table.nativeSetString(tableNativePtr, columnInfo.plan_nameIndex, rowIndex, planName, false);
    else
      Table.nativeSetNull(tableNativePtr, columnInfo.plan_nameIndex, rowIndex, false);
    Table.nativeSetLong(tableNativePtr, columnInfo.mileageIndex, rowIndex, proxyInterface.realmGet$mileage(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.time_consumedIndex, rowIndex, proxyInterface.realmGet$time_consumed(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.calorieIndex, rowIndex, proxyInterface.realmGet$calorie(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.speedIndex, rowIndex, proxyInterface.realmGet$speed(), false);
    String createdAt = proxyInterface.realmGet$created_at();
    if (createdAt != null)
      Table.nativeSetString(tableNativePtr, columnInfo.created_atIndex, rowIndex, createdAt, false);
    else
      Table.nativeSetNull(tableNativePtr, columnInfo.created_atIndex, rowIndex, false);
    String summary = proxyInterface.realmGet$summary();
    if (summary != null)
      Table.nativeSetString(tableNativePtr, columnInfo.summaryIndex, rowIndex, summary, false);
    else
      Table.nativeSetNull(tableNativePtr, columnInfo.summaryIndex, rowIndex, false);
    Table.nativeSetLong(tableNativePtr, columnInfo.sortIndex, rowIndex, proxyInterface.realmGet$sort(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.daysIndex, rowIndex, proxyInterface.realmGet$days(), false);
    return rowIndex;
  }

  /**
   * Bulk form of insertOrUpdate. It uses the same cache and skip rules as the bulk insert, and the
   * same explicit-null writes for strings as the single-object insertOrUpdate.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache)
  {
    Table table = realm.getTable(DbCurrentPlanDetail.class);
    long tableNativePtr = table.getNativePtr();
    DbCurrentPlanDetailColumnInfo columnInfo = (DbCurrentPlanDetailColumnInfo)realm.getSchema().getColumnInfo(DbCurrentPlanDetail.class);
    while (objects.hasNext())
    {
      DbCurrentPlanDetail detail = (DbCurrentPlanDetail)objects.next();
      if (!cache.containsKey(detail))
        if ((detail instanceof RealmObjectProxy)
          && (((RealmObjectProxy)detail).realmGet$proxyState().getRealm$realm() != null)
          && (((RealmObjectProxy)detail).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())))
        {
          cache.put(detail, ((RealmObjectProxy)detail).realmGet$proxyState().getRow$realm().getIndex());
        }
        else
        {
          long rowIndex = OsObject.createRow(table);
          cache.put(detail, rowIndex);
          long idIndex = columnInfo.idIndex;
          com_fenlatia_xqiao_model_db_DbCurrentPlanDetailRealmProxyInterface proxyInterface = (com_fenlatia_xqiao_model_db_DbCurrentPlanDetailRealmProxyInterface)detail;
          Table.nativeSetLong(tableNativePtr, idIndex, rowIndex, proxyInterface.realmGet$id(), false);
          String planName = proxyInterface.realmGet$plan_name();
          if (planName != null)
            Table.nativeSetString(tableNativePtr, columnInfo.plan_nameIndex, rowIndex, planName, false);
          else
            Table.nativeSetNull(tableNativePtr, columnInfo.plan_nameIndex, rowIndex, false);
          Table.nativeSetLong(tableNativePtr, columnInfo.mileageIndex, rowIndex, proxyInterface.realmGet$mileage(), false);
          Table.nativeSetLong(tableNativePtr, columnInfo.time_consumedIndex, rowIndex, proxyInterface.realmGet$time_consumed(), false);
          Table.nativeSetLong(tableNativePtr, columnInfo.calorieIndex, rowIndex, proxyInterface.realmGet$calorie(), false);
          Table.nativeSetLong(tableNativePtr, columnInfo.speedIndex, rowIndex, proxyInterface.realmGet$speed(), false);
          String createdAt = proxyInterface.realmGet$created_at();
          if (createdAt != null)
            Table.nativeSetString(tableNativePtr, columnInfo.created_atIndex, rowIndex, createdAt, false);
          else
            Table.nativeSetNull(tableNativePtr, columnInfo.created_atIndex, rowIndex, false);
          String summary = proxyInterface.realmGet$summary();
          if (summary != null)
            Table.nativeSetString(tableNativePtr, columnInfo.summaryIndex, rowIndex, summary, false);
          else
            Table.nativeSetNull(tableNativePtr, columnInfo.summaryIndex, rowIndex, false);
          Table.nativeSetLong(tableNativePtr, columnInfo.sortIndex, rowIndex, proxyInterface.realmGet$sort(), false);
          Table.nativeSetLong(tableNativePtr, columnInfo.daysIndex, rowIndex, proxyInterface.realmGet$days(), false);
        }
    }
  }

  @Override
  public ProxyState<?> realmGet$proxyState()
  {
    return this.proxyState;
  }

  /**
   * Each getter first checks that the Realm is still open and usable on this thread, then reads
   * the current row. Int columns are stored as longs and cast to int, which keeps only the low 32
   * bits of a larger stored value.
   */
  @Override
  public int realmGet$calorie()
  {
    this.proxyState.getRealm$realm().checkIfValid();
    return (int)this.proxyState.getRow$realm().getLong(this.columnInfo.calorieIndex);
  }

  @Override
  public String realmGet$created_at()
  {
    this.proxyState.getRealm$realm().checkIfValid();
    // Returns null when the nullable column holds null.
    return this.proxyState.getRow$realm().getString(this.columnInfo.created_atIndex);
  }

  @Override
  public int realmGet$days()
  {
    this.proxyState.getRealm$realm().checkIfValid();
    return (int)this.proxyState.getRow$realm().getLong(this.columnInfo.daysIndex);
  }

  @Override
  public int realmGet$id()
  {
    this.proxyState.getRealm$realm().checkIfValid();
    return (int)this.proxyState.getRow$realm().getLong(this.columnInfo.idIndex);
  }

  @Override
  public int realmGet$mileage()
  {
    this.proxyState.getRealm$realm().checkIfValid();
    return (int)this.proxyState.getRow$realm().getLong(this.columnInfo.mileageIndex);
  }

  @Override
  public String realmGet$plan_name()
  {
    this.proxyState.getRealm$realm().checkIfValid();
    return this.proxyState.getRow$realm().getString(this.columnInfo.plan_nameIndex);
  }

  @Override
  public int realmGet$sort()
  {
    this.proxyState.getRealm$realm().checkIfValid();
    return (int)this.proxyState.getRow$realm().getLong(this.columnInfo.sortIndex);
  }

  @Override
  public int realmGet$speed()
  {
    this.proxyState.getRealm$realm().checkIfValid();
    return (int)this.proxyState.getRow$realm().getLong(this.columnInfo.speedIndex);
  }

  @Override
  public String realmGet$summary()
  {
    this.proxyState.getRealm$realm().checkIfValid();
    return this.proxyState.getRow$realm().getString(this.columnInfo.summaryIndex);
  }

  @Override
  public int realmGet$time_consumed()
  {
    this.proxyState.getRealm$realm().checkIfValid();
    return (int)this.proxyState.getRow$realm().getLong(this.columnInfo.time_consumedIndex);
  }

  /**
   * After construction, a setter writes straight to the row once the Realm has been validated.
   * During construction, it writes only if defaults were allowed when the object was created. The
   * table-level write then passes true, marking the value as a default. With defaults disallowed,
   * the value is dropped without any error.
   */
  @Override
  public void realmSet$calorie(int value)
  {
    if (!this.proxyState.isUnderConstruction())
    {
      this.proxyState.getRealm$realm().checkIfValid();
      this.proxyState.getRow$realm().setLong(this.columnInfo.calorieIndex, value);
      return;
    }
    if (!this.proxyState.getAcceptDefaultValue$realm())
      return;
    Row row = this.proxyState.getRow$realm();
    row.getTable().setLong(this.columnInfo.calorieIndex, row.getIndex(), value, true);
  }

  /**
   * String setters add null handling on both paths. Null becomes setNull on the column, and any
   * other value is written as a string.
   */
  @Override
  public void realmSet$created_at(String value)
  {
    if (!this.proxyState.isUnderConstruction())
    {
      this.proxyState.getRealm$realm().checkIfValid();
      if (value == null)
      {
        this.proxyState.getRow$realm().setNull(this.columnInfo.created_atIndex);
        return;
      }
      this.proxyState.getRow$realm().setString(this.columnInfo.created_atIndex, value);
      return;
    }
    if (!this.proxyState.getAcceptDefaultValue$realm())
      return;
    Row row = this.proxyState.getRow$realm();
    if (value == null)
    {
      row.getTable().setNull(this.columnInfo.created_atIndex, row.getIndex(), true);
      return;
    }
    row.getTable().setString(this.columnInfo.created_atIndex, row.getIndex(), value, true);
  }

  @Override
  public void realmSet$days(int value)
  {
    if (!this.proxyState.isUnderConstruction())
    {
      this.proxyState.getRealm$realm().checkIfValid();
      this.proxyState.getRow$realm().setLong(this.columnInfo.daysIndex, value);
      return;
    }
    if (!this.proxyState.getAcceptDefaultValue$realm())
      return;
    Row row = this.proxyState.getRow$realm();
    row.getTable().setLong(this.columnInfo.daysIndex, row.getIndex(), value, true);
  }

  @Override
  public void realmSet$id(int value)
  {
    if (!this.proxyState.isUnderConstruction())
    {
      this.proxyState.getRealm$realm().checkIfValid();
      this.proxyState.getRow$realm().setLong(this.columnInfo.idIndex, value);
      return;
    }
    if (!this.proxyState.getAcceptDefaultValue$realm())
      return;
    Row row = this.proxyState.getRow$realm();
    row.getTable().setLong(this.columnInfo.idIndex, row.getIndex(), value, true);
  }

  @Override
  public void realmSet$mileage(int value)
  {
    if (!this.proxyState.isUnderConstruction())
    {
      this.proxyState.getRealm$realm().checkIfValid();
      this.proxyState.getRow$realm().setLong(this.columnInfo.mileageIndex, value);
      return;
    }
    if (!this.proxyState.getAcceptDefaultValue$realm())
      return;
    Row row = this.proxyState.getRow$realm();
    row.getTable().setLong(this.columnInfo.mileageIndex, row.getIndex(), value, true);
  }

  @Override
  public void realmSet$plan_name(String value)
  {
    if (!this.proxyState.isUnderConstruction())
    {
      this.proxyState.getRealm$realm().checkIfValid();
      if (value == null)
      {
        this.proxyState.getRow$realm().setNull(this.columnInfo.plan_nameIndex);
        return;
      }
      this.proxyState.getRow$realm().setString(this.columnInfo.plan_nameIndex, value);
      return;
    }
    if (!this.proxyState.getAcceptDefaultValue$realm())
      return;
    Row row = this.proxyState.getRow$realm();
    if (value == null)
    {
      row.getTable().setNull(this.columnInfo.plan_nameIndex, row.getIndex(), true);
      return;
    }
    row.getTable().setString(this.columnInfo.plan_nameIndex, row.getIndex(), value, true);
  }

  @Override
  public void realmSet$sort(int value)
  {
    if (!this.proxyState.isUnderConstruction())
    {
      this.proxyState.getRealm$realm().checkIfValid();
      this.proxyState.getRow$realm().setLong(this.columnInfo.sortIndex, value);
      return;
    }
    if (!this.proxyState.getAcceptDefaultValue$realm())
      return;
    Row row = this.proxyState.getRow$realm();
    row.getTable().setLong(this.columnInfo.sortIndex, row.getIndex(), value, true);
  }

  @Override
  public void realmSet$speed(int value)
  {
    if (!this.proxyState.isUnderConstruction())
    {
      this.proxyState.getRealm$realm().checkIfValid();
      this.proxyState.getRow$realm().setLong(this.columnInfo.speedIndex, value);
      return;
    }
    if (!this.proxyState.getAcceptDefaultValue$realm())
      return;
    Row row = this.proxyState.getRow$realm();
    row.getTable().setLong(this.columnInfo.speedIndex, row.getIndex(), value, true);
  }

  @Override
  public void realmSet$summary(String value)
  {
    if (!this.proxyState.isUnderConstruction())
    {
      this.proxyState.getRealm$realm().checkIfValid();
      if (value == null)
      {
        this.proxyState.getRow$realm().setNull(this.columnInfo.summaryIndex);
        return;
      }
      this.proxyState.getRow$realm().setString(this.columnInfo.summaryIndex, value);
      return;
    }
    if (!this.proxyState.getAcceptDefaultValue$realm())
      return;
    Row row = this.proxyState.getRow$realm();
    if (value == null)
    {
      row.getTable().setNull(this.columnInfo.summaryIndex, row.getIndex(), true);
      return;
    }
    row.getTable().setString(this.columnInfo.summaryIndex, row.getIndex(), value, true);
  }

  @Override
  public void realmSet$time_consumed(int value)
  {
    if (!this.proxyState.isUnderConstruction())
    {
      this.proxyState.getRealm$realm().checkIfValid();
      this.proxyState.getRow$realm().setLong(this.columnInfo.time_consumedIndex, value);
      return;
    }
    if (!this.proxyState.getAcceptDefaultValue$realm())
      return;
    Row row = this.proxyState.getRow$realm();
    row.getTable().setLong(this.columnInfo.time_consumedIndex, row.getIndex(), value, true);
  }

  /**
   * Returns "Invalid object" for a deleted or closed object, since its row can no longer be read.
   * Otherwise the output looks like DbCurrentPlanDetail =
   * proxy[{id:3},{plan_name:null},...,{days:7}], listing all ten fields in schema order, with
   * nulls printed as the text null.
   */
  @Override
  public String toString()
  {
    if (!RealmObject.isValid(this))
      return "Invalid object";
    StringBuilder builder = new StringBuilder("DbCurrentPlanDetail = proxy[");
    builder.append("{id:");
    builder.append(realmGet$id());
    builder.append("}");
    builder.append(",");
    builder.append("{plan_name:");
    builder.append(realmGet$plan_name() != null ? realmGet$plan_name() : "null");
    builder.append("}");
    builder.append(",");
    builder.append("{mileage:");
    builder.append(realmGet$mileage());
    builder.append("}");
    builder.append(",");
    builder.append("{time_consumed:");
    builder.append(realmGet$time_consumed());
    builder.append("}");
    builder.append(",");
    builder.append("{calorie:");
    builder.append(realmGet$calorie());
    builder.append("}");
    builder.append(",");
    builder.append("{speed:");
    builder.append(realmGet$speed());
    builder.append("}");
    builder.append(",");
    builder.append("{created_at:");
    builder.append(realmGet$created_at() != null ? realmGet$created_at() : "null");
    builder.append("}");
    builder.append(",");
    builder.append("{summary:");
    builder.append(realmGet$summary() != null ? realmGet$summary() : "null");
    builder.append("}");
    builder.append(",");
    builder.append("{sort:");
    builder.append(realmGet$sort());
    builder.append("}");
    builder.append(",");
    builder.append("{days:");
    builder.append(realmGet$days());
    builder.append("}");
    builder.append("]");
    return builder.toString();
  }

  /**
   * Sets up proxyState and columnInfo from the context that Realm keeps in a thread-local for the
   * object being created. It returns right away if state already exists, so calling it a second
   * time cannot replace the row or Realm of a proxy that is already set up.
   */
  @Override
  public void realm$injectObjectContext()
  {
    if (this.proxyState != null)
      return;
    BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    this.columnInfo = ((DbCurrentPlanDetailColumnInfo)objectContext.getColumnInfo());
    this.proxyState = new ProxyState<DbCurrentPlanDetail>(this);
    this.proxyState.setRealm$realm(objectContext.getRealm());
    this.proxyState.setRow$realm(objectContext.getRow());
    // The accept-default flag set here decides whether setters called during construction write
    // anything.
    this.proxyState.setAcceptDefaultValue$realm(objectContext.getAcceptDefaultValue());
    this.proxyState.setExcludeFields$realm(objectContext.getExcludeFields());
  }

  /**
   * Hash of the Realm path, table name and row index, so the value changes if the row index
   * changes. For example, with pathHash 1, nameHash 2 and rowIndex 5: (527+1)*31 = 16368, plus 2
   * is 16370, times 31 is 507470, plus 5 (the folded long) gives 507475.
   */
  @Override
  public int hashCode()
  {
    String realmPath = this.proxyState.getRealm$realm().getPath();
    String tableName = this.proxyState.getRow$realm().getTable().getName();
    long rowIndex = this.proxyState.getRow$realm().getIndex();
    // Identity is the Realm file, the table and the row.
    int pathHash = realmPath != null ? realmPath.hashCode() : 0;
    int nameHash = tableName != null ? tableName.hashCode() : 0;
    // rowIndex >>> 32 ^ rowIndex folds the high and low halves of the 64-bit index into one int
    // before it is added.
    return ((527 + pathHash) * 31 + nameHash) * 31 + (int)(rowIndex >>> 32 ^ rowIndex);
  }

  /**
   * Two proxies are equal when they are of exactly this class and refer to the same row index in
   * the same table of the same Realm file, whatever their field values. A plain unmanaged
   * DbCurrentPlanDetail is never equal to a proxy here.
   */
  @Override
  public boolean equals(Object other)
  {
    if (this == other)
      return true;
    if ((other == null) || (getClass() != other.getClass()))
      return false;
    com_fenlatia_xqiao_model_db_DbCurrentPlanDetailRealmProxy otherProxy = (com_fenlatia_xqiao_model_db_DbCurrentPlanDetailRealmProxy)other;
    String path = this.proxyState.getRealm$realm().getPath();
    String otherPath = otherProxy.proxyState.getRealm$realm().getPath();
    // Null paths are compared by hand: two nulls match, while one null and one non-null do not.
    if (path != null)
    {
      if (!path.equals(otherPath))
        return false;
    }
    else if (otherPath != null)
      return false;
    String tableName = this.proxyState.getRow$realm().getTable().getName();
    String otherTableName = otherProxy.proxyState.getRow$realm().getTable().getName();
    if (tableName != null)
    {
      if (!tableName.equals(otherTableName))
        return false;
    }
    else if (otherTableName != null)
      return false;
    return this.proxyState.getRow$realm().getIndex() == otherProxy.proxyState.getRow$realm().getIndex();
  }

  /**
   * Holds the internal table name, the same string used in the schema builder and
   * getSimpleClassName.
   */
  public static final class ClassNameHelper
  {
    public static final String INTERNAL_CLASS_NAME = "DbCurrentPlanDetail";
  }

  /**
   * Holds the column index for each of the ten fields in the current schema. Proxies share an
   * instance through the object context and read their indexes from it on every access.
   */
  static final class DbCurrentPlanDetailColumnInfo extends ColumnInfo
  {
    long calorieIndex;
    long created_atIndex;
    long daysIndex;
    long idIndex;
    long mileageIndex;
    long plan_nameIndex;
    long sortIndex;
    long speedIndex;
    long summaryIndex;
    long time_consumedIndex;

    /**
     * The copy constructor copies the ten indexes from src with copy(src, this) after the base
     * class copies its own state. The mutable flag is passed only to the base class.
     */
    DbCurrentPlanDetailColumnInfo(ColumnInfo src, boolean mutable)
    {
      super(src, mutable);
      copy(src, this);
    }

    DbCurrentPlanDetailColumnInfo(OsSchemaInfo schemaInfo)
    {
      // The 10 sets the capacity for the ten columns registered below.
      super(10);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DbCurrentPlanDetail");
      // Each call maps a Java field name to the internal column name, which is identical here, and
      // stores the index found in the given object schema.
      this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
      this.plan_nameIndex = addColumnDetails("plan_name", "plan_name", objectSchemaInfo);
      this.mileageIndex = addColumnDetails("mileage", "mileage", objectSchemaInfo);
      this.time_consumedIndex = addColumnDetails("time_consumed", "time_consumed", objectSchemaInfo);
      this.calorieIndex = addColumnDetails("calorie", "calorie", objectSchemaInfo);
      this.speedIndex = addColumnDetails("speed", "speed", objectSchemaInfo);
      this.created_atIndex = addColumnDetails("created_at", "created_at", objectSchemaInfo);
      this.summaryIndex = addColumnDetails("summary", "summary", objectSchemaInfo);
      this.sortIndex = addColumnDetails("sort", "sort", objectSchemaInfo);
      this.daysIndex = addColumnDetails("days", "days", objectSchemaInfo);
    }

    @Override
    protected final ColumnInfo copy(boolean mutable)
    {
      return new DbCurrentPlanDetailColumnInfo(this, mutable);
    }

    /**
     * Both arguments must be instances of this class, or the casts throw. All ten indexes are
     * copied from src to dst.
     */
    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst)
    {
      DbCurrentPlanDetailColumnInfo src = (DbCurrentPlanDetailColumnInfo)rawSrc;
      DbCurrentPlanDetailColumnInfo dst = (DbCurrentPlanDetailColumnInfo)rawDst;
      dst.idIndex = src.idIndex;
      dst.plan_nameIndex = src.plan_nameIndex;
      dst.mileageIndex = src.mileageIndex;
      dst.time_consumedIndex = src.time_consumedIndex;
      dst.calorieIndex = src.calorieIndex;
      dst.speedIndex = src.speedIndex;
      dst.created_atIndex = src.created_atIndex;
      dst.summaryIndex = src.summaryIndex;
      dst.sortIndex = src.sortIndex;
      dst.daysIndex = src.daysIndex;
    }
  }
}
