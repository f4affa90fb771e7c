/*
 * Carries one Serializable value through a Parcel by Java serialization, so binder calls can pass
 * any serializable object in a single parameter type. CREATOR rebuilds the wrapper from the parcel
 * through the protected constructor.
 */
package jd.cdyjy.jimcore.core.push;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A serializable object carried over the binder.
 */
public class IPCWrappedData implements Parcelable {
    private Serializable mData;

    public IPCWrappedData(Serializable data) {
        mData = data;
    }

    protected IPCWrappedData(Parcel in) {
        // Reads exactly what writeToParcel wrote, a single serializable object, so the two must
        // change together.
        mData = in.readSerializable();
    }

    public Serializable getData() {
        return mData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(mData);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        return "IPCWrappedData[" + mData + "]";
    }

    public static final Creator<IPCWrappedData> CREATOR = new Creator<IPCWrappedData>() {
        @Override
        public IPCWrappedData createFromParcel(Parcel in) {
            return new IPCWrappedData(in);
        }

        @Override
        public IPCWrappedData[] newArray(int size) {
            return new IPCWrappedData[size];
        }
    };
}
