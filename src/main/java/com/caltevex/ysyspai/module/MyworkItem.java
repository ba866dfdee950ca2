/*
 * UserWorkEntity stored by the ORM in the myworks table, with an extra mediaobject column.
 */
package com.caltevex.ysyspai.module;

import com.google.gson.annotations.Expose;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Table;

@Table("myworks")
public class MyworkItem extends UserWorkEntity {
    @Expose(deserialize = true)
    @Column("mediaobject")
    public String mediaObject;

}
