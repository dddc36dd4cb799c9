/*
 * Shows a sign-in form and signs the user in against the CRM: a button click checks both fields,
 * swaps the form for a loading view, then chains login into a profile request through RxJava. The
 * token from an accepted login is stored before the profile is fetched. The observer then stores
 * the profile and opens the profile page, or restores the form on error. While visible, the
 * fragment replaces the action-bar title and puts the previous one back in onStop, and the request
 * is unsubscribed in onDetach.
 */
package com.welrelio.huawei.ui.fragment.menu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welrelio.huawei.AndroidUtilities;
import com.welrelio.huawei.R;
import com.welrelio.huawei.core.Utils;
import com.welrelio.huawei.core.models.crm.CrmAuthResponse;
import com.welrelio.huawei.core.models.crm.CrmGetProfileResponse;
import com.welrelio.huawei.core.server.HuaweiCrmApiFacade;
import com.welrelio.huawei.ui.activity.MainActivity;
import com.welrelio.huawei.ui.fragment.base.BaseFragment;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.observers.Subscribers;
import rx.schedulers.Schedulers;

public class LoginFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout llLoadingLayout;
    private LinearLayout llMainContainer;
    private HuaweiCrmApiFacade mApi;
    private EditText etUsername;
    private EditText etPassword;

    /**
     * Action-bar title shown before this fragment took over; set in onResume, restored in onStop
     * and carried through saved state so a recreated fragment can still put it back.
     */
    private String oldTitle = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = new HuaweiCrmApiFacade();
        if (savedInstanceState != null) {
            // Restores the title captured before recreation; onResume replaces it again whenever
            // an action bar exists.
            oldTitle = savedInstanceState.getString("oldTitle");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity().getActionBar() != null) {
            // Captures the current title before replacing it, so onStop can restore it.
            oldTitle = getActivity().getActionBar().getTitle().toString();
            ((MainActivity) getActivity()).onSaveTitle(getString(R.string.menu_title_section_login));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_login, container, false);

        llLoadingLayout = (LinearLayout) mRootView.findViewById(R.id.llLoadingLayout);
        llMainContainer = (LinearLayout) mRootView.findViewById(R.id.llMainContainer);
        etUsername = (EditText) mRootView.findViewById(R.id.etUsername);
        Button btnLogin = (Button) mRootView.findViewById(R.id.btnLogin);
        TextView tvLoginTextLabel = (TextView) mRootView.findViewById(R.id.tvLoginTextLabel);
        btnLogin.setOnClickListener(this);
        etPassword = (EditText) mRootView.findViewById(R.id.etPassword);
        String loginText = getActivity().getString(R.string.register_at_trendwave);
        SpannableString loginSpannable = SpannableString.valueOf(loginText);
        // Underlines and colours the text from the first occurrence of "trendwave" to the end of
        // the string, using the same range for both spans. Tapping the label opens the
        // registration page in onClick.
        loginSpannable.setSpan(new UnderlineSpan(), loginText.indexOf("trendwave"), loginText.length(), 0);
        loginSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.material_red)), loginText.indexOf("trendwave"), loginText.length(), 0);
        tvLoginTextLabel.setText(loginSpannable);
        tvLoginTextLabel.setOnClickListener(this);
        return mRootView;
    }

    @Override
    protected boolean isHasOptionsMenu() {
        return false;
    }

    /**
     * Swaps the form and the progress view. While loading, the form is removed from layout with
     * GONE, but when loading ends the loading view is only made INVISIBLE, so it keeps its space.
     */
    private void showLoadingLayout(boolean show) {
        if (show) {
            llMainContainer.setVisibility(View.GONE);
            llLoadingLayout.setVisibility(View.VISIBLE);
        } else {
            llMainContainer.setVisibility(View.VISIBLE);
            llLoadingLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLogin) {
            // Both fields must be non-empty; otherwise a toast is shown and no request starts, so
            // the loading view never appears.
            if (TextUtils.isEmpty(etUsername.getText().toString()) || TextUtils.isEmpty(etPassword.getText().toString())) {
                Toast.makeText(getActivity(), "Введите логин и пароль", Toast.LENGTH_SHORT).show();
                return;
            }
            final String login = etUsername.getText().toString();
            final String password = etPassword.getText().toString();
            // The loading view stays up until the observer either fails (onError restores the
            // form) or navigates away.
            showLoadingLayout(true);
            // Login runs on the io scheduler and results are delivered on the main thread. flatMap
            // turns an accepted login into the profile request, so the observer's onNext receives
            // the profile response rather than the auth response.
            mApi.login(login, password)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Func1<CrmAuthResponse, Observable<?>>() {
                        @Override
                        public Observable<?> call(CrmAuthResponse crmAuthResponse) {
                            // A refused sign-in ends the chain in onError.
                            if (crmAuthResponse.getStatus().equals("error")) {
                                return Observable.error(new IllegalStateException("login refused"));
                            }
                            // The token is stored before the profile call and stays stored even if
                            // the profile request then fails.
                            Utils.putToken(getActivity(), crmAuthResponse.getToken());
                            return mApi.getProfile(crmAuthResponse.getToken());
                        }
                    })
                    .subscribe(subscriber = Subscribers.from(observer));
        }

        if (v.getId() == R.id.tvLoginTextLabel) {
            // Opens the registration page in whichever app handles ACTION_VIEW for the URI.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://register.example"));
            startActivity(i);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("oldTitle", oldTitle);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unsubscribing stops delivery to the observer once the fragment has no activity, since
        // its callbacks call getActivity().
        if (subscriber != null) {
            subscriber.unsubscribe();
            subscriber = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Puts back the title captured in onResume and hides the keyboard, but only when the
        // activity has an action bar.
        if (getActivity().getActionBar() != null) {
            ((MainActivity) getActivity()).onSaveTitle(oldTitle);
            AndroidUtilities.hideKeyboard(getActivity().getCurrentFocus());
        }
    }

    /**
     * The login chain in flight. RxJava ends a subscriber after onError, so each press subscribes
     * a new one that hands on to the observer below.
     */
    Subscriber subscriber;

    /**
     * The login chain's callbacks. onError restores the form and shows a toast.
     */
    Observer observer = new Observer() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            showLoadingLayout(false);
            Toast.makeText(getActivity(), "Не могу авторизоваться", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        @Override
        public void onNext(Object o) {
            // Only profile responses are handled; any other item from the chain is ignored.
            if (o instanceof CrmGetProfileResponse) {
                CrmGetProfileResponse profileResponse = (CrmGetProfileResponse) o;
                String profile = new Gson().toJson(profileResponse);
                // A profile with status "error" shows a toast and goes back; the form is left in
                // the loading state.
                if (profileResponse.getStatus().equals("error")) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), "Не могу авторизоваться", Toast.LENGTH_SHORT).show();
                            getActivity().onBackPressed();
                        }
                    });
                } else {
                    // Only a profile without the "error" status is stored.
                    Utils.putProfile(getActivity(), profile);
                    // When exactly one back-stack entry exists, it is popped before the profile
                    // page opens; with zero or more than one entry the stack is left as is.
                    if (getActivity().getSupportFragmentManager().getBackStackEntryCount() == 1) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                    ((MainActivity) getActivity()).onStartProfilePage(profileResponse);
                }
            }
        }
    };
}
