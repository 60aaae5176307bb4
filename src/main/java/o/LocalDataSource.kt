package o

import com.sylatix.compass.data.datasource.local.entity.AppInstanceDetailEntity

/** The kernel's locally stored records that the reliant-app checks read. */
interface LocalDataSource {
    /**
     * The registered reliant-app instance under [keyId] (the reliant app's GUID); its value is the
     * app's public key, which verifies the JWTs the app sends.
     */
    fun getAppInstanceDetail(keyId: String): AppInstanceDetailEntity?
}
