package o

import com.sylatix.compass.data.datasource.local.dao.UserRoleDao
import com.sylatix.compass.data.datasource.local.entity.CPAccountMetaDataEntity
import com.sylatix.compass.data.datasource.local.entity.UserRoleEntity

/* The role assignment's (RoleAssignmentUseCase) names for the kernel's own objects. */

/** The role request's checks: the validator chain and the kernel's request checks, under the names the use case gives them. */
typealias ValidationChain = OptionalPendingResultImpl
typealias ProgramIdCheck = ProgramIdRule
typealias RIdCheck = common.ReliantAppGuidValidator.RelationshipIdValidator
typealias ReliantAppGuidCheck = common.ReliantAppGuidValidator
typealias RoleCheck = common.UserRoleValidator

/** The rId must name a stored account (200). */
typealias EntityCheck = IdentifiersCheck

/** The account's program must be the request's (200). */
typealias ProgramGuidCheck = app.IdentifierMatchValidator

typealias PerformanceTracker = app.PerformanceTracker

/** Reports the time since the tracker's start. */
fun app.PerformanceTracker.mark() = report()

object Mappers {
    /** The role as the request's log line shows it: masked, as the pass codes are. */
    fun mapRole(role: String?): String? = maskPasscode(role)

    fun format(result: ValidationResult): String = CommonUtils.toLogMessage(result)
}

val UserRoleSource.userRoleDao: UserRoleDao
    get() = dao

/** What the roles' rIds are stored encrypted with. */
val UserRoleSource.cipher
    get() = contentCryptoService

/** Stores [role] under its encrypted rId: the new row's id. */
fun UserRoleSource.insertUserRole(role: UserRoleEntity): Long = dao.insertEntity(role.copy(rId = cipher.encrypt(role.rId)))

/** Stores [role]'s new value (its rId encrypted again): the number of rows changed. */
fun UserRoleSource.updateUserRole(role: UserRoleEntity): Long = dao.updateEntity(role.copy(rId = cipher.encrypt(role.rId))).toLong()

/** The account metadata of a relationship id. */
fun WebSocketManager.CpAccountMetadataAdapter.getAccountMetaData(rId: String): CPAccountMetaDataEntity? = getByRId(rId)
