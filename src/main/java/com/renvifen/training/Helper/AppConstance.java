/*
 * Holds app-wide helpers: date formats, the supported language list, HTML parsing that works
 * across Android versions, and language selection stored in the "language" shared preferences
 * under "lang". setLanguage applies the stored code, or the system language when none is stored,
 * to a new context, while getLanguage and getLanguageId turn the same code into a display name or
 * a numeric id. server rewrites an address so its host can be swapped by a system property.
 */
package com.renvifen.training.Helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class AppConstance {

    /**
     * The first pattern gives year-month-day with 24-hour time, the second the day and short month
     * name; both take the default locale at the time the class loads.
     */
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat dateTimeFormaLogs = new SimpleDateFormat("dd MMM");

    /**
     * Parallel to arrayLanguagesId: index i names the same language in both arrays, and index 0,
     * English, is the fallback for unrecognised codes.
     */
    public final static String[] arrayLanguages = {"English", "Deutsch", "Español (España)",
            "France (Francaise)", "P\u0443\u0441\u0441\u043a\u0438\u0439", "Português (Portugal)", "Português (Brasil)"};

    public final static int[] arrayLanguagesId = {1, 3, 4, 5, 6, 7, 8};

    public static Spanned fromHtml(String html) {
        Spanned result;
        // From API 24 the flagged overload is used; FROM_HTML_MODE_LEGACY keeps the parsing of the
        // older single-argument call used below that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    public static Context setLanguage(Context contextMain) {

        SharedPreferences sharedpreferences = contextMain.getSharedPreferences("language", Context.MODE_PRIVATE);
        Resources resources = contextMain.getResources();
        Configuration configuration = resources.getConfiguration();

        //by default used system language configuration
        String language = sharedpreferences.getString("lang", Locale.getDefault().getLanguage());
        Locale locale;
        // The Brazilian code is split into language and country; any other stored value becomes a
        // language-only locale.
        if (language.equalsIgnoreCase("pt_BR")) { //Brazilian
            locale = new Locale("pt", "BR");
        } else {
            locale = new Locale(language);
        }
        // Locale.setDefault changes the process-wide default, which the Locale.getDefault
        // fallbacks elsewhere in this class then see.
        Locale.setDefault(locale);
        configuration.setLocale(locale);
        contextMain = contextMain.createConfigurationContext(configuration);

        return contextMain;
    }

    public static String getLanguage(Context contextMain) {
        SharedPreferences sharedpreferences = contextMain.getSharedPreferences("language", Context.MODE_PRIVATE);
        String language;

        // Each branch reads the same preference again; "de" gives arrayLanguages[1], "pt_BR" gives
        // arrayLanguages[6], and any unlisted code, such as "it", gives English.
        language = sharedpreferences.getString("lang", Locale.getDefault().getLanguage()).equalsIgnoreCase("en") ? arrayLanguages[0] :
                sharedpreferences.getString("lang", Locale.getDefault().getLanguage()).equalsIgnoreCase("de") ? arrayLanguages[1] :
                        sharedpreferences.getString("lang", Locale.getDefault().getLanguage()).equalsIgnoreCase("es") ? arrayLanguages[2] :
                                sharedpreferences.getString("lang", Locale.getDefault().getLanguage()).equalsIgnoreCase("fr") ? arrayLanguages[3] :
                                        sharedpreferences.getString("lang", Locale.getDefault().getLanguage()).equalsIgnoreCase("ru") ? arrayLanguages[4] :
                                                sharedpreferences.getString("lang", Locale.getDefault().getLanguage()).equalsIgnoreCase("pt") ? arrayLanguages[5] :
                                                        sharedpreferences.getString("lang", Locale.getDefault().getLanguage()).equalsIgnoreCase("pt_BR") ? arrayLanguages[6] : arrayLanguages[0];
        return language;
    }

    public static int getLanguageId(Context contextMain) {
        SharedPreferences sharedpreferences = contextMain.getSharedPreferences("language", Context.MODE_PRIVATE);
        int language;

        // Same mapping as getLanguage but returning ids; for example "ru" yields 6, and
        // unrecognised codes yield 1.
        language = sharedpreferences.getString("lang", Locale.getDefault().getLanguage()).equalsIgnoreCase("en") ? arrayLanguagesId[0] :
                sharedpreferences.getString("lang", Locale.getDefault().getLanguage()).equalsIgnoreCase("de") ? arrayLanguagesId[1] :
                        sharedpreferences.getString("lang", Locale.getDefault().getLanguage()).equalsIgnoreCase("es") ? arrayLanguagesId[2] :
                                sharedpreferences.getString("lang", Locale.getDefault().getLanguage()).equalsIgnoreCase("fr") ? arrayLanguagesId[3] :
                                        sharedpreferences.getString("lang", Locale.getDefault().getLanguage()).equalsIgnoreCase("ru") ? arrayLanguagesId[4] :
                                                sharedpreferences.getString("lang", Locale.getDefault().getLanguage()).equalsIgnoreCase("pt") ? arrayLanguagesId[5] :
                                                        sharedpreferences.getString("lang", Locale.getDefault().getLanguage()).equalsIgnoreCase("pt_BR") ? arrayLanguagesId[6] : arrayLanguagesId[0];
        return language;
    }

    /**
     * The server behind every address the app names. The system property "training.server"
     * (scheme, host and port, as "http://127.0.0.1:8080") replaces the address's own, keeping its
     * path; unset, the address stays as written.
     */
    public static String server(String url) {
        String server = System.getProperty("training.server");
        if (server == null) {
            return url;
        }
        // The kept path starts at the first '/' after "://": with "://" at index 4 the search
        // starts at 7, so a first slash at 8 keeps everything from 8 on. An address with no '/'
        // after the host makes indexOf return -1 and substring throw
        // StringIndexOutOfBoundsException.
        return server + url.substring(url.indexOf('/', url.indexOf("://") + 3));
    }
}
