package o

/** The kernel's dialogs are AndroidX dialog fragments. */
typealias BaseDialogFragment = androidx.fragment.app.DialogFragment
