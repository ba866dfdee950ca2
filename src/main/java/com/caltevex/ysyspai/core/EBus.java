/*
 * Holds one process-wide Otto Bus, reached through getBus.
 */
package com.caltevex.ysyspai.core;

import com.squareup.otto.Bus;

public class EBus {
    private static final Bus BUS = new Bus();

    public static Bus getBus() {
        return BUS;
    }

    private EBus(){

    }
}
