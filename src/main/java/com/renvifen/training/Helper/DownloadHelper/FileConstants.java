/*
 * Lays out the app's folders under its private files directory, creating each one the first time
 * it is requested. It also works out which media files still need downloading. Sub-folder getters
 * call their parent getter first, so the single-level mkdir always has an existing parent.
 * checkExercises compares the expected local paths with what is on disk and returns download jobs
 * for the missing files, and checkExercise answers the same question for one exercise.
 * deleteRecursive removes a file or a whole folder tree.
 */
package com.renvifen.training.Helper.DownloadHelper;

import android.content.Context;
import android.util.Log;

import com.renvifen.training.Objects.DownloadManagerObject;
import com.renvifen.training.Objects.ExerciseObject;
import com.renvifen.training.Objects.SoundObject;

import java.io.File;
import java.util.ArrayList;

public class FileConstants {

    /**
     * Returns the folder whether or not mkdir succeeded, because its result is not checked.
     */
    public static final File getUserFolder(Context context){
        File folder = new File(context.getFilesDir(),"user");
        if(!folder.exists()){
            folder.mkdir();
        }
        return folder;
    }

    public static final File getExerciseFolder(Context context){
        File file = new File(context.getFilesDir(), "exercises");
        if(!file.exists()){
            file.mkdir();
        }
        return file;
    }

    public static final File getExerciseImageFolder(Context context){
        // Calling getExerciseFolder first creates the exercises folder, since mkdir makes only one
        // level.
        File file = new File(getExerciseFolder(context), "images");
        if(!file.exists()){
            file.mkdir();
        }
        return file;
    }

    public static final File getExerciseGifFolder(Context context){
        File file = new File(getExerciseFolder(context), "gif");
        if(!file.exists()){
            file.mkdir();
        }
        return file;
    }

    public static final File getExerciseSoundsFolder(Context context){
        File file = new File(getExerciseFolder(context), "sounds");
        if(!file.exists()){
            file.mkdir();
        }
        return file;
    }

    /**
     * Returns one job per missing file. Each shared sound maps to a file named after it in the
     * top-level sounds folder, and each exercise maps to a gif and a sound file named by its id.
     * For example, two exercises where only the first one's gif exists, with no shared sounds,
     * give three jobs. Empty inputs give an empty list.
     */
    public static ArrayList<DownloadManagerObject> checkExercises(ArrayList<ExerciseObject> exercises, Context context,ArrayList<SoundObject>array){
        ArrayList<DownloadManagerObject> downloads = new ArrayList<>();
        Log.e("sound__","1");
        for(int k=0;k< array.size();k++) {
            Log.e("sound__", "sss");

            // Shared sounds sit in the top-level sounds folder, apart from the per-exercise sounds
            // under exercises.
            File sounds = new File(getSoundsFolder(context), array.get(k).getName());
            if (!sounds.exists()) {
                DownloadManagerObject downloadManagerObject = new DownloadManagerObject();
                downloadManagerObject.setFile(sounds);
                downloadManagerObject.setUrl(array.get(k).getUrl());
                downloads.add(downloadManagerObject);
            }

        }
        for(int i =0;i<exercises.size();i++){
            // Files are named by the bare id with no extension, so one id maps to one gif and one
            // sound in separate folders.
            File file = new File(getExerciseGifFolder(context), ""+exercises.get(i).getId());
            File sound = new File(getExerciseSoundsFolder(context),""+exercises.get(i).getId());
            if(!file.exists()){
                DownloadManagerObject downloadManagerObject = new DownloadManagerObject();
                downloadManagerObject.setFile(file);
                downloadManagerObject.setUrl(exercises.get(i).getGif());
                downloads.add(downloadManagerObject);
            }
            // The gif and the sound are checked separately, so an exercise with only its gif on
            // disk still queues its sound.
            if(!sound.exists()){
                DownloadManagerObject downloadManagerObject = new DownloadManagerObject();
                downloadManagerObject.setFile(sound);
                downloadManagerObject.setUrl(exercises.get(i).getSound());
                downloads.add(downloadManagerObject);
            }

        }
        return downloads;
    }

    /**
     * True only when both the gif and the sound for this id exist; if either is missing, the
     * exercise still needs downloading.
     */
    public static boolean checkExercise(ExerciseObject exerciseObject,Context context){
        File file = new File(getExerciseGifFolder(context), ""+exerciseObject.getId());
        File sound = new File(getExerciseSoundsFolder(context),""+exerciseObject.getId());
        return file.exists() && sound.exists();
    }

    public static final File getWorkoutsFolder(Context context){
        File file = new File(context.getFilesDir(), "workouts");
        if(!file.exists()){
            file.mkdir();
        }
        return file;
    }

    public static final File getWorkoutsImagesFolder(Context context){
        File file = new File(getWorkoutsFolder(context), "images");
        if(!file.exists()){
            file.mkdir();
        }
        return file;
    }

    /**
     * Built the same way as the workouts folders: the parent is created first, then its images
     * sub-folder.
     */
    public static final File getPlansFolder(Context context){
        File file = new File(context.getFilesDir(), "plans");
        if(!file.exists()){
            file.mkdir();
        }
        return file;
    }

    public static final File getPlansImagesFolder(Context context){
        File file = new File(getPlansFolder(context), "images");
        if(!file.exists()){
            file.mkdir();
        }
        return file;
    }
    public static final File getSoundsFolder(Context context){
        File file = new File(context.getFilesDir(),"sounds");
        if(!file.exists()){
            file.mkdir();
        }
        return file;
    }


    /**
     * Depth-first: children are removed before their folder, because a non-empty directory cannot
     * be deleted, while a plain file is deleted directly.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);
        fileOrDirectory.delete();
    }
}
