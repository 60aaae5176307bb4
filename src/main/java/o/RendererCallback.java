package o;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * What a screen builder asks of the activity that hosts the rendered XLA screen: its title, toolbar,
 * background, drawer, home grid and progress.
 */
public interface RendererCallback {
    void homeGridOrientation(String orientation);

    void enableProgress();

    void setTitleText(String text);

    void enablePrintIcon(Bitmap bitmap, String number);

    void changeBackground(String color);

    void enableBackgroundImage(String value, RelativeLayout.LayoutParams params);

    void showContent(String methodName, String pageTag);

    void menuVisible(boolean visible);

    void addDrawerContent(int entryPagetype);

    void enableDrawerBackgroundImage(String value, RelativeLayout.LayoutParams params);

    void enableBackArrow(String toolbarTitle);

    void addToToolbar(View view);

    void addHomeDrawer(XlaPackage xlaPackage);
}
