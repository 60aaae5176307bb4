package o

/** The screens' base activity as this package names it: the AppCompat activity of core.BaseActivity. */
typealias BaseActivity = core.BaseActivity
