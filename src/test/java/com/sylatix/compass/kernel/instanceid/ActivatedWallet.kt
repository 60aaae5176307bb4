package com.sylatix.compass.kernel.instanceid

import android.app.Application
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import cloud.CloudServer
import com.google.gson.JsonParser
import com.sylatix.compass.data.datasource.local.entity.DeviceConfigurationEntity
import o.PackageSignatureProvider
import o.ServiceLocator
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import start.activateDevice

/** The instance-id tests' device: activated by the cloud stand-in, as the kernel's activation stored it, with the wallet installed. */
object ActivatedWallet {
    const val WALLET = "com.example.wallet"

    fun activate(cloud: CloudServer, context: Application): CloudServer.Device {
        val device = cloud.activateDevice()
        ServiceLocator.mInstance.dataModule.getSecureSettings().appSecret = device.appSecret
        ServiceLocator.mInstance.dataModule.issuerName().insert(
            DeviceConfigurationEntity(0, device.cpDeviceId, device.aliasDeviceId, device.maCompassGuid, null))
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = WALLET
            // SigningInfo has no public constructor, so the shadow framework creates it and its
            // shadow carries the signatures.
            signingInfo = Shadow.newInstanceOf(SigningInfo::class.java)
            shadowOf(signingInfo).setSignatures(arrayOf(Signature(byteArrayOf(1, 2, 3))))
        })
        return device
    }

    /** The cloud's program "Food" (configuration [configurationId]), which the wallet, signed as installed, belongs to. */
    fun addProgram(cloud: CloudServer, context: Application, configurationId: String) {
        // The `!!` throws if the wallet is not installed yet, so this needs activate to have run
        // first.
        val fingerprint = PackageSignatureProvider(context).getSignature(WALLET)!!.certificate
        // The fingerprint ties the program to the wallet exactly as it was installed.
        cloud.programs.add(JsonParser.parseString("""{"programId": "p1", "programName": "Food",
            "programOwner": "o", "programSponsor": "s", "programSpaceId": "ps1", "configurationResults": {"id": "$configurationId",
            "version": "1", "configurationJson": {"programId": "p1", "programName": "Food", "activeGroupIds": [],
            "applicationDetails": [{"applicationIdentifier": "$WALLET", "applicationName": "Wallet",
            "certificateFingerprint": "$fingerprint", "compassReliantAppGuid": "ra-guid-1", "isSharingAllowed": true}]}}}""").asJsonObject)
    }
}
