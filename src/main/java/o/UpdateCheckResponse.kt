package o

/** The kernel-update check's answer under the name the cloud API and the CPK repository use. */
typealias UpdateCheckResponse = CPKUpdateCheckResponse
