/*
 * Shows the signed-in user's profile (name, point totals and personal details) with a logout link.
 * The profile passed through newInstance is rendered at once. Every view creation then fetches a
 * fresh copy with the stored token, and the response replaces mProfile, is re-rendered and is
 * stored as JSON. A missing profile clears the stored one, refreshes the menu and removes this
 * fragment. The action-bar title is swapped in onResume and restored in onStop, and the request is
 * unsubscribed in onDetach.
 */
package com.welrelio.huawei.ui.fragment.menu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welrelio.huawei.AndroidUtilities;
import com.welrelio.huawei.R;
import com.welrelio.huawei.core.Utils;
import com.welrelio.huawei.core.models.crm.CrmGetProfileResponse;
import com.welrelio.huawei.core.models.crm.GuestList;
import com.welrelio.huawei.core.server.HuaweiCrmApiFacade;
import com.welrelio.huawei.ui.activity.MainActivity;
import com.welrelio.huawei.ui.fragment.base.BaseFragment;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.observers.Subscribers;
import rx.schedulers.Schedulers;

public class ProfileFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle keys for the profile and the saved title, used by newInstance and by saved state.
     */
    public static final String PROFILE_ARG = "profile";
    public static final String TITLE_ARG = "oldTitle";
    private HuaweiCrmApiFacade mApi;
    private CrmGetProfileResponse mProfile;
    private String oldTitle = "";
    private TextView tvFriendsInvite;
    private TextView tvFriendsByFriendsInvite;
    private TextView tvAdditionalPoints;
    private TextView tvSpentPoints;
    private TextView tvAllPoints;
    private TextView tvId;
    private TextView tvSurnameDetail;
    private TextView tvFirstNameDetail;
    private TextView tvMiddleNameDetail;
    private TextView tvBirthday;
    private TextView tvAddress;
    private TextView tvPhone;
    private TextView tvEmail;
    private TextView tvSex;
    private TextView tvProfession;
    private TextView tvPhoneModel;
    private TextView tvFirstName;
    private TextView tvLastName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = new HuaweiCrmApiFacade();
        if (savedInstanceState != null) {
            mProfile = savedInstanceState.getParcelable(PROFILE_ARG);
            oldTitle = savedInstanceState.getString(TITLE_ARG);
        }
        // Arguments are read after saved state, so whenever they exist they replace the restored
        // profile with the one given to newInstance. The saved copy only counts for a fragment
        // built without arguments.
        if (getArguments() != null) {
            mProfile = getArguments().getParcelable(PROFILE_ARG);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AndroidUtilities.hideKeyboard(getActivity().getCurrentFocus());
        if (getActivity().getActionBar() != null) {
            // Keeps the title the activity reports so onStop can put it back.
            oldTitle = ((MainActivity) getActivity()).onGetTitle();
            ((MainActivity) getActivity()).onSaveTitle(getString(R.string.title_profile));
        }
    }

    /**
     * Passes the profile as a Parcelable argument so it is kept with the fragment across
     * recreation.
     */
    public static ProfileFragment newInstance(CrmGetProfileResponse profile) {
        ProfileFragment f = new ProfileFragment();

        Bundle b = new Bundle();
        b.putParcelable(PROFILE_ARG, profile);

        f.setArguments(b);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_profile, container, false);
        // populateUi must run first because setUpUi writes to the views it looks up. setUpUi may
        // already remove this fragment when no profile was passed.
        populateUi(mRootView);
        setUpUi();
        // Each call to onCreateView starts a new request with the token stored at login; the
        // result reaches the observer on the main thread.
        String token = Utils.getToken(getActivity());
        mApi.getProfile(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber = Subscribers.from(observer));
        return mRootView;
    }

    /**
     * The refresh in flight. RxJava ends a subscriber once it completes, so each new view
     * subscribes a new one that hands on to the observer below.
     */
    Subscriber<CrmGetProfileResponse> subscriber;

    Observer<CrmGetProfileResponse> observer = new Observer<CrmGetProfileResponse>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // A failed refresh only shows a toast; the profile already on screen stays.
            Toast.makeText(getActivity(), getActivity().getString(R.string.cant_update_profile), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onNext(CrmGetProfileResponse crmGetProfileResponse) {
            // The fresh response replaces the shown one. If it holds no profile, setUpUi's
            // else-branch clears the stored profile and removes this fragment.
            mProfile = crmGetProfileResponse;
            setUpUi();
            String profile = new Gson().toJson(crmGetProfileResponse);
            Utils.putProfile(getActivity(), profile);
        }
    };

    private void setUpUi() {
        // Renders only when both the response and its inner profile exist.
        if (mProfile != null && mProfile.getProfile() != null) {
            tvLastName.setText(mProfile.getProfile().getSurname());
            tvFirstName.setText(mProfile.getProfile().getFirstName());
            int guestPoints = 0;
            // Sums the points of every invited guest. Each point value is parsed with
            // Integer.valueOf, so a non-numeric string throws NumberFormatException; an empty
            // guest list gives 0.
            for (GuestList guestList : mProfile.getGuestList()) {
                guestPoints += Integer.valueOf(guestList.getPoint());
            }
            tvFriendsInvite.setText("" + guestPoints);
            tvFriendsByFriendsInvite.setText(mProfile.getPointByFriendsOfFriends());
            tvAdditionalPoints.setText("" + mProfile.getPositivePoint());
            tvSpentPoints.setText(""  + mProfile.getNegativePoint());
            // The total adds the friends-of-friends points to the guest, positive and negative
            // points; for example, 10 + 25 + 5 + 3 gives 43.
            int all = Integer.valueOf(mProfile.getPointByFriendsOfFriends()) + guestPoints + mProfile.getPositivePoint() + mProfile.getNegativePoint();
            tvAllPoints.setText(""  + all);
            tvId.setText("" + mProfile.getProfile().getId());

            tvSurnameDetail.setText(validateFields(mProfile.getProfile().getSurname()));
            tvFirstNameDetail.setText(validateFields(mProfile.getProfile().getFirstName()));
            // The middle-name field shows getLastName, while tvLastName above shows getSurname.
            tvMiddleNameDetail.setText(validateFields(mProfile.getProfile().getLastName()));
            tvBirthday.setText(validateFields(mProfile.getProfile().getBirthday()));
            tvAddress.setText(validateFields(mProfile.getProfile().getAddress()));
            tvPhone.setText(validateFields(mProfile.getProfile().getPhone()));
            tvEmail.setText(validateFields(mProfile.getProfile().getEmail()));
            tvSex.setText(validateFields(mProfile.getProfile().getSex()));
            tvProfession.setText(validateFields(mProfile.getProfile().getProffession()));
            tvPhoneModel.setText(validateFields(mProfile.getProfile().getHuaweiModel()));
        } else {
            // With no profile, the stored profile is cleared to an empty string, the menu is
            // refreshed and this fragment removes itself.
            Utils.putProfile(getActivity(), "");
           ((MainActivity)getActivity()).onMenuUpdate();
            AndroidUtilities.hideKeyboard(getActivity().getCurrentFocus());
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    private void populateUi(View mRootView) {
        tvFirstName = (TextView) mRootView.findViewById(R.id.tvFirstName);
        tvLastName = (TextView) mRootView.findViewById(R.id.tvLastName);
        tvFriendsInvite = (TextView) mRootView.findViewById(R.id.tvFriendsInvite);
        tvFriendsByFriendsInvite = (TextView) mRootView.findViewById(R.id.tvFriendsByFriendsInvite);
        tvAdditionalPoints = (TextView) mRootView.findViewById(R.id.tvAdditionalPoints);
        tvSpentPoints = (TextView) mRootView.findViewById(R.id.tvSpentPoints);
        tvAllPoints = (TextView) mRootView.findViewById(R.id.tvAllPoints);
        tvId = (TextView) mRootView.findViewById(R.id.tvId);

        tvSurnameDetail = (TextView) mRootView.findViewById(R.id.tvSurnameDetail);
        tvFirstNameDetail = (TextView) mRootView.findViewById(R.id.tvFirstNameDetail);
        tvMiddleNameDetail = (TextView) mRootView.findViewById(R.id.tvMiddleNameDetail);
        tvBirthday = (TextView) mRootView.findViewById(R.id.tvBirthday);
        tvAddress = (TextView) mRootView.findViewById(R.id.tvAddress);
        tvPhone = (TextView) mRootView.findViewById(R.id.tvPhone);
        tvEmail = (TextView) mRootView.findViewById(R.id.tvEmail);
        tvSex = (TextView) mRootView.findViewById(R.id.tvSex);
        tvProfession = (TextView) mRootView.findViewById(R.id.tvProfession);
        tvPhoneModel = (TextView) mRootView.findViewById(R.id.tvPhoneModel);
        TextView tvLogout = (TextView) mRootView.findViewById(R.id.tvLogout);
        tvLogout.setOnClickListener(this);
    }

    @Override
    protected boolean isHasOptionsMenu() {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(PROFILE_ARG, mProfile);
        outState.putString(TITLE_ARG, oldTitle);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Restores the title captured in onResume when the activity has an action bar.
        if (getActivity().getActionBar() != null) {
            ((MainActivity) getActivity()).onSaveTitle(oldTitle);
        }
    }

    /**
     * Returns the not_specified text for null or empty values, otherwise the value unchanged.
     */
    private String validateFields(String value) {
        return TextUtils.isEmpty(value) ? getActivity().getString(R.string.not_specified) : value;
    }

    @Override
    public void onClick(View v) {
        // Logout clears the stored profile, refreshes the menu and leaves the screen with a back
        // press.
        if (v.getId() == R.id.tvLogout) {
            Utils.putProfile(getActivity(), "");
            ((MainActivity)getActivity()).onMenuUpdate();
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops delivery to the observer once the fragment is detached, since its callbacks call
        // getActivity().
        if (subscriber != null) {
            subscriber.unsubscribe();
            subscriber = null;
        }
    }
}
