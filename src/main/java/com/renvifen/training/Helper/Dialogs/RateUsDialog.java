/*
 * Shows a title-less dialog asking the user to rate the app, with its message parsed from an HTML
 * string resource. Tapping the button records the rating in the database that MainActivity holds,
 * calls SettingsHelper.rateUsClick and closes the dialog. Tapping the skip text only closes it.
 */
package com.renvifen.training.Helper.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.renvifen.training.R;
import com.renvifen.training.UI.Main.MainActivity;
import com.renvifen.training.UI.Settings.SettingsHelper;

public class RateUsDialog extends Dialog {

    private Button button;
    private TextView textView;
    private TextView textViewSkip;
    /**
     * Kept because the rate button casts it to MainActivity, so building this dialog from any
     * other context makes that tap throw ClassCastException.
     */
    private Context context;

    public RateUsDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rate_us);
        button = (Button) findViewById(R.id.button_dialogRateUs);
        textView = (TextView) findViewById(R.id.textView_dialogRateUs);
        textViewSkip = (TextView) findViewById(R.id.textView_skip_dialogRateUs);

        // The flags overload of fromHtml exists only from API 24, so older devices use the
        // single-argument form.
        if(android.os.Build.VERSION.SDK_INT>=24){
            textView.setText(Html.fromHtml(getContext().getString(R.string.dialogs_rateUs),Html.FROM_HTML_MODE_LEGACY));
        }else{
            textView.setText(Html.fromHtml(getContext().getString(R.string.dialogs_rateUs)));
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded so MainActivity stops asking.
                ((MainActivity) context).getDb().getRatedMethods().insertRated();
                // Runs after the database insert, then dismiss closes the dialog, so both records
                // are made before it disappears.
                SettingsHelper.rateUsClick(context);
                dismiss();
            }
        });

        textViewSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });



    }
}
