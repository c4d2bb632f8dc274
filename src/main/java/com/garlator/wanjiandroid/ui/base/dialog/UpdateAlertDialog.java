/*
 * Wraps an AlertDialog.Builder for a new-version prompt. The constructor sets the title and builds
 * a two-part styled message; the button listeners are only stored, and show attaches them to the
 * 'later' and 'update' buttons before creating and showing a dialog, so they must be set before
 * show.
 */
package com.garlator.wanjiandroid.ui.base.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.garlator.wanjiandroid.R;

public class UpdateAlertDialog
{
    
    private AlertDialog.Builder builder;
    
    private Context context;
    
    private DialogInterface.OnClickListener negativeListener;
    
    private DialogInterface.OnClickListener positiveListener;
    
    public UpdateAlertDialog(Context context, String versionInfo, String description)
    {
        this.context = context;

        builder = new AlertDialog.Builder(this.context);

        builder.setTitle(this.context.getString(R.string.update_new_version_found));

        // Removes every space, not just those at the ends; versionInfo, by contrast, is only
        // trimmed.
        String descriptionText = description.replace(" ", "");
        // E.g. versionInfo ' 2.1 ' becomes '2.1' plus two newlines, length 5, and description 'a
        // b' becomes 'ab', so the first spans cover 0–5 and the second 5–7.
        String versionText = versionInfo.trim() + "\n\n";
        SpannableStringBuilder message = new SpannableStringBuilder();

        message.append(versionText);
        // EXCLUSIVE_EXCLUSIVE keeps the version styling from spreading onto the description
        // appended after it.
        message.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.update_version_code)), 0, versionText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setSpan(new AbsoluteSizeSpan((int)this.context.getResources().getDimension(R.dimen.update_version_code)), 0, versionText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        message.append(descriptionText);
        message.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.update_grey)), versionText.length(), versionText.length() + descriptionText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setSpan(new AbsoluteSizeSpan((int)this.context.getResources().getDimension(R.dimen.update_grey)), versionText.length(), versionText.length() + descriptionText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        this.builder.setMessage(message);
    }

    /**
     * No other shown code sets negativeListener, so the 'later' button gets a null listener, which
     * only dismisses the dialog.
     */
    public final void clearNegativeListener()
    {
        this.negativeListener = null;
    }

    public final void setPositiveListener(DialogInterface.OnClickListener listener)
    {
    
        this.positiveListener = listener;
    }

    public final void show()
    {
        this.builder.setNegativeButton(this.context.getString(R.string.dialog_btn_later), this.negativeListener);
        this.builder.setPositiveButton(this.context.getString(R.string.dialog_btn_update), this.positiveListener);

        AlertDialog dialog = this.builder.create();

        dialog.show();
    }

}
