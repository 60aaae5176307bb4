package o

/** The kernel's file workspace, under the name the log-channel factory and providers use. */
typealias HashAccumulator = workspace.WorkspaceManager
