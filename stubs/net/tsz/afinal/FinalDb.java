// Stand-in for afinal's FinalDb: saves and reads objects in the app's SQLite database "afinal.db".
// A class's table is named by its @Table (else its name with '.' as '_') and made on first use:
// the @Id field (else "id" or "_id") is the key, autoincremented when it is an int or long; every
// other non-static, non-transient field of a plain type (String, numbers, boolean) is a column.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FinalDb {
    private static final String DB_NAME = "afinal.db";
    private static FinalDb instance;

    private final SQLiteDatabase db;
    private final Set<Class<?>> checkedTables = new HashSet<Class<?>>();

    private FinalDb(Context context) {
        db = context.getApplicationContext().openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
    }

    public static synchronized FinalDb create(Context context) {
        if (instance == null || !instance.db.isOpen()) {
            instance = new FinalDb(context);
        }
        return instance;
    }

    public void save(Object entity) {
        Class<?> clazz = entity.getClass();
        checkTable(clazz);
        Field id = idField(clazz);
        ContentValues values = new ContentValues();
        try {
            if (id != null && !isAutoIncrement(id)) {
                put(values, id, entity);
            }
            for (Field field : columns(clazz)) {
                put(values, field, entity);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        db.insert(quote(tableName(clazz)), null, values);
    }

    public <T> List<T> findAll(Class<T> clazz) {
        checkTable(clazz);
        List<T> list = new ArrayList<T>();
        Cursor cursor = db.query(quote(tableName(clazz)), null, null, null, null, null, null);
        try {
            Field id = idField(clazz);
            List<Field> fields = new ArrayList<Field>(columns(clazz));
            if (id != null) {
                fields.add(id);
            }
            while (cursor.moveToNext()) {
                T entity = clazz.getDeclaredConstructor().newInstance();
                for (Field field : fields) {
                    int column = cursor.getColumnIndex(field.getName());
                    if (column >= 0 && !cursor.isNull(column)) {
                        read(cursor, column, field, entity);
                    }
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    public void deleteAll(Class<?> clazz) {
        checkTable(clazz);
        db.delete(quote(tableName(clazz)), null, null);
    }

    private synchronized void checkTable(Class<?> clazz) {
        if (checkedTables.contains(clazz)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(tableName(clazz))).append(" (");
        Field id = idField(clazz);
        if (id != null) {
            sql.append(quote(id.getName())).append(isAutoIncrement(id) ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " TEXT PRIMARY KEY");
        }
        for (Field field : columns(clazz)) {
            if (sql.charAt(sql.length() - 1) != '(') {
                sql.append(", ");
            }
            sql.append(quote(field.getName()));
        }
        db.execSQL(sql.append(")").toString());
        checkedTables.add(clazz);
    }

    private static String tableName(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        return table != null && !table.name().isEmpty() ? table.name() : clazz.getName().replace('.', '_');
    }

    private static Field idField(Class<?> clazz) {
        Field byName = null;
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(Id.class)) {
                field.setAccessible(true);
                return field;
            }
            if (byName == null && (field.getName().equals("id") || field.getName().equals("_id"))) {
                byName = field;
            }
        }
        if (byName != null) {
            byName.setAccessible(true);
        }
        return byName;
    }

    private static boolean isAutoIncrement(Field id) {
        Class<?> type = id.getType();
        return type == int.class || type == Integer.class || type == long.class || type == Long.class;
    }

    private static List<Field> columns(Class<?> clazz) {
        Field id = idField(clazz);
        List<Field> fields = new ArrayList<Field>();
        for (Field field : clazz.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (field.equals(id) || Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                    || !isPlainType(field.getType())) {
                continue;
            }
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }

    private static boolean isPlainType(Class<?> type) {
        return type == String.class || type.isPrimitive() && type != char.class && type != void.class
                || type == Integer.class || type == Long.class || type == Short.class || type == Byte.class
                || type == Float.class || type == Double.class || type == Boolean.class;
    }

    private static void put(ContentValues values, Field field, Object entity) throws IllegalAccessException {
        Object value = field.get(entity);
        String name = field.getName();
        if (value == null) {
            values.putNull(name);
        } else if (value instanceof Boolean) {
            values.put(name, (Boolean) value ? 1 : 0);
        } else if (value instanceof Double || value instanceof Float) {
            values.put(name, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(name, ((Number) value).longValue());
        } else {
            values.put(name, value.toString());
        }
    }

    private static void read(Cursor cursor, int column, Field field, Object entity) throws IllegalAccessException {
        Class<?> type = field.getType();
        Object value;
        if (type == String.class) {
            value = cursor.getString(column);
        } else if (type == int.class || type == Integer.class) {
            value = cursor.getInt(column);
        } else if (type == long.class || type == Long.class) {
            value = cursor.getLong(column);
        } else if (type == short.class || type == Short.class) {
            value = cursor.getShort(column);
        } else if (type == byte.class || type == Byte.class) {
            value = (byte) cursor.getInt(column);
        } else if (type == float.class || type == Float.class) {
            value = cursor.getFloat(column);
        } else if (type == double.class || type == Double.class) {
            value = cursor.getDouble(column);
        } else if (type == boolean.class || type == Boolean.class) {
            value = cursor.getInt(column) != 0;
        } else {
            return;
        }
        field.set(entity, value);
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }
}
