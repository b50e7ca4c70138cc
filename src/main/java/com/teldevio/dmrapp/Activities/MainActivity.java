/*
 * Hosts the main screen: a toolbar, a navigation drawer whose menu is an ExpandableListView, and a
 * content_frame that shows one fragment at a time. onCreate reads the stored username and password
 * into static fields, builds a Base64 "user:password" string and a REST client from them, wires
 * the drawer header's two link buttons and registers a USB-permission receiver. It then builds the
 * menu entries (prepareMenuData) before attaching them (populateExpandableList), which also shows
 * the Dashboard fragment. Menu clicks swap the fragment, start another activity or log out, then
 * call onBackPressed so the still-open drawer closes. onDestroy unregisters the receiver that
 * onCreate registered.
 */
package com.teldevio.dmrapp.Activities;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.afrozaar.wp_api_v2_client_android.rest.WpClientRetrofit;
import com.bumptech.glide.Glide;
import com.teldevio.dmrapp.Adapters.ExpandableListAdapter;
import com.teldevio.dmrapp.FPUtils.FtrScanDemoUsbHostActivity;
import com.teldevio.dmrapp.Fragments.Changepwd;
import com.teldevio.dmrapp.Fragments.CreateReport;
import com.teldevio.dmrapp.Fragments.Createproduct;
import com.teldevio.dmrapp.Fragments.Dashboard;
import com.teldevio.dmrapp.Fragments.Profile;
import com.teldevio.dmrapp.Fragments.ReportsList;
import com.teldevio.dmrapp.Model.CategoriesModel;
import com.teldevio.dmrapp.Model.MenuModel;
import com.teldevio.dmrapp.R;
import com.teldevio.dmrapp.Utils.Constant;
import com.teldevio.dmrapp.Utils.SharedPreferenceHelper;
import com.teldevio.dmrapp.retrofit.ApiClient;
import com.teldevio.dmrapp.retrofit.ApiInterface;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Drawer clicks are handled by the ExpandableListView listeners set in populateExpandableList; the
 * NavigationView callback only closes the drawer.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    TextView txttitle;
    ActionBarDrawerToggle toggle;
    DrawerLayout drawer;
    /**
     * Static, so the values are shared by every instance and stay set for the life of the process;
     * UID, name, username, password and auth are overwritten on each onCreate, and logoutuser
     * clears only the stored preferences, not these fields.
     */
    public static String UID,customerid="",
            name,loginid="",
            logo="",
            username,
            email="",
            password,
            mobno,
            customertype,
            auth;

    WpClientRetrofit wpClientRetrofit;
    TextView txtheader;
    ExpandableListAdapter expandableListAdapter;
    ExpandableListView expandableListView;
    /**
     * Top-level menu entries in display order; the click listeners index this list by
     * groupPosition, so its order must match what the adapter shows.
     */
    List<MenuModel> headerList = new ArrayList<>();
    /**
     * Maps a top-level entry to its sub-entries; the adapter and onChildClick look children up
     * through the same MenuModel key.
     */
    HashMap<MenuModel, List<MenuModel>> childList = new HashMap<>();
    /**
     * -1 means no group has been expanded yet, so the first expansion collapses nothing.
     */
    private int lastExpandedPosition = -1;
    Button btnfb,btninsta;
    String facebookurl = "https://www.facebook.com/Example-Page-000000000000000/";
    String instaurl = "https://www.instagram.com/exampleapp/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        txttitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        // Each of these reads returns null when the key was never stored, for example before the
        // first login.
        username = SharedPreferenceHelper.getSharedPreferenceString(this, Constant.SP_KEY_UNAME, null);
        password = SharedPreferenceHelper.getSharedPreferenceString(this, Constant.SP_KEY_PWD, null);
        name = Constant.name;
        UID = SharedPreferenceHelper.getSharedPreferenceString(this, Constant.SP_KEY_UID, null);
        // With nothing stored, string concatenation turns both nulls into text, giving "null:null"
        // rather than throwing.
        String credentials = username + ":" + password;
        // Starts as an empty array so auth is still assigned if encoding fails; UTF-8 is always
        // supported on the Java platform, so the catch is not reached in practice.
        byte[] data = new byte[0];
        try {
            data = credentials.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        auth = Base64.encodeToString(data, Base64.DEFAULT);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Aligns the toolbar's drawer icon with the drawer's current open or closed state; needed
        // after the toggle is attached.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // The REST path is appended with no separator, so Constant.website must end with a slash
        // for the base URL to be well formed.
        wpClientRetrofit = new WpClientRetrofit(Constant.website + "wp-json/wp/v2/", username,
                password, true);

        View headerview = navigationView.getHeaderView(0);
        ImageView img = (ImageView) headerview.findViewById(R.id.imageView);


        // Glide loads the logo in the background and fills the header image when it arrives.
        Glide.with(MainActivity.this).load(Constant.logo).into(img);
        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        txtheader = (TextView) headerview.findViewById(R.id.txtheader);
        txtheader.setText(Constant.name);
        btnfb = (Button)headerview.findViewById(R.id.btnfb);
        btninsta = (Button)headerview.findViewById(R.id.btninsta);


        btnfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i=new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(facebookurl));
                startActivity(i);

            }
        });

        btninsta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Uri uri = Uri.parse(instaurl);
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                // Pinning the intent to one app package means it fails if that app is missing,
                // which the catch below handles.
                likeIng.setPackage("com.instagram.android");

                try {
                    startActivity(likeIng);
                } catch (ActivityNotFoundException e) {
                    // The fallback intent has no package set, so any handler for the URL, such as
                    // a browser, can open it.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(instaurl)));
                }

            }
        });

        // The permission intent and receiver share ACTION_USB_PERMISSION, so a permission result
        // broadcast with that action reaches usbReceiver.
        usbManager = (UsbManager)getSystemService(Context.USB_SERVICE);
        permissionIntent = PendingIntent.getBroadcast(this, 0, new Intent(ACTION_USB_PERMISSION), 0);
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        registerReceiver(usbReceiver, filter);


        navigationView.setNavigationItemSelectedListener(this);



        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps at most one group open: with group 0 open, expanding group 2 collapses 0
                // and records 2; re-expanding the same group collapses nothing.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    expandableListView.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });
        // Must run before populateExpandableList, because the adapter is built from headerList.
        prepareMenuData();

        populateExpandableList();
        // Starts in drawer mode: the drawer is unlocked and the hamburger icon is shown instead of
        // an up arrow.
        enableViews(false);

        // The boolean result is ignored here; a failed load is only logged.
        loadNativeLibrary();

       
    }

    @Override
    public void setTitle(CharSequence title) {
        // The built-in title is hidden (setDisplayShowTitleEnabled(false)), so the text is
        // mirrored into the toolbar's own TextView; txttitle is set in onCreate, so calls before
        // then would fail.
        super.setTitle(title);
        txttitle.setText(title);
    }

    private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
    UsbManager usbManager;
    PendingIntent permissionIntent;

    /**
     * Reacts only to the USB permission result; other actions reaching this receiver are ignored.
     */
    private final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                // Locks on the receiver object itself, so overlapping onReceive calls on this
                // receiver run one at a time.
                synchronized (this) {
                    UsbDevice device = (UsbDevice)intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                    // A missing grant extra defaults to false, so it is treated as a denial and
                    // falls to the else branch.
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if(device != null){
                            Log.d("","permission granted for device " + device);

                        }
                    }
                    else {
                        Log.d("","permission denied for device " + device);
                    }
                }
            }
        }
    };

    /**
     * Loads the native scanner library by name; static, so it can be called without an activity
     * instance.
     */
    public static boolean loadNativeLibrary() {
        try {
            Log.i("", "Attempting to load library: " + "ftrScanAPI");
            System.loadLibrary("ftrScanAPI");
            return true;
        } catch (Exception | UnsatisfiedLinkError e) {
            Log.i("", "Exception loading native library: " + e.toString());
            return false;
        }
    }

    /**
     * Builds a VIEW intent for url, switching to the app's own URI scheme when the given package
     * is installed and enabled.
     */
    public static Intent newFacebookIntent(PackageManager pm, String url) {
        Uri uri = Uri.parse(url);
        try {
            // Throws NameNotFoundException when the package is absent; the empty catch keeps the
            // plain web URI in that case.
            ApplicationInfo applicationInfo = pm.getApplicationInfo("com.facebook.katana", 0);
            if (applicationInfo.enabled) {
                // open the page through the installed Facebook app
                uri = Uri.parse("fb://facewebmodal/f?href=" + url);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate; the receiver is unregistered before
        // the superclass tears the activity down.
        unregisterReceiver(usbReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Constant.hideSoftKeyBoard(this);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);

        // Order matters: an open drawer is closed first, then a fragment back-stack entry is
        // popped, and only with neither does the default back action run, which finishes the
        // activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    public void setDefaultFragemnt() {
        // Shares the same headerList instance held by this activity.
        Fragment dashboardFragment = new Dashboard(headerList);
        FragmentManager frgManager = getSupportFragmentManager();
        FragmentTransaction transaction = frgManager.beginTransaction();
        // Committed with no back-stack entry, so the Dashboard is the root screen and back from it
        // falls through to the default back action; commitAllowingStateLoss lets the swap go ahead
        // even after state has been saved.
        transaction.replace(R.id.content_frame, dashboardFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Only closes the drawer and reports the item as handled; no screen change happens here.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void getcategories(){
        // The request runs asynchronously through enqueue, and Retrofit delivers the callbacks on
        // the main thread on Android.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<List<CategoriesModel>> call = apiInterface.GetCategories();
        call.enqueue(new Callback<List<CategoriesModel>>() {
            @Override
            public void onResponse(Call<List<CategoriesModel>> call, Response<List<CategoriesModel>> response) {
                // Logs only the status code; the result is not otherwise used.
                Log.e("success", "" + response.code());

            }

            @Override
            public void onFailure(Call<List<CategoriesModel>> call, Throwable t) {


                // Shows the failure message in a dialog whose button retries the whole request.
                Constant.showDilog("Error Occured",
                        t.getMessage(),
                        MainActivity.this,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Retries recursively; each further failure shows another dialog,
                                // so retries continue until one succeeds or the user stops
                                // pressing.
                                getcategories();

                                dialog.dismiss();
                            }
                        });

            }
        });
    }

    private void prepareMenuData() {
        String Uname = SharedPreferenceHelper.getSharedPreferenceString(this, Constant.SP_KEY_UNAME, null);
        String pwd = SharedPreferenceHelper.getSharedPreferenceString(this, Constant.SP_KEY_PWD, null);
        // Dashboard is always added first, so it is present even when no one is logged in.
        MenuModel menuModel = new MenuModel("Dashboard", false, false, "0");
        headerList.add(menuModel);

        // Signed-in users (both values stored) get five more entries in this order: My Profile,
        // Change Password, Scan Fingerprints, Display Fingerprints and Logout, for six entries in
        // all; otherwise the menu holds only Dashboard.
        if (Uname != null && pwd != null) {
            menuModel = new MenuModel("My Profile", false, false, "0");
            headerList.add(menuModel);

            menuModel = new MenuModel("Change Password", false, false, "0");
            headerList.add(menuModel);

            menuModel = new MenuModel("Scan Fingerprints", false, false, "0");
            headerList.add(menuModel);

            menuModel = new MenuModel("Display Fingerprints", false, false, "0");
            headerList.add(menuModel);

        }


        if (Uname != null && pwd != null) {
            menuModel = new MenuModel("Logout", false, false, "0");
            headerList.add(menuModel);
        }
    }

    private void populateExpandableList() {

        // The adapter takes headerList and childList as they stand now, which is why
        // prepareMenuData runs first.
        expandableListAdapter = new ExpandableListAdapter(this, headerList, childList);
        expandableListView.setAdapter(expandableListAdapter);

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Entries flagged isGroup are checked before any name match, so a group entry
                // never reaches the name branches below.
                if (headerList.get(groupPosition).isGroup) {
                    if (!headerList.get(groupPosition).hasChildren && !headerList.get(groupPosition).url.equals("0")) {
                        onBackPressed();

                    }
                } else if (headerList.get(groupPosition).menuName.equals("Logout")) {
                    logoutuser();
                    onBackPressed();

                }else if (headerList.get(groupPosition).menuName.equals("Dashboard")) {
                    Fragment dashboardFragment = new Dashboard(headerList);
                    FragmentManager frgManager = getSupportFragmentManager();
                    FragmentTransaction transaction = frgManager.beginTransaction();
                    transaction.replace(R.id.content_frame, dashboardFragment);
                    // Each fragment swap is added to the back stack, so back returns to the
                    // previous screen instead of leaving the activity.
                    transaction.addToBackStack("myfragment");
                    transaction.commit();
                    // The drawer is still open when a menu item is clicked, so this call lands in
                    // the first branch of onBackPressed and only closes the drawer.
                    onBackPressed();

                }else if (headerList.get(groupPosition).menuName.equals("FP Device")) {
                    Intent i = new Intent(MainActivity.this, FtrScanDemoUsbHostActivity.class);
                    startActivity(i);
                    onBackPressed();

                }else if (headerList.get(groupPosition).menuName.equals("Mantra FP")) {
                    Intent i = new Intent(MainActivity.this, MFS100Test.class);
                    startActivity(i);
                    onBackPressed();

                }else if (headerList.get(groupPosition).menuName.equals("Scan Fingerprints")) {
                    CreateReport messageFragment = new CreateReport();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.content_frame, messageFragment);
                    transaction.addToBackStack("myfragment");
                    transaction.commit();
                    onBackPressed();

                }else if (headerList.get(groupPosition).menuName.equals("Display Fingerprints")) {
                    ReportsList messageFragment = new ReportsList();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.content_frame, messageFragment);
                    transaction.addToBackStack("myfragment");
                    transaction.commit();
                    onBackPressed();

                }else if (headerList.get(groupPosition).url.equals("12")) {


                }
                else if (headerList.get(groupPosition).menuName.equals("Change Password")) {
                    Changepwd fragment = new Changepwd(false);
                    FragmentManager frgManager = getSupportFragmentManager();
                    FragmentTransaction transaction = frgManager.beginTransaction();
                    transaction.replace(R.id.content_frame, fragment);
                    transaction.addToBackStack("myfragment");
                    transaction.commit();
                    onBackPressed();


                } else if (headerList.get(groupPosition).menuName.equals("સમાજ સંખ્યા")) {



                } else if (headerList.get(groupPosition).menuName.equals("My Profile")) {
                    Profile fragment = new Profile();
                    FragmentManager frgManager = getSupportFragmentManager();
                    FragmentTransaction transaction = frgManager.beginTransaction();
                    transaction.replace(R.id.content_frame, fragment);
                    transaction.addToBackStack("myfragment");
                    transaction.commit();
                    onBackPressed();

                } else if (headerList.get(groupPosition).menuName.equals("Login")) {

                    Intent i = new Intent(MainActivity.this,Login.class);

                    // finish and startActivity both take effect after this handler returns, so
                    // calling finish first still launches the login screen.
                    finish();
                    startActivity(i);
                }


                // Returning false leaves the click unconsumed, so ExpandableListView still runs
                // its own expand and collapse handling, which triggers the one-open-group
                // listener.
                return false;
            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                Log.e("DEBUG", "submenu item clicked");

                // Matches the clicked child's url string against a fixed series of values in
                // order; among these only "16" acts, opening Createproduct.
                if (childList.get(headerList.get(groupPosition)).get(childPosition).url.equals("2990")) {

                } else if (childList.get(headerList.get(groupPosition)).get(childPosition).url.equals("6990"))

                {
                } else if (childList.get(headerList.get(groupPosition)).get(childPosition).url.equals("7990"))

                {
                } else if (headerList.get(groupPosition).url.equals("7"))

                {
                } else if (childList.get(headerList.get(groupPosition)).get(childPosition).url.equals("9"))

                {
                } else if (childList.get(headerList.get(groupPosition)).get(childPosition).url.equals("11"))

                {
                } else if (childList.get(headerList.get(groupPosition)).get(childPosition).url.equals("8"))

                {
                } else if (childList.get(headerList.get(groupPosition)).get(childPosition).url.equals("10"))

                {


                } else if (childList.get(headerList.get(groupPosition)).get(childPosition).url.equals("14")) {


                } else if (childList.get(headerList.get(groupPosition)).get(childPosition).url.equals("13"))

                {


                } else if (childList.get(headerList.get(groupPosition)).get(childPosition).url.equals("15"))

                {


                } else if (childList.get(headerList.get(groupPosition)).get(childPosition).url.equals("16")) {
                    Createproduct createproductFragment = new Createproduct();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.content_frame, createproductFragment);
                    transaction.addToBackStack("myfragment");
                    transaction.commit();
                    onBackPressed();


                } else {

                }
                // Runs after every child click, whichever branch matched.
                onBackPressed();

                return false;
            }
        });

        // Called at the end of setup so the Dashboard fills content_frame as soon as the menu is
        // ready.
        setDefaultFragemnt();

    }

    /**
     * Tracks whether the up-arrow click listener is attached, so repeated enableViews(true) calls
     * attach it only once.
     */
    boolean mToolBarNavigationListenerIsRegistered = false;

    /**
     * true switches the toolbar to back-arrow mode with the drawer locked closed; false restores
     * the unlocked drawer and hamburger icon.
     */
    public void enableViews(boolean enable) {
        if (enable) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            toggle.setDrawerIndicatorEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            //show back button
            if (!mToolBarNavigationListenerIsRegistered) {
                toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

                mToolBarNavigationListenerIsRegistered = true;
            }
        } else {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            toggle.setDrawerIndicatorEnabled(true);
            // Clearing the listener returns navigation clicks to the toggle, and resetting the
            // flag lets the next enable attach it again.
            toggle.setToolbarNavigationClickListener(null);
            mToolBarNavigationListenerIsRegistered = false;
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context makes layouts inflated by this activity pass through
        // ViewPump's inflation interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Removes the four stored login keys so the next prepareMenuData sees no credentials, then
     * replaces this screen with the login activity.
     */
    public void logoutuser(){
        SharedPreferenceHelper.removeSharedPreferences(this, Constant.SP_KEY_UNAME);
        SharedPreferenceHelper.removeSharedPreferences(this, Constant.SP_KEY_UID);
        SharedPreferenceHelper.removeSharedPreferences(this, Constant.SP_KEY_PWD);
        SharedPreferenceHelper.removeSharedPreferences(this, Constant.SP_KEY_COOKIE);
        Intent i = new Intent(this,Login.class);
        // Finishing first removes this activity from the task, so back from the login screen does
        // not return to the signed-in menu.
        finish();
        startActivity(i);
    }
}
