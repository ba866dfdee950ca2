// Small working replacement for LiteOrm's @PrimaryKey: marks the key field and how its value is assigned.
package com.litesuits.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PrimaryKey {
    AssignType value();

    enum AssignType {
        /**
         * Only AUTO_INCREMENT, and the value is never read: every key is autoincrement. LiteOrm
         * also has BY_MYSELF.
         */
        AUTO_INCREMENT
    }
}
