package pro.melvilio.indoorssdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** Stands in for the SDK's owner (a place in a mall); parcelled with a shallow copy of its category. */
public class INOwner implements Parcelable, Serializable {

    public long Id;
    public long ApplicationId;
    public String Name;
    public INCategory Category;
    public String Address;
    public String Phone;
    public String Website;
    public String Description;
    public String Image;
    public String Keywords;

    public INOwner() {
    }

    private INOwner(Parcel in) {
        Id = in.readLong();
        ApplicationId = in.readLong();
        Name = in.readString();
        Address = in.readString();
        Phone = in.readString();
        Website = in.readString();
        Description = in.readString();
        Image = in.readString();
        Keywords = in.readString();
        Category = new INCategory();
        Category.Id = in.readLong();
        Category.Name = in.readString();
        Category.Image = in.readString();
        Category.CategoryTypeId = in.readLong();
    }

    public long getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getImage() {
        return Image;
    }

    public String getKeywords() {
        return Keywords;
    }

    public String getWebsite() {
        return Website;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(Id);
        dest.writeLong(ApplicationId);
        dest.writeString(Name);
        dest.writeString(Address);
        dest.writeString(Phone);
        dest.writeString(Website);
        dest.writeString(Description);
        dest.writeString(Image);
        dest.writeString(Keywords);
        dest.writeLong(Category.Id);
        dest.writeString(Category.Name);
        dest.writeString(Category.Image);
        dest.writeLong(Category.CategoryTypeId);
    }

    public static final Parcelable.Creator<INOwner> CREATOR = new Parcelable.Creator<INOwner>() {
        @Override
        public INOwner createFromParcel(Parcel in) {
            return new INOwner(in);
        }

        @Override
        public INOwner[] newArray(int size) {
            return new INOwner[size];
        }
    };
}
