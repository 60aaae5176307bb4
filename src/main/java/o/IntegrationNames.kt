package o

import androidx.activity.result.ActivityResultLauncher

/** ActivityResultLauncher under the name the integration SDK and its host type the capture launcher with. */
typealias `_init_$lambda$2`<I> = ActivityResultLauncher<I>
