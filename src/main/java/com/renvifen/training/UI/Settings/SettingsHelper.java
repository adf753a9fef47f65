package com.renvifen.training.UI.Settings;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.renvifen.training.Helper.AppConstance;
import com.renvifen.training.Helper.DownloadHelper.FileConstants;
import com.renvifen.training.Helper.FacebookHelper.FacebookLogIn;
import com.renvifen.training.Objects.SettingsObject;
import com.renvifen.training.R;

import java.util.ArrayList;

/**
 * Builds the settings list and handles row actions. Methods that cast to Settings must be called
 * with the Settings activity.
 */
public class SettingsHelper {

    /**
     * return the list of items that we want see in the settings.
     * @param activity from where we create the settings
     * @return settings list
     */
    public static ArrayList<SettingsObject> getArray(Activity activity) {
        // SettingsAdapter.getItemViewType depends on this order, with headers at adapter positions
        // 1 and 4. Adding or moving items needs both places changed.
        ArrayList<SettingsObject> arrayList = new ArrayList<>();

        //settings header
        SettingsObject rowHeaderGeneral = new SettingsObject(activity);
        rowHeaderGeneral.setIsHeader(true);
        rowHeaderGeneral.setTitle(R.string.settings_general);
        arrayList.add(rowHeaderGeneral);

        // voice coach
        SettingsObject rowObjectVoice = new SettingsObject(activity);
        rowObjectVoice.setIcon(R.drawable.ic_volume_up);
        rowObjectVoice.setTitle(R.string.settings_voiceCoach);
        rowObjectVoice.setSwitch(true);
        // The switch starts from the stored preference, which defaults to on.
        rowObjectVoice.setSwitchStatus(getVoiceCoach(activity));
        arrayList.add(rowObjectVoice);

        // language
        SettingsObject rowObjectLanguages = new SettingsObject(activity);
        rowObjectLanguages.setIcon(R.drawable.ic_translate);
        rowObjectLanguages.setTitle(R.string.settings_language);
        rowObjectLanguages.setDes(AppConstance.getLanguage(activity));
        rowObjectLanguages.setSwitch(false);
        rowObjectLanguages.setSwitchStatus(getVoiceCoach(activity));
        arrayList.add(rowObjectLanguages);

        // settings header
        SettingsObject rowHeaderOther = new SettingsObject(activity);
        rowHeaderOther.setIsHeader(true);
        rowHeaderOther.setTitle(R.string.settings_other);
        arrayList.add(rowHeaderOther);

        // rate us
        SettingsObject rowObjectRateUs = new SettingsObject(activity);
        rowObjectRateUs.setTitle(R.string.settings_rateUs_title);
        rowObjectRateUs.setDes(R.string.settings_rateUs_des);
        arrayList.add(rowObjectRateUs);

        // question
        SettingsObject rowObjectQuestion = new SettingsObject(activity);
        rowObjectQuestion.setTitle(R.string.settings_question_title);
        rowObjectQuestion.setDes(R.string.settings_question_des);
        arrayList.add(rowObjectQuestion);

        // more apps
        SettingsObject rowObjectMoreApps = new SettingsObject(activity);
        rowObjectMoreApps.setTitle(R.string.settings_moreApps_title);
        rowObjectMoreApps.setDes(R.string.settings_moreApps_des);
        arrayList.add(rowObjectMoreApps);

        // policy
        SettingsObject rowObjectPolicy = new SettingsObject(activity);
        rowObjectPolicy.setTitle(R.string.settings_policy_title);
        rowObjectPolicy.setDes(R.string.settings_policy_des);
        arrayList.add(rowObjectPolicy);

        return arrayList;
    }

    /**
     * return the status of voice coach, if voice is on it will return true
     * @param activity from where we called the method
     * @return true if it is enabled and false if it is disabled
     */
    public static boolean getVoiceCoach(Activity activity) {

        // One file for the whole app, so the value set in Settings reaches the workout.
        SharedPreferences sharedPref = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
        return sharedPref.getBoolean("voiceCoach", true); // if no data just make the voice true
    }

