/*
 * Runs the timed phases of a workout (get-ready, exercise and rest), each as a CountDownTimer that
 * ticks once a second and writes the remaining seconds to the timer text. In the exercise and rest
 * phases it also plays 10- and 5-second voice cues through the helper's shared MediaPlayer. A
 * finished get-ready starts the exercise phase, a finished rest calls back into
 * WorkoutHelper.setExercise, and a finished exercise passes control to WorkoutAnimations.next.
 * Pausing cancels the running countdown, and resuming starts the same phase again with the time
 * that was left.
 */
package com.renvifen.training.UI.Workout;

import android.app.Activity;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvifen.training.Helper.DownloadHelper.FileConstants;
import com.renvifen.training.R;
import com.renvifen.training.UI.Settings.SettingsHelper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class WorkoutTimer {
    private Activity activity;
    private TextView textViewTimer, textViewGetReady;
    public File soundOtherDir;
    private File soundGo, sound5, sound10;
    private CountDownTimer cdTimer;
    private FloatingActionButton fab;
    private ImageView imageView;
    private WorkoutAnimations workoutAnimations;
    /**
     * At most one of isGetReady, isExercise and isRest is set while a phase runs, and pauseResume
     * uses them to pick the phase to restart; isPause makes a newly started get-ready or rest wait
     * for a resume.
     */
    private boolean isGetReady = false,
            isExercise = false,
            isRest = false,
            isPause = false;
    /**
     * pauseTime is the remaining ms from the latest tick and becomes the restart length after a
     * pause; exerciseTime keeps the exercise length so a resumed get-ready can still hand it on.
     */
    private long pauseTime, exerciseTime;
    private WorkoutHelper workoutHelper;
    public static final int GET_READY_TIME = 10000;

    WorkoutTimer(Activity activity, WorkoutHelper workoutHelper) {
        this.activity = activity;
        this.workoutHelper = workoutHelper;

        soundOtherDir = FileConstants.getSoundsFolder(activity);
        soundGo = new File(soundOtherDir, "go");
        sound5 = new File(soundOtherDir, "5_s_left");
        sound10 = new File(soundOtherDir, "10_s_left");

        imageView = (ImageView) activity.findViewById(R.id.imageView_workout);
        imageView.setVisibility(View.GONE);

        workoutAnimations = new WorkoutAnimations(activity, this);

        textViewTimer = (TextView) activity.findViewById(R.id.textView_timer_workout);

        fab = (FloatingActionButton) activity.findViewById(R.id.fab_workout);
        textViewGetReady = (TextView) activity.findViewById(R.id.textView_getReady_workout);

        // The floating button toggles between pause and resume.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pauseResume();
            }
        });
    }

    /**
     * Both times are in ms; when the countdown finishes it clears the get-ready flag, hides its
     * label and starts the exercise countdown with timeExercise.
     */
    public void startGetReady(long timeGetReady, final long timeExercise) {
        isGetReady = true;
        this.exerciseTime = timeExercise;

        workoutAnimations.gradiantAnimation(false);
        workoutAnimations.pulse(fab);
        textViewGetReady.setVisibility(View.VISIBLE);

        cdTimer = new CountDownTimer(timeGetReady, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stored on every tick so a pause can resume from the time that was left.
                pauseTime = millisUntilFinished;
                textViewTimer.setText(String.format("%02d",TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)) +
                        activity.getString(R.string.seconds));
            }

            @Override
            public void onFinish() {
                isGetReady = false;
                textViewGetReady.setVisibility(View.GONE);
                startExercise(timeExercise);
            }
        }.start();
        // Paused in the hand-off from the last exercise: this phase waits for the resume.
        if (isPause) {
            cdTimer.cancel();
            // The full get-ready length is kept, so resuming runs the whole phase rather than part
            // of it.
            pauseTime = timeGetReady;
        }
    }

    /**
     * Plays the "go" cue, then counts down the exercise; pauseResume calls this again with the
     * remaining ms, so the go cue also plays on resume.
     */
    private void startExercise(long time) {
        if (SettingsHelper.getVoiceCoach(activity)) {
            try {
                workoutHelper.getMp().reset();
                workoutHelper.getMp().setDataSource(activity, Uri.fromFile(soundGo));
                workoutHelper.getMp().prepare();
                workoutHelper.getMp().start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        isExercise = true;
        workoutAnimations.gradiantAnimation(true);
        cdTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                pauseTime = millisUntilFinished;
                textViewTimer.setText(String.format("%02d",TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)) +
                        activity.getString(R.string.seconds));

                // Integer division gives whole seconds left, so this matches a tick with
                // 10000–10999 ms remaining; the 5-second cue matches 5000–5999 ms.
                if ((millisUntilFinished / 1000) == 10) {
                    if (SettingsHelper.getVoiceCoach(activity)) {
                        try {
                            workoutHelper.getMp().reset();
                            workoutHelper.getMp().setDataSource(activity, Uri.fromFile(sound10));
                            workoutHelper.getMp().prepare();
                            workoutHelper.getMp().start();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else if ((millisUntilFinished / 1000) == 5) {
                    if (SettingsHelper.getVoiceCoach(activity)) {
                        try {
                            workoutHelper.getMp().reset();
                            workoutHelper.getMp().setDataSource(activity, Uri.fromFile(sound5));
                            workoutHelper.getMp().prepare();
                            workoutHelper.getMp().start();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                // Cleared before the hand-off; a pause in this gap holds the phase it starts.
                isExercise = false;
                workoutAnimations.next(fab, textViewTimer);
            }
        }.start();
    }

    /**
     * Between-round rest; its finish calls setExercise on the helper, which shows the next round's
     * first exercise and starts its fixed get-ready.
     */
    public void startRest(long time) {
        isRest = true;
        workoutAnimations.pulse(fab);
        workoutAnimations.gradiantAnimation(false);
        cdTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                pauseTime = millisUntilFinished;
                textViewTimer.setText(String.format("%02d",TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)) +
                        activity.getString(R.string.seconds));

                if ((millisUntilFinished / 1000) == 10) {
                    if (SettingsHelper.getVoiceCoach(activity)) {
                        try {
                            workoutHelper.getMp().reset();
                            workoutHelper.getMp().setDataSource(activity, Uri.fromFile(sound10));
                            workoutHelper.getMp().prepare();
                            workoutHelper.getMp().start();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else if ((millisUntilFinished / 1000) == 5) {
                    if (SettingsHelper.getVoiceCoach(activity)) {
                        try {
                            workoutHelper.getMp().reset();
                            workoutHelper.getMp().setDataSource(activity, Uri.fromFile(sound5));
                            workoutHelper.getMp().prepare();
                            workoutHelper.getMp().start();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                isRest = false;
                workoutHelper.setExercise();
            }
        }.start();
        if (isPause) {
            cdTimer.cancel();
            // As in startGetReady, a rest begun while paused waits and later runs for its full
            // length.
            pauseTime = time;
        }
    }

    /**
     * Resuming restarts the phase whose flag is still set, using the remaining pauseTime; if no
     * flag is set, nothing is started here. Pausing cancels the current countdown and leaves every
     * phase flag as it was.
     */
    public void pauseResume() {
        if (isPause) { //RESUME
            isPause = false;
            imageView.setVisibility(View.GONE);
            if (isGetReady) {//GET READY
                startGetReady(pauseTime, exerciseTime);
            } else if (isExercise) { //EXERCISE
                startExercise(pauseTime);
            } else if (isRest) {
                startRest(pauseTime);
            }
        } else { //PAUSE
            imageView.setVisibility(View.VISIBLE);
            isPause = true;
            cdTimer.cancel();
            workoutAnimations.pause(textViewTimer);
        }
        // Runs after either branch so the paused indicator follows the new isPause value.
        workoutAnimations.visibility(imageView, isPause);
    }

    public boolean isGetReady() {
        return isGetReady;
    }

    public boolean isPause() {
        return isPause;
    }

    public WorkoutHelper getWorkoutHelper() {
        return workoutHelper;
    }

}
