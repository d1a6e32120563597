/*
 * Binds a view to a newly built Presenter whose dispatcher uses kind 29 over the platform context.
 * The presenter gets fresh state and listener sets and is attached to this binder before being
 * stored.
 */
package unnamed;

import java.util.LinkedHashSet;

public final class ViewportPresenter
extends BaseViewBinder {
   public final Presenter presenter;

   public ViewportPresenter(PlatformContext platformContext) {
      CallbackDispatcher dispatcher = new CallbackDispatcher(platformContext, 29);
      Presenter controller = new Presenter();
      controller.dispatcher = dispatcher;
      controller.state = new StateModel();
      new LinkedHashSet<>();
      controller.listeners = new LinkedHashSet<>();
      controller.pendingListeners = new LinkedHashSet<>();
      controller.attach(this);
      this.presenter = controller;
   }

   @Override
   public final void onEnabledChanged(boolean enabled) {}
}
