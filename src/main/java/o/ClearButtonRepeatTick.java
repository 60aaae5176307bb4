/*
 * One repeat step of the clear button. It empties the typed amount if there is any, otherwise
 * drops the last entry, and cancels the timer once both are empty.
 */
package o;

public final class ClearButtonRepeatTick implements Runnable {
    private AmountEntryView$3 holder;

    public ClearButtonRepeatTick(AmountEntryView$3 task) {
        this.holder = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AmountEntryView$3 task = this.holder;
        // Marks the hold as a backspace, so ClearButtonTouchListener cancels the timer on release.
        task.view.backspaced = true;
        if (task.view.amountField.getText().length() > 0) {
            task.view.inputText = "";
            task.view.displayText = "";
            task.view.amountField.setText("");
        } else {
            task.view.removeLastEntry();
        }
        if (task.view.entries.size() == 0 && task.view.amountField.getText().length() <= 0) {
            task.view.timer.cancel();
        }
        task.view.updateHint();
    }
}
