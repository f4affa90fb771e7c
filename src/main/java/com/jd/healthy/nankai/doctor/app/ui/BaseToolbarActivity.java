/*
 * Base activity that wraps a subclass layout in a shared screen whose CenterTitleToolbar serves as
 * the support action bar. onCreate sets the title and back arrow from the abstract getters and
 * inflates getLayoutId into the content frame. It then lets initContent fill that frame and
 * afterwards snapshots any items initContent put on the toolbar's menu. onCreateOptionsMenu adds
 * those saved items back to the action bar menu each time it is built.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.MenuItemImpl;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.widgets.CenterTitleToolbar;

import jd.cdyjy.inquire.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 有顶部工具栏的基础Activity
 */
public abstract class BaseToolbarActivity extends BaseAppCompatActivity {
    protected static final int STYLE_BLACK = 1;

    protected static final int STYLE_WHITE = 2;

    protected CenterTitleToolbar toolbar;

    private View contentView;

    /**
     * The items that initContent inflated on the toolbar. The support action bar clears the
     * toolbar's menu whenever it builds its options menu (first on the first frame), so
     * onCreateOptionsMenu puts them back, with their action views and click handlers.
     */
    private final List<MenuItem> toolbarItems = new ArrayList<>();

    protected abstract int getTitleResId();

    protected abstract boolean hasBackNavigation();

    public abstract int getLayoutId();

    public abstract void initContent(@Nullable Bundle savedInstanceState);

    protected int getToolbarStyle() {
        return STYLE_WHITE;
    }

    private void updateToolbar() {
        // A title id of 0 means no title. An empty string is set instead, because resource id 0
        // would not resolve.
        if (getTitleResId() == 0) {
            setTitle("");
        } else {
            setTitle(getTitleResId());
        }
        if (toolbar != null) {
            if (hasBackNavigation()) {
                // The default style is STYLE_WHITE, which gives the white arrow. Any other value,
                // such as STYLE_BLACK, gives the black arrow.
                int toolbarStyle = getToolbarStyle();
                toolbar.setNavigationIcon(
                        toolbarStyle == STYLE_WHITE ? R.drawable.ic_arrow_back_white_24dp :
                                R.drawable.ic_arrow_back_black_24dp);
                toolbar.setNavigationOnClickListener(new ToolbarBackClickListener(this));
            } else {
                toolbar.setNavigationIcon(null);
            }
        }
    }

    /**
     * contentView is assigned in onCreate, so this works only from initContent onward. Any earlier
     * call dereferences null.
     */
    public View findViewInContent(int viewId) {
        return contentView.findViewById(viewId);
    }

    public CenterTitleToolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_toolbar);
        toolbar = findViewById(R.id.base_toolbar);
        setSupportActionBar(toolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Half a dp is converted to pixels, for example 1 px on a density-2.0 screen.
            // setElevation needs API 21.
            toolbar.setElevation(DensityUtil.dip2px(getApplicationContext(), .5f));
        }
        updateToolbar();
        FrameLayout parent = findViewById(R.id.base_activity_content);
        // Inflating against parent with attachToRoot false applies the frame's layout params to
        // the root view. The root is then added explicitly.
        contentView = getLayoutInflater().inflate(getLayoutId(), parent, false);
        parent.addView(contentView);
        initContent(savedInstanceState);
        // This must run after initContent, which is where items are put on the toolbar menu. Items
        // added later are not copied.
        Menu inflated = toolbar.getMenu();
        for (int i = 0; i < inflated.size(); i++) {
            toolbarItems.add(inflated.getItem(i));
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (MenuItem item : toolbarItems) {
            final MenuItemImpl inflated = (MenuItemImpl) item;
            // Each copy keeps group, id, order, title, icon, action view and visibility.
            // Show-as-action is mapped from the original item: required gives ALWAYS, requested
            // gives IF_ROOM, anything else gives NEVER.
            menu.add(item.getGroupId(), item.getItemId(), item.getOrder(), item.getTitle())
                    .setIcon(item.getIcon())
                    .setActionView(item.getActionView())
                    .setVisible(item.isVisible())
                    .setShowAsActionFlags(inflated.requiresActionButton() ? MenuItem.SHOW_AS_ACTION_ALWAYS
                            : inflated.requestsActionButton() ? MenuItem.SHOW_AS_ACTION_IF_ROOM : MenuItem.SHOW_AS_ACTION_NEVER)
                    .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem copy) {
                            // A click on the copy calls invoke on the original item, so handlers
                            // attached to the toolbar item still run.
                            return inflated.invoke();
                        }
                    });
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the navigation listener and the toolbar reference, so getToolbar returns null
        // after destruction.
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(null);
            toolbar = null;
        }
    }
}
