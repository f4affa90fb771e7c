/*
 * Row view for one prescription drug entry, holding a content area and an empty placeholder of
 * which only one is visible at a time. Construction inflates view_item_rp into the row and binds
 * its children with ButterKnife. bindEntity fills the texts, toggles the warning label through
 * isInfoComplete, and leaves the empty state. The emptyState flag gates the listener setters, so
 * they must be called after the state they serve is set.
 */
package com.jd.healthy.nankai.doctor.app.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.prescription.RpEntity;

public class RpItemCustomRelativeLayout extends RelativeLayout {

    /**
     * Joins the tip parts; every optional part after usageMethod carries it as a prefix.
     */
    private static final String SEPARATOR = ", ";

    @BindView(R.id.rp_item_name)
    TextView name;
    @BindView(R.id.rp_item_type)
    TextView type;
    @BindView(R.id.rp_item_tips)
    TextView tips;
    @BindView(R.id.rp_item_num)
    TextView num;
    @BindView(R.id.rp_label_warn)
    TextView warn;

    @BindView(R.id.rp_item_edit_btn)
    ImageView editBtn;
    @BindView(R.id.rp_item_del_btn)
    ImageView delBtn;
    @BindView(R.id.rp_item_content)
    View content;
    @BindView(R.id.rp_item_empty)
    View empty;

    private RpEntity rpEntity;
    /**
     * Starts true, so a fresh row counts as empty until bindEntity or setIsEmpty(false) runs.
     */
    boolean emptyState = true;

    public RpItemCustomRelativeLayout(Context context) {
        super(context);
        initView(context);
    }

    public RpItemCustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RpItemCustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_item_rp, this);
        ButterKnife.bind(this);
    }

    public void bindEntity(RpEntity rpEntity) {
        this.rpEntity = rpEntity;
        name.setText(rpEntity.drugName);
        type.setText("规格：" + (TextUtils.isEmpty(rpEntity.specification) ? "" : rpEntity.specification));

        // Each part is added only when its source field is present; the per-dose part needs both
        // perDosage and useUnit. Example: with usageMethod empty, frequency "F" and days 7, this
        // gives ", F, 用药7天".
        String tipsText = (TextUtils.isEmpty(rpEntity.usageMethod) ? "" : rpEntity.usageMethod)
                + (TextUtils.isEmpty(rpEntity.drugUsage) ? "" : SEPARATOR + rpEntity.drugUsage + "服用")
                + (TextUtils.isEmpty(rpEntity.frequency) ? "" : SEPARATOR + rpEntity.frequency)
                + ((TextUtils.isEmpty(rpEntity.perDosage) || TextUtils.isEmpty(rpEntity.useUnit)) ? "" :
                SEPARATOR + "一次" + rpEntity.perDosage + rpEntity.useUnit)
                + (rpEntity.days == null ? "" : SEPARATOR + "用药" + rpEntity.days + "天");
        // Removes the separator left in front when usageMethod is empty. One strip is enough,
        // since each later part adds exactly one separator, so the example becomes "F, 用药7天".
        if (tipsText.startsWith(SEPARATOR)) {
            tipsText = tipsText.substring(SEPARATOR.length());
        }
        tips.setText(tipsText);

        // Stays blank unless drugCount is positive and drugItem is non-empty.
        num.setText(rpEntity.drugCount <= 0 || TextUtils.isEmpty(rpEntity.drugItem) ? "" :
                "数量：" + rpEntity.drugCount + rpEntity.drugItem);

        // The warning label is shown while required prescription fields are missing
        if (isInfoComplete(rpEntity)) {
            warn.setVisibility(GONE);
        } else {
            warn.setVisibility(VISIBLE);
        }

        // Runs last, so the content view shows and later content, edit and delete setters take
        // effect.
        setIsEmpty(false);
    }

    public RpEntity getRpEntity() {
        return rpEntity;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the empty, delete and edit listeners only; the content listener stays attached.
        empty.setOnClickListener(null);
        delBtn.setOnClickListener(null);
        editBtn.setOnClickListener(null);
    }

    /**
     * Ignored while the row is empty, so calling this before bindEntity has no effect.
     */
    public void setContentClickListener(OnClickListener listener) {
        if (!emptyState) {
            content.setOnClickListener(listener);
        }
    }

    public void setDelBtnEnable(boolean enable) {
        delBtn.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setDeleteItemListener(OnClickListener listener) {
        if (!emptyState) {
            delBtn.setOnClickListener(listener);
        }
    }

    public void setEditBtnEnable(boolean enable) {
        editBtn.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setEditItemListener(OnClickListener listener) {
        if (!emptyState) {
            editBtn.setOnClickListener(listener);
        }
    }

    public void setEmptyClickListener(OnClickListener listener) {
        // Only honoured while empty; once bindEntity has run, the call is ignored.
        if (emptyState) {
            empty.setOnClickListener(listener);
        }
    }

    public void setIsEmpty(boolean isEmpty) {
        // The flag changes and views are swapped, but listeners attached earlier stay set on their
        // now hidden view.
        this.emptyState = isEmpty;
        if (isEmpty) {
            content.setVisibility(GONE);
            empty.setVisibility(VISIBLE);
        } else {
            content.setVisibility(VISIBLE);
            empty.setVisibility(GONE);
        }
    }

    /**
     * Used by bindEntity for the warning label. A null entity counts as incomplete, and
     * specification, drugUsage, useUnit and days are not required.
     */
    public static boolean isInfoComplete(RpEntity rpEntity) {
        return rpEntity != null
                && rpEntity.drugCount > 0
                && !TextUtils.isEmpty(rpEntity.usageMethod)
                && !TextUtils.isEmpty(rpEntity.frequency)
                && !TextUtils.isEmpty(rpEntity.perDosage);
    }

}
