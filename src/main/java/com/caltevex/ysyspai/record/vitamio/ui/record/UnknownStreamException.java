/*
 * Checked exception that carries only a serialization id and the default constructor.
 */
package com.caltevex.ysyspai.record.vitamio.ui.record;

public class UnknownStreamException extends Exception {

    private static final long serialVersionUID = 6910304461954479568L;
}
