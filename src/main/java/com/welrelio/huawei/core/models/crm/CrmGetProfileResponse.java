/*
 * Carries a CRM profile answer: Gson fills the annotated fields from JSON, with @SerializedName
 * mapping the snake_case keys, and Parcelable support lets the object pass between Android
 * components. writeToParcel and the private Parcel constructor must handle the fields in the same
 * order, since a parcel is read back by position. The point getters turn missing values into "0"
 * or 0 rather than null.
 */
package com.welrelio.huawei.core.models.crm;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CrmGetProfileResponse implements Parcelable {

    @Expose
    private String status;
    @Expose
    private Context context;
    @Expose
    private Profile profile;
    @SerializedName("point_by_friends_of_friends")
    @Expose
    private String pointByFriendsOfFriends;
    @SerializedName("negative_point")
    @Expose
    private Integer negativePoint;
    @SerializedName("positive_point")
    @Expose
    private Integer positivePoint;
    /**
     * Starts as an empty list rather than null; the Parcel constructor relies on this, because
     * readTypedList adds into the list it is given.
     */
    @SerializedName("guest_list")
    @Expose
    private List<GuestList> guestList = new ArrayList<GuestList>();

    /**
     * Gson uses a no-argument constructor when one exists, so field initializers such as the empty
     * guest list also apply to parsed objects.
     */
    public CrmGetProfileResponse() {
    }

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return The context
     */
    public Context getContext() {
        return context;
    }

    /**
     * @param context The context
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * @return The profile
     */
    public Profile getProfile() {
        return profile;
    }

    /**
     * @param profile The profile
     */
    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    /**
     * @return The pointByFriendsOfFriends
     */
    public String getPointByFriendsOfFriends() {
        // A missing value reads as the string "0", so callers can display or parse it without a
        // null check.
        return pointByFriendsOfFriends == null ? "0" : pointByFriendsOfFriends;
    }

    /**
     * @param pointByFriendsOfFriends The point_by_friends_of_friends
     */
    public void setPointByFriendsOfFriends(String pointByFriendsOfFriends) {
        this.pointByFriendsOfFriends = pointByFriendsOfFriends;
    }

    /**
     * @return The negativePoint
     */
    public Integer getNegativePoint() {
        // Null reads as 0; getPositivePoint applies the same default.
        return negativePoint == null ? 0 : negativePoint;
    }

    /**
     * @param negativePoint The negative_point
     */
    public void setNegativePoint(Integer negativePoint) {
        this.negativePoint = negativePoint;
    }

    /**
     * @return The positivePoint
     */
    public Integer getPositivePoint() {
        return positivePoint == null ? 0 : positivePoint;
    }

    /**
     * @param positivePoint The positive_point
     */
    public void setPositivePoint(Integer positivePoint) {
        this.positivePoint = positivePoint;
    }

    /**
     * @return The guestList
     */
    public List<GuestList> getGuestList() {
        return guestList;
    }

    /**
     * @param guestList The guest_list
     */
    public void setGuestList(List<GuestList> guestList) {
        this.guestList = guestList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        // The nested objects are written with flag 0, and the constructor reads each back with its
        // own class loader.
        dest.writeParcelable(this.context, 0);
        dest.writeParcelable(this.profile, 0);
        dest.writeString(this.pointByFriendsOfFriends);
        // writeValue stores a type marker with the value, so a null Integer survives the round
        // trip and comes back as null, not 0.
        dest.writeValue(this.negativePoint);
        dest.writeValue(this.positivePoint);
        dest.writeTypedList(this.guestList);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; adding or reordering a field in
     * one method without the other would shift every later read.
     */
    private CrmGetProfileResponse(Parcel in) {
        this.status = in.readString();
        this.context = in.readParcelable(Context.class.getClassLoader());
        this.profile = in.readParcelable(Profile.class.getClassLoader());
        this.pointByFriendsOfFriends = in.readString();
        this.negativePoint = (Integer) in.readValue(Integer.class.getClassLoader());
        this.positivePoint = (Integer) in.readValue(Integer.class.getClassLoader());
        // Fills the list created by the field initializer, with GuestList.CREATOR building each
        // element.
        in.readTypedList(this.guestList, GuestList.CREATOR);
    }

    /**
     * The Parcelable contract requires this static field; Android looks it up by name to rebuild
     * single instances and arrays.
     */
    public static final Parcelable.Creator<CrmGetProfileResponse> CREATOR = new Parcelable.Creator<CrmGetProfileResponse>() {
        public CrmGetProfileResponse createFromParcel(Parcel source) {
            return new CrmGetProfileResponse(source);
        }

        public CrmGetProfileResponse[] newArray(int size) {
            return new CrmGetProfileResponse[size];
        }
    };
}
