package core;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

/**
 * Base of the point of sale's screens: an AppCompat activity. A screen host keeps here the intent it
 * was started with, the XLA it was asked to open, that XLA's parameters and the method to run in it.
 */
public class BaseActivity extends AppCompatActivity {
    public Intent childIntent;
    public String xlaName;
    public List<Object> params;
    public String methodName;
}
