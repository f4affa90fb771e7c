package com.jd.healthy.nankai.doctor.app.widgets;

import android.view.View;

/** A tapped banner picture tells the banner's listener which model it shows. */
class BannerItemClickListener implements View.OnClickListener {
    final Banner.TGPageAdapter adapter;
    final int position;

    BannerItemClickListener(Banner.TGPageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Banner banner = adapter.banner();
        if (banner.onItemClickListener != null) {
            banner.onItemClickListener.onItemClick(position);
        }
    }
}
