/*
 * Hosts every section of the app in a ThreePaneLayout and turns the click callbacks of its
 * fragments into fragment transactions. showSection swaps the middle pane and clears any old
 * detail, and showDetail fills the right pane and slides the menu away. Settings is a framework
 * fragment, so the right pane is checked through both fragment managers. The action-bar title is
 * stored in a field, saved with the instance state and applied again after recreation. At start
 * two Boolean loaders run to refresh company data and to register for push, and their results are
 * only logged.
 */
package com.welrelio.huawei.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.welrelio.huawei.R;
import com.welrelio.huawei.core.Utils;
import com.welrelio.huawei.core.loader.LoaderRegPush;
import com.welrelio.huawei.core.loader.LoaderSplash;
import com.welrelio.huawei.core.models.CampaignModelParcelable;
import com.welrelio.huawei.core.models.FAQModelParcelable;
import com.welrelio.huawei.core.models.MenuItemModel;
import com.welrelio.huawei.core.models.NewsModelParcelable;
import com.welrelio.huawei.core.models.ServiceModelParcelable;
import com.welrelio.huawei.core.models.crm.CrmGetProfileResponse;
import com.welrelio.huawei.ui.core.adapter.ServiceAdapter;
import com.welrelio.huawei.ui.core.listeners.FilterShowI;
import com.welrelio.huawei.ui.core.listeners.OnCampaignItemClickListener;
import com.welrelio.huawei.ui.core.listeners.OnDeviceItemClickListener;
import com.welrelio.huawei.ui.core.listeners.OnFAQItemClickListener;
import com.welrelio.huawei.ui.core.listeners.OnFilterShowListener;
import com.welrelio.huawei.ui.core.listeners.OnJobItemClickListener;
import com.welrelio.huawei.ui.core.listeners.OnMenuItemClickListener;
import com.welrelio.huawei.ui.core.listeners.OnNewsItemClickListener;
import com.welrelio.huawei.ui.core.views.ThreePaneLayout;
import com.welrelio.huawei.ui.fragment.about.AboutFragment;
import com.welrelio.huawei.ui.fragment.about.PageContactsFragment;
import com.welrelio.huawei.ui.fragment.about.job.JobBodyFragment;
import com.welrelio.huawei.ui.fragment.campaign.CampaignListFragment;
import com.welrelio.huawei.ui.fragment.catalog.CatalogFragment;
import com.welrelio.huawei.ui.fragment.catalog.device.DeviceFragment;
import com.welrelio.huawei.ui.fragment.menu.LoginFragment;
import com.welrelio.huawei.ui.fragment.menu.MenuFragment;
import com.welrelio.huawei.ui.fragment.menu.ProfileFragment;
import com.welrelio.huawei.ui.fragment.news.NewsBodyFragment;
import com.welrelio.huawei.ui.fragment.news.NewsListFragment;
import com.welrelio.huawei.ui.fragment.service.ServiceListFragment;
import com.welrelio.huawei.ui.fragment.support.SupportFragment;
import com.welrelio.huawei.ui.fragment.support.SupportListFragment;
import com.welrelio.huawei.ui.settings.SettingsMain;
import com.welrelio.models.RegistrationModel;

import java.io.IOException;
import java.util.Locale;

/**
 * Launcher and host activity. The menu sits in the left pane of a ThreePaneLayout, the opened
 * section in the middle one and its detail in the right one; opening a detail slides the menu away.
 */
