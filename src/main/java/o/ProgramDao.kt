/*
 * Declares the write operations on stored program data: separate inserts for each of the three
 * tables, an update of one program, a combined replace, and a delete of configurations by program
 * id.
 */
package o

import com.sylatix.compass.data.datasource.local.entity.ProgramConfigurationResultEntity
import com.sylatix.compass.data.datasource.local.entity.ProgramInfoEntity

/** The downloaded programs, written as one unit: tables program, program_configuration and ra_config (ProgramDaoImpl). */
interface ProgramDao {
    fun insertPrograms(programRows: List<ProgramInfoEntity>): List<Long>

    fun insertProgramConfigurations(rows: List<ProgramConfigurationResultEntity>)

    fun insertRaConfigs(rows: List<ApplicationConfigDetailEntity>)

    fun updateProgram(program: ProgramInfoEntity)

    /**
     * Takes the affected program ids along with the new rows for each of the three tables in a
     * single call.
     */
    fun replaceProgramData(
        programIds: List<String>,
        programRows: List<ProgramInfoEntity>,
        configRows: ArrayList<ProgramConfigurationResultEntity>,
        raConfigRows: List<ApplicationConfigDetailEntity>,
    )

    fun deleteProgramConfigurations(programIds: List<String>)
}
