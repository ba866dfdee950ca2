/*
 * Subclass of UserWorkEntity that adds no fields or behaviour.
 */
package com.caltevex.ysyspai.module;

public class HotItem  extends UserWorkEntity{
}
