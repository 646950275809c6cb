/*
 * Stand-in for ZzLettersSideBar (me.zhouzhuo.zzletterssidebar), which no registry serves: told
 * when a finger on the ZzLetterSideBar reaches a new letter, and when it lets go.
 */
package me.zhouzhuo.zzletterssidebar.interf;

public interface OnLetterTouchListener {

    /** position: the first list row of that letter, or -1 when no row has it. */
    void onLetterTouch(String letter, int position);

    void onActionUp();
}
