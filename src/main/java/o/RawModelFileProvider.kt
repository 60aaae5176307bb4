/*
 * Gives the face SDK filesystem paths to its two model files, which ship as raw resources.
 * getFaceModelFileMetadata maps each model type to a fixed file name and resource id.
 * resolveModelPath then copies that resource into the app's files directory the first time it is
 * needed and returns the absolute path, which is wrapped in metadata. Later calls reuse the stored
 * copy, so they do no copying.
 */
package o

import android.content.Context
import com.sylatix.compass.data.R
import com.sylatix.face_recognition_sdk.data.models.FaceModelFileMetadata
import com.sylatix.face_recognition_sdk.external.FaceModelFileProvider
import com.sylatix.face_recognition_sdk.external.FaceModelFileType
import java.io.File
import java.io.IOException

class RawModelFileProvider(
    private val context: Context,
) : FaceModelFileProvider {

    override fun getFaceModelFileMetadata(faceModelFileType: FaceModelFileType): FaceModelFileMetadata {
        // The `when` is used as a value over the model types, so the compiler rejects it if a new
        // type is added without a branch here.
        val (fileName, resId) = when (faceModelFileType) {
            FaceModelFileType.PassiveFaceModelFile -> "mpadv3_1.ptl" to R.raw.mpadv3_1
            FaceModelFileType.EncoderFaceModelFile -> "model_kld_d2_traced.ptl" to R.raw.model_kld_d2_traced
        }

        val filePath = resolveModelPath(context, fileName, resId)
        return FaceModelFileMetadata(filePath)
    }

    // Copies the raw resource into the app's files dir unless a readable, non-empty copy already exists.
    private fun resolveModelPath(context: Context, fileName: String, resId: Int): String {
        val outFile = File(context.filesDir, fileName)

        if (!outFile.canRead() || outFile.length() <= 0L) {
            // The copy is written to a temp file in the same directory and then renamed. A copy
            // that stops midway is therefore never left under the final name, where the length
            // check would accept it.
            val tmpFile = File.createTempFile(fileName, ".tmp", context.filesDir)
            try {
                context.resources.openRawResource(resId).use { input ->
                    tmpFile.outputStream().use { output -> input.copyTo(output, bufferSize = 8 * 1024) }
                }
                if (!tmpFile.renameTo(outFile)) throw IOException("Could not store model file $fileName")
            } finally {
                // After a successful rename the temp path no longer exists, so this delete does
                // nothing. If the copy or rename throws, it removes the partial file and the
                // exception still reaches the caller.
                tmpFile.delete()
            }
        }
        return outFile.absolutePath
    }

    private companion object
}
