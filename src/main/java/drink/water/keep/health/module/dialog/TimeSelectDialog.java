/*
 * Dialog with two number pickers for an hour from 0 to 23 and a minute from 0 to 59, titled with
 * the type string it was given. The pickers start at 20:00 when type equals the sleep string and
 * at 08:00 otherwise, and the public hour and minute fields follow each picker change so a
 * listener can read them. Cancel and save taps go through onViewClicked to the listener, which
 * decides what happens next.
 */
package drink.water.keep.health.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import drink.water.keep.health.R;
import drink.water.keep.health.common.listener.TimeSelectListener;

public class TimeSelectDialog extends Dialog {
    @BindView(R.id.train_reminder_hourPicker)
    NumberPickerView trainReminderHourPicker;
    @BindView(R.id.train_reminder_minutePicker)
    NumberPickerView trainReminderMinutePicker;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.splitLine)
    ImageView splitLine;
    @BindView(R.id.train_reminder_layout)
    RelativeLayout trainReminderLayout;

    private Unbinder unbinder;
    private TextView titleView;
    private Context context;
    private String type;
    /**
     * Overwritten in onCreate by resetTime, so these starting values only matter before the dialog
     * is created.
     */
    public int hour = 20;
    public int minute = 00;
    public TimeSelectListener listener;

    public TimeSelectDialog(Context context, String type) {
        super(context, R.style.timeSelectDialogStyle);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(context).inflate(R.layout.alarm_clock_view, null);
        setContentView(rootView);
        unbinder = ButterKnife.bind(this, rootView);
        titleView = rootView.findViewById(R.id.tv_select_type);
        titleView.setText(type);


        trainReminderHourPicker.setMinValue(0);
        trainReminderHourPicker.setMaxValue(23);

        trainReminderMinutePicker.setMinValue(0);
        trainReminderMinutePicker.setMaxValue(59);

        // Plain string equality with the localized sleep resource, so the caller must pass that
        // exact text to get the evening default.
        if (type.equals(context.getResources().getString(R.string.sleep))) {
            resetTime(20);
        } else {
            resetTime(8);
        }
        trainReminderHourPicker.setValue(hour);
        trainReminderMinutePicker.setValue(minute);
        // Listeners are attached after the initial values are set, so hour and minute keep their
        // reset values until the user scrolls.
        trainReminderHourPicker.setOnValueChangedListener(this::onHourChanged);
        trainReminderMinutePicker.setOnValueChangedListener(this::onMinuteChanged);
    }

    private void onHourChanged(NumberPickerView view, int oldVal, int newVal) {
        this.hour = newVal;
    }

    private void onMinuteChanged(NumberPickerView view, int oldVal, int newVal) {
        this.minute = newVal;
    }


    @Override
    public void dismiss() {
        // Releases the view bindings once the dialog closes; afterwards the picker and button
        // fields are null.
        super.dismiss();
        unbinder.unbind();
    }

    @OnClick({R.id.btn_cancel, R.id.btn_save})
    public void onViewClicked(View view) {
        // Neither branch dismisses the dialog; the listener receives it and can read hour and
        // minute before closing it.
        switch (view.getId()) {
            case R.id.btn_cancel:
                if (listener != null) {
                    listener.onCancel(this);
                }
                break;
            case R.id.btn_save:
                if (listener != null) {
                    listener.onSave(this);
                }
                break;
        }
    }

    /**
     * Sets the given hour and always zeroes the minute, so resetTime(8) yields 08:00.
     */
    private void resetTime(int hour) {
        this.hour = hour;
        this.minute = 0;
    }
}
