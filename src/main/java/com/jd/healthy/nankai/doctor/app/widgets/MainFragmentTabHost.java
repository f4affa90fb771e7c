/*
 * Drives a TabHost whose own tab contents are empty placeholders, while the real pages are
 * fragments in a separate container. setup must run before addTab, because addTab uses the stored
 * context and fragment manager. Each Tab records its tag, fragment class and arguments, and
 * onTabChanged hides the shown fragment and then shows or creates the next in one transaction.
 * onAttachedToWindow replays the change for the current tab so its page is in place once the view
 * is attached.
 */
package com.jd.healthy.nankai.doctor.app.widgets;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab host of the main screen: one fragment per tab, switched by the radio buttons below it.
 * A tab's fragment is created once and then hidden and shown (the pages keep their views and
 * their registrations, and are told through onHiddenChanged).
 */
public class MainFragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    /**
     * Tabs in the order they were added; onTabChanged looks them up by tag.
     */
    private final List<Tab> tabs = new ArrayList<>();
    private Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    /**
     * The tab whose fragment is shown; null until the first switch.
     */
    private Tab current;

    public MainFragmentTabHost(Context context) {
        super(context);
    }

    public MainFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        // TabHost's own setup must run before any tab is added.
        setup();
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
        setOnTabChangedListener(this);
    }

    public void addTab(TabSpec tabSpec, Class<?> fragmentClass, Bundle args) {
        tabSpec.setContent(new EmptyContent(context));
        Tab tab = new Tab(tabSpec.getTag(), fragmentClass, args);
        // A fragment the manager already holds under this tag is picked up, so onTabChanged shows
        // it instead of adding a second copy.
        tab.fragment = fragmentManager.findFragmentByTag(tab.tag);
        tabs.add(tab);
        addTab(tabSpec);
    }

    @Override
    public void onTabChanged(String tabId) {
        Tab next = null;
        // The loop does not stop at a match, so with duplicate tags the last one wins.
        for (Tab tab : tabs) {
            if (tab.tag.equals(tabId)) {
                next = tab;
            }
        }
        // An unknown tag, or the tab already shown (as when onAttachedToWindow replays it), leaves
        // the fragments untouched; with no tabs the tag is null and nothing matches.
        if (next == null || next == current) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (current != null && current.fragment != null) {
            transaction.hide(current.fragment);
        }
        if (next.fragment == null) {
            // First visit: the fragment is built by class name through the manager's
            // FragmentFactory, given the tab's arguments, and added under the tab tag so
            // findFragmentByTag can find it again.
            next.fragment = fragmentManager.getFragmentFactory()
                    .instantiate(context.getClassLoader(), next.fragmentClass.getName());
            next.fragment.setArguments(next.args);
            transaction.add(containerId, next.fragment, next.tag);
        } else {
            // Later visits only show the existing instance, which keeps its view.
            transaction.show(next.fragment);
        }
        current = next;
        // Committing now makes the switch take effect before the method returns, and allowing
        // state loss keeps it from throwing after the state was saved.
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Replays the current tab so its fragment is shown; if it already is, onTabChanged returns
        // early.
        onTabChanged(getCurrentTabTag());
    }

    private static final class Tab {
        final String tag;
        final Class<?> fragmentClass;
        final Bundle args;
        Fragment fragment;

        Tab(String tag, Class<?> fragmentClass, Bundle args) {
            this.tag = tag;
            this.fragmentClass = fragmentClass;
            this.args = args;
        }
    }

    /** The tab's own content is empty: the fragments show in the container. */
    private static final class EmptyContent implements TabContentFactory {
        private final Context context;

        EmptyContent(Context context) {
            this.context = context;
        }

        @Override
        public View createTabContent(String tag) {
            // A bare View with zero minimum size stands in for each tab's content.
            View view = new View(context);
            view.setMinimumWidth(0);
            view.setMinimumHeight(0);
            return view;
        }
    }
}
