/*
 * Empty class with no fields, methods or declared superclass.
 */
package com.caltevex.ysyspai.module;

public class MyDraftItem {
}
