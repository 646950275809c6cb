/*
 * Stand-in for Umeng push (com.umeng.message), which no registry serves: the real SDK is a cloud
 * push service and is not rebuilt. Here the device's push agent only keeps its push tags in
 * memory (see TagManager).
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.tag.TagManager;

public class PushAgent {

    private static PushAgent instance;

    private final TagManager tagManager = new TagManager();

    private PushAgent() {
    }

    /** The one push agent of this device (process); the context is not needed here. */
    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public TagManager getTagManager() {
        return tagManager;
    }
}
