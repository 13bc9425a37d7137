/*
 * A titleless dialog with one text field. The confirm and cancel buttons are wired in the
 * constructor, so the dialog can be shown as soon as setCodeInputListener has been called.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.cytavio.container.fm5qn9ugb83bhoxl.R;

/**
 * Asks for a company's code. Confirm hands the typed code to the listener and closes; cancel only
 * closes.
 */
public class CompanyCodeDialog extends Dialog {

    private EditText codeEdit;
    private CodeInputListener codeInputListener;

    public interface CodeInputListener {
        void inputCode(String code);
    }

    public CompanyCodeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_company_code);
        codeEdit = findViewById(R.id.companyCodeEditText);
        findViewById(R.id.confirmBtnTxtView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (codeInputListener != null) {
                    // The text goes out exactly as typed, untrimmed and possibly empty, so any
                    // check on it belongs to the listener.
                    codeInputListener.inputCode(codeEdit.getText().toString());
                }
                // Closes even when no listener is set, so confirm never leaves the dialog open.
                dismiss();
            }
        });
        findViewById(R.id.cancelBtnTxtView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setCodeInputListener(CodeInputListener listener) {
        codeInputListener = listener;
    }
}
