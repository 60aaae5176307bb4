package com.sylatix.debug_sdk

import com.sylatix.debug_sdk.util.dateFormat

// Touches the shared log date format
val LogDateFormatInitializer: () -> Unit = { dateFormat }
