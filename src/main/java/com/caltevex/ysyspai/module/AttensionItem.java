/*
 * Subclass of UserWorkEntity that adds no fields or behaviour.
 */
package com.caltevex.ysyspai.module;

public class AttensionItem extends UserWorkEntity{
}
