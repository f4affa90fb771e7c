/*
 * Wraps a full refresh of a PatientInquireHistoryRecyclerAdapter in a Runnable, so the refresh can
 * be posted and run later.
 */
package jd.cdyjy.inquire.ui.adapter;

class NotifyDataRunnable
        implements
        Runnable
{
    final PatientInquireHistoryRecyclerAdapter adapter;
    NotifyDataRunnable(PatientInquireHistoryRecyclerAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void run()
    {
        adapter.notifyDataSetChanged();
    }


}
