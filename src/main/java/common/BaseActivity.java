package common;

/** Base of the point of sale's screens, as this package names it (see core.BaseActivity). */
public class BaseActivity extends core.BaseActivity {
}
