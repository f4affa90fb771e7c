package jd.cdyjy.jimcore.core.tcp.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Packets that could not be sent, kept in order to go out again once the core is logged in.
 */
public class UtilsResendPacket {

    public interface IResendListener {
        ICoreContext getCoreContext();
    }

    private final IResendListener mListener;
    private final List<Packet> mPending = new ArrayList<>();

    public UtilsResendPacket(IResendListener listener) {
        mListener = listener;
    }

    public synchronized void add(Packet packet) {
        if (packet == null) return;
        for (Packet p : mPending) {
            if (p == packet || (p.id != null && p.id.equals(packet.id))) return;
        }
        mPending.add(packet);
    }

    public synchronized void remove(Packet packet) {
        if (packet == null) return;
        for (int i = mPending.size() - 1; i >= 0; i--) {
            Packet p = mPending.get(i);
            if (p == packet || (p.id != null && p.id.equals(packet.id))) mPending.remove(i);
        }
    }

    public synchronized int size() {
        return mPending.size();
    }

    /** Sends every pending packet again; one that fails again comes back to the list. */
    public void resend() {
        List<Packet> todo;
        synchronized (this) {
            todo = new ArrayList<>(mPending);
            mPending.clear();
        }
        for (Packet p : todo) {
            mListener.getCoreContext().sendPacket(p);
        }
    }
}
