package ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens that use MediaPlayerService.
 */
public class BaseActivity extends AppCompatActivity {
}
