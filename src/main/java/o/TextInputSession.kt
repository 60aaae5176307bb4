/*
 * Declares the operations on an input session: checking whether it is active, pushing extracted
 * text and cursor anchor info, bracketing batch edits, finishing composition and setting the
 * selection and candidate range.
 */
package o

import android.view.inputmethod.CursorAnchorInfo
import android.view.inputmethod.ExtractedText

interface TextInputSession {

    fun isActive(): Boolean

    fun updateExtractedText(token: Int, text: ExtractedText)

    fun updateCursorAnchorInfo(info: CursorAnchorInfo)

    fun beginBatchEdit()

    fun endBatchEdit()

    fun finishComposingText()

    fun setSelection(selStart: Int, selEnd: Int, candidatesStart: Int, candidatesEnd: Int)
}
