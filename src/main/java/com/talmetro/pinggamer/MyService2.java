package com.talmetro.pinggamer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MyService2 extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
