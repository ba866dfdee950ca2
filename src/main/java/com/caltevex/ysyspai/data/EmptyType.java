package com.caltevex.ysyspai.data;

/**
 * 空类型
 */
public class EmptyType {}
