/*
 * Swaps the fragment shown in one FrameLayout through the given FragmentManager, by replacing
 * whatever occupies the frame's id.
 */
package com.renvifen.training.Helper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.renvifen.training.R;

public class ChangeFragment {
    private FragmentManager fragmentManager;
    private FrameLayout frameLayout;

    public ChangeFragment(FrameLayout frameLayout, FragmentManager fragmentManager) {
        this.frameLayout = frameLayout;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Fades between the outgoing and incoming fragments; commit schedules the change rather than
     * applying it at once, and throws IllegalStateException if called after the activity's state
     * is saved.
     */
    public void changeFragment(Fragment fragment) {
        FragmentTransaction ft = this.fragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        ft.replace(this.frameLayout.getId(), fragment);
        ft.commit();
    }

    /**
     * Same replacement without any animation.
     */
    public void changeFragmentFirst(Fragment fragment) {
        FragmentTransaction ft = this.fragmentManager.beginTransaction();
        ft.replace(this.frameLayout.getId(), fragment);
        ft.commit();
    }
}
