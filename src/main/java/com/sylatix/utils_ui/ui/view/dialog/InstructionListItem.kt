/*
 * Holds one instruction-list entry as Android resource IDs: a required header string, and an
 * optional image and description.
 */
package com.sylatix.utils_ui.ui.view.dialog

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class InstructionListItem(
    @StringRes val header: Int,
    @DrawableRes val image: Int? = null,
    @StringRes val description: Int? = null
)
