/*
 * Toolbar with helpers for a centered title and a right-side menu text, which it finds among its
 * children by the ids central_title and right_menu. Each helper looks its view up on every call
 * and does nothing if the view is absent, so after removeCenterTitle the title setters have no
 * effect.
 */
package jd.cdyjy.inquire.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.jd.healthy.nankai.doctor.R;

public class CenterTitleToolbar extends Toolbar {
    public CenterTitleToolbar( Context context) {
        super( context);
    }


    /**
     * TextView.setTextSize(float) reads the value in scaled pixels (sp).
     */
    public void setCenterTitleSize(int textSize){
        TextView central_title = findViewById(R.id.central_title);
        if (central_title != null) {
            central_title.setTextSize(textSize);
        }
    }

    /**
     * Same effect as setCenterTitleColor: it colors the centered title view, not the toolbar's
     * built-in title.
     */
    public void setTextColor(int color){
        TextView central_title = findViewById(R.id.central_title);
        if (central_title != null) {
            central_title.setTextColor(color);
        }
    }

    public void setCenterTitleColor(int color){
        TextView central_title = findViewById(R.id.central_title);
        if (central_title != null) {
            central_title.setTextColor(color);
        }
    }

    public void setCenterTitle(String title){
        TextView central_title = findViewById(R.id.central_title);
        if (central_title != null) {
            central_title.setText(title);
        }
    }

    /**
     * Loads the title text from a string resource id.
     */
    public void setCenterTitle(int titleRes){
        TextView central_title = findViewById(R.id.central_title);
        if (central_title != null) {
            central_title.setText( titleRes);
        }
    }

    /**
     * Detaches the title view from the toolbar, so later lookups by id find nothing.
     */
    public void removeCenterTitle(){
        TextView central_title = findViewById(R.id.central_title);
        if (central_title != null) {
            removeView( central_title);
        }
    }

    public void setRightMenuText(String text) {
        TextView text_right_menu = findViewById(R.id.right_menu);
        if (text_right_menu != null) {
            text_right_menu.setText(text);
        }
    }

    public void setRightMenuText(int textRes) {
        TextView text_right_menu = findViewById(R.id.right_menu);
        if (text_right_menu != null) {
            text_right_menu.setText(textRes);
        }
    }

    /**
     * The click handler attaches to the right_menu text view itself, and nothing happens if the
     * layout lacks that view.
     */
    public void setRightMenuOnClickListener(View.OnClickListener clickListener) {
       TextView text_right_menu = findViewById(R.id.right_menu);
        if (text_right_menu != null) {
            text_right_menu.setOnClickListener(clickListener);
        }
    }

    public CenterTitleToolbar( Context context,  @Nullable AttributeSet attrs) {
        super( context, attrs);
    }

    public CenterTitleToolbar( Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super( context, attrs, defStyleAttr);
    }
}
