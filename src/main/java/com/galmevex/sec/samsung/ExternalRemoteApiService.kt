/*
 * Asks a remote server for SD creation and for ARA-M rule addition through GalmevexApiClient,
 * posting to a path that ends in the given secId. Gson parses each reply into an Answer. A
 * JsonParseException is rethrown as an IllegalArgumentException, and because it is thrown inside
 * map, subscribers receive it as the Single's error. Requests for deletion and rule removal are
 * rejected by throwing at call time.
 */
package com.galmevex.sec.samsung

import com.galmevex.sec.core.GalmevexApiClient
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import io.reactivex.rxjava3.core.Single

/**
 * This is a remote api service class for communicating with external remote server.
 * External remote server will be asked for all necessary information to perform SD creation
 */
class ExternalRemoteApiService(private val apiClient: GalmevexApiClient): RemoteApiService {

    private val tag = "ExtRemoteApiService"
    private val gson: Gson = GsonBuilder().create()

    override fun requestSdCreation(secId: String): Single<Answer> {
        // Sends an empty JSON object as the body, since the path already carries secId.
        return apiClient.send("", GalmevexApiClient.HttpMethod.POST, "/cli/ssd-creation-request/$secId", JsonObject())
            .map<Answer> {
                try {
                    gson.fromJson(it, Answer::class.java)
                } catch (ex:JsonParseException) {
                    throw IllegalArgumentException("Error occured while parsing json response to requestSdCreation", ex)
                }
            }
    }

    override fun requestSdDeletion(secId: String): Single<Answer> {
        // Throws directly when called rather than as an error of a returned Single, so callers hit
        // it before they can subscribe.
        throw UnsupportedOperationException("Deleting SD is only allowed for tests")
    }

    /**
     * Gson turns the data class into an object with app and aid fields. If the tree were not an
     * object, error() would throw IllegalStateException before any request is sent.
     */
    override fun requestAramRuleAddition(secId: String, request: ExtraAraRuleRequest): Single<Answer> {
        // Adds ara rules listed in request to ARA-M app on sec.
        val jsonBody = when (val element = gson.toJsonTree(request, ExtraAraRuleRequest::class.java)) {
            is JsonObject -> element
            else -> error("Not a JSON Object: $element")
        }
        return apiClient.send("", GalmevexApiClient.HttpMethod.POST, "/cli/add-aram-rule/$secId", jsonBody)
            .map<Answer> {
                try {
                    gson.fromJson(it, Answer::class.java)
                } catch (ex:JsonParseException) {
                    throw IllegalArgumentException("Error occurred while parsing json response to requestAramRuleAddition", ex)
                }
            }
    }

    override fun requestAramRuleRemoval(secId: String, request: ExtraAraRuleRequest): Single<Answer> {
        throw UnsupportedOperationException("Removing ARA-M rules is only allowed for tests")
    }
}
