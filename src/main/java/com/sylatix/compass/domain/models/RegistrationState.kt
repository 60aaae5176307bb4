/*
 * Registration states, each with an explicit order from DEFAULT (1) to FINAL (5).
 */
package com.sylatix.compass.domain.models

enum class RegistrationState (val order : Int){
    DEFAULT(1),
    START(2),
    IN_PROCESS(3),
    RETRY_START(4),
    FINAL(5);
}
