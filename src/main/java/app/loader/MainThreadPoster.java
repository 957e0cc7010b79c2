/*
 * Recycles Resource objects either directly on the calling thread or by posting them to a Handler
 * on the main looper, whose MessageCallback recycles them there.
 */
package app.loader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MainThreadPoster {
  private static final int MSG = 1;

  public final Handler handler;
  public boolean isDispatching;

  public MainThreadPoster() {
    this.handler = new Handler(Looper.getMainLooper(), new MessageCallback());
  }

  // Recycles right away unless a recycle is already running or posting is forced.
  public synchronized void release(Resource<?> resource, boolean skipHandler) {
    // Because the method is synchronized, finding isDispatching true means the same thread
    // re-entered during a direct recycle; that resource is posted rather than recycled in a nested
    // call.
    if (isDispatching || skipHandler) {
      handler.obtainMessage(MSG, resource).sendToTarget();
    } else {
      isDispatching = true;
      resource.recycle();
      isDispatching = false;
    }
  }

  public static final class MessageCallback implements Handler.Callback {

    @Override
    public boolean handleMessage(Message message) {
      if (message.what == MSG) {
        Resource<?> resource = (Resource<?>) message.obj;
        resource.recycle();
        return true;
      }
      // Returning false lets the Handler's own handleMessage deal with other message codes.
      return false;
    }
  }
}
