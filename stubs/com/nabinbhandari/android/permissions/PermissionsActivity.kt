// Stand-in for the permission-request screen of the nabinbhandari permissions library (not served
// here). The app never starts it; the app-open ad manager only checks that it is not in front.
package com.nabinbhandari.android.permissions

import android.app.Activity

/**
 * Empty body, unlike the library's screen, which asks for the permissions it is given.
 */
class PermissionsActivity : Activity()
