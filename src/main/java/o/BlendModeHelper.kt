/*
 * Sets a Paint's blend mode from an integer converted by GraphicsConversions.
 */
package o

import android.graphics.Paint

object BlendModeHelper {
   @JvmStatic
   fun setBlendMode(Paint: Paint, BlendMode: Int) {
      Paint.blendMode = GraphicsConversions.toAndroidBlendMode(BlendMode)
   }
}
