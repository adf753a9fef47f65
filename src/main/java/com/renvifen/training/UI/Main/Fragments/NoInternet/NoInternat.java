/*
 * Shows the main screen's no-connection state and lets the user retry. When its view is built, it
 * reads the content status from the hosting MainActivity: minus one shows the downloading state,
 * zero shows the no-internet state, and one hands control straight back through success(). The two
 * setters only swap the text, image, progress bar mode and button visibility. They must run after
 * onCreateView has bound the views.
 */
package com.renvifen.training.UI.Main.Fragments.NoInternet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvifen.training.R;
import com.renvifen.training.UI.Main.MainActivity;

public class NoInternat extends Fragment {

    private TextView textView;
    private ProgressBar progressBar;
    private ImageView imageView;
    private Button button;
    private FrameLayout frameLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_no_internat_fragment,container,false);
        textView = (TextView)view.findViewById(R.id.textView_mainNoInternet);
        progressBar = (ProgressBar)view.findViewById(R.id.progressBar_mainNoInternet);
        imageView = (ImageView)view.findViewById(R.id.imageView_mainNoInternet);
        button = (Button)view.findViewById(R.id.button_mainNoInternet);
        frameLayout = (FrameLayout)view.findViewById(R.id.frameLayout_mainNoInternet);
        // Retrying first switches to the downloading look, which hides the button so it cannot be
        // pressed again, then calls getSounds on the object returned by the activity's getSounds.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDownloading();
                ((MainActivity)getContext()).getSounds().getSounds();
            }
        });
        // Any status other than minus one, zero or one leaves the layout exactly as inflated.
        switch (((MainActivity)getContext()).getContentStatus()){
            case -1:{
                setDownloading();
                break;
            }
            case 0:{
                setNoInternet();
                break;
            }
            case 1:{
                ((MainActivity)getContext()).success();
                break;
            }
        }
        return view;
    }

    public void setNoInternet(){
        textView.setText(R.string.noInternet);
        imageView.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(false);
        button.setVisibility(View.VISIBLE);
    }

    public void setDownloading(){
        textView.setText(R.string.noInternet_downloading);
        imageView.setVisibility(View.GONE);
        progressBar.setIndeterminate(true);
        button.setVisibility(View.GONE);
    }
}
