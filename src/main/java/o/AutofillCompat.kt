/*
 * Thin stateless wrappers that forward each call unchanged to the matching autofill method or
 * property on ViewStructure or AutofillValue, adding no checks of their own.
 */
package o

import android.view.ViewStructure
import android.view.autofill.AutofillId
import android.view.autofill.AutofillValue

/**
 * Helper for the autofill calls on [ViewStructure] and [AutofillValue].
 */
object AutofillCompat {
    /**
     * In the two-argument platform form, autofillId is the parent node and the Int is a virtual
     * child id under it.
     */
    fun setAutofillId(viewStructure: ViewStructure, autofillId: AutofillId, parentId: Int) {
        viewStructure.setAutofillId(autofillId, parentId)
    }

    fun getAutofillId(viewStructure: ViewStructure) = viewStructure.autofillId

    fun setAutofillType(viewStructure: ViewStructure, autofillType: Int) {
        viewStructure.setAutofillType(autofillType)
    }

    fun setAutofillHints(viewStructure: ViewStructure, autofillHints: Array<String>) {
        viewStructure.setAutofillHints(autofillHints)
    }

    fun isText(value: AutofillValue) = value.isText

    fun isDate(value: AutofillValue) = value.isDate

    fun isList(value: AutofillValue) = value.isList

    fun isToggle(value: AutofillValue) = value.isToggle

    /**
     * The platform throws IllegalStateException when the value is not text, so callers should
     * check isText first.
     */
    fun getTextValue(value: AutofillValue) = value.textValue
}
