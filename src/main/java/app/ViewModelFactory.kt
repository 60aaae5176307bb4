package app

/** The factory that hands a built view model to ViewModelProvider, as callers in this package name it. */
typealias ViewModelFactory<T> = o.ViewModelFactory<T>
