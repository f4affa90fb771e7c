/*
 * Builds the SELECT statement for one entity class's table, set up through chained calls that each
 * return the same Selector. The WhereBuilder terms come first with their bind arguments, then the
 * raw expression, then the limit. The same build serves both the row query and the count query.
 */
package jd.cdyjy.jimcore.core.dblib.sqlite;

import java.util.ArrayList;
import java.util.List;

import jd.cdyjy.jimcore.core.dblib.table.TableUtils;

/**
 * A query of an entity's table: a WHERE condition (terms and/or a raw expression, which may end in
 * ORDER BY) and a LIMIT.
 */
public class Selector {
    private final Class<?> mEntityType;
    private WhereBuilder mWhere;
    private String mExpr;
    private int mLimit = -1;

    private Selector(Class<?> entityType) {
        mEntityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Class<?> getEntityType() {
        return mEntityType;
    }

    public Selector where(WhereBuilder where) {
        mWhere = where;
        return this;
    }

    public Selector expr(String expr) {
        mExpr = expr;
        return this;
    }

    public Selector limit(int limit) {
        mLimit = limit;
        return this;
    }

    private SqlInfo build(String what) {
        StringBuilder sql = new StringBuilder("SELECT ").append(what).append(" FROM ")
                .append(TableUtils.getTableName(mEntityType));
        List<Object> args = new ArrayList<>();
        boolean hasWhere = mWhere != null && mWhere.getWhereItemSize() > 0;
        // WHERE is written when there are terms or an expression; a WhereBuilder with no items
        // counts as no terms.
        if (hasWhere || mExpr != null) sql.append(" WHERE ");
        if (hasWhere) mWhere.appendTo(sql, args);
        // The expression is added as raw text with no bind arguments and is joined to the terms by
        // AND, e.g. terms plus "b > 3" give WHERE followed by the terms, AND b > 3.
        if (mExpr != null) sql.append(hasWhere ? " AND " : "").append(mExpr);
        // The default -1, and also 0, add no LIMIT, so every matching row is returned.
        if (mLimit > 0) sql.append(" LIMIT ").append(mLimit);
        SqlInfo info = new SqlInfo(sql.toString());
        // The arguments are bound in the order appendTo added them.
        for (Object a : args) info.addBindArg(a);
        return info;
    }

    public SqlInfo toSqlInfo() {
        return build("*");
    }

    public SqlInfo toCountSqlInfo() {
        return build("COUNT(*)");
    }
}
