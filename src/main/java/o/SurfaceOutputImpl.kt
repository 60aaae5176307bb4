/*
 * Wraps a Surface with the 4x4 texture transform a consumer needs to sample the cropped, rotated
 * and optionally mirrored frame, and routes close and event notifications to one listener. The
 * init block builds surfaceMatrix once from the crop rect, rotation and mirroring, then folds in
 * the inverse of any camera transform; updateTransformationMatrix later applies it to a caller's
 * matrix. notifyListener and setListener share requestPending under lock, so an event raised
 * before a listener exists is delivered once one is set. The companion object separately maps
 * stored-value records, operations and purse types between the entity types and the model types,
 * in both directions.
 */
package o

import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.util.Size
import android.view.Surface
import androidx.camera.core.impl.CameraInternal
import com.sylatix.compass.domain.models.card.PurseSubType
import com.sylatix.compass.domain.models.card.SVAOperationTypeEntity
import com.sylatix.compass.domain.models.card.SVAPurseTypeEntity
import com.sylatix.compass.domain.models.card.SVATransactionResponseEntity
import com.sylatix.compass.domain.models.card.SvaDataEntity
import com.sylatix.compass.domain.models.card.oneapi.SVAOperationResult
import com.sylatix.compass.domain.models.card.oneapi.SVARecordModel
import com.sylatix.compass.domain.models.card.oneapi.SVATransactionDataModel
import com.sylatix.compass.domain.models.card.request.ApplicationRecord
import com.sylatix.compass.model.sva.EVoucherSVA
import com.sylatix.compass.model.sva.EVoucherType
import com.sylatix.compass.model.sva.FinancialSVA
import com.sylatix.compass.model.sva.SVAOperation
import com.sylatix.compass.model.sva.SVAOperationType
import com.sylatix.compass.model.sva.SVAPurseType
import com.sylatix.compass.model.sva.SVARecord
import com.sylatix.compass.model.sva.SVATransactionData
import com.sylatix.compass.model.sva.SVATransactionResponse
import java.security.SecureRandom
import java.util.ArrayList
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicReference

/** An implementation of [SurfaceOutput]. */
public class SurfaceOutputImpl
/**
 * Constructs a [SurfaceOutputImpl].
 *
 * @param camera           The camera whose transform is applied, if any.
 * @param format           The format of the data.
 * @param size             The size of the data.
 * @param sensorSize       The size of the data before rotating via `rotationDegrees` to
 * get the output size shown in `size`.
 * @param inputCropRect    The crop rect before applying transformation.
 * @param rotationDegrees  The rotation degrees to apply to the output size to get
 * `size`.
 * @param mirroring        Whether to apply horizontal mirroring to the output size. This is
 * done after rotating `rotationDegrees`.
 * @param surface          The surface that will receive the data.
 */
