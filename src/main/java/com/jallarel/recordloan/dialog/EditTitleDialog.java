package com.jallarel.recordloan.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jallarel.recordloan.R;

/**
 * Edits a bill's name. The field starts with the current name. OK hands the trimmed text to the
 * listener and leaves the dialog open: the caller checks it and dismisses.
 */
public class EditTitleDialog extends DialogFragment {
    private static final String ARG_TITLE = "title";

    /** Not kept across recreation, as it can't go into the arguments. */
    private OnVerifyListener listener;
    private EditText etTitle;

    public interface OnVerifyListener {
        void onOkClick(String text);
    }

    public static EditTitleDialog newInstance(String title, OnVerifyListener listener) {
        EditTitleDialog dialog = new EditTitleDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_edit_title, container, false);
        etTitle = view.findViewById(R.id.et_edit_title);
        // Only the first creation prefills; a recreated view keeps what was typed.
        if (savedInstanceState == null && getArguments() != null) {
            String title = getArguments().getString(ARG_TITLE);
            if (title != null) {
                etTitle.setText(title);
                etTitle.setSelection(etTitle.length());
            }
        }
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            if (listener != null) {
                listener.onOkClick(etTitle.getText().toString().trim());
            }
        });
        return view;
    }
}
