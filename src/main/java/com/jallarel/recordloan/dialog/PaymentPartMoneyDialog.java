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
 * Asks for the amount of a part payment. OK hands the amount to the listener and leaves the
 * dialog open: the caller checks it and dismisses.
 */
public class PaymentPartMoneyDialog extends DialogFragment {

    /** Not kept across recreation, as it can't go into the arguments. */
    private OnVerifyListener listener;
    private EditText etMoney;

    public interface OnVerifyListener {
        void onOkClick(String amount);
    }

    public static PaymentPartMoneyDialog newInstance(OnVerifyListener listener) {
        PaymentPartMoneyDialog dialog = new PaymentPartMoneyDialog();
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
        View view = inflater.inflate(R.layout.dialog_payment_part_money, container, false);
        etMoney = view.findViewById(R.id.et_part_money);
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            if (listener != null) {
                listener.onOkClick(amount());
            }
        });
        return view;
    }

    /**
     * The entry, trimmed. The field takes decimal input, but an entry that still is not a number
     * (a lone ".") is handed on as empty, since the caller parses what it gets.
     */
    private String amount() {
        String text = etMoney.getText().toString().trim();
        try {
            double value = Double.parseDouble(text);
            return Double.isNaN(value) || Double.isInfinite(value) ? "" : text;
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
