/*
 * Drives one workout session: it walks through exerciseArray round by round, showing each
 * exercise's title, GIF and a preview of what comes next, and asks WorkoutTimer to run the
 * get-ready, exercise and rest countdowns. setExercise and finishExercise share the cursors
 * currentExercise and currentRound. finishExercise advances them and then either calls setExercise
 * again, starts a between-round rest, or ends the session through finishWorkout. Voice cues go
 * through one MediaPlayer that WorkoutTimer also reaches via getMp, so each new cue resets
 * whatever was playing.
 */
package com.renvifen.training.UI.Workout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvifen.training.Helper.AppConstance;
import com.renvifen.training.Helper.CustomViews.FrescoView;
import com.renvifen.training.Helper.DownloadHelper.FileConstants;
import com.renvifen.training.Objects.ActivePlanObject;
import com.renvifen.training.Objects.ExerciseObject;
import com.renvifen.training.Objects.WorkoutObject;
import com.renvifen.training.R;
import com.renvifen.training.UI.Settings.SettingsHelper;
import com.renvifen.training.UI.WorkoutFinished.WorkoutFinished;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifImageView;

public class WorkoutHelper {
    private Activity activity;
    private WorkoutObject workoutObject;
    private AudioManager audioManager;
    private File gifDir, soundDir, imagesDir, soundOtherDir, soundGetReady, soundNextExercise, soundRest;
    private MediaPlayer mpMain;
    private WorkoutTimer workoutTimer;
    private ArrayList<ExerciseObject> exerciseArray;
    /**
     * Zero-based cursors: currentExercise indexes exerciseArray and wraps to 0 after the last
     * exercise, while currentRound counts completed passes through the list up to
     * workoutObject.getRounds().
     */
    private int currentExercise = 0, currentRound = 0;
    private Toolbar toolbar;
    private GifImageView gifImageView;
    private FrescoView frescoViewNext;
    private TextView textViewNextName, textViewNextTime;
    private ProgressBar progressBar;
    /**
     * Rest length in ms before the next round; only setExercise writes it, when it shows the last
     * exercise of a round that is not the final round, and finishExercise reads it to start that
     * rest.
     */
    private long restTime;

