/*
 * Applies one scan progress value to the scan screen. It sets the bar and the percentage text, and
 * at fixed milestones fills in a category size and starts that category's counting animation. At
 * 51 it shows the memory snapshot, at 60 the residual folder size, at 70 a zero size and at 80 the
 * obsolete APK size, each turning its label blue. At 100 it opens the result page only while the
 * fragment is visible and the scope is active.
 */
package app.junk.ui

import android.view.View
import androidx.core.content.ContextCompat
import app.binding.JunkScanViews
import app.counter.CounterFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import jallavan.androidmaster.cleanupspace.phone.booster.R

internal class JunkScanProgressCoroutine (val context: JunkScanFragment, private val progress: Int) {
	fun run(scope: CoroutineScope) {
		val binding = context.binding.scanViews
		
		// A fixed max of 100 lets progress read directly as a percentage.
		binding.progressBarBoost.max = 100
		
		// The waiting dots are hidden once any progress above zero arrives.
		if (progress > 0)
			binding.dotsText.visibility = View.GONE
		
		binding.progressBarBoost.progress = progress
		if (context.isVisible) {
			binding.percentText.text = progress.toString() + context.requireContext().getString(R.string.space_percentage)
		}
		// Cancelling scanJob does not end this call; the bar is still set, but the visibility
		// checks below skip the text and milestone work.
		if (!context.isVisible) context.scanJob.cancel()
		
		
		binding.progressBarBoost.progress = progress
		if (context.isVisible) {
			binding.percentText.text = progress.toString() + context.requireContext().getString(R.string.space_percentage)
		}
		
		// Milestones match exact values, so a run whose progress never equals 51 never starts this
		// counter.
		if (progress == 51 && context.isVisible) {
			binding.firstSize.text = JunkScanFragment.formatSizeUnit(context.memorySnapshot)
			binding.firstCounter.setAutoFormat(false)
			binding.firstCounter.setFormatter(CounterFormatter())
			binding.firstCounter.setAutoStart(false)
			binding.firstCounter.setStartValue(0.0f)
			// The text shows formatSizeUnit's string, while the counter climbs from 0 in steps of
			// 5 every 10 ms toward the value from roundSize.
			binding.firstCounter.setEndValue(JunkScanFragment.roundSize(context.memorySnapshot).toFloat())
			binding.firstCounter.setIncrement(5.0f)
			binding.firstCounter.setTimeInterval(10L)
			binding.firstCounter.start()
			// The fragment's context is null once it is detached, and then the colour change is
			// skipped.
			val ctx = context.context
			if (ctx != null) {
				binding.firstLabel.setTextColor(ContextCompat.getColor(ctx, R.color.standard_blue_background))
				binding.firstUnit.setTextColor(ContextCompat.getColor(ctx, R.color.standard_blue_background))
			}
			
		}
		if (progress == 60 && context.isVisible) {
			binding.secondSize.text = JunkScanFragment.formatSizeUnit(context.residualeFolderSize)
			binding.secondCounter.setAutoFormat(false)
			binding.secondCounter.setFormatter(CounterFormatter())
			binding.secondCounter.setAutoStart(false)
			binding.secondCounter.setStartValue(0.0f)
			binding.secondCounter.setEndValue(JunkScanFragment.roundSize(context.residualeFolderSize).toFloat())
			binding.secondCounter.setIncrement(5.0f)
			binding.secondCounter.setTimeInterval(10L)
			binding.secondCounter.start()
			val ctx = context.context
			if (ctx != null) {
				binding.secondLabel.setTextColor(ContextCompat.getColor(ctx, R.color.standard_blue_background))
				binding.secondUnit.setTextColor(ContextCompat.getColor(ctx, R.color.standard_blue_background))
			}
		}
		if (progress == 70 && context.isVisible) {
			// The third category always shows a zero size and has no counter.
			binding.thirdSize.text = JunkScanFragment.formatSizeUnit(0L)
			
			val ctx = context.context
			if (ctx != null) {
				binding.thirdLabel.setTextColor(ContextCompat.getColor(ctx, R.color.standard_blue_background))
			}
		}
		if (progress == 80 && context.isVisible) {
			binding.fourthSize.text = JunkScanFragment.formatSizeUnit(context.obseleteApkSize)
			binding.fourthCounter.setAutoFormat(false)
			binding.fourthCounter.setFormatter(CounterFormatter())
			binding.fourthCounter.setAutoStart(false)
			binding.fourthCounter.setStartValue(0.0f)
			binding.fourthCounter.setEndValue(JunkScanFragment.roundSize(context.obseleteApkSize).toFloat())
			binding.fourthCounter.setIncrement(5.0f)
			binding.fourthCounter.setTimeInterval(10L)
			binding.fourthCounter.start()
			val ctx = context.context
			if (ctx != null) {
				binding.fourthLabel.setTextColor(ContextCompat.getColor(ctx, R.color.standard_blue_background))
				binding.fourthUnit.setTextColor(ContextCompat.getColor(ctx, R.color.standard_blue_background))
			}
		}
		
		// The isActive check keeps a cancelled scan from opening the result page.
		if (progress == 100 && context.isVisible && scope.isActive) {
			context.openResultPage()
		}
	}
}
