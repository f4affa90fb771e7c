/*
 * Tests four screens opened from outside: the user guide pager, the deep-link router, the generic
 * single-fragment host and the ad popup. Each test builds the activity through Robolectric, mostly
 * with the intent the app would receive. It then checks what the screen shows, which activity it
 * starts next and whether it finishes.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.MainActivity;
import com.jd.healthy.nankai.doctor.app.api.Bean.AdBean;
import com.jd.healthy.nankai.doctor.app.login.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The guide pager, the link router and the single-fragment host. */
@RunWith(RobolectricTestRunner.class)
public class UiRootScreensTest {

    /**
     * A public static fragment with a no-argument constructor, so the host can create it from its
     * class, including after recreation.
     */
    public static class ArgsFragment extends Fragment {
    }

    @Test
    public void guideShowsTheGoHomeButtonOnlyOnItsLastPage() {
        UserGuideActivity activity = Robolectric.buildActivity(UserGuideActivity.class).setup().get();
        assertEquals(View.GONE, activity.gotoLayout.getVisibility());
        // Index 2 shows the go-home layout and checks the third indicator; going back to index 1
        // hides the layout again.
        activity.viewPager.setCurrentItem(2);
        assertEquals(View.VISIBLE, activity.gotoLayout.getVisibility());
        assertTrue(((RadioButton) activity.findViewById(R.id.item_splash3)).isChecked());
        activity.viewPager.setCurrentItem(1);
        assertEquals(View.GONE, activity.gotoLayout.getVisibility());
    }

    @Test
    public void linkOpensTheTabItNamesAndALinkWithoutDataOnlyCloses() {
        // The params query value is URL-encoded JSON, and urlid mypage routes to MainActivity with
        // tabId 2.
        Uri link = Uri.parse("doctorhelper://open?params=" + Uri.encode("{\"urlid\":\"mypage\"}"));
        UrlSchemeHandlerActivity routed = Robolectric.buildActivity(UrlSchemeHandlerActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();
        Intent next = shadowOf(routed).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("tabId", -1));
        assertTrue(routed.isFinishing());

        // A view intent with no data starts nothing, but the router still finishes.
        UrlSchemeHandlerActivity empty = Robolectric.buildActivity(UrlSchemeHandlerActivity.class,
                new Intent(Intent.ACTION_VIEW)).setup().get();
        assertNull(shadowOf(empty).getNextStartedActivity());
        assertTrue(empty.isFinishing());
    }

    @Test
    public void singleFragmentActivityHostsTheNamedFragmentWithItsArguments() {
        Bundle args = new Bundle();
        args.putString("k", "v");
        // newIntent carries the title resource, the fragment class and its arguments. The activity
        // places the fragment in content_layout with those arguments and puts the title on its
        // toolbar.
        Intent intent = SingleFragmentActivity.newIntent(RuntimeEnvironment.getApplication(),
                R.string.title_rx_search, ArgsFragment.class, args);
        SingleFragmentActivity activity = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.content_layout);
        assertTrue(fragment instanceof ArgsFragment);
        assertEquals("v", fragment.getArguments().getString("k"));
        assertEquals(activity.getString(R.string.title_rx_search), activity.getToolbar().getTitle().toString());
    }

    @Test
    public void singleFragmentActivityKeepsTheIntentsTitleWhenRecreated() {
        Intent intent = SingleFragmentActivity.newIntent(RuntimeEnvironment.getApplication(),
                R.string.title_rx_search, ArgsFragment.class, null);
        ActivityController<SingleFragmentActivity> controller = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup();
        // recreate rebuilds the activity from the same intent and saved state, and the toolbar
        // title must come back.
        controller.recreate();
        SingleFragmentActivity activity = controller.get();
        assertEquals(activity.getString(R.string.title_rx_search), activity.getToolbar().getTitle().toString());
    }
    @Test
    public void adTapClosesThePopupAndOpensTheAdPageAndNoAdClosesAtOnce() {
        AdBean ad = new AdBean();
        ad.setUrl("https://ad.example/page");
        ad.setSubTitle("ad");
        // Passing the ad as an extra compiles only if AdBean is Serializable or Parcelable.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdActivity.class).putExtra(AdActivity.EXTRA_KEY_AD, ad);
        AdActivity shown = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, shown.adIv.getVisibility());
        // toAdDetail closes the popup and opens the ad's page in WebViewActivity.
        shown.toAdDetail();
        assertTrue(shown.isFinishing());
        assertEquals(WebViewActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());

        // Without the ad extra, the popup finishes during setup and starts nothing.
        AdActivity empty = Robolectric.buildActivity(AdActivity.class).setup().get();
        assertTrue(empty.isFinishing());
        assertNull(shadowOf(empty).getNextStartedActivity());
    }
}
