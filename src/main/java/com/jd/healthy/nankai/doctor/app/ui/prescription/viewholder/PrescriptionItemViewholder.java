/*
 * Row holder for the prescription list: it inflates the item layout and keeps its seven child
 * views in public fields, which the fragment's bindItem writes to directly.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.holder.BaseViewHolder;

public class PrescriptionItemViewholder extends BaseViewHolder {
    public TextView nameSexAgeText;
    public TextView stateText;
    public TextView diagResultText;
    public TextView drugNamesText;
    public TextView dateText;
    public View stateBackground;
    public Button gotoButton;

    public PrescriptionItemViewholder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to parent itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prescription, parent, false));
        // Each cast throws ClassCastException if the layout gives that id another view type;
        // stateBackground is kept as a plain View because only its background is set.
        nameSexAgeText = (TextView) getView(R.id.prescription_item_name_sex_age);
        stateText = (TextView) getView(R.id.prescription_item_state);
        diagResultText = (TextView) getView(R.id.prescription_item_inquiry_result);
        drugNamesText = (TextView) getView(R.id.prescription_item_rx_detail);
        dateText = (TextView) getView(R.id.prescription_item_date);
        stateBackground = getView(R.id.prescription_item_state_bg);
        gotoButton = (Button)getView(R.id.prescription_item_goto);
    }
}
