/*
 * Abstract activity base whose onCreate first lets the superclass set up the activity, then
 * fetches the Firebase Analytics instance for this activity and keeps it in a private field.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class BaseActivity extends AppCompatActivity {

    private FirebaseAnalytics firebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }
}
