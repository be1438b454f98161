package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the app's screens that do not require the keyboard to be set up first.
 */
public class BaseActivity extends AppCompatActivity {
}
