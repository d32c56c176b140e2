/*
 * Stand-in ad network for this machine (real ad networks are an outside service): a plain
 * adapter per format, named by the stand-in config server's line items. Each loads at once and
 * shows a plain view or screen.
 */
package com.we.sdk.mediation.standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * The full-screen ad: a title, which a tap clicks, and a Close button. A video ad "plays" for
 * PLAY_MILLIS after it shows; closing ends the ad.
 */
public class StandInAdActivity extends Activity {
    static final long PLAY_MILLIS = 3000;
    private static final Map<String, Listener> listeners = new HashMap<>();

    private final Handler handler = new Handler();
    private Listener listener;
    private String key;

    interface Listener {
        void onShown();

        void onClicked();

        void onPlayed();

        void onClosed();
    }

    static void show(Context context, String title, boolean video, Listener listener) {
        String key = title + "_" + System.identityHashCode(listener);
        listeners.put(key, listener);
        context.startActivity(new Intent(context, StandInAdActivity.class)
                .putExtra("key", key)
                .putExtra("title", title)
                .putExtra("video", video)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        key = getIntent().getStringExtra("key");
        listener = listeners.remove(key);
        if (listener == null) {
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClicked();
            }
        });
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout.addView(title);
        layout.addView(close);
        setContentView(layout);
        listener.onShown();
        if (getIntent().getBooleanExtra("video", false)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onPlayed();
                }
            }, PLAY_MILLIS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (listener != null) {
            listener.onClosed();
        }
    }
}
