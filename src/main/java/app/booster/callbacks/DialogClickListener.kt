/*
 * Handles a click in one of three dialogs, chosen by kind. Kind 0 is the language picker on
 * MainActivity, and kind 1 is an uninstall confirmation on SimpleCloudScanFragment. Any other
 * value is a dialog on AppManageFragment. target is cast to the type its kind expects, so the
 * wrong pairing of target and kind throws ClassCastException. The language branch saves the choice
 * and switches the locale. The uninstall branch opens the system uninstaller for one selected app.
 * The last branch puts back the fragment's click handlers.
 */
package app.booster.callbacks

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.junk.ui.AppManageFragment
import app.junk.ui.ConsumingTouchListener
import app.junk.ui.SimpleCloudScanFragment
import app.prefs.PreferenceStore
import app.scan.ThreatApp
import jallavan.androidmaster.cleanupspace.phone.booster.MainActivity

class DialogClickListener(
    private val target: Any,
    private val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                // Language dialog
                val activity = target as MainActivity
                // The chosen label is read back from the dialog's own list adapter at position
                // which, so the item texts must match the names below exactly.
                val language = (dialog as AlertDialog)
                    .listView
                    .adapter
                    .getItem(which) as String
                // The name is saved even if it matches none of the cases below; in that case no
                // language change happens.
                PreferenceStore.getInstance(activity).putString("current_language", language)
                // Each label maps to a language code, and which is passed on as the selected
                // position.
                when (language) {
                    "English"   -> activity.changeLanguage(which, "en")
                    "Indonesia" -> activity.changeLanguage(which, "in")
                    "Portuguese" -> activity.changeLanguage(which, "pt")
                    "ไทย"       -> activity.changeLanguage(which, "th")
                    "日本語"      -> activity.changeLanguage(which, "ja")
                    "Vietnam"   -> activity.changeLanguage(which, "vi")
                    "français"  -> activity.changeLanguage(which, "fr")
                    "Deutsch"   -> activity.changeLanguage(which, "de")
                    "हिंदी"           -> activity.changeLanguage(which, "hi")
                    "Italiano"    -> activity.changeLanguage(which, "it")
                    "Melayu"      -> activity.changeLanguage(which, "ms")
                    "Nederlands"  -> activity.changeLanguage(which, "nl")
                    "русский"   -> activity.changeLanguage(which, "ru")
                    "한국어"          -> activity.changeLanguage(which, "ko")
                    "Español"     -> activity.changeLanguage(which, "es")
                    "Türkçe"      -> activity.changeLanguage(which, "tr")
                    "Українська" -> activity.changeLanguage(which, "uk")
                    "বাংলা"   -> activity.changeLanguage(which, "bn")
                    "العربية"   -> activity.changeLanguage(which, "ar")
                    "汉语"     -> activity.changeLanguage(which, "zh")
                }
            }
            1 -> {
                // Uninstall dialog
                val fragment = target as SimpleCloudScanFragment
                // The dialog is closed and the uninstall button's listener removed before the
                // uninstaller opens, so further taps on the button do nothing.
                dialog?.dismiss()
                fragment.binding.btnUninstall.setOnClickListener(null)
                fragment.binding.appList.addOnItemTouchListener(ConsumingTouchListener())
                try {
                    // uninstallIndex indexes selectedApps. Once it reaches the list size, the exception
                    // below is caught and no uninstall is launched.
                    val app = fragment.selectedApps[fragment.uninstallIndex] as ThreatApp
                    val pkg = app.packageName
                    // EXTRA_RETURN_RESULT asks the system uninstaller to send its outcome back to
                    // the caller.
                    val intent = Intent(Intent.ACTION_UNINSTALL_PACKAGE).apply {
                        data = Uri.parse("package:$pkg")
                        putExtra(Intent.EXTRA_RETURN_RESULT, true)
                    }
                    val context = fragment.requireContext()
                    // Sets isOutside to true in default preferences before the uninstaller
                    // activity starts.
                    PreferenceManager
                        .getDefaultSharedPreferences(context)
                        .edit()
                        .putBoolean("isOutside", true)
                        .apply()
                    // Request code 1 sends the uninstaller's result to this fragment's
                    // onActivityResult.
                    fragment.startActivityForResult(intent, 1)
                } catch (e: IndexOutOfBoundsException) {
                    // When uninstallIndex is past the end, only the stack trace is printed, and
                    // the uninstall button keeps no listener.
                    e.printStackTrace()
                }
            }
            else -> {
                val fragment = target as AppManageFragment
                dialog?.dismiss()
                // Restores the uninstall button and puts the fragment back as click handler on the
                // select-all controls that the confirmation detached.
                fragment.binding.btnUninstall.isClickable = true
                fragment.binding.btnUninstall.isEnabled   = true
                fragment.binding.radioButton.setOnClickListener(fragment)
                fragment.binding.viewRadioButton.setOnClickListener(fragment)
                fragment.binding.btnUninstall.setOnClickListener(fragment)
            }
        }
    }
}