public class MainActivity extends FragmentActivity implements OnMenuItemClickListener, OnFilterShowListener,
        OnDeviceItemClickListener, OnFAQItemClickListener, OnNewsItemClickListener, OnCampaignItemClickListener,
        OnJobItemClickListener, ServiceAdapter.OnServiceClickListener, ThreePaneLayout.onThreePaneListener,
        LoaderManager.LoaderCallbacks<Boolean> {

    private static final String TAG = "MainActivity";
    /**
     * Loader ids of the start-up company refresh and of the push registration. They differ from
     * every fragment's idLoaderReceiver, so no fragment shows the errors of these loads.
     */
    public static final int LOADER_SPLASH = 700;
    public static final int LOADER_PUSH = 701;
    /**
     * Passed as is to the GCM register call in onCreateLoader.
     */
    private static final String PUSH_SENDER_ID = "welrelio-push";

    private ThreePaneLayout threePane;
    private MenuFragment menuFragment;
    /**
     * The filter drawer that reported itself last through onShowFilter; back presses go to it
     * first.
     */
    private FilterShowI filter;
    /**
     * Kept in a field because the action bar does not save its title across recreation.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        threePane = (ThreePaneLayout) findViewById(R.id.three_pane);
        threePane.setListener(this);
        // After recreation the fragment manager has already restored MenuFragment, so adding a new
        // one would stack two menus; the restored one is looked up instead.
        if (savedInstanceState == null) {
            menuFragment = new MenuFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.content_menu, menuFragment).commit();
        } else {
            menuFragment = (MenuFragment) getSupportFragmentManager().findFragmentById(R.id.content_menu);
            onSaveTitle(savedInstanceState.getString("title"));
        }
        // initLoader reuses a loader that survived recreation, so neither load starts again on
        // rotation.
        getSupportLoaderManager().initLoader(LOADER_SPLASH, null, this);
        getSupportLoaderManager().initLoader(LOADER_PUSH, null, this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
    }

    public void onSaveTitle(String title) {
        this.title = title;
        getActionBar().setTitle(title);
    }

    public String onGetTitle() {
        return title;
    }

    public void onMenuUpdate() {
        menuFragment.resetAdapter();
    }

    /**
     * Called by LoginFragment from the CRM client's thread, so the page opens on the main thread.
     */
    public void onStartProfilePage(final CrmGetProfileResponse profile) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Put on the back stack so Back returns to the page shown before the profile.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_main, ProfileFragment.newInstance(profile))
                        .addToBackStack(null).commit();
                onMenuUpdate();
            }
        });
    }

    @Override
    public void onMenuItemClick(MenuItemModel item) {
        if (item == null) {
            return;
        }
        // Checked before onSaveTitle, so opening settings keeps the title of the current section.
        // showDetail(null) removes a support detail and hides the menu, and the settings screen
        // then goes in through the framework fragment manager.
        if (item.getId() == R.string.menu_title_section_settings) {
            showDetail(null);
            getFragmentManager().beginTransaction().replace(R.id.content_detail, new SettingsMain()).commit();
            return;
        }
        onSaveTitle(getString(item.getTitle()));
        switch (item.getId()) {
            case R.string.menu_title_section_login:
                // A menu item that carries a profile means the user is logged in, so the profile
                // opens directly instead of the login form. Both are pushed on the back stack and
                // the detail pane stays as it is.
                if (item.getProfile() != null) {
                    onStartProfilePage(item.getProfile());
                } else {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.content_main, new LoginFragment()).addToBackStack(null).commit();
                }
                return;
            case R.string.menu_title_section_campaign:
                showSection(CampaignListFragment.newInstance());
                break;
            case R.string.menu_title_section_news:
                showSection(NewsListFragment.newInstance());
                break;
            case R.string.menu_title_section_service:
                showSection(ServiceListFragment.newInstance());
                break;
            case R.string.menu_title_section_catalog:
                showSection(CatalogFragment.newInstance());
                break;
            case R.string.menu_title_section_company:
                // The company section is the only one that also fills the right pane at once, with
                // the contacts page, which also slides the menu away.
                showSection(AboutFragment.newInstance());
                showDetail(PageContactsFragment.newInstance());
                break;
            case R.string.menu_title_section_support:
                showSection(SupportListFragment.newInstance());
                break;
        }
    }

    /**
     * Swaps the middle pane without a back-stack entry and drops the support detail, so a detail
     * from the previous section is not left next to the new list. A settings screen in the right
     * pane is not touched here.
     */
    private void showSection(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.content_main, fragment).commit();
        Fragment detail = getSupportFragmentManager().findFragmentById(R.id.content_detail);
        if (detail != null) {
            getSupportFragmentManager().beginTransaction().remove(detail).commit();
        }
    }

    /**
     * Puts the fragment in the right pane, in place of a shown settings screen, and slides the
     * menu away. A null fragment only clears the pane of a support fragment.
     */
    private void showDetail(Fragment fragment) {
        // Settings is in the framework fragment manager, which the support manager cannot see, so
        // it is removed separately before the pane is used.
        android.app.Fragment settings = getFragmentManager().findFragmentById(R.id.content_detail);
        if (settings != null) {
            getFragmentManager().beginTransaction().remove(settings).commit();
        }
        Fragment detail = getSupportFragmentManager().findFragmentById(R.id.content_detail);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_detail, fragment).commit();
        } else if (detail != null) {
            getSupportFragmentManager().beginTransaction().remove(detail).commit();
        }
        threePane.hideLeft();
    }

    @Override
    public void onShowFilter(FilterShowI filter) {
        this.filter = filter;
    }

    @Override
    public void onDeviceClick(long id, String name) {
        showDetail(DeviceFragment.newInstance(id, name));
    }

    @Override
    public void onFAQItemClick(FAQModelParcelable item) {
        if (item != null) {
            showDetail(SupportFragment.newInstance(item));
        }
    }

    @Override
    public void onFAQItemClickNewScreen(FAQModelParcelable item, String deviceTitle, int pos) {
        // Opens the support list pre-filtered with an empty text, the device title and the given
        // position. The title and the highlighted menu entry are switched to support as if it had
        // been picked from the menu.
        SupportListFragment fragment = SupportListFragment.newInstance();
        fragment.setQuery("", deviceTitle, pos);
        onSaveTitle(getString(R.string.menu_title_section_support));
        showSection(fragment);
        menuFragment.updateItem(R.string.menu_title_section_support);
    }

    @Override
    public void onNewsItemClick(NewsModelParcelable item) {
        showDetail(NewsBodyFragment.newInstance(item));
    }

    @Override
    public void onCampaignItemClick(CampaignModelParcelable item) {
        showDetail(NewsBodyFragment.newInstance(item));
    }

    @Override
    public void onJobItemClick(long id, String name) {
        showDetail(JobBodyFragment.newInstance(id));
    }

    @Override
    public void onServiceClick(ServiceModelParcelable model) {
        // 999 marks a centre without a location.
        if (model.getLocationLatitude() < 500 && model.getLocationLongitude() < 500) {
            // Builds a directions URL such as "daddr=55.75,37.62(Centre)" for latitude 55.75,
            // longitude 37.62 and name Centre, and hands it to whatever app handles ACTION_VIEW.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr="
                    + model.getLocationLatitude() + "," + model.getLocationLongitude() + "(" + model.getName() + ")")));
        }
    }

    /**
     * Section pagers stop paging while the menu is away, so a swipe there does not switch tabs.
     */
    @Override
    public void onLeftViewShow(boolean isShow) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        // The lock is the inverse of visibility: when the menu slides away (isShow false) "locked"
        // is true, and when it comes back the pagers page again.
        manager.sendBroadcast(new Intent(CatalogFragment.ACTION_PAGER).putExtra("locked", !isShow));
        manager.sendBroadcast(new Intent(AboutFragment.ACTION_PAGER).putExtra("locked", !isShow));
    }

    @Override
    public void onBackPressed() {
        // An open filter drawer is closed first. showFilter(false) returning true means the press
        // was used up. Then the layout gets its turn, and only if neither takes it does the
        // default Back run.
        if (filter != null && filter.showFilter(false)) {
            return;
        }
        if (threePane.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public Loader<Boolean> onCreateLoader(int id, Bundle args) {
        // Any id other than LOADER_SPLASH is treated as the push loader.
        if (id == LOADER_SPLASH) {
            return new LoaderSplash(this);
        }
        String token = null;
        try {
            // If registration throws IOException it is logged and the token stays null, and the
            // RegistrationModel is still built with it.
            token = GoogleCloudMessaging.getInstance(this).register(PUSH_SENDER_ID);
        } catch (IOException e) {
            Log.e(TAG, "push token", e);
        }
        return new LoaderRegPush(this, new RegistrationModel(token, Utils.getDevId(this), Locale.getDefault().toString()), false);
    }

    @Override
    public void onLoadFinished(Loader<Boolean> loader, Boolean data) {
        // Results are only logged; failures of these two loads are not shown on screen.
        Log.i(TAG, "loader " + loader.getId() + " finished: " + data);
    }

    @Override
    public void onLoaderReset(Loader<Boolean> loader) {
    }
}
