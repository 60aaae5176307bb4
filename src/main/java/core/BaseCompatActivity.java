package core;

/** Base of the point of sale's screens, under the name the password screen uses. */
public class BaseCompatActivity extends BaseActivity {
}
