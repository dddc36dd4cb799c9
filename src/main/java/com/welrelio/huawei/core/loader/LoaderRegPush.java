/*
 * Sends a push registration request and reports whether it succeeded. loadInBackground passes the
 * RegistrationModel, the force flag and the "push_reg" key to UtilsLoader.sendRegistrationPush,
 * and maps RequestStatus.OK to true and every other status to false. The result and the finish
 * flag are cached, so restarting the loader redelivers the answer instead of sending again.
 * onForceLoad and onReset clear finish, so the next start sends a new request.
 */
package com.welrelio.huawei.core.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.AsyncTaskLoader;

import com.welrelio.huawei.core.server.enums.RequestStatus;
import com.welrelio.models.RegistrationModel;

public class LoaderRegPush extends AsyncTaskLoader<Boolean> {
    private final SharedPreferences preferences;
    private final RegistrationModel model;
    private final boolean force;

    private boolean finish;
    private Boolean result = null;

    public LoaderRegPush(Context context, RegistrationModel model, boolean force) {
        super(context);
        this.model = model;
        this.force = force;
        preferences = context.getSharedPreferences("loader", Context.MODE_MULTI_PROCESS);
    }

    @Override
    public Boolean loadInBackground() {
        // Unlike the content loaders, this one passes no Context and makes no processRequestStatus
        // call.
        RequestStatus status = UtilsLoader.sendRegistrationPush(preferences, "push_reg", model, force);
        finish = true;
        return status == RequestStatus.OK;
    }

    @Override
    public void deliverResult(Boolean data) {
        if (isReset()) {
            return;
        }
        result = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        // result stays null until the first delivery. Once a load has finished, a restart only
        // redelivers the answer and does not send a new request.
        if (result != null) {
            deliverResult(result);
        }
        if (!finish) {
            forceLoad();
        }
    }

    @Override
    protected void onForceLoad() {
        finish = false;
        super.onForceLoad();
    }

    @Override
    protected void onReset() {
        finish = false;
        super.onReset();
    }
}
