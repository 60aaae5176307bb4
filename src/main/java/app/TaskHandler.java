package app;

import android.app.Activity;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import core.LuaBridge;

/**
 * Runs a screen's task, the script function that an action names ("fn" or "otherXla:fn"), with
 * one argument (the screen's input). The script runs off the main thread, as LuaBridge's call
 * waits until it has finished.
 */
public class TaskHandler {
    private final LuaBridge runner;

    public TaskHandler(LuaBridge runner) {
        this.runner = runner;
    }

    public void runTask(final Activity activity, final String task, final CompiledXLA xla, final String input) {
        new Thread(() -> runner.callFunction(activity, task, xla, input)).start();
    }
}
