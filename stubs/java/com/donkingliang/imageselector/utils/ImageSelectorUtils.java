/*
 * Stand-in for ImageSelector (com.donkingliang.imageselector), which no registry serves: openPhoto
 * starts the picker (ImageSelectorActivity) for a result, which carries the chosen file paths as
 * an ArrayList<String> under "select_result".
 */
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

import java.util.ArrayList;

public class ImageSelectorUtils {

    private ImageSelectorUtils() {
    }

    /** isSingle allows one image whatever maxSelectCount says; selected are chosen already. */
    public static void openPhoto(Activity activity, int requestCode, boolean isSingle, int maxSelectCount,
                                 ArrayList<String> selected) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(ImageSelectorActivity.EXTRA_MAX_SELECT_COUNT, isSingle ? 1 : maxSelectCount);
        intent.putStringArrayListExtra(ImageSelectorActivity.EXTRA_SELECTED, selected);
        activity.startActivityForResult(intent, requestCode);
    }
}
