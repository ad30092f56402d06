package com.garrilio.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Eason 测试 APP 的远程服务接口 (按 AIDL 生成代码的形式手写 Stub/Proxy)
 */
public interface IEasonService extends IInterface {

    boolean isTestMode() throws RemoteException;

    String getGameConfig(String data) throws RemoteException;

    void saveData(String data) throws RemoteException;

    void saveReport(ReportBean report) throws RemoteException;

    void log(String log) throws RemoteException;

    abstract class Stub extends Binder implements IEasonService {
        private static final String DESCRIPTOR = "com.garrilio.aidl.IEasonService";
        static final int TRANSACTION_isTestMode = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getGameConfig = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_saveData = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_saveReport = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_log = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IEasonService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IEasonService) {
                return (IEasonService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_isTestMode || code > TRANSACTION_log) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_isTestMode:
                    boolean test = isTestMode();
                    reply.writeNoException();
                    reply.writeInt(test ? 1 : 0);
                    return true;
                case TRANSACTION_getGameConfig:
                    String config = getGameConfig(data.readString());
                    reply.writeNoException();
                    reply.writeString(config);
                    return true;
                case TRANSACTION_saveData:
                    saveData(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_saveReport:
                    saveReport(data.readInt() != 0 ? ReportBean.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                default:
                    log(data.readString());
                    reply.writeNoException();
                    return true;
            }
        }

        private static class Proxy implements IEasonService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } catch (RemoteException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
                return reply;
            }

            private Parcel args() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public boolean isTestMode() throws RemoteException {
                Parcel reply = call(TRANSACTION_isTestMode, args());
                boolean result = reply.readInt() != 0;
                reply.recycle();
                return result;
            }

            @Override
            public String getGameConfig(String config) throws RemoteException {
                Parcel data = args();
                data.writeString(config);
                Parcel reply = call(TRANSACTION_getGameConfig, data);
                String result = reply.readString();
                reply.recycle();
                return result;
            }

            @Override
            public void saveData(String value) throws RemoteException {
                Parcel data = args();
                data.writeString(value);
                call(TRANSACTION_saveData, data).recycle();
            }

            @Override
            public void saveReport(ReportBean report) throws RemoteException {
                Parcel data = args();
                if (report != null) {
                    data.writeInt(1);
                    report.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                call(TRANSACTION_saveReport, data).recycle();
            }

            @Override
            public void log(String log) throws RemoteException {
                Parcel data = args();
                data.writeString(log);
                call(TRANSACTION_log, data).recycle();
            }
        }
    }
}
