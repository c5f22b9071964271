package com.evsatro.model;

import android.graphics.Bitmap;

/** A greenrobot EventBus message: what happened (action) and the values that go with it. */
public class MessageEvent {
    public String action;
    public String s1;
    public String s2;
    public boolean b;
    public Bitmap bitmap;

    public MessageEvent(String action) {
        this.action = action;
    }

    public MessageEvent(String action, String s1) {
        this.action = action;
        this.s1 = s1;
    }
}
