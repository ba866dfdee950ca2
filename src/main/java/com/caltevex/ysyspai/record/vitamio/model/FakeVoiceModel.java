/*
 * Pairs a voice effect's name with an icon stored as an int.
 */
package com.caltevex.ysyspai.record.vitamio.model;

public class FakeVoiceModel {

    public String effectName;
    public int    effectIconPath;

}
