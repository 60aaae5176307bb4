/*
 * Callback that receives each signal strength change as one int.
 */
package o;

public abstract interface SignalStrengthListener
{
  public abstract void onSignalStrengthChanged(int paramInt);
}
