/*
 * Holds voice-effect entries in a list that starts empty rather than null.
 */
package com.caltevex.ysyspai.record.vitamio.model;

import java.util.ArrayList;
import java.util.List;

public class FakeVoiceList {

    public List<FakeVoiceModel> fakeVoiceModels = new ArrayList<FakeVoiceModel>();

}
