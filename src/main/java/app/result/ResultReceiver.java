/*
 * Parcelable holder for an IResultReceiver binder. Unparcelling reads a strong binder and uses the
 * in-process IResultReceiver when queryLocalInterface finds one; otherwise it wraps the binder in
 * a Proxy. Parcelling writes the current receiver's binder, first creating a LocalReceiver if none
 * is held.
 */
package app.result;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public class ResultReceiver implements Parcelable {

    public class LocalReceiver extends IResultReceiver.Stub {
    }
public static final Creator<ResultReceiver> CREATOR = new Creator<ResultReceiver>() {
        @Override
        public ResultReceiver createFromParcel(Parcel in) {
            return new ResultReceiver(in);
        }

        @Override
        public ResultReceiver[] newArray(int size) {
            return new ResultReceiver[size];
        }
    };
    public IResultReceiver receiver;
    public ResultReceiver(Parcel in) {
        IBinder binder = in.readStrongBinder();
        int transactionCode = IResultReceiver.Stub.TRANSACTION_CODE;
        IResultReceiver resultReceiver;
        if (binder == null) {
            resultReceiver = null;
        } else {
            // A local match means sender and receiver share a process, so calls go straight to the
            // object rather than through binder transactions.
            IInterface localInterface = binder.queryLocalInterface("android.support.v4.os.IResultReceiver");
            resultReceiver = localInterface != null && localInterface instanceof IResultReceiver
                    ? (IResultReceiver) localInterface
                    : new IResultReceiver.Stub.Proxy(binder);
        }
        this.receiver = resultReceiver;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void onReceiveResult(int resultCode, Bundle resultData) {
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The lock keeps two concurrent writes from each creating a LocalReceiver; later writes
        // reuse the same binder.
        synchronized(this) {
            if (this.receiver == null) {
                this.receiver = new LocalReceiver();
            }

            out.writeStrongBinder(this.receiver.asBinder());
        }
    }
}
