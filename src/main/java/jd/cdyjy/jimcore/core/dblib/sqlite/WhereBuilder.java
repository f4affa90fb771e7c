/*
 * Collects conditions as a list of items in call order, each holding the join word that goes
 * before it. appendTo and toString walk the list in the same way and differ only in how a value is
 * written. appendTo writes a ? and adds the value to a list, while toString writes the literal
 * that CPSqlInfoBuilder.converterColumnVal returns. Raw expressions carry a private sentinel as
 * their value, so both methods write them as given, with no operator or value.
 */
package jd.cdyjy.jimcore.core.dblib.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * A WHERE condition built from column, operator and value terms joined by AND or OR. toString
 * writes the values inline as SQL literals; appendTo writes ? parameters and collects the values.
 */
public class WhereBuilder {
    private static final class Item {
        final String join;
        final String column;
        final String op;
        final Object value;

        Item(String join, String column, String op, Object value) {
            this.join = join;
            this.column = column;
            this.op = op;
            this.value = value;
        }
    }

    /**
     * The sentinel is compared by identity, and no caller can pass this object, so only expr
     * produces raw items.
     */
    private static final Object RAW = new Object();
    private final List<Item> mItems = new ArrayList<>();

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String column, String op, Object value) {
        return new WhereBuilder().add(null, column, op, value);
    }

    public WhereBuilder and(String column, String op, Object value) {
        return add("AND", column, op, value);
    }

    public WhereBuilder or(String column, String op, Object value) {
        return add("OR", column, op, value);
    }

    private WhereBuilder add(String join, String column, String op, Object value) {
        // The first item never gets a join word, whatever was passed; later items fall back to AND
        // when join is null. Example: b().or("a", "=", 1) writes "a = ?" with no leading OR.
        mItems.add(new Item(mItems.isEmpty() ? null : (join == null ? "AND" : join), column, op, value));
        return this;
    }

    /** Adds a raw SQL condition, joined with AND. */
    public WhereBuilder expr(String expr) {
        return add("AND", expr, null, RAW);
    }

    public int getWhereItemSize() {
        return mItems.size();
    }

    /** Appends the condition with ? parameters and adds its values to args. */
    public void appendTo(StringBuilder sql, List<Object> args) {
        for (Item it : mItems) {
            if (it.join != null) sql.append(' ').append(it.join).append(' ');
            sql.append(it.column);
            if (it.value == RAW) continue;
            if (it.value == null) {
                // A null value turns "=" into IS NULL and any other operator, such as "<>" or ">",
                // into IS NOT NULL; no value is bound.
                sql.append("=".equals(it.op) ? " IS NULL" : " IS NOT NULL");
            } else {
                sql.append(' ').append(it.op).append(" ?");
                // Booleans are bound as 1 or 0, the same form ColumnField stores, so a condition
                // on a boolean column matches the stored rows.
                args.add(it.value instanceof Boolean ? (((Boolean) it.value) ? 1 : 0) : it.value);
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Item it : mItems) {
            if (it.join != null) sb.append(' ').append(it.join).append(' ');
            sb.append(it.column);
            if (it.value == RAW) continue;
            if (it.value == null) {
                sb.append("=".equals(it.op) ? " IS NULL" : " IS NOT NULL");
            } else {
                sb.append(' ').append(it.op).append(' ').append(CPSqlInfoBuilder.converterColumnVal(it.value));
            }
        }
        return sb.toString();
    }
}
