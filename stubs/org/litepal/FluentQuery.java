// Stand-in for LitePal's FluentQuery, which no registry serves: a query over one model's table, built step by step.
package org.litepal;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FluentQuery {
    private String clause;
    private String[] args;
    private String orderBy;
    private int limit = -1;
    private int offset;

    public FluentQuery where(String... conditions) {
        clause = conditions.length > 0 ? conditions[0] : null;
        args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return this;
    }

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public FluentQuery limit(int value) {
        limit = value;
        return this;
    }

    public FluentQuery offset(int value) {
        offset = value;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        List<T> result = new ArrayList<>();
        try (Cursor cursor = LitePal.db().query(LitePal.table(modelClass), null, clause, args, null, null, orderBy, offset + "," + limit)) {
            while (cursor.moveToNext()) result.add(LitePal.read(modelClass, cursor));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    /**
     * isEager is ignored in this stub, so a model's associated models are never loaded with it;
     * LitePal loads them when isEager is true.
     */
    public <T> List<T> find(Class<T> modelClass, boolean isEager) {
        return find(modelClass);
    }

    public <T> T findFirst(Class<T> modelClass) {
        limit = 1;
        List<T> list = find(modelClass);
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> T findFirst(Class<T> modelClass, boolean isEager) {
        return findFirst(modelClass);
    }

    public int count(Class<?> modelClass) {
        String sql = "SELECT COUNT(*) FROM " + LitePal.table(modelClass) + (clause == null ? "" : " WHERE " + clause);
        try (Cursor cursor = LitePal.db().rawQuery(sql, args)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }
}
