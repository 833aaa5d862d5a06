/*
 * Carries a string key with an arbitrary value through a Parcel. writeToParcel writes the key and
 * then the value, and the private Parcel constructor reads them back in that same order, which
 * CREATOR relies on to rebuild instances. The value goes through Parcel.writeValue, so it must be
 * a type Parcel can write.
 */
package pro.melvilio.inmalls.core;

import android.os.Parcel;
import android.os.Parcelable;

import pro.melvilio.indoorssdk.model.INApplication;

public class ParcelableObject implements Parcelable {
    private static final String TAG = "ParcelableObject";

    public String key;

    public Object object;

    public ParcelableObject(){
    }

    public ParcelableObject(String key, Object object){
        this.key = key;
        this.object = object;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        // Must stay in the same order as the reads in the Parcel constructor.
        dest.writeValue(object);

    }

    private ParcelableObject(Parcel in) {
        key = in.readString();
        // INApplication's class loader is used to resolve the value's class, so Parcelable or
        // Serializable values need classes that loader can find.
        object = in.readValue(INApplication.class.getClassLoader());
    }

    public static final Parcelable.Creator<ParcelableObject> CREATOR = new Parcelable.Creator<ParcelableObject>() {
        public ParcelableObject createFromParcel(Parcel in) {
            return new ParcelableObject(in);
        }

        public ParcelableObject[] newArray(int size) {
            return new ParcelableObject[size];
        }
    };
}
