package utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Applies the app's language to a context; the chosen language is kept in the default preferences.
 */
public class LocaleHelper {

    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";

    /** Returns a context whose configuration uses the given language. */
    public static Context applyLocale(Context context, String language) {
        Locale locale = new Locale(language);
        // Process-wide: date and number formatting elsewhere follow this language too.
        Locale.setDefault(locale);
        // Copied, so the given context's own resources keep their language; only the returned
        // context uses the new one.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    /** Same as applyLocale, with the saved language, or the default one when none was saved. */
    public static Context applySavedLocale(Context context) {
        // With nothing saved, the current default language is used, which setDefault calls may
        // already have changed.
        String language = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(SELECTED_LANGUAGE, Locale.getDefault().getLanguage());
        return applyLocale(context, language);
    }

    /** Saves the language and applies it to the context's resources. */
    public static void setLocale(Context context, String language) {
        // apply() writes in the background; reads of the same preferences see the value at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(SELECTED_LANGUAGE, language).apply();
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // The live configuration is changed in place, unlike applyLocale's copy.
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
