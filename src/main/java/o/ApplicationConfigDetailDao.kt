/*
 * Lookups of one reliant-app configuration row, by app id or by program id and app GUID in either
 * argument order; each gives one row or null.
 */
package o

import com.sylatix.compass.data.datasource.local.dao.CommonDao

/** The reliant apps' configurations per program (table ra_config). */
interface ApplicationConfigDetailDao : CommonDao<ApplicationConfigDetailEntity> {
    fun findByAppId(appId: String): ApplicationConfigDetailEntity?

    fun findByProgramIdAndAppGuid(programId: String, appGuid: String): ApplicationConfigDetailEntity?

    fun findByAppGuidAndProgramId(appGuid: String, programId: String): ApplicationConfigDetailEntity?
}
