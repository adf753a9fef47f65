/*
 * Drives the bottom navigation of MainActivity: it swaps fragments in the main frame through
 * ChangeFragment, maps the four menu items to indexes 0 to 3 and remembers the last one in
 * currentFragment. Each tab choice builds a new fragment, but only while plans are stored; with
 * none, the NoInternat placeholder is shown instead. MainActivity calls setNavigation() after
 * content arrives and setNoInternet() after a failure, and both rely on currentFragment.
 */
package com.renvifen.training.UI.Main;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.renvifen.training.Helper.ChangeFragment;
import com.renvifen.training.R;
import com.renvifen.training.UI.Main.Fragments.History.History;
import com.renvifen.training.UI.Main.Fragments.MyPlan.MyPlan;
import com.renvifen.training.UI.Main.Fragments.NoInternet.NoInternat;
import com.renvifen.training.UI.Main.Fragments.Plans.Plans;
import com.renvifen.training.UI.Main.Fragments.Workouts.Workouts;

public class Navigation {

    private FrameLayout frameLayout;
    private BottomNavigationView bottomNavigationView;
    private ChangeFragment changeFragment;
    private MyPlan myPlan;
    private Workouts workouts;
    private Plans plans;
    private History history;
    private NoInternat noInternat;
    private Activity activity;
    private boolean isActivePlan = false;
    /**
     * Index of the shown tab: 0 My Plan, 1 Workouts, 2 Plans, 3 History; it is -1 only before
     * setup() runs.
     */
    private int currentFragment = -1;

    /**
     * Must be given a MainActivity whose layout is already set, since setup() casts it and looks
     * up views at once.
     */
    Navigation(Activity activity) {
        this.activity = activity;
        setup();
    }

    private void setup() {

        bottomNavigationView = activity.findViewById(R.id.bottomNavigationView_main);
        frameLayout = activity.findViewById(R.id.frameLayout_main);

        changeFragment = new ChangeFragment(frameLayout, ((MainActivity) activity).getSupportFragmentManager());

        bottomNavigationView.invalidate();

        currentFragment = 0;

        // The first screen is chosen by the stored workout count, while tab taps below check the
        // plan count instead.
        if (((MainActivity) activity).getDb().getWorkoutMethods().getCount() > 0) {
            myPlan = new MyPlan();
            changeFragment.changeFragmentFirst(myPlan);
        }
        else {
            noInternat = new NoInternat();
            changeFragment.changeFragment(noInternat);
        }

        // Returning true marks the tapped item as selected; any unknown item returns false and
        // leaves the shown fragment unchanged.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.bottomNavigation_myPlan:
                        setNavigation(0);
                        return true;
                    case R.id.bottomNavigation_workouts:
                        setNavigation(1);
                        return true;
                    case R.id.bottomNavigation_plans:
                        setNavigation(2);
                        return true;
                    case R.id.bottomNavigation_history:
                        setNavigation(3);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    private void setNavigation(int i) {
        currentFragment = i;

        // Each call builds a fresh fragment even for the tab already shown, so reselecting a tab
        // reloads it; an index outside 0 to 3 matches no case and changes nothing on screen.
        if (((MainActivity) activity).getDb().getPlanMethods().getCount() > 0) {
            switch (i) {
                case 0:
                    myPlan = new MyPlan();
                    changeFragment.changeFragment(myPlan);
                    break;
                case 1:
                    workouts = new Workouts();
                    changeFragment.changeFragment(workouts);
                    break;
                case 2:
                    plans = new Plans();
                    changeFragment.changeFragment(plans);
                    break;
                case 3:
                    history = new History();
                    changeFragment.changeFragment(history);
                    break;
            }
        }
        else {
            noInternat = new NoInternat();
            changeFragment.changeFragment(noInternat);
        }
    }

    public void setNavigation() {
        // Re-shows the remembered tab, which picks up content that arrived after it was first
        // drawn.
        setNavigation(currentFragment);
    }

    /**
     * Acts only while no plans are stored. When setup() showed My Plan instead, the current tab is
     * shown again, which puts up the placeholder.
     */
    public void setNoInternet() {
        if (((MainActivity) activity).getDb().getPlanMethods().getCount() == 0) {
            if (noInternat == null) {
                setNavigation(currentFragment);
            } else {
                // When the placeholder already exists, it is told about the failure instead of
                // being replaced.
                noInternat.setNoInternet();
            }
        }
    }
}
