package com.evtemex.service;

import android.app.Activity;
import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

/**
 * Once a second, sends the handler message 100 with the download speed as text (such as
 * "12.5 KB/s"), until the given activity is finishing.
 */
public class NetSpeedMonitor {
    private Context context;
    private Handler handler;
    private long lastRxBytes;

    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (((Activity) context).isFinishing()) {
                return;
            }
            long rxBytes = TrafficStats.getTotalRxBytes();
            // The readings are 1000 ms apart, so the bytes since the last one are bytes per second.
            Message msg = handler.obtainMessage(100, String.format("%.1f KB/s", (rxBytes - lastRxBytes) / 1024f));
            handler.sendMessage(msg);
            lastRxBytes = rxBytes;
            handler.postDelayed(this, 1000);
        }
    };

    public NetSpeedMonitor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void start() {
        lastRxBytes = TrafficStats.getTotalRxBytes();
        handler.postDelayed(tick, 1000);
    }
}
