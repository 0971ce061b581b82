/*
 * Lets the user choose Arabic, French or English with radio buttons and saves the code "ar", "fr"
 * or "en" through AppSettings. Only when the choice differs from the language read at startup does
 * it restart MainActivity2 in a fresh task, so that activities are created again and read the new
 * setting.
 */
package com.solrivo.weather;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;


public class LanguageFragment2 extends Fragment {

    public RadioButton arabicButton;
    public RadioButton frenchButton;
    public RadioButton englishButton;
    public String currentLang;
    public Button changeLangButton;

    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container,
                             @androidx.annotation.Nullable Bundle savedInstanceState) {


        return inflater.inflate(R.layout.fragment_language2, container, false);


    }

    @Override
    public void onActivityCreated( @androidx.annotation.Nullable  Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        arabicButton = requireView().findViewById(R.id.checkboxArabic);
        frenchButton = requireView().findViewById(R.id.checkboxFrench);
        englishButton = requireView().findViewById(R.id.checkboxEnglish);
        changeLangButton = requireView().findViewById(R.id.btn_change_langue);

        // Any saved code other than "ar" or "fr" checks English, so English is the fallback.
        currentLang = AppSettings.INSTANCE.getLanguage(getContext());
        if (currentLang.equals("ar")) {
            arabicButton.setChecked(true);
        } else if (currentLang.equals("fr")) {
            frenchButton.setChecked(true);
        } else {
            englishButton.setChecked(true);
        }

        // The language is saved on every press, even when it is unchanged; only the restart
        // depends on a change.
        changeLangButton.setOnClickListener(view -> {
            if (arabicButton.isChecked()) {
                AppSettings.INSTANCE.setLanguage(getContext(), "ar");
            } else if (frenchButton.isChecked()) {
                AppSettings.INSTANCE.setLanguage(getContext(), "fr");
            } else {
                AppSettings.INSTANCE.setLanguage(getContext(), "en");
            }

            // This compares against currentLang as read in onActivityCreated. For example, with
            // "en" saved, checking French restarts the app, while leaving English checked does
            // nothing more.
            if ((arabicButton.isChecked() && !currentLang.equals("ar")) || (frenchButton.isChecked() && !currentLang.equals("fr")) || (englishButton.isChecked() && !currentLang.equals("en"))) {
                Intent refresh = new Intent(getContext(), MainActivity2.class);
                // NEW_TASK together with CLEAR_TASK removes the existing task's activities, so
                // MainActivity2 becomes the only one and none of the old screens remain.
                refresh.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                );

                startActivity(refresh);
                getActivity().finish();
            }
        });
    }
}
