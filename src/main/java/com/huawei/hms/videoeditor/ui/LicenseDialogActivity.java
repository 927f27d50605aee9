/*
 * Shows a non-dismissable license error panel anchored to the bottom of the screen. onCreate sizes
 * the window and registers the activity with ActivityStackManager. It shows the text of the
 * resource id in "licenseDialogMsgId" when that resolves to non-empty text; otherwise it shows a
 * built-in string chosen from "errorCode" by getErrorMsgId. Back presses and outside touches are
 * ignored, so the button is the only way out.
 */
package com.huawei.hms.videoeditor.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import intentutil.WrappedIntent;

public class LicenseDialogActivity extends Activity {
    private TextView licenseMsgView;
    private TextView licenseButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_license_dialog);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full screen width, height of the content.
        lp.width = -1;
        lp.height = -2;

        // Rounds the density to a whole number. For example, 2.75 becomes (int) 3.25 = 3, giving
        // padding of 36, 30, 36 and 51 px.
        int density = (int) (getResources().getDisplayMetrics().density + 0.5f);
        getWindow().getDecorView().setPadding(12 * density, 10 * density, 12 * density, 17 * density);
        getWindow().setAttributes(lp);

        ActivityStackManager.getInstance().pushActivity(LicenseDialogActivity.this);
        this.setFinishOnTouchOutside(false);

        WrappedIntent intent = new WrappedIntent(getIntent());
        String errorCode = intent.getStringExtra("errorCode");
        int licenseDialogMsgResId = intent.getIntExtra("licenseDialogMsgId", -1);

        String msg = "";
        licenseMsgView = (TextView) findViewById(R.id.license_msg);
        if (licenseDialogMsgResId != -1) {
            try {
                msg = getResources().getString(licenseDialogMsgResId);
            } catch (Resources.NotFoundException ex) {
                SmartLog.e("LicenseDialogActivity", "Resources NotFoundException");
            }
        }

        // An empty resource string and a failed lookup both fall back to the message chosen by
        // error code.
        if (!(msg == null || msg.isEmpty())) {
            licenseMsgView.setText(msg);
        } else {
            licenseMsgView.setText(getResources().getString(getErrorMsgId(errorCode)));
        }

        licenseButton = (TextView) findViewById(R.id.license_bt);
        licenseButton.setOnClickListener(new LicenseButtonListener(null));
    }

    /**
     * Maps in two steps: code to index, then index to string. A null code returns the over-limit
     * message. An unlisted code such as "99999" leaves the index at -1 and ends on
     * license_param_error.
     */
    private static int getErrorMsgId(String errorCode) {
        if (errorCode == null) {
            return R.string.license_request_over_limit;
        }
        int msgId;
        int index = -1;
        switch (errorCode) {
            case "10103":
                index = 0;
                break;
            case "10104":
                index = 1;
                break;
            case "10105":
                index = 2;
                break;
            case "10106":
                index = 3;
                break;
            case "10107":
                index = 4;
                break;
            case "10108":
                index = 5;
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
                msgId = R.string.license_auth_failed;
                break;
            case 1:
                msgId = R.string.license_param_error;
                break;
            case 2:
                msgId = R.string.license_not_buy;
                break;
            case 3:
                msgId = R.string.license_use_up;
                break;
            case 4:
                msgId = R.string.license_expired;
                break;
            case 5:
                msgId = R.string.license_request_over_limit;
                break;
            default:
                msgId = R.string.license_param_error;
                break;
        }
        return msgId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this dialog from the shared stack so getTopActivity stops returning it.
        ActivityStackManager.getInstance().finishActivity(this);
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * A click finishes every tracked activity, this dialog included, and clears the stack.
     */
    public static class LicenseButtonListener implements View.OnClickListener {
        public LicenseButtonListener(ClickListenerTag clickListenerTag) {
        }

        @Override
        public void onClick(View v) {
            ActivityStackManager.getInstance();
            ActivityStackManager.finishAllActivities();
        }
    }
}
