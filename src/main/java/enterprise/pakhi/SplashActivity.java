/*
 * Shows a splash screen for three seconds, then routes by the stored login flag: an empty flag
 * opens OTPActivity with "from" set to "logout", any other value opens MainActivity. Meanwhile it
 * connects to the Play Install Referrer service and stores the referrer string with
 * PrefUtils.setRef, the value ReadOTPActivity later sends with the code check. It also subscribes
 * to an FCM topic and keeps a receiver registered with LocalBroadcastManager between onResume and
 * onPause.
 */
package enterprise.pakhi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.firebase.messaging.FirebaseMessaging;

import enterprise.pakhi.NotificationUtils.NotificationUtils;
import enterprise.pakhi.Utils.PrefUtils;
import enterprise.pakhi.models.User;

public class SplashActivity extends AppCompatActivity implements InstallReferrerStateListener {

    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private  User userArray;
    /**
     * Kept as a field so the setup callback can read the referrer and close the connection.
     */
    private InstallReferrerClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        UIReferences();
        UIEventListeners();
        //Initialize Play Install Referrer Client
        client = InstallReferrerClient.newBuilder(this).build();
        //Connect to Google Play
        client.startConnection(this);


        // The topic subscription lets messages sent to this topic reach the device without a
        // per-device token.
        FirebaseMessaging.getInstance().subscribeToTopic("Pakhi");


        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);



        // The receiver takes no action; it is only registered in onResume for the two actions
        // below, and unregistered in onPause.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {


            }

        };

        // The wait runs on its own thread so the UI thread stays free; startActivity and finish
        // are then called from this thread.
        new Thread() {






            @Override
            public void run() {
                try
                {
                    sleep(3 * 1000);
                    // A splash destroyed meanwhile (rotated, say) leaves the routing to its new one.
                    if (isDestroyed()) return;


                    // The login flag is set to "0" by ReadOTPActivity when a code is accepted and
                    // to "" by SupportActivity on logout.
                    String s=PrefUtils.getlogin(SplashActivity.this);
                    userArray=PrefUtils.getUser(SplashActivity.this);


                    if (s.equalsIgnoreCase("") || s.equalsIgnoreCase(null)) {

                        // Both paths reset the category id to "0" before leaving.
                        PrefUtils.setlogin("", SplashActivity.this);
                        PrefUtils.setCat_ID("0",SplashActivity.this);
                        Intent i = new Intent(SplashActivity.this, OTPActivity.class);
                        i.putExtra("from","logout");
                        startActivity(i);
                    }
                    else{
                        PrefUtils.setlogin("0",SplashActivity.this);
                        PrefUtils.setCat_ID("0",SplashActivity.this);
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                    }


                    // Finishing removes the splash so Back from the next screen does not return to
                    // it.
                    finish();
                }
                catch(Exception ex){


                }
            }
        }.start();


    }



    private void UIEventListeners() {

    }

    private void UIReferences() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    @Override
    protected void onResume() {
        // The same receiver is registered twice, once per action, so the single unregister call in
        // onPause removes both registrations.
        super.onResume();

        // register FCM registration complete receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        // register FCM push notification complete receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

        // clear the notification area when the app is opened
        NotificationUtils.clearNotifications(getApplicationContext());

    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
    }

    @Override
    public void onBackPressed() {

        // Back leaves the app: the task goes to the background and the process is killed, so the
        // calls after it normally do not run.
        moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
        finish();
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        //Check response code and then start the setup
        switch (responseCode) {
            //Connection established
            case InstallReferrerClient.InstallReferrerResponse.OK:
                //We have a connection to the service and can start with setup
                try {
                    Log.v("TAG", "InstallReferrer conneceted");
                    // getInstallReferrer can throw RemoteException if the service connection
                    // drops; then nothing is stored.
                    ReferrerDetails response = client.getInstallReferrer();
                    Log.e("TAG",response.toString());
                    System.out.println(""+response);
                    Toast.makeText(this,""+response.getInstallReferrer(), Toast.LENGTH_LONG).show();
                    // The referrer string replaces any stored referral value on every launch where
                    // the service answers OK.
                    PrefUtils.setRef(response.getInstallReferrer().toString(),SplashActivity.this);
                    client.endConnection();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            //API not available on the current Play Store app
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                // Unsupported, unavailable and unknown codes only log; the stored referral value
                // stays as it was.
                Log.w("TAG", "InstallReferrer not supported");
                break;
            //Connection could not be established
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                Log.w("TAG", "Unable to connect to the service");
                break;
            default:
                Log.w("TAG", "responseCode not found.");
        }
    }

    /**
     * A dropped connection is ignored; no reconnection is attempted.
     */
    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
