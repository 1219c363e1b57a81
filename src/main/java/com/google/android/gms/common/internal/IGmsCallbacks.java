/*
 * Defines a Binder callback interface with three methods named a, each taking an int code plus one
 * of these: a Bundle; an IBinder and a Bundle; or an IBinder and a ConnectionInfo. Stub.Proxy
 * writes each call's arguments into a Parcel and sends them under transaction 2, 1 or 3. Stub's
 * dispatcher reads them back in the same order and calls the matching method on the local
 * implementation. Stub.a(IBinder) chooses between the local object and a new Proxy.
 */
package com.google.android.gms.common.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.stable.zza;
import com.google.android.gms.internal.stable.zzb;
import com.google.android.gms.internal.stable.zzc;

public interface IGmsCallbacks extends IInterface {

    public static abstract class Stub extends zzb implements IGmsCallbacks {

        public static class Proxy extends zza implements IGmsCallbacks {
            Proxy(IBinder binder) {
                // This descriptor must equal the one passed in Stub() and the one used in the
                // queryLocalInterface lookup, since all three name the same interface.
                super(binder, "com.google.android.gms.common.internal.IGmsCallbacks");
            }

            @Override
            public void a(int code, Bundle bundle) throws RemoteException {
                // The write order (code, then bundle) and the number 2 must mirror case 2 of the
                // dispatcher; changing either would make the receiving side read the wrong values.
                Parcel s = s();
                s.writeInt(code);
                zzc.a(s, bundle);
                b(2, s);
            }

            @Override
            public void a(int code, IBinder binder, Bundle bundle) throws RemoteException {
                Parcel s = s();
                s.writeInt(code);
                s.writeStrongBinder(binder);
                zzc.a(s, bundle);
                b(1, s);
            }

            @Override
            public void a(int code, IBinder binder, ConnectionInfo info) throws RemoteException {
                // Same pattern under number 3, with info read back on the other side through
                // ConnectionInfo.CREATOR.
                Parcel s = s();
                s.writeInt(code);
                s.writeStrongBinder(binder);
                zzc.a(s, info);
                b(3, s);
            }
        }

        public Stub() {
            super("com.google.android.gms.common.internal.IGmsCallbacks");
        }

        public static IGmsCallbacks a(IBinder binder) {
            // A null binder yields null rather than a Proxy wrapping nothing.
            if (binder == null) {
                return null;
            }
            // queryLocalInterface returns the implementation itself when it was registered in this
            // process, so same-process callers skip the Parcel round trip.
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IGmsCallbacks");
            if (queryLocalInterface instanceof IGmsCallbacks) {
                return (IGmsCallbacks) queryLocalInterface;
            }
            return new Proxy(binder);
        }

        @Override
        protected boolean a(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    a(data.readInt(), data.readStrongBinder(), zzc.a(data, Bundle.CREATOR));
                    break;
                case 2:
                    a(data.readInt(), zzc.a(data, Bundle.CREATOR));
                    break;
                case 3:
                    a(data.readInt(), data.readStrongBinder(), zzc.a(data, ConnectionInfo.CREATOR));
                    break;
                default:
                    // Unknown codes return false before reply is written, while handled codes get
                    // the no-exception marker below.
                    return false;
            }
            reply.writeNoException();
            return true;
        }
    }

    void a(int code, IBinder binder, Bundle bundle) throws RemoteException;

    void a(int code, IBinder binder, ConnectionInfo info) throws RemoteException;

    void a(int code, Bundle bundle) throws RemoteException;
}
