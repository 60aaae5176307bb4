package o

/** AndroidX's AppCompatActivity, under the name the activation and scan screens extend. */
typealias `getOnBackPressedDispatcher$annotations` = androidx.appcompat.app.AppCompatActivity
