/*
 * Stand-in for Umeng push (com.umeng.message), which no registry serves: holds the Result that a
 * tag call answers with (see tag.TagManager).
 */
package com.umeng.message.common.inter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public interface ITagManager {

    /** The result of a tag call: the device's tags after it, in the order they were added. */
    class Result {
        public final List<String> tags;

        public Result(Collection<String> tags) {
            this.tags = Collections.unmodifiableList(new ArrayList<>(tags));
        }
    }
}
