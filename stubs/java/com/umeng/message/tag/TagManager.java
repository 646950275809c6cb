/*
 * Stand-in for Umeng push (com.umeng.message), which no registry serves: the push tags of this
 * device, kept in memory. addTags and deleteTags update the set and call back at once with
 * success and the tags the device now has.
 */
package com.umeng.message.tag;

import com.umeng.message.common.inter.ITagManager;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class TagManager {

    /** Answers a tag call: whether it succeeded, and its result. */
    public interface TCallBack {
        void onMessage(boolean success, ITagManager.Result result);
    }

    private final Set<String> tags = new LinkedHashSet<>();

    public void addTags(TCallBack callBack, String... newTags) {
        ITagManager.Result result;
        synchronized (tags) {
            tags.addAll(Arrays.asList(newTags));
            result = new ITagManager.Result(tags);
        }
        callBack.onMessage(true, result);
    }

    public void deleteTags(TCallBack callBack, String... oldTags) {
        ITagManager.Result result;
        synchronized (tags) {
            tags.removeAll(Arrays.asList(oldTags));
            result = new ITagManager.Result(tags);
        }
        callBack.onMessage(true, result);
    }
}
