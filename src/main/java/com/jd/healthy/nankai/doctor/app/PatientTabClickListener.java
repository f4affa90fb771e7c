package com.jd.healthy.nankai.doctor.app;

/** The patient tab's debounced click, forwarded to MainActivity.onClick as HomeTabClickListener does. */
class PatientTabClickListener extends HomeTabClickListener {

    PatientTabClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
        super(binding, activity);
    }
}
