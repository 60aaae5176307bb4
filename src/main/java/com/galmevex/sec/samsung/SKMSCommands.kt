package com.galmevex.sec.samsung

/**
 * The commands the SKMS agent takes (SKMSData.type); its answers start with an 8-digit result code,
 * "00000001" meaning success.
 */
enum class SKMSCommands(val value: Int) {
    /** Whether this device's eSE can take SKMS services. */
    EligibilityCheck(1),

    /** The eSE's CPLC (card production life cycle data), as hex. */
    GetCPLC(2),

    /** Runs the SKMS job a server answer names (service id, function id): SD creation or deletion, ARA-M rules. */
    JobExecution(3)
}
