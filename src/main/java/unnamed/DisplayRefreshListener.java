/*
 * Keeps a VsyncTarget in step with the default display. On each change to display 0 it stores the
 * frame period in nanoseconds and passes the refresh rate to Flutter's engine through FlutterJNI.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.view.Display;

public final class DisplayRefreshListener implements
DisplayManager.DisplayListener {
   public final DisplayManager displayManager;
   public final VsyncTarget refreshTarget;

   public DisplayRefreshListener(VsyncTarget vsyncTarget, DisplayManager displayManager) {
      this.refreshTarget = vsyncTarget;
      this.displayManager = displayManager;
   }

   @Override
   public final void onDisplayAdded(int displayId) {}

   @Override
   public final void onDisplayChanged(int displayId) {
      // Only the default display drives the frame period
      if (displayId == Display.DEFAULT_DISPLAY) {
         float refreshRate = this.displayManager.getDisplay(Display.DEFAULT_DISPLAY).getRefreshRate();
         // At 60 Hz the period is 1e9 / 60, about 16,666,666 ns, and the cast truncates it.
         this.refreshTarget.refreshPeriodNanos = (long)(1e9 / (double)refreshRate);
         this.refreshTarget.flutterJNI.setRefreshRateFPS(refreshRate);
      }
   }

   @Override
   public final void onDisplayRemoved(int displayId) {}
}
