package o

import com.google.gson.annotations.SerializedName

/** The answer of an inclusive-id metric upload (RemoteApiDataSource.checkSeStatus): the id the platform gave the batch. */
class SendCommandResult(@field:SerializedName("batchId") val batchId: String)
