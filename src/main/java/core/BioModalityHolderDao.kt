/*
 * Adds lookups of BioModalityHolder records by name and by a list of ids to the shared CommonDao
 * operations.
 */
package core

import com.sylatix.compass.data.datasource.local.dao.CommonDao

interface BioModalityHolderDao : CommonDao<BioModalityHolder> {
    fun findByName(name: String): BioModalityHolder

    fun findByIds(ids: List<Long>): List<BioModalityHolder>
}
