package com.welrelio.huawei.core.models.crm;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "profile" object of the CRM profile answer. It is also stored as plain-Gson JSON and read
 * back by the menu, so it keeps plain fields and a no-argument constructor. All values are
 * strings; id too, so that a numeric or a string id from the CRM both parse.
 */
public class Profile implements Parcelable {

    @Expose
    private String id;
    /**
     * The family name.
     */
    @Expose
    private String surname;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    /**
     * The patronymic; ProfileFragment shows it in the middle-name field.
     */
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @Expose
    private String birthday;
    @Expose
    private String address;
    @Expose
    private String phone;
    @Expose
    private String email;
    @Expose
    private String sex;
    @Expose
    private String proffession;
    @SerializedName("huawei_model")
    @Expose
    private String huaweiModel;

    public Profile() {
    }

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * @return The surname
     */
    public String getSurname() {
        return surname;
    }

    /**
     * @return The firstName
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * @return The lastName
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * @return The birthday
     */
    public String getBirthday() {
        return birthday;
    }

    /**
     * @return The address
     */
    public String getAddress() {
        return address;
    }

    /**
     * @return The phone
     */
    public String getPhone() {
        return phone;
    }

    /**
     * @return The email
     */
    public String getEmail() {
        return email;
    }

    /**
     * @return The sex
     */
    public String getSex() {
        return sex;
    }

    /**
     * @return The proffession
     */
    public String getProffession() {
        return proffession;
    }

    /**
     * @return The huaweiModel
     */
    public String getHuaweiModel() {
        return huaweiModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.surname);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.birthday);
        dest.writeString(this.address);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeString(this.sex);
        dest.writeString(this.proffession);
        dest.writeString(this.huaweiModel);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    private Profile(Parcel in) {
        this.id = in.readString();
        this.surname = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.birthday = in.readString();
        this.address = in.readString();
        this.phone = in.readString();
        this.email = in.readString();
        this.sex = in.readString();
        this.proffession = in.readString();
        this.huaweiModel = in.readString();
    }

    public static final Parcelable.Creator<Profile> CREATOR = new Parcelable.Creator<Profile>() {
        public Profile createFromParcel(Parcel source) {
            return new Profile(source);
        }

        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };
}