    /**
     * will enable or disable the voice
     * @param activity from where we set the value
     * @param status the value we want to set
     */
    public static void setVoiceCoach(Activity activity, boolean status) {

        SharedPreferences sharedPref = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("voiceCoach", status);
        // commit writes synchronously on the calling thread.
        editor.commit();

    }

    /**
     * opens the app page given by the app url
     * @param context from where we call the method
     */
    public static void rateUsClick(Context context) {
        // startActivity throws ActivityNotFoundException when no app can open the URL.
        final Uri uri = Uri.parse(context.getString(R.string.app_url));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    /**
     * opens an email client with a mail to us, the app name as subject
     * @param context from where we call the method
     */
    public static void questionClick(Context context) {
        // ACTION_SENDTO with a mailto URI limits the chooser to email apps.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@app.example", null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.settings_emailClient)));
    }

    /**
     * opens the page with all our apps
     * @param context from where we call the method
     */
    public static void moreApppsClick(Context context) {
        Uri uri = Uri.parse(context.getString(R.string.all_apps_url));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    /**
     * will open the browser with the privacy policy
     * @param context from where we call the method
     */
    public static void policyClick(Context context) {
        Uri uri = Uri.parse(context.getString(R.string.policy_url));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    /**
     * if the user is login, will log out, if not will log in
     * @param context from where we call the method
     */
    public static void facebookClick(Context context) {

        // The branch depends on the locally stored user. The log-out branch calls only
        // FacebookLogIn.logOut.
        if (((Settings)context).getDb().getUserMethods().getUser() != null){
            FacebookLogIn.logOut();
        } else {
            ((Settings) context).logInWithFacebook();
        }
    }

    /**
     * if the user is login, will log out, if not will log in
     * @param context from where we call the method
     */
    public static void googleClick(Context context) {

        // The stored user decides the branch, whichever provider created it.
        if (((Settings)context).getDb().getUserMethods().getUser() != null){
            ((Settings)context).getGoogleLogIn().signOut();
        } else {
            ((Settings)context).getGoogleLogIn().signIn();
        }
    }

    /**
     * opens a dialog with all the languages that are supported by the app; picking one clears the
     * downloaded sounds and content data and closes the settings
     * @param activity from where we call the method
     */
    public static void setLanguage(final Activity activity) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Select");

        // The dialog index maps to a language code below, so arrayLanguages must keep this order:
        // 0 en, 1 de, 2 es, 3 fr, 4 ru, 5 pt, 6 pt_BR.
        builder.setItems(AppConstance.arrayLanguages, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                SharedPreferences sharedPreferences = activity.getSharedPreferences("language", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();

                // An index above 6 writes no code, but the commit and the deletions below still
                // run.
                switch (item) {
                    case 0:
                        editor.putString("lang", "en");
                        break;

                    case 1:
                        editor.putString("lang", "de");
                        break;

                    case 2:
                        editor.putString("lang", "es");
                        break;

                    case 3:
                        editor.putString("lang", "fr");
                        break;

                    case 4:
                        editor.putString("lang", "ru");
                        break;

                    case 5:
                        editor.putString("lang", "pt");
                        break;

                    case 6:
                        editor.putString("lang", "pt_BR");
                        break;
                }

                // The new language is saved before the sound folders and content tables are
                // cleared.
                editor.commit();
                // Removes both sound folders and the sound, workout, plan and exercise tables. The
                // db calls need the activity to be Settings.
                FileConstants.deleteRecursive(FileConstants.getExerciseSoundsFolder(activity));

                FileConstants.deleteRecursive(FileConstants.getSoundsFolder(activity));
                ((Settings)activity).getDb().getSoundsMethods().delate();
                ((Settings)activity).getDb().getWorkoutMethods().delate();
                ((Settings)activity).getDb().getWorkoutExercisesMethods().delate();
                ((Settings)activity).getDb().getPlanMethods().delate();
                ((Settings)activity).getDb().getPlanWorkoutsMethods().delate();
                ((Settings)activity).getDb().getExercisesMethods().delate();

                // Closes settings with RESULT_OK so the caller learns a change was made.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                dialog.dismiss();
            }

        });

        AlertDialog alert = builder.create();
        alert.show();

    }
}
