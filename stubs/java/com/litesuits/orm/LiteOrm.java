// Small working replacement for LiteOrm's LiteOrm: stores entities in Android's SQLite, the table from @Table (or the class name) and a column per field, inherited ones included.
package com.litesuits.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LiteOrm {
    private final SQLiteDatabase db;
    private final Set<Class<?>> created = new HashSet<>();
    private boolean debugged;

    private LiteOrm(SQLiteDatabase db) {
        this.db = db;
    }

    public static LiteOrm newSingleInstance(Context context, String name) {
        return new LiteOrm(context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null));
    }

    public void setDebugged(boolean debugged) {
        this.debugged = debugged;
    }

    /** 插入一行，自增主键写回对象，返回 rowId */
    public long insert(Object entity) {
        try {
            StringBuilder cols = new StringBuilder(), marks = new StringBuilder();
            List<Object> args = new ArrayList<>();
            Field key = null;
            for (Field f : fields(entity.getClass())) {
                if (f.getAnnotation(PrimaryKey.class) != null) {
                    key = f;
                    continue;
                }
                cols.append(cols.length() > 0 ? "," : "").append(column(f));
                marks.append(marks.length() > 0 ? ",?" : "?");
                args.add(f.get(entity));
            }
            long rowId;
            try (SQLiteStatement st = statement("INSERT INTO " + table(entity.getClass()) + " (" + cols + ") VALUES (" + marks + ")", args.toArray())) {
                rowId = st.executeInsert();
            }
            if (key != null && rowId > 0) {
                key.set(entity, rowId);
            }
            return rowId;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The builder's conditions, order and limit are ignored here: every row of the table is
     * returned, unlike LiteOrm, which applies them.
     */
    public <T> ArrayList<T> query(QueryBuilder<T> qb) {
        Class<T> claxx = qb.getQueryClass();
        String sql = log("SELECT * FROM " + table(claxx));
        ArrayList<T> list = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, null)) {
            List<Field> fields = fields(claxx);
            while (c.moveToNext()) {
                T item = claxx.getDeclaredConstructor().newInstance();
                for (Field f : fields) {
                    int i = c.getColumnIndex(column(f));
                    if (i >= 0 && !c.isNull(i)) {
                        f.set(item, read(c, i, f.getType()));
                    }
                }
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return list;
    }

    public long queryCount(Class<?> claxx) {
        return DatabaseUtils.queryNumEntries(db, table(claxx));
    }

    /** 按主键删除 */
    public int delete(Object entity) {
        try {
            for (Field f : fields(entity.getClass())) {
                if (f.getAnnotation(PrimaryKey.class) != null) {
                    try (SQLiteStatement st = statement("DELETE FROM " + table(entity.getClass()) + " WHERE " + column(f) + "=?", f.get(entity))) {
                        return st.executeUpdateDelete();
                    }
                }
            }
            return 0;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private String table(Class<?> claxx) {
        Table t = claxx.getAnnotation(Table.class);
        String name = t != null ? t.value() : claxx.getSimpleName();
        if (created.add(claxx)) {
            // Columns get no declared type except the key, whereas LiteOrm gives each column a
            // type from its field.
            StringBuilder cols = new StringBuilder();
            for (Field f : fields(claxx)) {
                cols.append(cols.length() > 0 ? ", " : "").append(column(f))
                        .append(f.getAnnotation(PrimaryKey.class) == null ? "" : " INTEGER PRIMARY KEY AUTOINCREMENT");
            }
            try (SQLiteStatement st = statement("CREATE TABLE IF NOT EXISTS " + name + " (" + cols + ")")) {
                st.execute();
            }
        }
        return name;
    }

    /** 父类字段在前，跳过 static、transient 和编译器生成的字段 */
    private static List<Field> fields(Class<?> claxx) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass()) {
            List<Field> own = new ArrayList<>();
            for (Field f : c.getDeclaredFields()) {
                if (!f.isSynthetic() && (f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                    f.setAccessible(true);
                    own.add(f);
                }
            }
            list.addAll(0, own);
        }
        return list;
    }

    private static String column(Field f) {
        Column c = f.getAnnotation(Column.class);
        return c != null ? c.value() : f.getName();
    }

    /**
     * Only long and Long fields come back as numbers; every other field gets the column's text,
     * while LiteOrm converts to each field type it supports.
     */
    private static Object read(Cursor c, int i, Class<?> type) {
        if (type == long.class || type == Long.class) return c.getLong(i);
        return c.getString(i);
    }

    private SQLiteStatement statement(String sql, Object... args) {
        SQLiteStatement st = db.compileStatement(log(sql));
        for (int i = 0; i < args.length; i++) {
            DatabaseUtils.bindObjectToProgram(st, i + 1, args[i]);
        }
        return st;
    }

    private String log(String sql) {
        if (debugged) {
            Log.d("LiteOrm", sql);
        }
        return sql;
    }
}
