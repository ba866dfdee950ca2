// Small working replacement for LiteOrm's QueryBuilder: a query for every row of an entity's table.
package com.litesuits.orm.db.assit;

public class QueryBuilder<T> {
    private final Class<T> claxx;

    public QueryBuilder(Class<T> claxx) {
        this.claxx = claxx;
    }

    public Class<T> getQueryClass() {
        return claxx;
    }
}
