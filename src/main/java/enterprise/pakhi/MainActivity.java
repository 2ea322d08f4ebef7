/*
 * Runs the app's home screen. It sets up the side drawer, the bottom navigation, the image slider
 * and a two-column grid. Most rows, cards and icons either open another screen or show the refer
 * dialog. On start it asks for the phone-call permission. If the device is online it loads the
 * slider settings and the grid items, and it loads the user's profile in every case; each load
 * calls the remote service through Retrofit 1 callbacks. The three callbacks share the fields
 * status and uID. The slider response also carries a version number, and if the installed build is
 * older the screen shows an update dialog that cannot be cancelled. Logout clears the stored
 * session and opens the OTP screen. uiRef must run before uiListeners, because the listeners use
 * the views that uiRef binds.
 */
package enterprise.pakhi;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import enterprise.pakhi.Dialoges.DialogRefer;
import enterprise.pakhi.RechargeHistory.RechargeHistoryActivity;
import enterprise.pakhi.RechargePlans.RechargePlanActivity;
import enterprise.pakhi.Utils.ConnectionDetector;
import enterprise.pakhi.Utils.Internet;
import enterprise.pakhi.Utils.PrefUtils;
import enterprise.pakhi.adapters.MainAdapter;
import enterprise.pakhi.adapters.SliderAdapter;
import enterprise.pakhi.interfaces.RetrofitInterface;
import enterprise.pakhi.models.Main;
import enterprise.pakhi.models.MainList;
import enterprise.pakhi.models.User;
import enterprise.pakhi.models.User_detail;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Implements the drawer's item listener, but the listed drawer actions are wired as click
 * listeners on the LinearLayout rows in uiListeners rather than through menu items.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private Toolbar toolbar;
    private TextView tvToolbarName,tvName;
    private RecyclerView rvMainScreen;
    private BottomNavigationView bnvMain;
    /**
     * Rows and the logout entry whose click listeners are attached in uiListeners; each one opens
     * a screen, opens the refer dialog, places a call or starts logout.
     */
    private LinearLayout llCallUs, llAboutUs, llRateUs, llContactUs,llLogout,llMyReferredList,llPrivacyPolicy,llRefundPolicy,llTermCondition,llRecharge,llReferEarn,llRechargeHistory;
    private ArrayList<Main> rechargeHistoryModel;
    /**
     * Written only by the grid callback in getRecyclerViewData; the slider and profile callbacks
     * declare a local jObj that hides this field.
     */
    private JSONObject jObj;
    private TabLayout tbIndicator;
    private ViewPager vpSliders;
    /**
     * The non-empty slider values from the last successful slider response, in slot order.
     * SliderTimer reads its size to know where to wrap. It is null until that response arrives,
     * and the timer is only created after it is filled.
     */
    private ArrayList<String> sliderlist;
    private DrawerLayout drawaerLayout;
    private CardView cardRefer,cardReferEarn;
    private ImageView ivHamburger,ivReferEarn,ivReferEarnShare;
    private TextView textViewPEID;

    /**
     * Sampled once in uiListeners, and it decides whether the slider and grid are loaded at
     * creation. It is not re-checked when the screen resumes.
     */
    private boolean isInternetPresent = false;
    private ConnectionDetector connectionDetector;
    private String sName,sEmail;
    /**
     * status is shared by all three callbacks, and each one sets it to null before parsing, so a
     * body that fails to parse leaves it null. uID comes from the first entry of the stored user
     * and stays null if no user is stored; in that case null is passed to the service.
     */
    private String status,uID;
    /**
     * Created by each successful slider response and cancelled in onDestroy.
     */
    private Timer timer;

    /**
     * The build number the service reports as current; getVersionInfo and getVersion compare the
     * installed versionCode against it.
     */
    private int liveVersionCode;

    private List<Integer> color;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        uiRef();
        uiListeners();
    }

    /**
     * Looks up every view field from the inflated layout. The toolbar title is looked up inside
     * the toolbar after it becomes the support action bar.
     */
    private void uiRef() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        tvToolbarName = toolbar.findViewById(R.id.tvToolbarName);
        cardReferEarn = findViewById(R.id.cardReferEarn);
        ivReferEarn = findViewById(R.id.ivReferEarn);
        ivReferEarnShare = findViewById(R.id.ivReferEarnShare);
        rvMainScreen = findViewById(R.id.rvMainScreen);
        bnvMain = findViewById(R.id.bnvMain);
        llCallUs = findViewById(R.id.llCallUs);
        vpSliders = findViewById(R.id.vpSliders);
        tbIndicator = findViewById(R.id.tbIndicator);
        drawaerLayout = findViewById(R.id.drawaerLayout);
        cardRefer = findViewById(R.id.cardReferEarn);
        llRechargeHistory = findViewById(R.id.llRechargeHistory);
        llPrivacyPolicy = findViewById(R.id.llPrivacyPolicy);
        llRefundPolicy = findViewById(R.id.llRefundPolicy);
        llLogout = findViewById(R.id.llLogout);
        llTermCondition = findViewById(R.id.llTermCondition);
        llRecharge = findViewById(R.id.llRecharge);
        llAboutUs = findViewById(R.id.llAboutUs);
        llRateUs = findViewById(R.id.llRateUs);
        textViewPEID = findViewById(R.id.textViewPEID);
        llMyReferredList = findViewById(R.id.llMyReferredList);
        llContactUs = findViewById(R.id.llContactUs);
        llReferEarn = findViewById(R.id.llReferEarn);
        llRateUs = findViewById(R.id.llRateUs);
        ivHamburger = findViewById(R.id.ivHamburger);
        tvName = findViewById(R.id.name);

        Log.v("Response",PrefUtils.getRef(this));

    }

    /**
     * Attaches all click handlers, starts the call-permission request, starts the network loads if
     * the device is connected, and shows the cached user name.
     */
    private void uiListeners() {

        tvToolbarName.setText(getText(R.string.app_name));

        llCallUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_CALL dials straight away and needs CALL_PHONE. The permission is checked
                // at click time because the user may deny or revoke it after the startup request.
                // Without it, only a toast is shown.
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:+15555550123"));
                if (ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(callIntent);
                } else {
                    Internet.CustomToast(MainActivity.this, "Permission Denied!");
                }
            }
        });

        // Asks for CALL_PHONE once, when the screen is created. The result only shows a toast; the
        // call handler above reads the live permission state on each click.
        Dexter.withContext(this)
                .withPermission(android.Manifest.permission.CALL_PHONE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        Internet.CustomToast(MainActivity.this,"Permission Granted");
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        Internet.CustomToast(MainActivity.this,"Permission Denied!");
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {

                    }
                }).check();

        // If the device is offline here, neither the slider nor the grid is loaded at creation.
        // onResume still calls getRecyclerViewData, so the grid is retried on every return to the
        // screen.
        connectionDetector = new ConnectionDetector(MainActivity.this);
        isInternetPresent=connectionDetector.isConnectingToInternet();
        if(isInternetPresent) {
            getSliders();
            getRecyclerViewData();
        }

        llRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The market: URI opens the store app. If no activity can handle it, startActivity
                // throws ActivityNotFoundException, and the catch opens the same listing as an
                // https page in a browser.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + "enterprise.pakhi"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "enterprise.pakhi")));
                }
            }
        });

        // The profile request is asynchronous. The next line first shows the name cached in
        // preferences; when the response arrives, getBasicDetails overwrites both the text and the
        // cached value. For example, a cached "Asha" is shown until the service returns a new
        // name.
        getBasicDetails();
        tvName.setText(PrefUtils.getName(this));
        Log.v("Response",PrefUtils.getRef(this));

        llMyReferredList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this,MyReferredListActivity.class));
            }
        });

        llContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentRegister =new Intent(MainActivity.this, ContactUsActivity.class);
                // With CLEAR_TOP, if ContactUsActivity is already in the task, the activities
                // above it are closed instead of a second copy being stacked.
                intentRegister.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intentRegister.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentRegister);
            }
        });

        llPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this,PrivacyPolicyActivity.class));
            }
        });

        llRechargeHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this,RechargeHistoryActivity.class));
            }
        });

        llReferEarn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReferFriend();
            }
        });

        ivHamburger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawaerLayout.openDrawer(GravityCompat.START);

            }
        });

        llRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, RechargePlanActivity.class));
            }
        });

        cardReferEarn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ReferFriend();
            }
        });

        ivReferEarn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReferFriend();
            }
        });

        ivReferEarnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReferFriend();
            }
        });


        llLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With a stored user, logout asks for confirmation first. Without one, the session
                // values are cleared and the OTP screen opens at once, with no dialog.
                if (PrefUtils.getUser(MainActivity.this) != null) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle(getResources().getString(R.string.app_name));
                    builder.setMessage("Are you sure you want to Logout this application?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // Clears the login flag, the stored user, the mobile number,
                                    // the referral value, the UID and the user id, then opens the
                                    // OTP screen. The extras "from" = "logout" and EXIT = true are
                                    // passed for that screen to read.
                                    PrefUtils.setlogin("", MainActivity.this);
                                    PrefUtils.clearUser(MainActivity.this);
                                    PrefUtils.setMobileDemo("",MainActivity.this);
                                    PrefUtils.setRef("",MainActivity.this);
                                    PrefUtils.setUID("",MainActivity.this);
                                    PrefUtils.setUserId("",MainActivity.this);

                                    Intent intentRegister =new Intent(MainActivity.this, OTPActivity.class);
                                    intentRegister.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intentRegister.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intentRegister.putExtra("from","logout");
                                    intentRegister.putExtra("EXIT", true);
                                    startActivity(intentRegister);
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();

                } else {
                    // On this path only the login flag and the stored user are cleared; the
                    // mobile, referral, UID and user-id keys keep their values.
                    PrefUtils.setlogin("", MainActivity.this);
                    PrefUtils.clearUser(MainActivity.this);

                    Intent intentRegister =new Intent(MainActivity.this, OTPActivity.class);
                    intentRegister.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intentRegister.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentRegister.putExtra("from","logout");
                    intentRegister.putExtra("EXIT", true);
                    startActivity(intentRegister);
                }
            }
        });


        // Returning false tells BottomNavigationView not to mark the tapped item as selected, so
        // none of these tabs stays highlighted. The logout case repeats the drawer logout logic,
        // so a change to one should be made in the other too.
        bnvMain.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()){
                    case R.id.mnuProfile:
                        Intent intentProfile =new Intent(MainActivity.this, ProfileActivity.class);
                        startActivity(intentProfile);
                        break;

                    case R.id.mnuSupport:
                        Intent intentSupport =new Intent(MainActivity.this, SupportActivity.class);
                        startActivity(intentSupport);
                        break;

                    case R.id.mnuLogout:
                        if (PrefUtils.getUser(MainActivity.this) != null) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setTitle(getResources().getString(R.string.app_name));
                            builder.setMessage("Are you sure you want to Logout this application?")
                                    .setCancelable(false)
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            PrefUtils.setlogin("", MainActivity.this);
                                            PrefUtils.clearUser(MainActivity.this);
                                            PrefUtils.setMobileDemo("",MainActivity.this);
                                            PrefUtils.setRef("",MainActivity.this);
                                            PrefUtils.setUID("",MainActivity.this);
                                            PrefUtils.setUserId("",MainActivity.this);

                                            Intent intentRegister =new Intent(MainActivity.this, OTPActivity.class);
                                            intentRegister.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intentRegister.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intentRegister.putExtra("from","logout");
                                            intentRegister.putExtra("EXIT", true);
                                            startActivity(intentRegister);
                                        }
                                    })
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();

                        } else {
                            PrefUtils.setlogin("", MainActivity.this);
                            PrefUtils.clearUser(MainActivity.this);

                            Intent intentRegister =new Intent(MainActivity.this, OTPActivity.class);
                            intentRegister.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intentRegister.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intentRegister.putExtra("from","logout");
                            intentRegister.putExtra("EXIT", true);
                            startActivity(intentRegister);
                        }

                        break;
                }
                return false;
            }
        });


    }

    /**
     * Loads the slider images, the user's own code and the current build number. A new RestAdapter
     * is built on each call. The request is loadSlider("start", uID), and on success it fills the
     * ViewPager, starts the auto-scroll timer and may start the version check.
     */
    private void getSliders() {
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://api.example/service").build();

        User user = PrefUtils.getUser(MainActivity.this);

        if (PrefUtils.getUser(MainActivity.this) != null) {
            // Takes the id from the first element of the stored user's list, which assumes that
            // list is not empty.
            uID = user.getUser().get(0).getUser_id();
        }
        String mobileDemo = PrefUtils.getMobileDemo(getApplicationContext());
        RetrofitInterface retrofitInterface = restAdapter.create(RetrofitInterface.class);
        Log.v("Response", "Mobile: " + "\n" + mobileDemo+uID);

        retrofitInterface.loadSlider("start",uID, new Callback<Response>() {
            @Override
            public void success(Response arg0, Response arg1) {

                // The body is cast to TypedByteArray to read the raw bytes, and new String decodes
                // them with the platform's default charset.
                byte[] responseData = ((TypedByteArray) arg0.getBody()).getBytes();
                String _responseData = new String(responseData);
                JSONObject jObj=null;
                status = null;

                try {
                    jObj = new JSONObject(_responseData);

                    Log.v("Response",_responseData);
                    status = jObj.getString("status");

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // Calling equals on the literal is null-safe. If parsing failed, status is still
                // null, so this block is skipped and jObj, which is null, is never used.
                if("1".equals(status)){

                    try {

                        // getString throws JSONException if a key is missing. Any missing key
                        // among these, or "version", skips the rest of the block, including the
                        // slider setup and the version check.
                        String sSlider1 = jObj.getString("android_slider_1");
                        String sSlider2 = jObj.getString("android_slider_2");
                        String sSlider3 = jObj.getString("android_slider_3");
                        String sSlider4 = jObj.getString("android_slider_4");
                        String ownCode = jObj.getString("own_code");

                        textViewPEID.setText(ownCode);

                        String version = jObj.getString("version");

                        // Only non-empty slots are kept, in order. For example, if slots 1 and 3
                        // hold values and slots 2 and 4 are empty, the list has two entries shown
                        // as pages 0 and 1.
                        sliderlist = new ArrayList<>();
                        if (sSlider1 != null && !sSlider1.equals(""))
                            sliderlist.add(sSlider1);

                        if (sSlider2 != null && !sSlider2.equals(""))
                            sliderlist.add(sSlider2);

                        if (sSlider3 != null && !sSlider3.equals(""))
                            sliderlist.add(sSlider3);

                        if (sSlider4 != null && !sSlider4.equals(""))
                            sliderlist.add(sSlider4);

                        vpSliders.setAdapter(new SliderAdapter(MainActivity.this, sliderlist));
                        tbIndicator.setupWithViewPager(vpSliders, true);
                        // The first tick comes 4 seconds after the response and then one every 6
                        // seconds. Each tick posts a page change to the UI thread.
                        timer = new Timer();
                        timer.scheduleAtFixedRate(new SliderTimer(),
                                4000,
                                6000);
                        
                        // An empty version skips the check. Otherwise the value is read as a whole
                        // number, so "42" becomes a live version of 42.
                        if(version != null && !version.equalsIgnoreCase("")){

                            liveVersionCode = Integer.parseInt(version);
                            // Both branches run the same comparison of the installed
                            // PackageInfo.versionCode against liveVersionCode.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                getVersionInfo();
                            } else {
                                getVersion();
                            }
                        }



                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

                // A failed request leaves the slider, the own-code text and the version check
                // untouched.
                error.toString();
            }
        });
    }

    /**
     * Reads the user id from the first entry of the stored user and opens the refer dialog for it.
     * The window is made transparent so only the dialog's own layout is visible. It is sized to
     * wrap its content after show(), so the size applies to the window once it exists.
     */
    private void ReferFriend() {
        String userId = PrefUtils.getUser(MainActivity.this).getUser().get(0).getUser_id();
        DialogRefer dialogRefer = new DialogRefer(MainActivity.this, userId);
        dialogRefer.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogRefer.show();
        dialogRefer.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    // Advances the slider one page at a time, wrapping back to the first page
    private class SliderTimer extends TimerTask {

        /**
         * TimerTask.run executes on the Timer's background thread, so the page change is posted
         * with runOnUiThread, because ViewPager must only be touched on the UI thread.
         */
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With three pages, the index moves 0 → 1 → 2, and then, because 2 is not less
                    // than 2, it goes back to 0. With an empty list, size - 1 is -1, so each tick
                    // just sets page 0.
                    if (vpSliders.getCurrentItem() < sliderlist.size() - 1) {
                        vpSliders.setCurrentItem(vpSliders.getCurrentItem() + 1);
                    } else
                        vpSliders.setCurrentItem(0);
                }
            });

        }
    }



    /**
     * Loads the tiles for the home grid with getMainData("go"). After a status of "1", Gson maps
     * the whole response into MainList. This runs from uiListeners when the device is online and
     * from every onResume, so on a first start the grid can be requested twice.
     */
    private void getRecyclerViewData() {

        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://api.example/service").build();

        RetrofitInterface retrofitInterface = restAdapter.create(RetrofitInterface.class);

        retrofitInterface.getMainData("go", new Callback<Response>() {
            @Override
            public void success(Response arg0, Response arg1) {

                byte[] responseData = ((TypedByteArray) arg0.getBody()).getBytes();
                String _responseData = new String(responseData);
                jObj=null;
                status = null;

                try {
                    jObj = new JSONObject(_responseData);
                    status = jObj.getString("status");

                    Log.v("Response",_responseData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                if ("1".equals(status)) {

                    Gson gson = new GsonBuilder().create();
                    MainList mainList = gson.fromJson(_responseData, MainList.class);

                    // A null or empty list leaves whatever adapter the grid already has, so
                    // earlier tiles stay on screen.
                    if (mainList.getMainArrayList() != null && mainList.getMainArrayList().size() > 0) {
                        rechargeHistoryModel = new ArrayList<>();
                        MainAdapter adapter = new MainAdapter(getApplicationContext(),mainList.getMainArrayList());
                        adapter.notifyDataSetChanged();
                        // GridLayoutManager with a span count of 2 lays the tiles out two per row.
                        rvMainScreen.setLayoutManager(new GridLayoutManager(MainActivity.this,2));
                        rvMainScreen.setAdapter(adapter);

                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

                error.toString();
            }
        });


    }



    /**
     * Closes the drawer for any menu item. Returning true lets the NavigationView show the item as
     * selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        item.getItemId();

        DrawerLayout drawer = findViewById(R.id.drawaerLayout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Shows a dialog that cannot be cancelled and has only an Update button, which opens this
     * package's store listing, or the web page if no store app is present. The button dismisses
     * the dialog, so after returning from the store the screen can be used again.
     */
    public void showForceUpdateDialog() {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Update Available");
        alertDialogBuilder.setMessage("A new version of Sample Recharge is available. Please update.");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Update",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        String packageName = getPackageName();

                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                        }
                    }
                });

        alertDialogBuilder.show();

    }
    /**
     * Reads the installed versionCode and shows the update dialog if it is below liveVersionCode.
     * For example, installed 12 and live 13 shows it. If the package lookup fails, versionCode
     * stays -1, which is below any non-negative live value, so the dialog appears.
     */
    private void getVersionInfo() {
        int versionCode = -1;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if(versionCode < liveVersionCode){
            showForceUpdateDialog();
        }
    }


    /**
     * Does the same comparison as getVersionInfo, with -1 as the result when the package lookup
     * fails; it is the branch used below Android Q.
     */
    private void getVersion() {
        int versionCode = -1;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if(versionCode < liveVersionCode){
            showForceUpdateDialog();
        }
    }


    /**
     * Keeps the default back behaviour, which finishes this activity if nothing else handles the
     * press.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
    /**
     * Reloads the grid each time the screen comes back to the foreground, whatever the connection
     * state, including right after onCreate on a first start.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getRecyclerViewData();
    }

    /**
     * Cancelling the timer stops the slider ticks from posting page changes for an activity that
     * is gone. The timer stays null if no slider response arrived, hence the check.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) timer.cancel();
    }


    /**
     * Loads the profile with viewProfile("go", uID). On a status of "1" it saves the name and
     * email to preferences and shows the name. It also sets the shared uID field from the stored
     * user, as getSliders does.
     */
    private void getBasicDetails() {

        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://api.example/service").build();

        User user = PrefUtils.getUser(MainActivity.this);

        if (PrefUtils.getUser(MainActivity.this) != null) {
            uID = user.getUser().get(0).getUser_id();
        }
        String mobileDemo = PrefUtils.getMobileDemo(getApplicationContext());

        RetrofitInterface retrofitInterface = restAdapter.create(RetrofitInterface.class);
        Log.v("Response", "Mobile: " + "\n" + mobileDemo+uID);

        retrofitInterface.viewProfile("go",uID, new Callback<Response>() {
            @Override
            public void success(Response arg0, Response arg1) {

                byte[] responseData = ((TypedByteArray) arg0.getBody()).getBytes();
                String _responseData = new String(responseData);
                JSONObject jObj=null;
                status = null;

                try {
                    jObj = new JSONObject(_responseData);

                    Log.v("Response",_responseData);
                    status = jObj.getString("status");

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                if ("1".equals(status)) {

                    try {
                        // If either key is missing, getString throws, and neither value is saved
                        // or shown; the cached name set in uiListeners stays visible.
                        sName = jObj.getString("name");
                        sEmail = jObj.getString("email");

                        PrefUtils.setName(sName,MainActivity.this);
                        PrefUtils.setEmail(sEmail,MainActivity.this);
                        tvName.setText(sName);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void failure(RetrofitError error) {

                error.toString();
            }
        });
    }

}
