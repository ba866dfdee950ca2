/*
 * Base for litesuits ORM entities: each row gets an auto-incremented _id key, flagged so that an
 * Expose-aware Gson skips it.
 */
package com.caltevex.ysyspai.module;

import com.google.gson.annotations.Expose;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;

public class EntityBase {
    @PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
    @Column("_id")
    @Expose(serialize = false, deserialize = false)
    public long autoid;
}
