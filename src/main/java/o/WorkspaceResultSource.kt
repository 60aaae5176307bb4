package o

/** AppComponent's deactivation of the kernel (SAM and workspace): KernelDeactivatorImpl. */
typealias WorkspaceResultSource = KernelDeactivatorImpl
