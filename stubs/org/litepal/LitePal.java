// Stand-in for LitePal, which no registry serves: an SQLite object store, one table per model listed in assets/litepal.xml, one column per field.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import com.google.gson.Gson;

import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class LitePal {
    private static final Gson GSON = new Gson();
    private static Context sContext;
    private static SQLiteDatabase sDb;

    public static synchronized void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sDb = null;
    }

    /** Opens the database named in litepal.xml and creates the tables of the classes it maps. */
    static synchronized SQLiteDatabase db() {
        if (sDb != null) return sDb;
        if (sContext == null) throw new IllegalStateException("LitePal.initialize(context) was not called");
        String name = "litepal";
        List<String> classes = new ArrayList<>();
        try (InputStream in = sContext.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                if ("dbname".equals(parser.getName())) name = parser.getAttributeValue(null, "value");
                if ("mapping".equals(parser.getName())) classes.add(parser.getAttributeValue(null, "class"));
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read assets/litepal.xml", e);
        }
        SQLiteDatabase db = sContext.openOrCreateDatabase(name + ".db", Context.MODE_PRIVATE, null);
        for (String c : classes) {
            try {
                // An existing table is left as it is in this stub, so a field added to a model
                // later gets no column; LitePal instead alters its tables when the version in
                // litepal.xml is raised.
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(Class.forName(c)))
                        .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Field f : fields(Class.forName(c))) sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
                db.execSQL(sql.append(')').toString());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("litepal.xml maps a missing class " + c, e);
            }
        }
        return sDb = db;
    }

    static String table(Class<?> c) {
        return c.getSimpleName();
    }

    /** The stored fields of a model: its own and its superclasses', less static and transient ones and the id. */
    static List<Field> fields(Class<?> c) {
        List<Field> result = new ArrayList<>();
        for (; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || f.isSynthetic()) continue;
                f.setAccessible(true);
                result.add(f);
            }
        }
        return result;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == boolean.class
                || t == Boolean.class || t == short.class || t == Short.class || t == byte.class || t == Byte.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        return "TEXT";
    }

    private static Field idField() {
        try {
            Field f = LitePalSupport.class.getDeclaredField("baseObjId");
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Inserts the model, or updates its row when it was saved or loaded before. */
    public static void store(LitePalSupport model) {
        ContentValues values = new ContentValues();
        try {
            // Any field that is not a number, boolean or string, such as a Date or a list, is
            // written as Gson JSON text in this stub; LitePal stores a Date as a number and maps
            // fields that hold other models as associations.
            for (Field f : fields(model.getClass())) {
                Object v = f.get(model);
                String name = f.getName();
                if (v == null) values.putNull(name);
                else if (v instanceof Boolean) values.put(name, (Boolean) v ? 1 : 0);
                else if (v instanceof Float || v instanceof Double) values.put(name, ((Number) v).doubleValue());
                else if (v instanceof Number) values.put(name, ((Number) v).longValue());
                else if (v instanceof String) values.put(name, (String) v);
                else values.put(name, GSON.toJson(v, f.getGenericType()));
            }
            String table = table(model.getClass());
            if (model.isSaved() && db().update(table, values, "id = ?", new String[]{String.valueOf(model.getBaseObjId())}) > 0) return;
            long id = db().insertOrThrow(table, null, values);
            idField().setLong(model, id);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static <T> T read(Class<T> c, Cursor cursor) throws ReflectiveOperationException {
        java.lang.reflect.Constructor<T> constructor = c.getDeclaredConstructor();
        constructor.setAccessible(true);
        T model = constructor.newInstance();
        idField().setLong(model, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
        for (Field f : fields(c)) {
            int i = cursor.getColumnIndex(f.getName());
            if (i < 0 || cursor.isNull(i)) continue;
            Class<?> t = f.getType();
            if (t == boolean.class || t == Boolean.class) f.set(model, cursor.getLong(i) != 0);
            else if (t == int.class || t == Integer.class) f.set(model, cursor.getInt(i));
            else if (t == long.class || t == Long.class) f.set(model, cursor.getLong(i));
            else if (t == short.class || t == Short.class) f.set(model, cursor.getShort(i));
            else if (t == byte.class || t == Byte.class) f.set(model, (byte) cursor.getInt(i));
            else if (t == float.class || t == Float.class) f.set(model, cursor.getFloat(i));
            else if (t == double.class || t == Double.class) f.set(model, cursor.getDouble(i));
            else if (t == String.class) f.set(model, cursor.getString(i));
            else f.set(model, GSON.fromJson(cursor.getString(i), f.getGenericType()));
        }
        return model;
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        return new FluentQuery().findFirst(modelClass);
    }

    /**
     * isEager is ignored in this stub, so associated models are never loaded; LitePal loads them
     * when it is true.
     */
    public static <T> T findFirst(Class<T> modelClass, boolean isEager) {
        return findFirst(modelClass);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery().find(modelClass);
    }

    /**
     * isEager is ignored here too, unlike LitePal's eager loading.
     */
    public static <T> List<T> findAll(Class<T> modelClass, boolean isEager) {
        return findAll(modelClass);
    }

    /** conditions: a where clause with ? placeholders, then its arguments; none deletes every row. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String clause = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return db().delete(table(modelClass), clause, args);
    }

    public static <T extends LitePalSupport> boolean saveAll(Collection<T> models) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (T model : models) store(model);
            db.setTransactionSuccessful();
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
    }
}
