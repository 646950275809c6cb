/*
 * Stand-in for ZzLettersSideBar (me.zhouzhuo.zzletterssidebar), which no registry serves: orders
 * SortModels by their letter, A to Z, then "#" (also for a model with no letter yet).
 */
package me.zhouzhuo.zzletterssidebar.utils;

import java.util.Comparator;

import me.zhouzhuo.zzletterssidebar.entity.SortModel;

public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel a, SortModel b) {
        return rank(a).compareTo(rank(b));
    }

    /** The letter itself for A to Z; "#" and no letter rank after 'Z'. */
    private static String rank(SortModel model) {
        String letter = model.getSortLetter();
        return letter == null || "#".equals(letter) ? "\uffff" : letter;
    }
}
