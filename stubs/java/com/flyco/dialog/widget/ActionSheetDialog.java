/*
 * Stand-in for FlycoDialog (com.flyco.dialog), which no registry serves: an action sheet on
 * android.app.Dialog, its layout built in code (no resources): the items in a list at the bottom
 * of the screen; a click on an item reports its position to the OnOperItemClickL. The caller
 * dismisses the dialog.
 */
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;

public class ActionSheetDialog extends Dialog {

    private final String[] items;
    private boolean titleShow = true;
    private int lvBgColor = Color.WHITE;
    private OnOperItemClickL onOperItemClickL;
    private ListView listView;

    /** The view argument is not used here (the program passes null). */
    public ActionSheetDialog(Context context, String[] items, View view) {
        super(context);
        this.items = items;
    }

    /** Whether the window shows its title (the one Dialog.setTitle sets). */
    public ActionSheetDialog isTitleShow(boolean show) {
        titleShow = show;
        return this;
    }

    /** Background colour of the list; may be set after show(). */
    public ActionSheetDialog lvBgColor(int color) {
        lvBgColor = color;
        if (listView != null) {
            listView.setBackgroundColor(color);
        }
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL listener) {
        onOperItemClickL = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!titleShow) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        final Context context = getContext();
        final int padding = (int) (14 * context.getResources().getDisplayMetrics().density);

        listView = new ListView(context);
        listView.setBackgroundColor(lvBgColor);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.length;
            }

            @Override
            public Object getItem(int position) {
                return items[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = (TextView) convertView;
                if (item == null) {
                    item = new TextView(context);
                    item.setGravity(Gravity.CENTER);
                    item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    item.setTextColor(Color.BLACK);
                    item.setPadding(padding, padding, padding, padding);
                }
                item.setText(items[position]);
                return item;
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (onOperItemClickL != null) {
                onOperItemClickL.onOperItemClick(parent, view, position, id);
            }
        });
        setContentView(listView);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
