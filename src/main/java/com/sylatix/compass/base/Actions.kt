/*
 * Lists the operations a caller can name, one constant per operation. No constant carries data, so
 * each is known only by its name and its ordinal. Declaration order fixes the ordinals, so
 * inserting a constant mid-list shifts the ordinal of every constant after it.
 */
package com.sylatix.compass.base

enum class Actions {
    WriteProfile,
    ReadProfile,
    WriteHash,
    ReadHashByIndex,
    ReadHashByType,
    VerifyCardUser,
    WriteProfileApi,
    WritePasscode,
    VerifyPasscode,
    WriteAppDataBlock,
    ReadAppDataBlob,
    WriteAppDataRecord,
    ReadAppDataChunks,
    BlockCard,
    CreateSva,
    CreateProgramSva,
    ReadSVA,
    SVAList,
    SVAOperation,
    ConsumerDeviceNumber,
    AddBiometrics,
    ResetProfile,
    ResetHashes,
    RegistrationData,
    BasicRegistrationDifferentProgram,
    UpdateCardProfile,
    RegisterUserWithCard,
    WriteProgramSpace,
    ReadProgramSpace,
    BatchCardOperation,
    GenerateCpUserProfile,
    BlacklistFormFactor,
    VerifyBioCpUserProfile,
    RegisterBioCPUserProfile,
    UpgradeConsumerDeviceToCard,
    ProgramSVAOperation,
    ReadProgramSVA,
    ProgramSVAList,
    AddBiometricsWithFormFactor,
    /**
     * Kept as a separate constant from BatchCardOperation, so valueOf on either name returns only
     * its own constant.
     */
    BatchCardOperationV1
}
