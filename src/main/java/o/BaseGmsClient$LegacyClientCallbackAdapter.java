package o;

public final class BaseGmsClient$LegacyClientCallbackAdapter implements Runnable {
    private InputPanel$3 holder;

    public BaseGmsClient$LegacyClientCallbackAdapter(InputPanel$3 task) {
        this.holder = task;
    }

    /**
     * One key-repeat tick removes pending text first. Only when no text is left does it remove the
     * last entry.
     */
    @Override // java.lang.Runnable
    public final void run() {
        InputPanel$3 task = this.holder;
        // Set so that releasing the key cancels the timer and refreshes the display.
        task.panel.repeating = true;
        if (task.panel.inputView.getText().length() > 0) {
            task.panel.currentText = "";
            task.panel.displayText = "";
            task.panel.inputView.setText("");
        } else {
            task.panel.removeLastEntry();
        }
        // The timer stops once there are no entries and no text left to delete.
        if (task.panel.entries.size() == 0 && task.panel.inputView.getText().length() <= 0) {
            task.panel.repeatTimer.cancel();
        }
        task.panel.updateDisplay();
    }
}
