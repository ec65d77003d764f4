/*
 * Shows a notice screen with no title bar that closes when its "know" button is clicked or as soon
 * as the open-notification view is touched.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.modules.activities;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import messenger.facebook.messenger.messanger.messager.mesenger.R;
import messenger.facebook.messenger.messanger.messager.mesenger.base.BaseActivity;

public class NoticeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate and setContentView, while a window feature can still be
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notice);
        this.findViewById(R.id.button_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        this.findViewById(R.id.open_notification).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Finishes on the first touch event it receives. Returning false leaves the event
                // unconsumed, so the view's own touch handling still runs.
                finish();
                return false;
            }
        });
    }
}
