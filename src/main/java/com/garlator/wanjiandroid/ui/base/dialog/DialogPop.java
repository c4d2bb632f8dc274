/*
 * Builds and shows the pop-up inside its constructor: content view, title, content and buttons
 * from the first item, then the cancel listener, and show() last. A button press calls only
 * doClick, because dismiss does not fire the cancel listener. Back or a touch outside cancels, and
 * that calls only doCancel.
 */
package com.garlator.wanjiandroid.ui.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.request.response.DialogPopConfigResponse;

/**
 * The server's pop-up: shows itself as it is built, from the first item of the configuration, with
 * one button per text. A button reports its position and closes the pop-up; back or a touch
 * outside reports a cancel.
 */
public class DialogPop extends Dialog {

    public interface DialogPopListener {
        void doClick(int position);

        void doCancel();
    }

    public DialogPop(Context context, DialogPopConfigResponse response, final DialogPopListener listener) {
        super(context);
        // Must come before setContentView, or Android throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pop);

        // response.data needs at least one item: an empty list throws IndexOutOfBoundsException
        // and a null one NullPointerException.
        DialogPopConfigResponse.Data data = response.data.get(0);
        ((TextView) findViewById(R.id.dialogPopTitle)).setText(data.title);
        ((TextView) findViewById(R.id.dialogPopContent)).setText(data.content);
        LinearLayout buttons = (LinearLayout) findViewById(R.id.dialogPopButtons);
        for (int i = 0; i < data.buttons.size(); i++) {
            // Each listener captures its own copy of the index, so the third button reports 2.
            final int position = i;
            Button button = new Button(context);
            button.setText(data.buttons.get(i));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pop-up closes before the listener runs, so a listener that opens another
                    // dialog opens it over a closed pop-up.
                    dismiss();
                    listener.doClick(position);
                }
            });
            // Zero width with weight 1 gives each button an equal share of the row: three buttons
            // take a third each.
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.doCancel();
            }
        });
        show();
    }
}
