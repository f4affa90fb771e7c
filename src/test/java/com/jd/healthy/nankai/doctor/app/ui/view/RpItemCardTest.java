/*
 * Checks, under Robolectric, that the prescription item card swaps its empty placeholder for its
 * content once an entity is bound. It also checks that rebinding the same entity after more fields
 * are filled in refreshes the usage line, the quantity and the warning.
 */
package com.jd.healthy.nankai.doctor.app.ui.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.jd.healthy.nankai.doctor.app.api.prescription.RpEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The prescription item card: its usage line, quantity and the warning for a drug whose usage is incomplete. */
@RunWith(RobolectricTestRunner.class)
public class RpItemCardTest {

    @Test
    public void showsTheUsageLineAndWarnsWhileTheUsageIsIncomplete() {
        RpItemCustomRelativeLayout card = new RpItemCustomRelativeLayout(RuntimeEnvironment.getApplication());
        // A freshly built card with nothing bound shows only its empty placeholder.
        assertEquals(View.VISIBLE, card.empty.getVisibility());

        RpEntity rp = new RpEntity();
        rp.drugName = "阿莫西林胶囊";
        rp.frequency = "每日三次";
        rp.perDosage = "2";
        rp.useUnit = "粒";
        rp.days = 5;
        // This entity has no usageMethod, drugCount or drugItem, so the usage line starts at the
        // frequency, the quantity stays blank and the warning shows.
        card.bindEntity(rp);
        assertEquals(View.VISIBLE, card.content.getVisibility());
        assertEquals(View.GONE, card.empty.getVisibility());
        assertEquals("每日三次, 一次2粒, 用药5天", card.tips.getText().toString());
        assertEquals("", card.num.getText().toString());
        assertEquals(View.VISIBLE, card.warn.getVisibility());

        rp.usageMethod = "口服";
        rp.drugCount = 2;
        rp.drugItem = "盒";
        // Rebinding the same object is how the card picks up the added fields: the usage method
        // now leads the line and the warning is hidden.
        card.bindEntity(rp);
        assertEquals("口服, 每日三次, 一次2粒, 用药5天", card.tips.getText().toString());
        assertEquals("数量：2盒", card.num.getText().toString());
        assertEquals(View.GONE, card.warn.getVisibility());
    }
}
