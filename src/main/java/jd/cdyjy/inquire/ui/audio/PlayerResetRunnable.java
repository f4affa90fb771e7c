/*
 * Releases the controller's visualizer and disables it, for callers that need this done as a
 * Runnable.
 */
package jd.cdyjy.inquire.ui.audio;

class PlayerResetRunnable implements Runnable {

    final SpeexPlayController controller;

    PlayerResetRunnable(SpeexPlayController controller) {
        this.controller = controller;
    }

    public void run() {
        controller.visualizer.release();
        controller.visualizer.setEnabled(false);
    }
}
