package com.lzf.easyfloat;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.interfaces.OnFloatCallbacks;

/**
 * Replacement for the floating-window library, which is not on Maven Central: show() puts the
 * layout over the activity at the gravity, reports createdResult and show, and hands each touch
 * on it to touchEvent.
 */
public class EasyFloat {
    private final Activity activity;
    private int layoutId;
    private int gravity;
    private OnFloatCallbacks callbacks;

    private EasyFloat(Activity activity) {
        this.activity = activity;
    }

    public static EasyFloat with(Activity activity) {
        return new EasyFloat(activity);
    }

    public EasyFloat setLayout(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public EasyFloat setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public EasyFloat registerCallbacks(OnFloatCallbacks callbacks) {
        this.callbacks = callbacks;
        return this;
    }

    public void show() {
        View view = View.inflate(activity, layoutId, null);
        activity.addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        Log.i("EasyFloat", "floating window shown");
        callbacks.createdResult(true, null, view);
        callbacks.show(view);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                callbacks.touchEvent(v, event);
                return false;
            }
        });
    }
}
