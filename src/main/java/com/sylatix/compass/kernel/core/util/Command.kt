/*
 * Internal enum mapping each API command to a distinct integer code kept in value. Codes run from
 * 1001 to 1047 with gaps, such as 1009 and 1010, and one entry uses 2000.
 */
package com.sylatix.compass.kernel.core.util

/**
 * Enumerations exposed and used to affect API calls
 */
internal enum class Command(var value: Int){
    AddBiometrics(1001),
    AddBiometricsWithFormFactor(1002),
    /**
     * The V1 variant takes 1003, one below the unversioned BatchCardOperation.
     */
    BatchCardOperationV1(1003),
    BatchCardOperation(1004),
    BasicRegistrationDifferentProgram(1005),
    BlacklistFormFactor(1006),
    BlockCard(1007),
    ConsumerDeviceNumber(1008),
    CreateSva(1011),
    GenerateCpUserProfile(1013),
    ReadProfile(1016),
    ReadHashByIndex(1017),
    ReadHashByType(1018),
    ReadAppDataBlob(1019),
    ReadSVA(1020),
    ResetProfile(1021),
    ResetHashes(1022),
    ReadProgramSpace(1023),
    BiometricRegistration(1024),
    RegisterBioCPUserProfile(1025),
    ReadAppDataChunks(1026),
    RegisterUserWithCard(1028),
    SaveBiometricConsent(1031),
    SVAOperation(1032),
    ReadSVAList(1033),
    UserIdentification(1034),
    UpdateCardProfile(1035),
    UpgradeConsumerDeviceToCard(1036),
    VerifyCardUser(1037),
    VerifyPasscode(1038),
    VerifyBioCpUserProfile(1039),
    WriteHash(1041),
    WriteProfileApi(1042),
    WritePasscode(1043),
    WriteAppDataBlock(1044),
    WriteAppDataRecord(1045),
    WriteProgramSpace(1046),
    /**
     * Highest code in the 1000 range, though it is listed after 1046.
     */
    RegistrationData(1047),
    IntegratedSdkExecutionCxp(2000);
}
