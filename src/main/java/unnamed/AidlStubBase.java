/*
 * Serves incoming binder transactions for a session-listener stub and picks the handler by
 * transaction code. Code 11 replies with a fixed integer. Code 1 returns the current listener
 * wrapped in an ObjectWrapper. Codes 2 through 10 share one pattern: read a strong binder plus at
 * most one argument, unwrap the binder to a session object, and call the matching listener
 * callback only if that object is an instance of the stub's sessionClass and a listener is set.
 * Every handled code writes a no-exception header to the reply. Each handler casts this to
 * AidlStub, so the concrete object must be an AidlStub.
 */
package unnamed;

import android.os.Parcel;

public abstract class AidlStubBase extends StubBase {
    public AidlStubBase(final String s) {
        super(s);
    }

    /**
     * Returns true when the code is one of 1 to 11 and the reply has been written, and false for
     * any other code so the caller can treat the transaction as unhandled. Arguments are read from
     * parcel in the order the sender wrote them, and results go to parcel2.
     */
    @Override
    public final boolean onTransact(final int n, final Parcel parcel, final Parcel parcel2) {
        switch (n) {
            // Reads nothing from the request; the reply is the no-exception header followed by the
            // constant 12451000.
            case 11: {
                parcel2.writeNoException();
                parcel2.writeInt(12451000);
                break;
            }
            // Reads the session binder and then an int reason; this order must match the sender's
            // write order, or the int is taken from the wrong slot.
            case 10: {
                final RemoteObject wrapped = RemoteObject.Stub.asInterface(parcel.readStrongBinder());
                final int reason = parcel.readInt();
                // Called only after the last argument has been read, which is the point where the
                // request should hold no more fields.
                ParcelUtil.enforceEnd(parcel);
                final AidlStub stub = (AidlStub) this;
                // If the binder is null or unwraps to something other than sessionClass,
                // isInstance returns false and the event is dropped, yet the reply still reports
                // success.
                final RemoteCallback session = (RemoteCallback) ObjectWrapper.unwrap(wrapped);
                final Class sessionClass = stub.sessionClass;
                if (sessionClass.isInstance(session)) {
                    final RemoteListener listener = stub.listener;
                    // A missing listener also drops the event silently, so the reply cannot tell a
                    // delivered event from an ignored one.
                    if (listener != null) {
                        listener.onSessionSuspended((RemoteCallback) sessionClass.cast(session), reason);
                    }
                }
                parcel2.writeNoException();
                break;
            }
            case 9: {
                final RemoteObject wrapped = RemoteObject.Stub.asInterface(parcel.readStrongBinder());
                final int error = parcel.readInt();
                ParcelUtil.enforceEnd(parcel);
                final AidlStub stub = (AidlStub) this;
                final RemoteCallback session = (RemoteCallback) ObjectWrapper.unwrap(wrapped);
                final Class sessionClass = stub.sessionClass;
                if (sessionClass.isInstance(session)) {
                    final RemoteListener listener = stub.listener;
                    if (listener != null) {
                        listener.onSessionResumeFailed((RemoteCallback) sessionClass.cast(session), error);
                    }
                }
                parcel2.writeNoException();
                break;
            }
            case 8: {
                final RemoteObject wrapped = RemoteObject.Stub.asInterface(parcel.readStrongBinder());
                final int marker = ParcelUtil.initMarker;
                // Any nonzero int reads as true, so 1 and -1 both mean true and only 0 means
                // false.
                final boolean flag = parcel.readInt() != 0;
                ParcelUtil.enforceEnd(parcel);
                final AidlStub stub = (AidlStub) this;
                final RemoteCallback session = (RemoteCallback) ObjectWrapper.unwrap(wrapped);
                final Class sessionClass = stub.sessionClass;
                if (sessionClass.isInstance(session)) {
                    final RemoteListener listener = stub.listener;
                    if (listener != null) {
                        listener.onSessionResumed((RemoteCallback) sessionClass.cast(session), flag);
                    }
                }
                parcel2.writeNoException();
                break;
            }
            case 7: {
                final RemoteObject wrapped = RemoteObject.Stub.asInterface(parcel.readStrongBinder());
                // readString yields null if the sender wrote null, and that null is forwarded to
                // the listener unchanged.
                final String string = parcel.readString();
                ParcelUtil.enforceEnd(parcel);
                final AidlStub stub = (AidlStub) this;
                final RemoteCallback session = (RemoteCallback) ObjectWrapper.unwrap(wrapped);
                final Class sessionClass = stub.sessionClass;
                if (sessionClass.isInstance(session)) {
                    final RemoteListener listener = stub.listener;
                    if (listener != null) {
                        listener.onSessionResuming((RemoteCallback) sessionClass.cast(session), string);
                    }
                }
                parcel2.writeNoException();
                break;
            }
            case 6: {
                final RemoteObject wrapped = RemoteObject.Stub.asInterface(parcel.readStrongBinder());
                final int error = parcel.readInt();
                ParcelUtil.enforceEnd(parcel);
                final AidlStub stub = (AidlStub) this;
                final RemoteCallback session = (RemoteCallback) ObjectWrapper.unwrap(wrapped);
                final Class sessionClass = stub.sessionClass;
                if (sessionClass.isInstance(session)) {
                    final RemoteListener listener = stub.listener;
                    if (listener != null) {
                        listener.onSessionEnded((RemoteCallback) sessionClass.cast(session), error);
                    }
                }
                parcel2.writeNoException();
                break;
            }
            case 5: {
                final RemoteObject wrapped = RemoteObject.Stub.asInterface(parcel.readStrongBinder());
                ParcelUtil.enforceEnd(parcel);
                final AidlStub stub = (AidlStub) this;
                final RemoteCallback session = (RemoteCallback) ObjectWrapper.unwrap(wrapped);
                final Class sessionClass = stub.sessionClass;
                if (sessionClass.isInstance(session)) {
                    final RemoteListener listener = stub.listener;
                    if (listener != null) {
                        listener.onSessionEnding((RemoteCallback) sessionClass.cast(session));
                    }
                }
                parcel2.writeNoException();
                break;
            }
            case 4: {
                final RemoteObject wrapped = RemoteObject.Stub.asInterface(parcel.readStrongBinder());
                final int error = parcel.readInt();
                ParcelUtil.enforceEnd(parcel);
                final AidlStub stub = (AidlStub) this;
                final RemoteCallback session = (RemoteCallback) ObjectWrapper.unwrap(wrapped);
                final Class sessionClass = stub.sessionClass;
                if (sessionClass.isInstance(session)) {
                    final RemoteListener listener = stub.listener;
                    if (listener != null) {
                        listener.onSessionStartFailed((RemoteCallback) sessionClass.cast(session), error);
                    }
                }
                parcel2.writeNoException();
                break;
            }
            case 3: {
                final RemoteObject wrapped = RemoteObject.Stub.asInterface(parcel.readStrongBinder());
                final String string = parcel.readString();
                ParcelUtil.enforceEnd(parcel);
                final AidlStub stub = (AidlStub) this;
                final RemoteCallback session = (RemoteCallback) ObjectWrapper.unwrap(wrapped);
                final Class sessionClass = stub.sessionClass;
                if (sessionClass.isInstance(session)) {
                    final RemoteListener listener = stub.listener;
                    if (listener != null) {
                        listener.onSessionStarted((RemoteCallback) sessionClass.cast(session), string);
                    }
                }
                parcel2.writeNoException();
                break;
            }
            case 2: {
                final RemoteObject wrapped = RemoteObject.Stub.asInterface(parcel.readStrongBinder());
                ParcelUtil.enforceEnd(parcel);
                final AidlStub stub = (AidlStub) this;
                final RemoteCallback session = (RemoteCallback) ObjectWrapper.unwrap(wrapped);
                final Class sessionClass = stub.sessionClass;
                if (sessionClass.isInstance(session)) {
                    final RemoteListener listener = stub.listener;
                    if (listener != null) {
                        listener.onSessionStarting((RemoteCallback) sessionClass.cast(session));
                    }
                }
                parcel2.writeNoException();
                break;
            }
            // Reads no request data. The listener is wrapped even when it is null, and the
            // no-exception header must come before the wrapper so the receiver reads them in that
            // order.
            case 1: {
                final ObjectWrapper wrapper = new ObjectWrapper<>(((AidlStub) this).listener);
                parcel2.writeNoException();
                ParcelUtil.write(parcel2, wrapper);
                break;
            }
            // Unknown codes write nothing to the reply and report the transaction as unhandled.
            default:
                return false;
        }
        return true;
    }
}
