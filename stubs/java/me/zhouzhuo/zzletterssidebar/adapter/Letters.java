/*
 * Stand-in for ZzLettersSideBar (me.zhouzhuo.zzletterssidebar), which no registry serves: what the
 * two sort adapters share: giving each item its letter and sorting the list in place, finding the
 * first item of a letter, and showing a row's letter header.
 */
package me.zhouzhuo.zzletterssidebar.adapter;

import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import me.zhouzhuo.zzletterssidebar.anotation.Letter;
import me.zhouzhuo.zzletterssidebar.entity.SortModel;
import me.zhouzhuo.zzletterssidebar.utils.CharacterParser;
import me.zhouzhuo.zzletterssidebar.utils.PinyinComparator;

final class Letters {

    private Letters() {
    }

    /** Sets each item's letter from its @Letter(isSortField = true) field, then sorts the list itself. */
    static void sort(List<? extends SortModel> items) {
        CharacterParser parser = CharacterParser.getInstance();
        for (SortModel item : items) {
            item.setSortLetter(parser.getFirstLetter(sortText(item)));
        }
        Collections.sort(items, new PinyinComparator());
    }

    /** The text of the item's sort field, looked up in its class and superclasses; "" if none. */
    private static String sortText(SortModel item) {
        for (Class<?> type = item.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                Letter letter = field.getAnnotation(Letter.class);
                if (letter != null && letter.isSortField()) {
                    field.setAccessible(true);
                    try {
                        Object value = field.get(item);
                        return value == null ? "" : value.toString();
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return "";
    }

    /** The index of the first item with this letter, or -1. */
    static int firstIndexOf(List<? extends SortModel> items, String letter) {
        for (int i = 0; i < items.size(); i++) {
            if (letter.equals(items.get(i).getSortLetter())) {
                return i;
            }
        }
        return -1;
    }

    /** The row's letter header, the view of id tv_letter in the app's resources, or null. */
    static TextView letterView(View row) {
        int id = row.getResources().getIdentifier("tv_letter", "id", row.getContext().getPackageName());
        return id == 0 ? null : row.findViewById(id);
    }

    /** Shows the letter on the first row of its group and hides the header on the others. */
    static void showLetter(TextView letterView, List<? extends SortModel> items, int index) {
        if (letterView == null) {
            return;
        }
        if (index < 0 || index >= items.size()) {
            letterView.setVisibility(View.GONE);
            return;
        }
        String letter = items.get(index).getSortLetter();
        if (index == 0 || !letter.equals(items.get(index - 1).getSortLetter())) {
            letterView.setText(letter);
            letterView.setVisibility(View.VISIBLE);
        } else {
            letterView.setVisibility(View.GONE);
        }
    }
}
