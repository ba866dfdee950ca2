/*
 * Server reply holding a row count.
 */
package com.caltevex.ysyspai.data;

/**
 * 受影响/查到的行数 {rows}
 */
public class RowsType {
    private int rows;

    public int getRows() {
        return rows;
    }
}
