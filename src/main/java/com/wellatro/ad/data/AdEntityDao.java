/*
 * Maps ad entities to SQLite rows by reflection, so each DAO subclass only declares its table name
 * and Properties. The constructor resolves one Field per property, indexed by ordinal, and
 * remembers the key's ordinal. readEntity, bindValues and the key methods then walk that array, so
 * cursor column offset+i, bind index i+1 and fields[i] all mean the same property. createTable
 * builds the schema from the same Properties, with the column types that read and bindValues
 * expect.
 */
package com.wellatro.ad.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the ad database's DAOs. Each DAO names its table (TABLENAME) and its columns (the static Property fields
 * of its nested Properties class, as greenDAO reads them); an entity's column is read and written through the
 * entity's field of the property's name. Whole numbers and booleans are stored as INTEGER, the others as TEXT, and
 * a key column that is null on insert takes the new row's id.
 */
public abstract class AdEntityDao<T, K> extends AbstractDao<T, K> {
    private final Constructor<T> constructor;
    /**
     * One Field per property, stored at the property's ordinal, so ordinals must run 0 to n-1; an
     * ordinal of n or more throws ArrayIndexOutOfBoundsException in the constructor.
     */
    private final Field[] fields;
    /**
     * The ordinal of the primary-key property. If several are marked, the last one wins; with none
     * it stays -1, so the key methods need a DAO that marks a key.
     */
    private final int keyIndex;

    protected AdEntityDao(DaoConfig config, AbstractDaoSession session, Class<T> type) {
        super(config, session);
        fields = new Field[config.properties.length];
        int key = -1;
        try {
            constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            for (Property property : config.properties) {
                fields[property.ordinal] = field(type, property.name);
                key = property.primaryKey ? property.ordinal : key;
            }
        } catch (NoSuchMethodException | NoSuchFieldException e) {
            // A missing no-argument constructor, or a property without a matching field, fails
            // when the DAO is created rather than on the first query.
            throw new IllegalStateException("entity " + type.getName() + " does not fit its DAO", e);
        }
        keyIndex = key;
    }

    /**
     * Searches the class and then each superclass, so a property may name an inherited field; the
     * nearest declaration wins.
     */
    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /**
     * Creates the DAO's table (with "IF NOT EXISTS" when asked) from its TABLENAME and Properties.
     */
    protected static void createTable(Database db, boolean ifNotExists, Class<? extends AbstractDao<?, ?>> daoClass) {
        try {
            StringBuilder sql = new StringBuilder("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "")
                    .append('"').append(daoClass.getField("TABLENAME").get(null)).append("\" (");
            List<Property> properties = new ArrayList<>();
            // The nested class is looked up by its binary name, and only its static Property
            // fields count.
            for (Field field : Class.forName(daoClass.getName() + "$Properties").getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == Property.class) {
                    properties.add((Property) field.get(null));
                }
            }
            // getDeclaredFields has no fixed order, so columns are emitted by ordinal to line up
            // with bindValues and readEntity. For example, AdvertisementExposeDao yields CREATE
            // TABLE "ADVERTISEMENT_EXPOSE" ("AID" INTEGER PRIMARY KEY,"REMAINING_VIEW_NUM"
            // INTEGER,"EXPIRE_TIME" INTEGER);
            for (int i = 0; i < properties.size(); i++) {
                for (Property property : properties) {
                    if (property.ordinal == i) {
                        sql.append(i > 0 ? "," : "").append('"').append(property.columnName).append("\" ")
                                .append(isInteger(property.type) ? "INTEGER" : "TEXT")
                                .append(property.primaryKey ? " PRIMARY KEY" : "");
                    }
                }
            }
            db.execSQL(sql.append(");").toString());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no table for " + daoClass.getName(), e);
        }
    }

    /**
     * Must agree with read and bindValues: these types are stored as numbers, with booleans as 1
     * or 0, and every other type is stored as TEXT.
     */
    private static boolean isInteger(Class<?> type) {
        return type == long.class || type == Long.class || type == int.class || type == Integer.class
                || type == boolean.class || type == Boolean.class;
    }

    @Override
    protected T readEntity(Cursor cursor, int offset) {
        try {
            T entity = constructor.newInstance();
            readEntity(cursor, entity, offset);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void readEntity(Cursor cursor, T entity, int offset) {
        // A NULL column is not written into a primitive field (see set), so a reused entity keeps
        // its previous value there and a fresh one keeps its field initializer.
        for (int i = 0; i < fields.length; i++) {
            set(entity, fields[i], cursor.isNull(offset + i) ? null : read(cursor, offset + i, fields[i].getType()));
        }
    }

    /**
     * Picks the cursor getter by the field's type; a boolean reads any nonzero integer as true,
     * and every other type is read as a string.
     */
    private static Object read(Cursor cursor, int column, Class<?> type) {
        if (type == long.class || type == Long.class) {
            return cursor.getLong(column);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(column);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(column) != 0;
        }
        return cursor.getString(column);
    }

    private static void set(Object entity, Field field, Object value) {
        try {
            // Field.set rejects null for a primitive field, so null leaves a primitive unchanged,
            // while a reference field is cleared.
            if (value != null || !field.getType().isPrimitive()) {
                field.set(entity, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object get(Object entity, Field field) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected K readKey(Cursor cursor, int offset) {
        int column = offset + keyIndex;
        return cursor.isNull(column) ? null : (K) read(cursor, column, fields[keyIndex].getType());
    }

    @Override
    protected void bindValues(DatabaseStatement statement, T entity) {
        // Drops the values left from the statement's last use. Bind indexes are 1-based, so field
        // i goes to parameter i+1.
        statement.clearBindings();
        for (int i = 0; i < fields.length; i++) {
            Object value = get(entity, fields[i]);
            if (value == null) {
                statement.bindNull(i + 1);
            } else if (value instanceof Number) {
                // Ints and longs alike are bound through longValue, and Booleans as 1 or 0, which
                // is the form read expects.
                statement.bindLong(i + 1, ((Number) value).longValue());
            } else if (value instanceof Boolean) {
                statement.bindLong(i + 1, (Boolean) value ? 1 : 0);
            } else {
                statement.bindString(i + 1, value.toString());
            }
        }
    }

    @Override
    protected void bindValues(SQLiteStatement statement, T entity) {
        bindValues(new StandardDatabaseStatement(statement), entity);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected K updateKeyAfterInsert(T entity, long rowId) {
        // Only a long key can take the row id; a String key such as AdDownloadFileDao's URL is
        // returned unchanged. For an INTEGER PRIMARY KEY column, SQLite's row id is the key
        // itself, so a given aid comes back unchanged and a null Long key gets the new id.
        Class<?> type = fields[keyIndex].getType();
        if (type == long.class || type == Long.class) {
            set(entity, fields[keyIndex], rowId);
        }
        return getKey(entity);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected K getKey(T entity) {
        return entity == null ? null : (K) get(entity, fields[keyIndex]);
    }

    @Override
    protected boolean hasKey(T entity) {
        // A primitive long key is boxed and never null, so an entity with one always counts as
        // having a key.
        return getKey(entity) != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
