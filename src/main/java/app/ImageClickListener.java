/*
 * Runs the task named by a clicked image's ScreenBuilder.ImageTag through the builder's handler,
 * passing the activity, the CompiledXLA and the builder's current input text.
 */
package app;

import android.app.Activity;
import android.view.View;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

/** An image with an action: runs the task that its tag (ScreenBuilder.ImageTag) holds. */
final class ImageClickListener implements View.OnClickListener {
    private final ScreenBuilder builder;
    private final Activity activity;
    private final CompiledXLA xla;

    ImageClickListener(ScreenBuilder builder, Activity activity, CompiledXLA xla) {
        this.builder = builder;
        this.activity = activity;
        this.xla = xla;
    }

    @Override
    public void onClick(View view) {
        // The view's tag must be a ScreenBuilder.ImageTag or the cast throws; a click on an image
        // whose tag text is null does nothing.
        String task = ((ScreenBuilder.ImageTag) view.getTag()).text;
        if (task != null) {
            builder.handler.runTask(activity, task, xla, builder.inputText());
        }
    }
}
