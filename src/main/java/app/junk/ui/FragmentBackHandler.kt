/*
 * Callback taking a Boolean. True flushes the activity's pending fragment transactions, false
 * clears the loading dialog, and a non-Boolean argument throws.
 */
package app.junk.ui

class FragmentBackHandler(val fragment: SimpleCloudScanFragment): Function1<Any?, Unit> {
    override fun invoke(isAdFailed: Any?) {
        if (isAdFailed as Boolean) {

            this.fragment.activity?.supportFragmentManager?.executePendingTransactions()

        } else {
            this.fragment.loadingDialog = null
        }
    }
}
