/*
 * Checked exception that adds no members beyond a fixed serialization id.
 */
package com.caltevex.ysyspai.record.vitamio.ui.record;

public class InvalidStreamException extends Exception {

    private static final long serialVersionUID = -7287854603988271545L;
}
