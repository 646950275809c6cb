/*
 * Stand-in for AdvancedLuban (me.shaohui.advancedluban), which no registry serves: told, on the
 * main thread, when a compression starts and how it ended.
 */
package me.shaohui.advancedluban;

import java.io.File;
import java.util.List;

public interface OnMultiCompressListener {

    void onStart();

    /** The compressed files, in the order of the files given to load. */
    void onSuccess(List<File> fileList);

    void onError(Throwable e);
}
