/*
 * Exposes the activity's back-press dispatcher as a plain final field.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;

/**
 * Base of the edit screen: an androidx ComponentActivity that gives its back-press dispatcher as a
 * field, so that back presses and the ad listener go through the same dispatcher.
 */
public class BaseAdActivity extends ComponentActivity {
    /**
     * The initializer runs after ComponentActivity's constructor, so the dispatcher is read once,
     * when the object is created, and every later use sees that same instance.
     */
    public final OnBackPressedDispatcher backPressedDispatcher = getOnBackPressedDispatcher();
}
