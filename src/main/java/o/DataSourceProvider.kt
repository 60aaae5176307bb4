package o

import com.sylatix.compass.data.datasource.local.PacketDataSource

/** The kernel's local data, as the intent factories and the card use cases read it. */
interface DataSourceProvider {
    fun localDataSource(): LocalDataSource

    /** The kernel's data module (its start installs it in [ServiceLocator]) that the sources below come from. */
    fun dataModule(): OfflineCinAndBatch = ServiceLocator.mInstance.dataModule

    /** The cards linked to local CP accounts. */
    fun cardDataSource(): WebSocketManager.CpCardAdapter = dataModule().getCpCardSource()

    /** The local CP accounts. */
    fun accountDataSource(): CpAccountDataSource = dataModule().webSocketInitiator()

    /** The rIDs of the local CP accounts (their metadata rows). */
    fun accountMetadataDataSource(): WebSocketManager.CpAccountMetadataAdapter = dataModule().webSocketCallback()

    /** The registration packets the local accounts are uploaded in. */
    fun packetDataSource(): PacketDataSource = dataModule().packetDataSource()

    /** The local biometric hashes. */
    fun bioDataSource(): BioUserDataService = dataModule().iin()

    /** The programs the device holds the configuration of. */
    fun programConfigurationsDataSource(): ProgramConfigurationsDataSource = dataModule().getProgramConfigurationsSource()

    /** The blacklisted cards, this device's and the server's. */
    fun blacklistDataSource(): BlacklistCardDataSource = dataModule().printResult()

    /** The reliant apps' configurations in the programs. */
    fun applicationDetailProvider(): ApplicationDetailProvider = dataModule().getApplicationConfigSource()

    /** The programs' info rows (name, program space). */
    fun programInfoDataSource(): ProgramInfoSource = dataModule().getProgramInfoSource()
}