    /**
     * The sound files, player and timer must exist before the closing setExercise call, which
     * starts the first countdown at once; exerciseArray must not be empty because that call reads
     * index 0.
     */
    WorkoutHelper(Activity activity, WorkoutObject workoutObject, ArrayList<ExerciseObject> exerciseArray) {
        this.activity = activity; //UI
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Asks for transient focus on the music stream with ducking allowed, so other audio may
        // keep playing at lower volume during the cues; no focus listener is registered.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);

        //VOICE COACH
        gifDir = FileConstants.getExerciseGifFolder(activity);
        imagesDir = FileConstants.getExerciseImageFolder(activity);
        soundDir = FileConstants.getExerciseSoundsFolder(activity);
        soundOtherDir = FileConstants.getSoundsFolder(activity);
        soundGetReady = new File(soundOtherDir, "get_ready");
        soundNextExercise  = new File(soundOtherDir, "next_exercise");
        soundRest = new File(soundOtherDir, "rest");
        mpMain =  new MediaPlayer();

        workoutTimer = new WorkoutTimer(activity, this);

        this.workoutObject = workoutObject;
        this.exerciseArray = exerciseArray;

        //TOOLBAR
        toolbar = (Toolbar) activity.findViewById(R.id.toolbar_workout);
        toolbar.setNavigationIcon(R.drawable.ic_clear);
        ((Workout)activity).setSupportActionBar(toolbar);
        ((Workout)activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //VIEWS
        gifImageView = (GifImageView) activity.findViewById(R.id.gifImageButton_workout);
        frescoViewNext = (FrescoView) activity.findViewById(R.id.frescoView_next_workout);

        textViewNextName = (TextView) activity.findViewById(R.id.textView_nextName_workout);
        textViewNextTime = (TextView) activity.findViewById(R.id.textView_nextTime_workout);

        progressBar = (ProgressBar) activity.findViewById(R.id.progressBar_workout);
        // One progress step per exercise per round: 4 exercises over 3 rounds gives a maximum of
        // 12, and finishExercise adds 1 each time an exercise ends.
        progressBar.setMax(exerciseArray.size() * workoutObject.getRounds());
        progressBar.setProgress(0);

        setExercise();
    }

    public void setExercise() {
        // Final so the completion listeners below can still read it after this method returns.
        final ExerciseObject exerciseObject = exerciseArray.get(currentExercise);
        ((Workout)activity).getSupportActionBar().setTitle(exerciseObject.getName());
        if (SettingsHelper.getVoiceCoach(activity)) {
            try {
                // Voice chain: get_ready, then next_exercise, then the exercise's own sound file
                // named by its id; each completion listener swaps in the next stage and the last
                // one clears the listener. A later reset of the shared player, such as the timer's
                // "go" cue, cuts the chain short.
                mpMain.reset();
                mpMain.setDataSource(activity, Uri.fromFile(soundGetReady));
                mpMain.prepare();
                mpMain.start();
                mpMain.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        try {
                            mpMain.reset();
                            mpMain.setDataSource(activity, Uri.fromFile(soundNextExercise));
                            mpMain.prepare();
                            mpMain.start();
                            mpMain.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    try {
                                        mpMain.reset();
                                        File sound = new File(soundDir, exerciseObject.getId() +"");
                                        mpMain.setDataSource(activity, Uri.fromFile(sound));
                                        mpMain.prepare();
                                        mpMain.start();
                                        mpMain.setOnCompletionListener(null);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        File gif = new File(gifDir, exerciseObject.getId() + "");
        gifImageView.setImageURI(Uri.fromFile(gif));

        // Index 0 gets a fixed 6000 ms get-ready. This also applies after a between-round rest,
        // because finishExercise resets currentExercise to 0. Later exercises get the rest time
        // (ms) of the exercise before them as the get-ready.
        if (currentExercise == 0) {
            workoutTimer.startGetReady(6000L, exerciseObject.getTime());
        } else {
            workoutTimer.startGetReady(exerciseArray.get(currentExercise - 1).getRest(), exerciseObject.getTime());
        }

        // While another exercise follows in this round, the panel previews it; e.g. with 3
        // exercises, indices 0 and 1 preview 1 and 2, and index 2 takes the else branch.
        if (currentExercise + 1 < exerciseArray.size()) { // NEXT IS NOT LAST
            ExerciseObject exerciseObjectNext = exerciseArray.get(currentExercise + 1);
            textViewNextName.setText(exerciseObjectNext.getName());
            // toSeconds truncates, so 45000 ms shows "45" and 9500 ms shows "09" before the long
            // seconds label.
            textViewNextTime.setText(String.format("%02d",TimeUnit.MILLISECONDS.toSeconds(exerciseObjectNext.getTime())) + " " +
                    activity.getString(R.string.secondsLong));

            File image = new File(imagesDir, exerciseObjectNext.getId() + "");
            frescoViewNext.setVisibility(View.VISIBLE);
            frescoViewNext.setImageURI(Uri.fromFile(image));
        } else { //NEXT IS LAST
            // On a round's last exercise the preview shows the rest and its length if rounds
            // remain, and the finish text on the final round; the image preview is hidden either
            // way.
            if (currentRound + 1 < workoutObject.getRounds()) { //NEXT IS IN NEXT ROUND
                restTime = exerciseObject.getRest();
                textViewNextName.setText(R.string.workout_rest);
                textViewNextTime.setText(String.format("%02d",TimeUnit.MILLISECONDS.toSeconds(restTime)) + " " +
                        activity.getString(R.string.secondsLong));
            } else {
                textViewNextName.setText("Workout finished");
                textViewNextTime.setText("");
            }
            frescoViewNext.setVisibility(View.GONE);
        }
    }

    public void finishExercise() {
        progressBar.setProgress(progressBar.getProgress() + 1);
        currentExercise++;
        // Past the end of the list a round is complete: the cursor wraps to 0 and the round count
        // rises, so with 2 rounds the second wrap reaches 2 and ends the workout.
        if (currentExercise >= exerciseArray.size()) { //NEXT IS A REST
            currentExercise = 0;
            currentRound++;
            if (currentRound >= workoutObject.getRounds()) { //LIST FINISHED
                finishWorkout();
            } else { //SET REST
                // During the rest the GIF gives way to a plain drawable, and the preview shows the
                // next round's first exercise, which setExercise starts when the rest ends.
                gifImageView.setImageResource(R.drawable.color);
                workoutTimer.startRest(restTime);
                ((Workout)activity).getSupportActionBar().setTitle(R.string.workout_rest);
                ExerciseObject exerciseObjectNext = exerciseArray.get(currentExercise);
                textViewNextName.setText(exerciseObjectNext.getName());
                textViewNextTime.setText(String.format("%02d",TimeUnit.MILLISECONDS.toSeconds(exerciseObjectNext.getTime())) + " " +
                        activity.getString(R.string.secondsLong));

                File image = new File(imagesDir, exerciseObjectNext.getId() + "");
                frescoViewNext.setVisibility(View.VISIBLE);
                frescoViewNext.setImageURI(Uri.fromFile(image));
                if (SettingsHelper.getVoiceCoach(activity)) {
                    try {
                        mpMain.reset();
                        mpMain.setDataSource(activity, Uri.fromFile(soundRest));
                        mpMain.prepare();
                        mpMain.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        } else { //NEXT IS EXERCISE
            setExercise();
        }
    }

    public void finishWorkout() {
        // Stays null for a single workout; a null plan is logged with plan uid "0" and day 0, and
        // no plan day is advanced.
        ActivePlanObject activePlanObject = null;
        if (((Workout)activity).isPlan()) {
            activePlanObject = ((Workout)activity).getDb().getActivePlanMethods().getActivePlan();
        }

        ((Workout)activity).getDb().getLogsMethods().insert(((Workout)activity).getDb().getLogsMethods().generateUId(), workoutObject.getId(),
                AppConstance.dateTimeFormat.format(System.currentTimeMillis()), workoutObject.getDuration(), "N",
                activePlanObject != null ? activePlanObject.getUid(): "0", activePlanObject != null ? activePlanObject.getDay(): 0, "N", "N", false);
        if (activePlanObject != null) {
            ((Workout)activity).getDb().getActivePlanMethods().nextDay(activity);
        }

        Intent intent = new Intent(activity, WorkoutFinished.class);
        intent.putExtra("workoutId", workoutObject.getId());
        // True only when an active plan object was loaded above, not merely when the screen was
        // opened for a plan.
        intent.putExtra("isPlan", activePlanObject != null ? true : false);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Only pauses; if the timer is already paused, calling this leaves it paused instead of
     * toggling it back on.
     */
    public void onPause() {
        if (!workoutTimer.isPause()) {
            workoutTimer.pauseResume();
        }
    }

    /**
     * WorkoutTimer plays its go and seconds-left cues through this player, so both classes share
     * one playback channel.
     */
    public MediaPlayer getMp() {
        return mpMain;
    }

    public void setMpMain(MediaPlayer mpMain) {
        this.mpMain = mpMain;
    }
}
