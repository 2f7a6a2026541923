/*
 * A stateless object of one-line forwarders, each passing its arguments straight to a single
 * framework or AndroidX member and returning that member's result unchanged. No state is shared
 * between the wrappers, so they can be called in any order.
 */
package androidx.activity

import android.app.NotificationChannel
import android.app.job.JobWorkItem
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.inspector.InspectionCompanion
import android.window.OnBackInvokedDispatcher
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout

// Thin wrappers around framework calls that only exist on newer API levels.
object ComponentDialogApiModelOutline0 {
    /**
     * The channel is only built here; the system does not see it until it is passed to
     * NotificationManager.createNotificationChannel.
     */
    fun createNotificationChannel(id: String, name: CharSequence, importance: Int): NotificationChannel = NotificationChannel(id, name, importance)

    fun createJobWorkItem(intent: Intent): JobWorkItem {
        return JobWorkItem(intent)
    }

    /**
     * A null result means no compound drawable tint list is set on the button; the text view
     * variant below behaves the same way.
     */
    fun getButtonCompoundTintList(button: AppCompatButton): ColorStateList? = button.getCompoundDrawableTintList()

    fun getTextViewCompoundTintList(view: AppCompatTextView): ColorStateList? = view.getCompoundDrawableTintList()

    fun getButtonCompoundTintMode(button: AppCompatButton): PorterDuff.Mode? = button.getCompoundDrawableTintMode()

    fun getTextViewCompoundTintMode(view: AppCompatTextView): PorterDuff.Mode? = view.getCompoundDrawableTintMode()

    fun createUninitializedPropertyMapException(): InspectionCompanion.UninitializedPropertyMapException = InspectionCompanion.UninitializedPropertyMapException()

    fun getDialogBackInvokedDispatcher(dialog: ComponentDialog): OnBackInvokedDispatcher = dialog.onBackInvokedDispatcher

    /**
     * Assigning replaces the whole colorMode bit field, so the caller must pass the wide color
     * gamut and HDR parts already combined.
     */
    fun setConfigurationColorMode(configuration: Configuration, colorMode: Int) {
        configuration.colorMode = colorMode
    }

    fun refreshSearchAutoCompleteResults(complete: SearchView.SearchAutoComplete) = complete.refreshAutoCompleteResults()

    fun setSearchAutoCompleteInputMethodMode(complete: SearchView.SearchAutoComplete, mode: Int) = complete.setInputMethodMode(mode)

    /**
     * All seven arguments are forwarded unchanged and in the same order.
     */
    fun saveCoordinatorLayoutAttributeData(layout: CoordinatorLayout, context: Context, styleable: IntArray, attrs: AttributeSet?, array: TypedArray, defStyleAttr: Int, defStyleRes: Int) =
            layout.saveAttributeDataForStyleable(context, styleable, attrs, array, defStyleAttr, defStyleRes)
}
