/*
 * Binds the two views annotated in FragmentInquiryHistoryDetail to its fields and clears them
 * again on unbind.
 */
package jd.cdyjy.inquire.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

/**
 * Holds the target fragment from construction until unbind.
 */
public class FragmentInquiryHistoryDetail_ViewBinding implements Unbinder {
	private FragmentInquiryHistoryDetail target;

	@UiThread
	public FragmentInquiryHistoryDetail_ViewBinding(FragmentInquiryHistoryDetail target,
			View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is missing or has another type, naming the field
		// in the message.
		target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		FragmentInquiryHistoryDetail target = this.target;
		// A second unbind throws, because the first one clears target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mSwipeRefreshLayout = null;
		target.mRecyclerView = null;
	}
}
