package bridedex;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import scanmodel.ApkInfo;

public final class ScanHelper {

	/**
	 * Returns a hex string representing the bytes
	 * 
	 * @param hash
	 *            The byte array representing a digest
	 * @return The hex string
	 */
	public static String bytesToHex(byte[] hash) {
		// Signum 1 makes the bytes read as an unsigned value, so a leading byte of 0x80 or above
		// never turns it negative.
		BigInteger bigInt = new BigInteger(1, hash);
		// The width is two hex digits per byte and is zero-padded, so leading zero bytes are kept:
		// a 20-byte SHA-1 gives "%040X", which is 40 uppercase characters.
		return String.format("%0" + (hash.length << 1) + "X", bigInt);
	}

	/**
	 * Read and decode a list of {@link ApkInfo} from shared preferences.
	 * 
	 * @param context
	 *            The application context
	 * @return The list of {@link ApkInfo}
	 */
	public static List<ApkInfo> loadInterestList(Context context) {
		long t_begin = System.currentTimeMillis();
		// Mode 0 is MODE_PRIVATE. The file name and key must match the ones saveInterestList
		// writes.
		SharedPreferences mPrefs = context.getSharedPreferences("trustlook_cloudscan_sdk_shared_pref", 0);
		// A missing key reads as "[]", so the result is an empty list, not an error.
		String stringList = mPrefs.getString("interest_list", "[]");

		ArrayList<ApkInfo> appInfoList = new ArrayList<>();

		try {
			JSONArray array = new JSONArray(stringList);
			int len = array.length();
			for (int i = 0; i < len; i++) {
				JSONObject obj = array.getJSONObject(i);
				ApkInfo appInfo = new ApkInfo("", "");
				appInfo.md5 = obj.getString("md5");
				appInfo.apkPath = obj.getString("apkPath");
				appInfo.size = obj.getLong("size");


				appInfoList.add(appInfo);

			}
			// Sorting happens only when every entry parsed. On a JSONException the partial list is
			// returned unsorted.
			Collections.sort(appInfoList, new AppInfoComparator());
		} catch (JSONException io) {
			// a malformed entry ends reading; what was read so far is returned
		}

		return appInfoList;
	}

	/**
	 * Encode and save a list of {@link ApkInfo} to shared preferences
	 * 
	 * @param context
	 *            The application context
	 * @param appInfoList
	 *            The list of {@link ApkInfo}
	 */
	public static void saveInterestList(Context context, List<ApkInfo> appInfoList) {
		long t_begin = System.currentTimeMillis();
		int size = appInfoList.size();

		JSONArray array = new JSONArray();
		for (ApkInfo appInfo : appInfoList) {
			String s = appInfo.md5;
		}

		for (ApkInfo appInfo : appInfoList) {
			try {
				JSONObject obj = new JSONObject();
				// A null entry is still written, as an empty object. On load, getString("md5")
				// fails there and reading stops at that element.
				if (appInfo == null)
					Log.e("TL", "appInfo is null");
				else {
					obj.put("md5", appInfo.md5);
					obj.put("apkPath", appInfo.apkPath);
					obj.put("size", appInfo.size);
				}
				array.put(obj);
			} catch (JSONException io) {

			}
		}
		SharedPreferences mPrefs = context.getSharedPreferences("trustlook_cloudscan_sdk_shared_pref", 0);
		SharedPreferences.Editor ed = mPrefs.edit();
		ed.putString("interest_list", array.toString());

		String s = array.toString();
		// commit() writes synchronously, so the list is stored before this method returns. Its
		// boolean result is ignored.
		ed.commit();
		long t_end = System.currentTimeMillis();
	}

}
