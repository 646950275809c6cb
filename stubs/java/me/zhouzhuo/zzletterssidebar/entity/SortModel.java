/*
 * Stand-in for ZzLettersSideBar (me.zhouzhuo.zzletterssidebar), which no registry serves: the base
 * of a sortable item; it holds the letter the sort adapters compute for it ("A" to "Z" or "#").
 */
package me.zhouzhuo.zzletterssidebar.entity;

public class SortModel {

    /** Computed, never read from or written to JSON. */
    private transient String sortLetter;

    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }
}
