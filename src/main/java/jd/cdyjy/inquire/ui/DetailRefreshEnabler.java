package jd.cdyjy.inquire.ui;

class DetailRefreshEnabler implements Runnable {

    final DetailFragmentHolder holder;

    DetailRefreshEnabler(DetailFragmentHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.detail.mSwipeRefreshLayout.setEnabled(true);
        holder.detail.historyAdapter.d(true);
    }
}
