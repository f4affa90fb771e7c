package com.jd.healthy.nankai.doctor.app;

/** The mine tab's debounced click, forwarded to MainActivity.onClick as HomeTabClickListener does. */
class MineTabClickListener extends HomeTabClickListener {

    MineTabClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
        super(binding, activity);
    }
}
