/*
 * Handler bound to a TrafficOrder. It calls the base handleMessage and reads msg.what, but shows
 * nothing and changes no state for any code.
 */
package dadi.app.RechargePage;

import android.os.Handler;
import android.os.Message;

final class OrderHandler extends Handler
{
  final TrafficOrder order;

  OrderHandler(TrafficOrder order)
  {
    this.order = order;
  }

  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    if ((msg.what == 0) || (msg.what == 1) || (msg.what == 2) || (msg.what == 3) || (msg.what == -1)  || (msg.what == -2)); 
    int i = msg.what;
  }
}