constructor(
    private val surface: Surface,
    private val targetRotation: Int,
    private val format: Int,
    private val size: Size,
    private val sensorSize: Size,
    inputCropRect: Rect,
    private val rotationDegrees: Int,
    private val mirroring: Boolean,
    private val camera: CameraInternal?,
    private val mMatrix: Matrix?
) : SurfaceOutput {
    // Private copy of the constructor's crop rect, taken in init so later changes to the caller's
    // Rect do not alter it.
    private val cropRect: Rect
    // Guards closed, requestPending, listener and listenerExecutor; listener callbacks are posted
    // only after it is released.
    private val lock = Any()

    // Column-major OpenGL 4x4 matrix mapping texture coordinates into the crop region; it is fixed
    // once init ends.
    private val surfaceMatrix = FloatArray(16)

    private val cameraMatrix = FloatArray(16)

    // Set when notifyListener ran with no listener, so the next setListener delivers that event.
    private var requestPending = false

    // Once true, notifyListener no longer dispatches to the listener.
    private var closed = false

    private var listenerExecutor: Executor? = null


    private var listener: Consumer<SurfaceOutput.Event>? = null

    // close() dereferences this with !!, so it must be non-null by the time close runs or close
    // throws NullPointerException.
    @JvmField
    var closeCompleter: FutureHelper.Completer<Void>? = null

    @JvmField
    val transformFuture: Future<Void>?

    init {
        cropRect = Rect(inputCropRect)
        // Starts from identity so the rotation, mirror and crop steps below compose onto a clean
        // matrix.
        android.opengl.Matrix.setIdentityM(surfaceMatrix, 0)
        MatrixUtils.resetMatrix(surfaceMatrix)
        MatrixUtils.rotate(surfaceMatrix, rotationDegrees)
        if (mirroring) {
            // Translating by 1 after scaling x by -1 maps x to 1 - x, a horizontal flip inside the
            // 0..1 texture range; x = 0.25 becomes 0.75.
            android.opengl.Matrix.translateM(surfaceMatrix, 0, 1f, 0f, 0f)
            android.opengl.Matrix.scaleM(surfaceMatrix, 0, -1f, 1f, 1f)
        }

        // The buffer size the normalized crop values below are measured against.
        val rotatedSensorSize: Size = TransformUtils.rotateSize(sensorSize, rotationDegrees)
        // Before converting the texture crop rect to the rect of the surface, we have to invert
        // one dimension since the normalization is relative to the top-left instead of
        // bottom-left.
        val sensorToBufferTransform: Matrix = TransformUtils.getRectToRect(
            TransformUtils.sizeToRect(sensorSize),
            TransformUtils.sizeToRect(rotatedSensorSize),
            rotationDegrees,
            mirroring
        )
        // The crop rect in sensor coordinates, mapped in place into rotated buffer coordinates.
        val textureRect = RectF(
            cropRect
        )
        sensorToBufferTransform.mapRect(textureRect)
        val x: Float = textureRect.left / rotatedSensorSize.getWidth()
        // Flips to a bottom-left origin: for a buffer 1000 high and a crop with top 100 and height
        // 300, y = (1000 - 300 - 100) / 1000 = 0.4.
        val y: Float = (rotatedSensorSize.getHeight() - textureRect.height() - textureRect.top
                ) / rotatedSensorSize.getHeight()
        val width: Float = textureRect.width() / rotatedSensorSize.getWidth()
        val height: Float = textureRect.height() / rotatedSensorSize.getHeight()
        // Scale then translate maps the unit square onto the crop, so coordinate t becomes x + t *
        // width; with x = 0.1 and width = 0.5, t = 1 gives 0.6.
        android.opengl.Matrix.translateM(surfaceMatrix, 0, x, y, 0f)
        android.opengl.Matrix.scaleM(surfaceMatrix, 0, width, height, 1f)

        // camera transform
        android.opengl.Matrix.setIdentityM(cameraMatrix, 0)
        MatrixUtils.resetMatrix(cameraMatrix)
        // Without a camera the matrix stays identity, so its inverse changes nothing.
        if (camera != null) {
            // check throws IllegalStateException with this message when the call returns false, so
            // construction fails.
            check(camera.`$r8$lambda$cI7dwLT0wnPzJ9a3oRpjgUF1USM`()) { "Camera has no transform." }
            MatrixUtils.rotate(cameraMatrix, camera.`ActivityViewModelLazyKt$viewModels$4`().ResultReceiver())
            if (camera.`$r8$lambda$KUbBm7ckfqTc9QC_gukC86fguu4_2`()) {
                // The same 1 - x horizontal flip as for mirroring, applied to the camera matrix.
                android.opengl.Matrix.translateM(cameraMatrix, 0, 1f, 0f, 0f)
                android.opengl.Matrix.scaleM(cameraMatrix, 0, -1f, 1f, 1f)
            }
        }
        android.opengl.Matrix.invertM(cameraMatrix, 0, cameraMatrix, 0)
        // surfaceMatrix becomes inverse(camera) * surfaceMatrix, so a coordinate passes through
        // the output transform first and then through the undone camera transform.
        android.opengl.Matrix.multiplyMM(surfaceMatrix, 0, cameraMatrix, 0, surfaceMatrix, 0)

        // The resolver hands its completer back to this instance; close() completes it.
        transformFuture =
            FutureHelper.create(SurfaceOutputResolvers.SurfaceOutputResolver(this))
    }

    // Marks closed under the lock so later notifyListener calls stop dispatching, then completes
    // the close completer outside the lock.
    public override fun close() {
        synchronized(lock) {
            if (!closed) {
                closed = true
            }
        }
        closeCompleter!!.set(null)
    }

    // Stores executor and listener together under the lock; an event requested earlier is
    // delivered through notifyListener only after the lock is released. A null listener makes
    // later notifications pending again. Returns the wrapped surface.
    public override fun setListener(
        executor: Executor, listener: Consumer<SurfaceOutput.Event>?
    ): Surface {
        var notify = false
        synchronized(lock) {
            this.listenerExecutor = executor
            this.listener = listener
            if (requestPending) {
                // Only notify if an event was requested.
                notify = true
            }
        }
        if (notify) {
            notifyListener()
        }
        return surface
    }

    // Three cases: with no listener or executor the request is marked pending; closed with a
    // listener does nothing and leaves the flag unchanged; otherwise listener and executor are
    // captured under the lock and a Notifier is posted outside it, so the listener never runs
    // while the lock is held.
    fun notifyListener() {
        // Carries the captured listener into the Notifier.
        val listenerAtomic = AtomicReference<Consumer<SurfaceOutput.Event>?>()
        var executor: Executor? = null
        synchronized(lock) {
            if (listenerExecutor == null || listener == null) {
                // No listener to notify. Mark request as pending.
                requestPending = true
            } else if (!closed) {
                listenerAtomic.set(listener)
                executor = listenerExecutor
                // Listener will be notified, so we can clear the pending flag.
                requestPending = false
            }
        }
        if (executor != null) {
            // A rejected task drops this event; requestPending is already cleared, so it is not
            // retried.
            try {
                executor!!.execute(
                    ListenerNotifiers.Notifier(
                        this, listenerAtomic
                    )
                )
            } catch (e: RejectedExecutionException) {
                // Executor is shutting down. Ignore.
            }
        }
    }

    public override fun updateTransformationMatrix(
        out: FloatArray?, `in`: FloatArray?
    ) {
        // out = in * surfaceMatrix, so the caller's matrix is applied after this output's crop and
        // rotation transform.
        android.opengl.Matrix.multiplyMM(out, 0, `in`, 0, surfaceMatrix, 0)
    }

    public override fun getFormat(): Int {
        return format
    }

    public override fun getSize(): Size {
        return size
    }

    companion object {
        /**
         * One shared SecureRandom for every randomBytes call.
         */
        private val secureRandom = SecureRandom()

        /**
         * Returns size fresh random bytes; toSvaData asks for 16.
         */
        private fun randomBytes(size: Int): ByteArray {
            val bytes = ByteArray(size)
            secureRandom.nextBytes(bytes)
            return bytes
        }

        /**
         * Builds a SelectedAccount from the operation's unit, amount and mapped operation type.
         */
        @JvmStatic
        fun toSelectedAccount(art: SVAOperation): SelectedAccount {
            return SelectedAccount(
                art.unit, art.amount, toOperationTypeEntity(art.operationType)
            )
        }

        /**
         * The when has no else, so a new SVAOperationType constant stops this compiling until it
         * is mapped.
         */
        private fun toOperationTypeEntity(sva: SVAOperationType): SVAOperationTypeEntity {
            return when (sva) {
                SVAOperationType.INCREASE -> SVAOperationTypeEntity.INCREASE
                SVAOperationType.DECREASE -> SVAOperationTypeEntity.DECREASE
                SVAOperationType.UPDATE -> SVAOperationTypeEntity.UPDATE
            }
        }

        @JvmStatic
        fun toSVARecord(record: SvaRecordEntity): SVARecord {
            return SVARecord(
                record.unit,
                toPurseType(record.purseType),
                record.transactionCount,
                record.lastTransaction?.let { toTransactionData(it) },
                record.currentBalance
            )
        }

        private fun toPurseType(sva: SVAPurseTypeEntity): SVAPurseType {
            return when (sva) {
                SVAPurseTypeEntity.POINT -> SVAPurseType.POINT
                SVAPurseTypeEntity.COMMODITY -> SVAPurseType.COMMODITY
                SVAPurseTypeEntity.FINANCIAL -> SVAPurseType.FINANCIAL
            }
        }

        /**
         * Copies fields one to one, converting only the operation and response enums.
         */
        private fun toTransactionData(transactionData: SvaTransactionDataEntity): SVATransactionData {
            return SVATransactionData(
                transactionData.amount,
                transactionData.balance,
                transactionData.dateTime,
                toOperationType(transactionData.operation),
                transactionData.poiDeviceId,
                toTransactionResponse(transactionData.response),
                transactionData.transactionsCounter,
                transactionData.unit
            )
        }

        private fun toOperationType(sva: SVAOperationTypeEntity): SVAOperationType {
            return when (sva) {
                SVAOperationTypeEntity.INCREASE -> SVAOperationType.INCREASE
                SVAOperationTypeEntity.DECREASE -> SVAOperationType.DECREASE
                SVAOperationTypeEntity.UPDATE -> SVAOperationType.UPDATE
            }
        }

        private fun toTransactionResponse(sva: SVATransactionResponseEntity): SVATransactionResponse {
            return when (sva) {
                SVATransactionResponseEntity.APPROVED -> SVATransactionResponse.APPROVED
                SVATransactionResponseEntity.DECLINED -> SVATransactionResponse.DECLINED
            }
        }

        @JvmStatic
        fun toSvaRecords(listOfRecord: List<SvaRecordEntity>): List<SVARecord> {
            val list: MutableList<SVARecord> = ArrayList()
            for (record in listOfRecord) {
                list.add(toSVARecord(record))
            }
            return list
        }

        @JvmStatic
        fun toSvaData(svaData: Any): SvaDataEntity? {
            return if (svaData is EVoucherSVA) {
                SvaDataEntity(
                    toPurseSubType(svaData.eVoucherType), svaData.unit,
                    randomBytes(16)
                )
            } else if (svaData is FinancialSVA) {
                SvaDataEntity(
                    PurseSubType.FINANCE, svaData.unit,
                    randomBytes(16)
                )
            } else {
                null
            }
        }

        /**
         * Unlike the other mappers this one has an else, so any EVoucherType other than COMMODITY
         * or POINT becomes FINANCE.
         */
        private fun toPurseSubType(sva: EVoucherType): PurseSubType {
            return when (sva) {
                EVoucherType.COMMODITY -> PurseSubType.COMMODITY
                EVoucherType.POINT -> PurseSubType.POINT
                else -> PurseSubType.FINANCE
            }
        }
    }
}
