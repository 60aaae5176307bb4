/*
 * Abstract contract for a contextual action mode: subclasses supply the title, subtitle, custom
 * view, menu and menu inflater, and carry out invalidate and finish. The base class itself stores
 * only the title-optional flag passed to its setter.
 */
package o;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public abstract class ActionModeDelegate
{
  Object tag;
  boolean titleOptional;
  
  public abstract void setTitle(CharSequence title);
  
  public abstract void setTitle(int resId);
  
  public abstract void setSubtitle(CharSequence subtitle);
  
  public abstract CharSequence getSubtitle();
  
  public abstract CharSequence getTitle();
  
  public void setTitleOptional(boolean titleOptional)
  {
    this.titleOptional = titleOptional;
  }
  
  public boolean isTitleOptional()
  {
    return false;
  }
  
  public abstract void setCustomView(View view);
  
  public abstract void setCustomView(int resId);
  
  public abstract View getCustomView();
  
  public abstract void invalidate();
  
  public abstract void finish();
  
  public abstract Menu getMenu();
  
  public abstract MenuInflater getMenuInflater();
  
  /**
   * Each Callback method receives the mode itself, plus its Menu or the clicked MenuItem; the
   * create, prepare and click steps answer with a boolean.
   */
  public static abstract interface Callback
  {
    public abstract void onCreate(ActionModeDelegate mode);
    
    public abstract boolean onCreateActionMode(ActionModeDelegate mode, Menu menu);
    
    public abstract boolean onPrepareActionMode(ActionModeDelegate mode, Menu menu);
    
    public abstract boolean onActionItemClicked(ActionModeDelegate mode, MenuItem item);
  }
}
