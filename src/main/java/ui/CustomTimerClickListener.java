package ui;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TimePicker;

import com.zalvevel.cantodelambu2.activities.MainActivity;

import util.PrefUtils;

/**
 * Lets the user pick a sleep time of their own (hours and minutes), then sets it as an option
 * does.
 */
public final class CustomTimerClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final Dialog dialog;

    public CustomTimerClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hours, int minutes) {
                // no option is checked for a time of the user's own.
                PrefUtils.putInt(activity, "PREF_TIME_PICKER_POS", View.NO_ID);
                TimerOptionClickListener.setTimer(activity, hours * 60L + minutes);
            }
        }, 0, 30, true).show();
    }
}
