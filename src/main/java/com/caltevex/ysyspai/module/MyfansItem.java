/*
 * Subclass of UserInfo that adds no fields or behaviour.
 */
package com.caltevex.ysyspai.module;

public class MyfansItem extends UserInfo {
}
