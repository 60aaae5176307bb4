package o

import android.content.Intent
import androidx.camera.core.processing.SurfaceProcessorNode
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.sylatix.compass.base.Actions
import com.sylatix.compass.domain.models.card.oneapi.SVAOperationTypeEntity
import com.sylatix.compass.domain.models.svarequest.CreateSVARequest
import com.sylatix.compass.kernel.core.util.ApiError
import com.sylatix.compass.kernel.core.util.ApiResponse
import com.sylatix.compass.model.card.CardRequest
import com.sylatix.compass.model.one_api.UnifiedResponse
import com.sylatix.compass.model.sva.SVAOperationType
import java.util.Date

/**
 * Runs over every output held by the given [SurfaceProcessorNode] and releases it.
 * */
class DataHolderResult(@JvmField val node: SurfaceProcessorNode) : Runnable {
    override fun run() {
        // The node's output edges are private to it; its release closes every one of them.
        node.release()
    }

    companion object {

        /**
         * Translate a CreateSVARequest to a CardRequest
         */
        @JvmStatic
        fun CreateSVARequest.toCardRequest() = CardRequest(
            action = if (isProgramSpace) Actions.CreateProgramSva.name else Actions.CreateSva.name,
            programGuid = programGuid,
            rID = rID,
            reliantAppGuid = reliantAppGuid
        )

        /**
         * Translate an SVAOperationType entity to a domain model
         */
        @JvmStatic
        fun SVAOperationTypeEntity.toOperationType() = when (this) {
            // The when is an expression, so it must cover every entity constant. A new constant
            // stops this from compiling until it is mapped.
            SVAOperationTypeEntity.INCREASE -> SVAOperationType.INCREASE
            SVAOperationTypeEntity.DECREASE -> SVAOperationType.DECREASE
            SVAOperationTypeEntity.UPDATE -> SVAOperationType.UPDATE
        }

        /**
         * Serialize response to string
         */
        @JvmStatic
        fun Any.serializeResponse(action: Int, success: Boolean): String {
            // The receiver becomes the payload of an ApiResponse built with the given success flag,
            // under the given action.
            val unifiedResponse = UnifiedResponse(
                action,
                ApiResponse(success, this)
            )
            // This serializer setup, with its Date adapter, is the same one putErrorExtra uses.
            // Both outputs share one format.
            return Moshi.Builder()
                    .add(Date::class.java, Rfc3339DateJsonAdapter())
                    .add(KotlinJsonAdapterFactory())
                    .build().adapter<UnifiedResponse>(UnifiedResponse::class.java, Util.NO_ANNOTATIONS, null)
                .toJson(unifiedResponse)
        }

        /** [data] as the unified response of [action] (the screens' name for [serializeResponse]). */
        @JvmStatic
        fun create(data: Any, action: Int, success: Boolean): String = data.serializeResponse(action, success)

        /**
         * Create an ApiError
         */
        @JvmStatic
        fun createApiError(code: Int, error: String?, extraErrorMsg: String) = ApiError(code, error.orEmpty(), extraErrorMsg)

        /**
         * Extension on intent to put error extra in it
         * @return - [Intent] - return with new extra
         */
        @JvmStatic
        fun Intent.putErrorExtra(error: ApiError): Intent {
            val serializedError = Moshi.Builder()
                    .add(Date::class.java, Rfc3339DateJsonAdapter())
                    .add(KotlinJsonAdapterFactory())
                    .build().adapter<ApiError>(ApiError::class.java, Util.NO_ANNOTATIONS, null)
                .toJson(error)
            // Whoever reads this intent must use the same "error_code_message" key to get the
            // serialized ApiError back.
            return this.putExtra("error_code_message", serializedError)
        }

        /**
         * Extension on intent to put an action extra for unified response
         * @return - [Intent] - return with new extra
         */
        @JvmStatic
        fun Intent.putActionExtra(action: Int): Intent {
            // The action is stored as an Int under "unified_action". Readers must use that key and
            // type.
            return this.putExtra("unified_action", action)
        }
    }
}
