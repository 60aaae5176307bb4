package core;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the point of sale's screens: an AppCompat activity. */
public class BaseActivity extends AppCompatActivity {
}
