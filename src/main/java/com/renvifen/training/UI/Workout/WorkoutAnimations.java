/*
 * Runs the workout screen's view animations against a WorkoutTimer. Two gradient layers cross-fade
 * to mark exercise versus rest. pulse and pause loop scale and alpha animations without end, and
 * on each full cycle they check the timer's get-ready and pause flags to decide whether to halt.
 * next plays a fade-in and fade-out of an overlay; in between it calls the helper's
 * finishExercise, and afterwards it shows the button and text again. visibility fades a dim layer
 * in or out and hides it once the fade-out ends.
 */
package com.renvifen.training.UI.Workout;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvifen.training.R;

public class WorkoutAnimations {
    private FrameLayout frameLayoutGradient1, frameLayoutGradient2, frameLayoutNext;
    private WorkoutTimer workoutTimer;
    private Activity activity;

    WorkoutAnimations(Activity activity, WorkoutTimer workoutTimer) {
        this.activity = activity;
        this.workoutTimer = workoutTimer;
        frameLayoutGradient1 = activity.findViewById(R.id.frameLayout_gradiant_workout);
        frameLayoutGradient2 = activity.findViewById(R.id.frameLayout_gradiant2_workout);
        frameLayoutNext = activity.findViewById(R.id.frameLayout_next_workout);
    }

    /**
     * true shows the first gradient and hides the second; false does the reverse.
     */
    public void gradiantAnimation(boolean exercise) {
        if (exercise) {
            fadeInFadeOut(frameLayoutGradient1, frameLayoutGradient2);
        } else {
            fadeInFadeOut(frameLayoutGradient2, frameLayoutGradient1);

        }

    }

    private void fadeInFadeOut(View fIn, View fOut) {
        // Nothing happens if the target layer is already visible, so repeated calls in the same
        // direction don't restart the fades.
        if (fIn.getVisibility() != View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
            fIn.startAnimation(anim);
            fIn.setVisibility(View.VISIBLE);
            Animation anim2 = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
            fOut.startAnimation(anim2);
            fOut.setVisibility(View.GONE);
        }
    }

    /**
     * Toggle shared by every pulse animation started on this instance; it marks whether the
     * animation is back at its start value.
     */
    int repeat = 1;

    public void pulse(View view) {
        try {
            ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat("scaleX", 1f, 1.1f),
                    PropertyValuesHolder.ofFloat("scaleY", 1f, 1.1f));
            scaleDown.setDuration(500);
            scaleDown.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    Log.e("save", "1");
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    // In REVERSE mode the first repeat comes after 1→1.1 and sets repeat to 2. The
                    // next repeat comes after 1.1→1 and sets it back to 1. So a halt only happens
                    // at normal scale.
                    if (repeat == 1) {
                        repeat = 2;
                    } else {
                        repeat = 1;
                    }
                    // The pulse keeps running only while the timer is in get-ready and not paused;
                    // otherwise it halts at the end of the cycle.
                    if (workoutTimer.isGetReady() && !workoutTimer.isPause()) {

                    } else {
                        if (repeat == 1) {
                            try {
                                animation.pause();
                            } catch (NoSuchMethodError e) {

                            }
                        }
                    }
                }
            });
            // The animation repeats without end and swings back and forth, so it stops only when
            // the listener above halts it.
            scaleDown.setRepeatCount(ObjectAnimator.INFINITE);
            scaleDown.setRepeatMode(ObjectAnimator.REVERSE);
            scaleDown.setInterpolator(new FastOutSlowInInterpolator());
            scaleDown.start();
        } catch (NoSuchMethodError e) {

        }
    }

    public void next(final FloatingActionButton fab, final TextView textView) {
        fab.hide();
        // The text stays transparent until getReadySetUp fades it back in after both overlay
        // fades.
        textView.setAlpha(0);
        frameLayoutNext.setAlpha(0);
        frameLayoutNext.setVisibility(View.VISIBLE);
        ObjectAnimator animation = ObjectAnimator.ofFloat(frameLayoutNext, "alpha", 0, 1);
        animation.setDuration(250);
        animation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // finishExercise runs while the overlay is fully opaque, so the switch to the next
                // exercise happens behind it.
                workoutTimer.getWorkoutHelper().finishExercise();
                // After this 500 ms fade-out the overlay is left VISIBLE at alpha 0 rather than
                // GONE.
                ObjectAnimator animation = ObjectAnimator.ofFloat(frameLayoutNext, "alpha", 1, 0);
                animation.setDuration(500);
                animation.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        getReadySetUp(fab, textView);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                animation.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animation.start();
    }

    /**
     * Fades the text from 0 to 1 over 250 ms; callers are expected to have set the text's alpha to
     * 0 first.
     */
    public void getReadySetUp(final FloatingActionButton fab, final TextView textView) {
        fab.show();
        ObjectAnimator animation = ObjectAnimator.ofFloat(textView, "alpha", 0, 1);
        animation.setDuration(250);
        animation.start();
    }

    /**
     * Cycle toggle for pause animations, separate from the pulse toggle and likewise shared across
     * calls on this instance.
     */
    int repeat1 = 1;

    public void pause(final View view) {
        // Entering pause always switches to the rest gradient before the blinking starts.
        gradiantAnimation(false);
        try {
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 1, (float) 0.5);
            anim.setDuration(800);
            anim.setRepeatCount(ObjectAnimator.INFINITE);
            anim.setRepeatMode(ObjectAnimator.REVERSE);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    Log.e("save", "1");
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    if (repeat1 == 1) {
                        repeat1 = 2;
                    } else {
                        repeat1 = 1;
                    }
                    // While the timer reports paused, the blink halts each time it returns to full
                    // alpha, which happens every second repeat.
                    if (!workoutTimer.isPause()) {

                    } else {
                        if (repeat1 == 1) {
                            try {
                                animation.pause();
                            } catch (NoSuchMethodError e) {

                            }
                        }
                    }
                }
            });
            anim.start();
            ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(800);
            anim.start();
        } catch (NoSuchMethodError e) {

        }
    }

    public void visibility(final View view, final boolean isPause) {
        ObjectAnimator objectAnimator;
        // The layer only ever fades to 0.3 alpha, so it dims the content beneath rather than
        // covering it.
        if (isPause) {
            objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0, (float) 0.3);
        } else {
            objectAnimator = ObjectAnimator.ofFloat(view, "alpha", (float) 0.3, 0);
        }
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Only the fade-out sets GONE, and only when it ends; the fade-in leaves the view
                // visible.
                if (!isPause) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // The view is made visible before starting so the fade-in can be seen; for a fade-out it
        // is already shown.
        view.setVisibility(View.VISIBLE);
        objectAnimator.setDuration(500);
        objectAnimator.start();
    }
}
