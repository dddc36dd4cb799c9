/*
 * Fragment base that shows a progress view and a sliding snack message for load failures. Between
 * onStart and onStop a local broadcast receiver listens for three error actions. It reacts only to
 * intents whose "idLoader" extra equals the id a subclass returns from onSetIdLoaderReceiver. A
 * matching error slides the snack in, and two seconds later it slides out again; its action button
 * calls onUpdateForce, which subclasses override to reload. Subclasses call showProgress when
 * loading starts and ends.
 */
package com.welrelio.huawei.ui.fragment.base;

import android.animation.Animator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.welrelio.huawei.R;
import com.welrelio.huawei.core.Utils;
import com.welrelio.huawei.ui.core.listeners.OnShowProgressListener;

public abstract class BaseFragment extends Fragment {

    protected int idLoaderReceiver;

    protected View mSnackBar, progressBar;
    protected TextView mSnackBarTitle;
    private OnShowProgressListener listenerProgress;

    private BroadcastReceiver receiverErrorLoader = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without the extra reads as -1, so with the default id 0 it is ignored.
            if( intent != null && intent.getIntExtra("idLoader", -1) == idLoaderReceiver ) {
                String action = intent.getAction();
                int type = -1;
                // Maps the action name to a numeric type; an action not listed keeps -1.
                switch (action) {
                    case "action_request_ok":
                        type = 0;
                        break;

                    case "action_request_error_load":
                        type = 1;
                        break;

                    case "action_request_error":
                        type = 2;
                        break;

                    case "action_request_error_server":
                        type = 3;
                        break;

                    case "action_request_no":
                        type = 4;
                        break;
                }
                String message = null;
                // Types 1 and 2 share one text, and type 3 gets a connection message. Any other
                // type leaves message null, so nothing is shown.
                switch (type) {
                    case 2: message = "Ошибка загрузки данных."; break;
                    case 1: message = "Ошибка загрузки данных."; break;
                    case 3: message = "Ошибка связи с сервером. Проверьте интернет соединение."; break;
                }
                if( message != null )
                    onShowError(message);
            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so errors are only received while the fragment
        // is started.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiverErrorLoader);
    }

    @Override
    public void onStart() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_request_error_server");
        filter.addAction("action_request_error");
        filter.addAction("action_request_error_load");

        // Registered before super.onStart() starts this fragment's loaders, so a load that fails
        // at once cannot report before the receiver is there.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiverErrorLoader, filter);
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        idLoaderReceiver = onSetIdLoaderReceiver();
    }

    /**
     * Default id 0; subclasses return their own loader id so they receive only their own errors.
     */
    protected int onSetIdLoaderReceiver() {
        return 0;
    }

    protected abstract boolean isHasOptionsMenu();

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressBar = view.findViewById(R.id.main_progress);

        Log.w("PBBB", hashCode() + " progress: " + (progressBar != null) );
        mSnackBar = view.findViewById(R.id.snackMessage);
        if( mSnackBar != null ) {

            // animate() returns the same animator for this view each time, so the interpolator and
            // the 400 ms duration set here also apply to the later show and hide animations.
            mSnackBar.animate().setInterpolator(Utils.timeInterpolator).setDuration(400L);
            View action = mSnackBar.findViewById(R.id.action_button);
            action.setOnClickListener(snackOnActionClickListener);
            mSnackBarTitle = (TextView)mSnackBar.findViewById(R.id.text_message);
        }

        // Every fragment starts in the loading state; subclasses turn it off when data arrives.
        showProgress(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the isHasOptionsMenu value replaces the
        // setHasOptionsMenu(true) made there.
        setHasOptionsMenu(isHasOptionsMenu());
    }

    protected void showProgress(boolean show) {
        Log.w("PBBB", hashCode() + " show : " + show + " progess bar " + (progressBar != null ) );
        if( listenerProgress != null )
            listenerProgress.onShowProgress(show);
        if( progressBar != null )
            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    protected void onShowError(String text) {
        if( mSnackBar != null ) {
            mSnackBarTitle.setText(text);
            // Slides the snack back to its resting position; when that animation ends, the
            // listener calls hideSnack.
            mSnackBar.animate().setStartDelay(0L).translationY(0f).setListener(snackAnimListenerShow);
        }
    }

    protected void onUpdateForce() {
        showProgress(true);
    }

    private void hideSnack() {
        if( mSnackBar != null ) {
            // The listener is cleared first, so the end of the hide animation does not start
            // another hide. The snack then waits 2000 ms and moves down by its own height, out of
            // sight.
            mSnackBar.animate().setListener(null).setStartDelay(2000L).translationY(mSnackBar.getHeight());
        }
    }

    private Animator.AnimatorListener snackAnimListenerShow = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            hideSnack();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    private View.OnClickListener snackOnActionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reloads first, then hides the snack.
            onUpdateForce();
            hideSnack();
        }
    };
}
