/*
 * Stores a chosen language tag and applies it process-wide, both as the default Locale and to a
 * Context's resource configuration. applyLanguage saves the tag and then applies it;
 * applySavedLanguage applies the stored tag again.
 */
package app.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.Locale;

import utils.PreferenceStore;

public class LocaleHelper {
	
	public static String getSavedLanguage(final Context context) {
		// With nothing stored, the default is the current default locale's language, plus "-" and
		// the country when there is one, for example "en-US" or just "fr".
		return PreferenceStore.getString(context,"language_selected",Locale.getDefault().getLanguage() + (TextUtils.isEmpty(Locale.getDefault().getCountry()) ? "" : "-" + Locale.getDefault().getCountry()));
	}
	
	public static Locale getLocale(final Resources res) {
		final Configuration config = res.getConfiguration();
		
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
	}
	
	@SuppressLint("ApplySharedPref")
	private static void saveLanguage(final Context context, final String language) {
		PreferenceStore.putStringCommit(context,"language_selected",language);
	}
	
	public static Context applySavedLanguage(final Context context) {
		final String language = getSavedLanguage(context);
		
		return updateLocale(context,language);
	}
	
	public static Context applyLanguage(final Context context, final String language) {
		// Saving first means that a later getSavedLanguage returns this tag.
		saveLanguage(context,language);
		
		return updateLocale(context,language);
	}
	
	private static Context updateLocale(final Context context, final String language) {
		final Locale locale;
		
		if (language.equals("auto")) {
			locale = Resources.getSystem().getConfiguration().locale;
		} else if (language.equals("zh-rCN") || language.equals("zh")) {
			locale = Locale.SIMPLIFIED_CHINESE;
		} else if (language.equals("zh-rTW")) {
			locale = Locale.TRADITIONAL_CHINESE;
		} else {
			// Other tags are split on "-": "pt-BR" gives language pt and country BR, and a tag
			// without "-" becomes a language-only locale.
			final String [] codes = language.split("-");
			
			if (codes.length > 1) {
				locale = new Locale(codes[0],codes[1]);
			} else {
				locale = new Locale(codes[0]);
			}
		}
		
		// The JVM default locale changes even when context is null, so formatters that use
		// Locale.getDefault follow it.
		Locale.setDefault(locale);

		if (context != null) {
			try {
				final Resources res = context.getResources();
				final Configuration config = context.getResources().getConfiguration();
				
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					config.setLocale(locale);
					
					LocaleList.setDefault(LocaleListFactory.toLocaleList(new Locale[]{locale}));
				} else {
					config.locale = locale;
				}
				
				res.updateConfiguration(config,res.getDisplayMetrics());
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
		
		return context;
	}
}
