/*
 * Shows the sign-in choices and hands every tap to the hosting AuthActivity: the Facebook card
 * starts that login, the Google card starts the Google helper's sign-in, and the skip text leaves
 * for the main screen.
 */
package com.renvifen.training.UI.Auth;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvifen.training.R;

public class AuthLogIn extends Fragment {

    private CardView  cardViewFacebook, cardViewGoogle;
    private TextView textViewSkip;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.auth_log_in_fragment, container, false);

        cardViewGoogle = (CardView) view.findViewById(R.id.cardView_google_auth);
        cardViewFacebook = (CardView) view.findViewById(R.id.cardView_facebook_auth);
        textViewSkip = (TextView) view.findViewById(R.id.textView_skip_auth);

        // Each listener casts getContext() to AuthActivity, so this fragment can only be hosted by
        // that activity; under any other host a tap throws a ClassCastException.
        cardViewFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               ((AuthActivity) getContext()).logInWithFacebook();
            }
        });

        cardViewGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((AuthActivity) getContext()).getGoogleLogIn().signIn();
            }
        });

        textViewSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AuthActivity) getContext()).authSkip();
            }
        });
        return view;
    }
}
