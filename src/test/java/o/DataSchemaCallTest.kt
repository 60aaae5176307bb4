package o

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.sylatix.compass.base.ResponseStatus
import com.sylatix.compass.data.datasource.local.entity.DeviceConfigurationEntity
import com.sylatix.compass.data.model.service.response.ProgramResponse
import com.sylatix.compass.kernel.R
import com.sylatix.compass.model.programspace.DataSchemaRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.StartProgram

/**
 * K2/K13: the binder's getDataSchema as the kernel's start routes it (router.UseCaseFactory, core.FetchSchema over
 * o.FetchLocalDataSchemaUseCase): on an activated device, a program's stored schema with how its program space
 * keeps data; the program's and the schema's checks answer with their messages.
 */
@RunWith(StartProgram.Runner::class)
class DataSchemaCallTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val data = ServiceLocator.mInstance.dataModule

    private fun activate() {
        data.getSecureSettings().appSecret = "device-secret"
        data.issuerName().insert(DeviceConfigurationEntity(0, "cp-device", "alias-device-0001", "ma-guid", null))
        AccountManager.get(context).addAccountExplicitly(Account("device", context.getString(R.string.auth_account_type)), null, null)
    }

    /** A program as the cloud configures it, its program space keeping data encrypted and following its schema. */
    private fun program(id: String, configuration: Int) = Gson().fromJson("""{"programId": "$id", "programName": "Food", "programOwner": "o",
        "programSponsor": "s", "programSpaceId": "ps1", "schemaActiveVersion": "2", "configurationResults": {"id": "$configuration",
        "version": "2", "configurationJson": {"programId": "$id", "programName": "Food", "activeGroupIds": [],
        "programSpace": {"isEnabled": true, "dataSchemaEnabled": true, "isDataEncrypted": true}}}}""", ProgramResponse::class.java)

    private fun call(programGuid: String) = runBlocking {
        router.UseCaseFactory.getInstance().dataSchema(context, ServiceLocator.mInstance, DispatchProvider.DEFAULT,
            DataSchemaRequest(programGuid, "ra-guid"))
    }

    @Test
    fun storedSchemaIsAnsweredAndMissingOnesAreRefused() {
        activate()
        data.getProgramConfigurationsSource().insertAndUpdate(listOf(program("schema-p1", 9101), program("schema-p2", 9102)))
        // stored as the schema worker stores a download
        app.DataSchemaDataSource(data.getProgramConfigurationsSource().dataSchemaDao).dataSchemaDao.insert(
            app.DataSchemaEntity("1", "schema-p1", "schema-p1", """{"fields":["size"]}""", "food-basket", "2", "JSON"))

        val answer = call("schema-p1")
        assertEquals(ResponseStatus.SUCCESS, answer.responseStatus)
        assertEquals("""{"fields":["size"]}""", answer.schemaJson)
        assertEquals("2", answer.schemaVersion)
        assertEquals("schema-p1", answer.programId)
        assertTrue(answer.schemaConfig!!.isDataEncrypted)
        assertEquals(app.DataSchemaDataSource.md5("""{"fields":["size"]}"""), answer.schemaConfig!!.md5CheckSum)

        // a configured program whose schema did not come down yet, and a program the kernel does not know
        assertEquals(ResponseStatus.ERROR to "Data Schema Not Available.", call("schema-p2").let { it.responseStatus to it.message })
        assertEquals(ResponseStatus.ERROR to "Program configuration not available", call("schema-p9").let { it.responseStatus to it.message })
    }
}
