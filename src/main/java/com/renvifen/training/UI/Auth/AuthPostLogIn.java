/*
 * Builds the welcome screen shown after a successful sign-in: it reads the stored user's first
 * name from the host AuthActivity's database, loads the picture saved as the file named image in
 * the user folder, and animates the picture and two lines of text in from hidden.
 */
package com.renvifen.training.UI.Auth;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvifen.training.Helper.DownloadHelper.FileConstants;
import com.renvifen.training.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class AuthPostLogIn extends Fragment {

    private CircleImageView circleImageView;
    private TextView textViewWelcome1, textViewWelcome2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.auth_post_log_in_fragment, container, false);

        circleImageView = (CircleImageView) view.findViewById(R.id.imageView_authPostLogIn);
        // Scale and alpha start at zero so nothing is visible before the animation below runs.
        circleImageView.setScaleX(0);
        circleImageView.setScaleY(0);

        textViewWelcome1 = (TextView) view.findViewById(R.id.textView_welcome1_authPostLogIn);
        textViewWelcome1.setAlpha(0f);
        textViewWelcome2 = (TextView) view.findViewById(R.id.textView_welcome2_authPostLogIn);
        textViewWelcome2.setAlpha(0f);

        // Requires a user row to be stored before this fragment is shown; the first name is passed
        // as the format argument of the first welcome string.
        textViewWelcome1.setText(String.format(getString(R.string.auth_welcome1), ((AuthActivity) getContext()).getDb().getUserMethods().getUser().getFirstName()));
        // Character.toChars turns a code point above the 16-bit range into a surrogate pair, which
        // new String keeps together as one symbol.
        textViewWelcome2.setText(getString(R.string.auth_welcome2) + " " + new String(Character.toChars(0x1F4AA)));

        File file = FileConstants.getUserFolder(getContext());
        file = new File(file, "image");
        circleImageView.setImageURI(Uri.fromFile(file));

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(circleImageView, "scaleX", 0f, 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(circleImageView, "scaleY", 0f, 1f);
        AnimatorSet set1 = new AnimatorSet();
        set1.playTogether(animator1, animator2);
        set1.setDuration(250);

        animator1 = ObjectAnimator.ofFloat(textViewWelcome1, "alpha", 0f, 1f);
        animator1.setDuration(250);

        animator2 = ObjectAnimator.ofFloat(textViewWelcome2, "alpha", 0f, 1f);
        animator2.setDuration(250);

        AnimatorSet set2 = new AnimatorSet();
        // Timeline: a 250 ms start delay, then the picture scales up from 250 to 500 ms, the first
        // line fades in from 500 to 750 ms and the second from 750 to 1000 ms.
        set2.playSequentially(set1, animator1, animator2);
        set2.setStartDelay(250);
        set2.start();
        return view;
    }
}
