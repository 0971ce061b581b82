/*
 * Edits the app's display units: onActivityCreated reads the current temperature, time, wind,
 * precipitation and pressure settings from AppSettings.INSTANCE and reflects them in two radio
 * pairs and three spinners. Pressing validate writes the on-screen choices back through
 * AppSettings and then calls the host activity's onBackPressed to leave the screen. Spinner
 * positions map to unit strings by hand in both directions, so the two mappings must be changed
 * together if an adapter's item order changes.
 */
package com.solrivo.weather;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;


public class SettingsFragment extends Fragment {
    public RadioButton hour12Button;
    public RadioButton hour24Button;
    public RadioButton celsiusButton;
    public RadioButton fahrenheitButton;
    /**
     * Unit values as read at load time; they only pick the initial selections and are not updated
     * by the controls.
     */
    public String precipUnit;
    public Spinner precipSpinner;
    public String pressureUnit;
    public Spinner pressureSpinner;
    public String temperatureUnit;
    public String timeFormat;
    public Button validate;
    public String windUnit;
    public Spinner windSpinner;

    private void onValidateClick(View view) {
        // Celsius checked saves "c"; any other state, including neither button checked, saves "f".
        if (this.celsiusButton.isChecked()) {
            AppSettings.INSTANCE.setTemperatureUnit(getContext(), "c");
        } else {
            AppSettings.INSTANCE.setTemperatureUnit(getContext(), "f");
        }
        if (this.hour24Button.isChecked()) {
            AppSettings.INSTANCE.setTimeFormat(getContext(), "24");
        } else {
            AppSettings.INSTANCE.setTimeFormat(getContext(), "12");
        }
        // Positions 1 mph, 3 m/s, 4 knots, 5 ft/s; every other position, 0 and 2 included, saves
        // "km/h", matching the load side, which selects 2 for km/h.
        int selectedItemPosition = this.windSpinner.getSelectedItemPosition();
        if (selectedItemPosition != 1) {
            if (selectedItemPosition != 3) {
                if (selectedItemPosition != 4) {
                    if (selectedItemPosition != 5) {
                        AppSettings.INSTANCE.setWindUnit(getContext(), "km/h");
                    } else {
                        AppSettings.INSTANCE.setWindUnit(getContext(), "ft/s");
                    }
                } else {
                    AppSettings.INSTANCE.setWindUnit(getContext(), "knots");
                }
            } else {
                AppSettings.INSTANCE.setWindUnit(getContext(), "m/s");
            }
        } else {
            AppSettings.INSTANCE.setWindUnit(getContext(), "mph");
        }
        // Only position 1 saves "mm"; position 2, which load selects for anything but mm, and
        // position 0 both save "in".
        if (this.precipSpinner.getSelectedItemPosition() != 1) {
            AppSettings.INSTANCE.setPrecipitationUnit(getContext(), "in");
        } else {
            AppSettings.INSTANCE.setPrecipitationUnit(getContext(), "mm");
        }
        // 1 mmHg, 2 inHg, 3 hPa; any other position saves "mbar", the unit the load side shows at
        // position 4.
        int selectedItemPosition2 = this.pressureSpinner.getSelectedItemPosition();
        if (selectedItemPosition2 != 1) {
            if (selectedItemPosition2 != 2) {
                if (selectedItemPosition2 != 3) {
                    AppSettings.INSTANCE.setPressureUnit(getContext(), "mbar");
                } else {
                    AppSettings.INSTANCE.setPressureUnit(getContext(), "hPa");
                }
            } else {
                AppSettings.INSTANCE.setPressureUnit(getContext(), "inHg");
            }
        } else {
            AppSettings.INSTANCE.setPressureUnit(getContext(), "mmHg");
        }
        // Settings are stored before leaving, and leaving goes through the host activity's back
        // handling.
        getActivity().onBackPressed();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.celsiusButton = (RadioButton) requireView().findViewById(R.id.checkboxC);
        this.fahrenheitButton = (RadioButton) requireView().findViewById(R.id.checkboxF);
        this.hour12Button = (RadioButton) requireView().findViewById(R.id.checkbox12);
        this.hour24Button = (RadioButton) requireView().findViewById(R.id.checkbox24);
        this.validate = (Button) requireView().findViewById(R.id.btn_validate);
        this.windSpinner = (Spinner) requireView().findViewById(R.id.spinner_wind);
        this.precipSpinner = (Spinner) requireView().findViewById(R.id.spinner_precip);
        this.pressureSpinner = (Spinner) requireView().findViewById(R.id.spinner_pressure);
        this.temperatureUnit = AppSettings.INSTANCE.getTemperatureUnit(getContext());
        this.timeFormat = AppSettings.INSTANCE.getTimeFormat(getContext());
        this.windUnit = AppSettings.INSTANCE.getWindUnit(getContext());
        this.precipUnit = AppSettings.INSTANCE.getPrecipitationUnit(getContext());
        this.pressureUnit = AppSettings.INSTANCE.getPressureUnit(getContext());
        // Anything other than exactly "c" shows Fahrenheit, so an unexpected value is saved back
        // as "f" on validate.
        if (this.temperatureUnit.equals("c")) {
            this.celsiusButton.setChecked(true);
        } else {
            this.fahrenheitButton.setChecked(true);
        }
        if (this.timeFormat.equals("24")) {
            this.hour24Button.setChecked(true);
        } else {
            this.hour12Button.setChecked(true);
        }
        // An unknown wind unit selects position 2, the km/h item, so validate then stores "km/h".
        if (this.windUnit.equals("mph")) {
            this.windSpinner.setSelection(1);
        } else if (this.windUnit.equals("km/h")) {
            this.windSpinner.setSelection(2);
        } else if (this.windUnit.equals("m/s")) {
            this.windSpinner.setSelection(3);
        } else if (this.windUnit.equals("knots")) {
            this.windSpinner.setSelection(4);
        } else if (this.windUnit.equals("ft/s")) {
            this.windSpinner.setSelection(5);
        } else {
            this.windSpinner.setSelection(2);
        }
        // Positions start at 1 on load: none of the three spinners is set to position 0.
        if (this.precipUnit.equals("mm")) {
            this.precipSpinner.setSelection(1);
        } else {
            this.precipSpinner.setSelection(2);
        }
        if (this.pressureUnit.equals("mmHg")) {
            this.pressureSpinner.setSelection(1);
        } else if (this.pressureUnit.equals("inHg")) {
            this.pressureSpinner.setSelection(2);
        } else if (this.pressureUnit.equals("hPa")) {
            this.pressureSpinner.setSelection(3);
        } else {
            this.pressureSpinner.setSelection(4);
        }
        // The listener is attached only after the controls reflect the stored values.
        this.validate.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onValidateClick(view);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_settings, viewGroup, false);
    }
}
