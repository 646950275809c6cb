/*
 * Stand-in for FlycoDialog (com.flyco.dialog), which no registry serves: what a NormalDialog
 * button runs when clicked.
 */
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
