// Stand-in for the recorder SDK's AssertService: a plain Service (the real one copies the SDK's assets; there are none).
package com.yixia.camera.demo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AssertService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
