/*
 * Saves and reads the user's account, address, contact and group settings as key/value pairs in
 * one private SharedPreferences file. Every method is static and takes a Context only to reach
 * that file, which it opens by name on each call, so callers keep no handle of their own. When a
 * key was never written, getters return a fixed default: "" for strings and false for the login
 * flag. Each setter makes a one-key edit and saves it with apply. A getter and its setter meet
 * only through the shared key constant, so both must use the same one.
 */
package com.talmevan.lts.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds no instance state; values live in the preferences file, so they survive process restarts
 * until they are overwritten or the app's data is cleared.
 */
public class PrefsUtil {
	/**
	 * Every accessor opens this file name. If it changes, getters open a new, empty file and
	 * return their defaults, and values saved earlier can no longer be reached.
	 */
	private static final String FILE_NAME = "app";
	/**
	 * Keys are stored exactly as spelled, case included, so "City" and "city" would be two
	 * entries. Renaming a constant's string leaves values already saved under the old string where
	 * this class can no longer find them.
	 */
	private static final String LOGIN_STATUS = "loginstatus";
	private static final String STREET = "street";
	private static final String STREET2 = "street2";
	private static final String CITY = "City";
	private static final String STATE = "State";
	private static final String COUNTRY = "Country";
	private static final String ZIPCODE = "Zipcode";
	private static final String PHONE = "Phone";
	private static final String FAX = "Fax";
	private static final String COMPANY = "Company";
	private static final String FIRST = "FirstName";
	private static final String LAST = "LastName";
	private static final String TAXID = "TaxID";
	private static final String EMAIL = "email";
	private static final String NAME = "Name";
	private static final String GROUP = "group";
	/**
	 * Only the string value reaches the file, so GROUP1VERION and GROUP2VERION are stored as
	 * "group1version" and "group2version".
	 */
	private static final String GROUP1VERION = "group1version";
	private static final String GROUP1URL = "group1url";
	private static final String GROUP2VERION = "group2version";
	private static final String GROUP2URL = "group2url";
	/**
	 * Values under these keys are written exactly as the caller passes them; this class applies no
	 * encoding.
	 */
	private static final String SIGN_ACCOUNT = "sign_account";
	private static final String CUSTOMERID = "customerid";
	private static final String SESSION_ID = "session_id";
	private static final String SIGN_PWD = "sign_pwd";
	private static final String CREATEDAT = "CreatedAt";
	private static final String UPDATEDAT = "UpdatedAt";
	private static final String WHATSNEW = "whats_new_icon";
	private static final String PROMOTION = "promotion_icon";

	
	/**
	 * Pairs with getStreet2 through STREET2. apply updates the in-memory map at once, so a
	 * following getStreet2 in the same process sees the new value. The disk write happens
	 * asynchronously and reports no failure.
	 */
	public static void setStreet2(Context context, String value)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(STREET2, value);
		editor.apply();
	}
	/**
	 * Falls back to the empty-string default until setSessionId has stored a value.
	 */
	public static String getSessionId(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		return preferences.getString(SESSION_ID, "");
	}

	/**
	 * Passing null removes the key under SharedPreferences.Editor rules. For example,
	 * setSessionId(ctx, null) followed by getSessionId(ctx) gives "" again.
	 */
	public static void setSessionId(Context context, String value)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(SESSION_ID, value);
		editor.apply();
	}
	

	/**
	 * Stored as a boolean, so reading LOGIN_STATUS with getString would throw ClassCastException;
	 * only isLoginStatus reads it here.
	 */
	public static void setLoginStatus(Context context, boolean status)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(LOGIN_STATUS, status);
		editor.apply();
	}
	
	/**
	 * Reads only SIGN_ACCOUNT. Nothing here ties it to the session id or customer id, so each one
	 * is set and cleared on its own.
	 */
	public static String getSignAccount(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		return preferences.getString(SIGN_ACCOUNT, "");
	}
	
	/**
	 * Each setter saves one key in its own edit. Saving a customer id, account and password takes
	 * three separate apply calls, so the three are not written as one atomic change.
	 */
	public static void setCustomerId(Context context, String id)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(CUSTOMERID, id);
		editor.apply();
	}
	

	/**
	 * Returns the string exactly as setSignPwd stored it, or the empty default if it was never
	 * set.
	 */
	public static String getSignPwd(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		return preferences.getString(SIGN_PWD, "");
	}

	public static void setSignAccount(Context context, String value)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(SIGN_ACCOUNT, value);
		editor.apply();
	}
	
	/**
	 * The id is kept as a String, so a numeric id comes back as text: "42" is read back as "42",
	 * and the caller must parse it if it needs a number.
	 */
	public static String getCustomerId(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		return preferences.getString(CUSTOMERID, "");
	}
	
	public static void setSignPwd(Context context, String value)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(SIGN_PWD, value);
		editor.apply();
	}	

	/**
	 * The key is lower-case "email", unlike "FirstName" or "Phone", so any direct lookup by key
	 * must match that exact case.
	 */
	public static String getEmail(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		return preferences.getString(EMAIL, "");
	}
	
	public static void setEmail(Context context, String value)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(EMAIL, value);
		editor.apply();
	}
	
	
	public static String getGroup(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		return preferences.getString(GROUP, "");
	}
	
	/**
	 * Overwrites any earlier group value. A null value removes the key, so getGroup then returns
	 * "".
	 */
	public static void setGroup(Context context, String value)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(GROUP, value);
		editor.apply();
	}
	
	/**
	 * Reads FIRST. setName writes a different key, NAME, so a value saved with setName is never
	 * returned here or by getLastName.
	 */
	public static String getFirstName(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		return preferences.getString(FIRST, "");
	}
	
	/**
	 * Writes NAME, which is separate from FIRST and LAST; setting it leaves the first and last
	 * names unchanged.
	 */
	public static void setName(Context context, String value)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(NAME, value);
		editor.apply();
	}
	
	public static String getLastName(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		return preferences.getString(LAST, "");
	}
	
	public static void setFirstName(Context context, String value)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(FIRST, value);
		editor.apply();
	}
	
	/**
	 * The zip code is stored as a string, so leading zeros survive: "01234" is read back
	 * unchanged.
	 */
	public static String getZipcode(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		return preferences.getString(ZIPCODE, "");
	}
	
	public static void setLastName(Context context, String value)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(LAST, value);
		editor.apply();
	}
	
	public static String getCountry(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		return preferences.getString(COUNTRY, "");
	}
	
	/**
	 * Saves the text as given; no format or length check is made before storing it.
	 */
	public static void setZipcode(Context context, String value)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(ZIPCODE, value);
		editor.apply();
	}
	
	public static String getPhone(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		return preferences.getString(PHONE, "");
	}
	
	public static void setCountry(Context context, String value)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(COUNTRY, value);
		editor.apply();
	}
	
	public static String getCity(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		return preferences.getString(CITY, "");
	}
	
	public static void setCompany(Context context, String value)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(COMPANY, value);
		editor.apply();
	}
	
	/**
	 * The group URL and group version are separate keys with separate setters. If only one of them
	 * has been updated, a reader can see a new URL alongside an old version.
	 */
	public static String getGroup2Url(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		return preferences.getString(GROUP2URL, "");
	}
	
	public static void setPhone(Context context, String value)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(PHONE, value);
		editor.apply();
	}
	
	public static String getGroup1Url(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		return preferences.getString(GROUP1URL, "");
	}
	
	public static void setFax(Context context, String value)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(FAX, value);
		editor.apply();
	}
	
	/**
	 * Versions are kept as strings, so comparing two with equals is textual: "10" and "10.0" are
	 * different values.
	 */
	public static String getGroup2Version(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		return preferences.getString(GROUP2VERION, "");
	}
	
	public static void setTaxId(Context context, String value)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(TAXID, value);
		editor.apply();
	}
	
	public static String getGroup1Version(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		return preferences.getString(GROUP1VERION, "");
	}
	
	public static void setCity(Context context, String value)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(CITY, value);
		editor.apply();
	}
	
	public static void setState(Context context, String value)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(STATE, value);
		editor.apply();
	}
	
	
	/**
	 * Defaults to false when setLoginStatus has never run, for example on first launch or after
	 * the app's data is cleared.
	 */
	public static boolean isLoginStatus(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		return preferences.getBoolean(LOGIN_STATUS, false);
	}
	
	/**
	 * Reads STREET, the key that setStreet1 writes.
	 */
	public static String getStreet(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		return preferences.getString(STREET, "");
	}
	
	
	/**
	 * The timestamp is stored as whatever text the caller passes; no date format is checked or
	 * imposed here.
	 */
	public static void setCreatedAt(Context context, String value)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(CREATEDAT, value);
		editor.apply();
	}
	
	public static String getStreet2(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		return preferences.getString(STREET2, "");
	}
	
	public static void setUpdatedAt(Context context, String value)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(UPDATEDAT, value);
		editor.apply();
	}
	
    /**
     * Stores the value under "whats_new_icon" and replaces any earlier value for that key, like
     * the other setters.
     */
    public static void setWhatsNewIcon(Context context, String newsicon)
    {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(WHATSNEW, newsicon);
        editor.apply();
    }

    public static void setPromotionIcon(Context context, String promotionicon)
    {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PROMOTION, promotionicon);
        editor.apply();
    }
    
    
    /**
     * Replaces only the URL; the group 2 version stays as it was until setGroup2Version is called.
     */
    public static void setGroup2Url(Context context, String group2url)
    {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(GROUP2URL, group2url);
        editor.apply();
    }

    public static void setGroup1Url(Context context, String group1url)
    {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(GROUP1URL, group1url);
        editor.apply();
    }

    public static void setGroup2Version(Context context, String group2version)
    {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(GROUP2VERION, group2version);
        editor.apply();
    }
    
    /**
     * Saves the version as given. getGroup1Version returns it unchanged, or "" if null was passed
     * and the key was removed.
     */
    public static void setGroup1Version(Context context, String group1version)
    {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(GROUP1VERION, group1version);
        editor.apply();
    }
	/**
	 * Writes STREET, so getStreet returns this value; the second address line is kept apart under
	 * STREET2.
	 */
	public static void setStreet1(Context context, String value)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(STREET, value);
		editor.apply();
	}
	
}
