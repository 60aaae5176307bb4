package o

import app.CardPersonalization

/** Turns the cloud's online identification answer into the identification matches of the biometric use cases. */
class SkmsResponseMapper {

    /** One match per identity of [response]: its rId in the request's program, its auth methods by name. */
    fun toList(response: CplcResponse): List<SKMSCommands> = response.commands.orEmpty().map {
        SKMSCommands(
            privateGuid = it.privateGuid,
            bioTokenVaultId = it.bioTokenVaultId,
            rid = it.programRid.orEmpty(),
            fusedScore = it.fusedScore,
            modalityMatches = it.modalityMatches,
            accountIdentifier = it.accountIdentifier,
            auth = CardPersonalization.from(it.auth.authMethods, it.auth.extraAuthMethods).methods,
            qrConsumerIds = it.qrConsumerIds,
            cardConsumerIds = it.cardConsumerIds,
        )
    }
}
