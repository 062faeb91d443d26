/*
 * A screen built from many strings and counters in the "hills" preferences and from a RemoteConfig
 * stored as JSON under "lonely". It offers two action buttons, a close button and an optional
 * rating bar. Rules parsed from protecting31 and protecting32 are checked against AdManager
 * impression and click counts, the "officer" counter and the "explore" flag. They decide which
 * message appears, which placements get ads loaded, and whether the secondary button is hidden.
 * The "guests" preference works as a shared state marker. This class writes homeState to it, bliss
 * and the URL path write other states, and from the second onResume on the screen finishes unless
 * the marker shows a state that keeps it open.
 */
package com.TelmeFen.dove.birds.wallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class bulgaria extends Activity {



    /**
     * Counts onResume calls for this instance. It is reset in onCreate, so the resume that follows
     * creation is number 1 and never runs the close check.
     */
    long resumeCount;

    Button primaryButton;
    Button secondaryButton;
    long inventoryCount;

    String homeState;
    String primaryKey;
    String secondaryKey;
    String departState;
    String altState;
    String blockedKey;
    String expatState;
    String emptyText;



    RemoteConfig configHolder;



    long sessionCount;

    String megaValue;
    String positivesValue;
    String damageDefault;
    /**
     * Intent flags added to the URL intent in ActionClickListener, parsed from "allan" or, failing
     * that, from "damage".
     */
    int flagsValue;
    /**
     * Package whose activity connector prefers over the web fallback.
     */
    String paradoxPackage;


    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    long openCount;
    String appPrefix;
    String unresolvedPrefix;
    String webPrefix;
    String fairsValue;
    String dingValue;
    String cycloneValue;
    String xxxxValue;
    String considersValue;
    String notableValue;
    String listeningValue;

    String analyticsValue;
    String typedefValue;
    long clickCount;
    long pressCount;
    /**
     * officerCount grows each time connector succeeds from the primary button; inventoryCount
     * grows each time the secondary button is hidden. Both gate later branches.
     */
    long helmetsCount;
    long officerCount;




    private InterstitialAd interstitialAd;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resumeCount = 0;




        configHolder = new RemoteConfig();



        prefs =
                getSharedPreferences("hills", Context.MODE_PRIVATE);


        homeState = prefs.getString("outpatient", "");

        primaryKey = prefs.getString("argentina", "");

        secondaryKey = prefs.getString("orman", "");

        departState = prefs.getString("depart", "");

        altState = prefs.getString("turanyu", "");

        expatState = prefs.getString("trophy", "");

        blockedKey = prefs.getString("underwater", "");

        megaValue = prefs.getString("mega", "");

        positivesValue = prefs.getString("positives", "");

        paradoxPackage = prefs.getString("paradox", "");

        emptyText = "";


        typedefValue = prefs.getString("typedef", "");

        analyticsValue = prefs.getString("analytics", "");

        considersValue = prefs.getString("considers", "");

        xxxxValue = prefs.getString("xxxx", "");

        notableValue = prefs.getString("notable", "");

        listeningValue = prefs.getString("listening", "");




        dingValue = prefs.getString("ding", "");

        appPrefix =
                prefs.getString("habitats", "");

        webPrefix =
                prefs.getString("octet", "");


        unresolvedPrefix =
                prefs.getString("unresolved", "");


        cycloneValue = prefs.getString("cyclone", "");

        damageDefault = prefs.getString("damage", "");


        fairsValue =
                prefs.getString("fairs", "");


        // "allan", or "damage" when "allan" is absent, must hold an int string. With both missing
        // the default is empty, and Integer.parseInt throws NumberFormatException.
        flagsValue = Integer.parseInt(

        prefs.getString("allan",
                damageDefault));



        // Marks the state as home so that a later onResume with no other writer keeps the screen
        // open.
        getSharedPreferences("hills", Context.MODE_PRIVATE).edit()
                .putString("guests", homeState)
                .apply();


        Gson gsongsg = new Gson();
        String jsonShow = prefs.getString("lonely", "");
        // Gson returns null for an empty string, so the field reads below need a stored "lonely"
        // JSON to be present.
        RemoteConfig showConfig = gsongsg.fromJson(jsonShow, RemoteConfig.class);


        // The sum of openCount and sessionCount is compared with chipset, tested for parity in the
        // primary listener, and must exceed 1 in the click-count case.
        openCount = prefs.getLong("interview", 0);
        sessionCount = prefs.getLong("naive", 0);

        clickCount = prefs.getLong("chloride", 0);
        pressCount = prefs.getLong("press", 0);


        helmetsCount = prefs.getLong("helmets", 0);
        officerCount = prefs.getLong("officer", 0);





        inventoryCount = prefs.getLong("inventory", 0);

        setContentView(R.layout.shortcut);

        primaryButton = (Button) findViewById(R.id.longitude);
        primaryButton.setText(prefs.getString("montana", ""));



        secondaryButton = (Button) findViewById(R.id.holland);
        secondaryButton.setText(prefs.getString("tempe", ""));


        primaryButton.setOnClickListener(new ActionClickListener(this));

        secondaryButton.setOnClickListener(new ContinueClickListener(this));

        Button finishButton = (Button) findViewById(R.id.incurred);

        final RatingBar ratingpromptSherlock = (RatingBar) findViewById(R.id.pathik);
        // The rating bar stays hidden unless the second message branch runs below.
        ratingpromptSherlock.setVisibility(View.GONE);

        // Closes this screen.
        finishButton.setOnClickListener(new FinishClickListener(this));



        // A missing rule becomes empty, which AdRule turns into an all-zero rule.
        String oneRule = showConfig.protecting31;

        if (oneRule == null) {
            oneRule = "";
        }

        // AdManager is initialised before any of its count or load calls in this method.
        AdManager.init(this);



////////// RULE
//////////

        AdRule showRule = new AdRule(oneRule);

        // Set only when the primary placement's impressions are below limitA and its clicks below
        // limitB, officer is 0, explore is true, and shouldShowAd accepts the window. For example,
        // limits 3 and 2 with counts 2 and 1 pass, while an all-zero rule fails for counts of 0 or
        // more.
        boolean showSherLock = false;

        if (

                (AdManager.getImportCount(this, primaryKey) < showRule.limitA)

                        &&

                        (AdManager.getClickCount(this, primaryKey) < showRule.limitB)

                        &&

                        (prefs.getLong("officer", 0) < 1)

                        &&

                        (prefs.getBoolean("explore", false) == true)



                ) {


            if (AdManager.shouldShowAd(this, primaryKey, showRule.windowStart, showRule.windowLength, showRule.windowEnd) ) {

                showSherLock = true;

            }

        }



////////// END RULE



        if (

                (AdManager.getImportCount(this, blockedKey) != 0)

                        ||

                        (showSherLock == true)


                        ||

                        officerCount >= 1


                        ||


                        (inventoryCount >= 5)
                ) {


            TextView herrahopTextView = (TextView) this.findViewById(R.id.harshad);
            herrahopTextView.setText(prefs.getString("floors", ""));



        } else {


////////// RULE
//////////


            TextView herrahopTextView = (TextView) this.findViewById(R.id.harshad);
            herrahopTextView.setText(prefs.getString("hamir", ""));

            ratingpromptSherlock.setVisibility(View.VISIBLE);



            // The config is parsed again, and showRule becomes the protecting32 rule. This branch
            // runs only when showSherLock is false, so the ad load further down always uses the
            // protecting31 rule.
            gsongsg = new Gson();
            jsonShow = prefs.getString("lonely", "");
            showConfig = gsongsg.fromJson(jsonShow, RemoteConfig.class);

            String holdRule = showConfig.protecting32;

            if (holdRule == null) {
                holdRule = "";
            }

            showRule = new AdRule(holdRule);
            ////////// END RULE


            if (

                    (

                            ((prefs.getBoolean("explore", false) == false) || (AdManager.getImportCount(this, blockedKey) == 0))

                                    &&


                                    ((openCount + sessionCount) > showConfig.chipset

                                            &&


                                            showConfig.whether.equals(fairsValue))

                    )

                            ||

                            (clickCount + pressCount > 15)


                            &&

                            ((openCount + sessionCount) > 1))


            {

                Button secondaryButtonFound = (Button) this.findViewById(R.id.holland);

                secondaryButtonFound.setVisibility(View.GONE);



                primaryButton = (Button) this.findViewById(R.id.longitude);

                RelativeLayout.LayoutParams buttonParams = ( RelativeLayout.LayoutParams )primaryButton.getLayoutParams();
                // A value of 0 removes the right-alignment rule, so the centering added next
                // decides the position alone.
                buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);


                buttonParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);



                primaryButton.setLayoutParams(buttonParams);


                // The stored counter and the field are both raised. After five such runs,
                // inventoryCount of 5 or more sends later onCreates into the first message branch,
                // and that branch never reaches this block.
                editor = prefs.edit();
                editor.putLong("inventory", prefs.getLong("inventory", 0)+1);
                editor.apply();
                prefs =
                        getSharedPreferences("hills", Context.MODE_PRIVATE);

                inventoryCount = inventoryCount + 1;

            }



        }



        // These two texts are set in both message branches.
        TextView autoObjectionsTextView = (TextView) this.findViewById(R.id.newer);
        autoObjectionsTextView.setText(prefs.getString("faris", ""));

        TextView instructionsTextView = (TextView) this.findViewById(R.id.thirds);
        instructionsTextView.setText(prefs.getString("positioned", ""));


        if (showSherLock == true) {

            // The primary placement's ad uses the protecting31 rule's network name, target and
            // paramValue.
            AdManager.setNetwork(showRule.actionName);

            AdManager.loadAd(showRule.actionTarget,
                    this, showRule.paramValue,
                    primaryKey);

        }



        String ddRule = showConfig.protecting32;

        if (ddRule == null) {
            ddRule = "";
        }



        // The secondary rule is parsed once more from protecting32. It applies the same four
        // checks as the primary rule but no window check, so the secondary ad is preloaded whether
        // or not an ad is due.
        AdRule countRule = new AdRule(ddRule);

        ////////// END RULE



        if (

                (AdManager.getImportCount(this, secondaryKey) < countRule.limitA)

                        &&

                        (AdManager.getClickCount(this, secondaryKey) < countRule.limitB)

                        &&

                        (prefs.getLong("officer", 0) < 1)

                        &&

                        (prefs.getBoolean("explore", false) == true)



                ) {

            AdManager.setNetwork(countRule.actionName);


            AdManager.loadAdForPlacement(countRule.actionTarget,
                    this, secondaryKey);
        }



    }


    @Override
    protected void onDestroy() {




        // Resets the marker so that no other state is left behind after this screen is gone.
        getSharedPreferences("hills", Context.MODE_PRIVATE).edit()
                .putString("guests",homeState)
                .apply();

        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();






        // The first resume comes straight after onCreate, so only later resumes, such as returning
        // from another screen, reach the check below.
        resumeCount = resumeCount + 1;


        boolean blockedBoolean = false;


        if (resumeCount > 1) {


            if (resumeCount > 1) {


                // "depart" (set by bliss) and the home state block. The alt state depends on
                // AdManager.referral. Any other state, including expatState set by the web path,
                // leaves this false.
                if (

                        getSharedPreferences("hills", Context.MODE_PRIVATE).getString("guests","").equals(
                               departState)) {

                    blockedBoolean = true;
                } else if (getSharedPreferences("hills", Context.MODE_PRIVATE).getString("guests","").equals(
                                altState)) {

                    // When the marker is the alt state and the referral matches neither key, the
                    // flag stays false and the screen finishes.
                    if (AdManager.referral.equals(primaryKey)) {

                        blockedBoolean = true;


                    }
                    else if (AdManager.referral.equals(secondaryKey)) {

                        blockedBoolean = false;


                    }



                } else if (

                        getSharedPreferences("hills", Context.MODE_PRIVATE).getString("guests","").equals(
                                homeState)) {

                    blockedBoolean = true;


                }


            }

            // When staying open, a ready ad belonging to another placement is destroyed and
            // replaced by one for secondaryKey. When no ad is ready, one is loaded.
            if (blockedBoolean == true) {


                Gson gsong = new Gson();
                String json = prefs.getString("lonely", "");
                RemoteConfig config = gsong.fromJson(json, RemoteConfig.class);

                String ddRule = config.protecting32;

                if (ddRule == null) {
                    ddRule = "";
                }


                AdRule countRule = new AdRule(ddRule);

                ////////// END RULE



                if (

                        (AdManager.getImportCount(this, secondaryKey) < countRule.limitA)

                                &&

                                (AdManager.getClickCount(this, secondaryKey) < countRule.limitB)

                                &&

                                (prefs.getLong("officer", 0) < 1)

                                &&

                                (prefs.getBoolean("explore", false) == true)



                        ) {


                    if (AdManager.isAdReady(this) == true) {

                        if (AdManager.currentPlacement.equals(secondaryKey)) {

                            // Do Nothing


                        } else {

                            AdManager.destroyAds(this);

                            AdManager.setNetwork(countRule.actionName);


                            AdManager.loadAdForPlacement(countRule.actionTarget,
                                    this, secondaryKey);


                        }

                    }

                    else {

                        AdManager.setNetwork(countRule.actionName);


                        AdManager.loadAdForPlacement(countRule.actionTarget,
                                this, secondaryKey);


                    }

                }



            }


            // In both cases the marker returns to homeState, so the next resume without a new
            // writer sees home and stays. For example, after bliss has written depart, the screen
            // stays and the marker becomes home again.
            if (blockedBoolean == false) {



                getSharedPreferences("hills", Context.MODE_PRIVATE).edit()
                        .putString("guests",homeState)
                        .apply();
                finish();
            } else {

                getSharedPreferences("hills", Context.MODE_PRIVATE).edit()
                        .putString("guests",homeState)
                        .apply();

            }

        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forward the result to AdManager.

        AdManager.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * Opens appPrefix plus timeID with the first matching activity from paradoxPackage, adding
     * new-task and clear-top flags; otherwise it opens webPrefix plus timeID. startActivity may
     * throw ActivityNotFoundException, which the caller catches.
     */
    public void connector(Context context, String timeID) {
        String name = appPrefix + timeID;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(name));
        PackageManager manager = context.getPackageManager();
        List<ResolveInfo> infos = manager.queryIntentActivities(intent, 0);
        boolean goMarket = true;
        for (ResolveInfo info : infos) {
            if (info.activityInfo.applicationInfo.packageName.equals(paradoxPackage)) {
                ActivityInfo activityInfo = info.activityInfo;
                ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(componentName);
                context.startActivity(intent);
                goMarket = false;
                break;
            }
        }
        if (goMarket) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webPrefix + timeID));
            context.startActivity(webIntent);
        }
    }

    // Click listeners

    class ActionClickListener implements View.OnClickListener {

        /**
         * The config is parsed once, when the listener is built, so shells keeps the JSON value
         * read during onCreate.
         */
        final bulgaria host;
        RemoteConfig config;


        ActionClickListener(final bulgaria ctrl) {
            host = ctrl;

            Gson gson = new Gson();
            String json = prefs.getString("lonely", "");
            config = gson.fromJson(json, RemoteConfig.class);


        }

        public void onClick(View view) {


            // This first branch runs connector and then raises officer both in preferences and on
            // the host, so later clicks move on to the other branches. If connector throws, the
            // host finishes and officer is left unchanged.
            if (


                    (AdManager.getImportCount(host, blockedKey) == 0)
                            &&


                            (host.officerCount < 1)
                            &&


                            (host.inventoryCount < 5)) {

                try {
                connector(host, host.getPackageName());

                editor = host.prefs.edit();
                editor.putLong("officer", host.prefs.getLong("officer", 0)+1);
                editor.apply();
                prefs =
                        getSharedPreferences("hills", Context.MODE_PRIVATE);


                host.officerCount = host.officerCount + 1;
            } catch (ActivityNotFoundException acitvity) {

                host.finish();
            }
            }

            else if

            (((((openCount + sessionCount) % 2) == 0 && (config.shells.toLowerCase().equals(megaValue)))
                        || (config.shells.toLowerCase().equals(positivesValue)))) {


                Intent intent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                                unresolvedPrefix + host.prefs.getString("cared",""))
                        );
                intent.addFlags(flagsValue);

                try {

                    // The marker becomes expatState before the URL opens, and onResume finishes
                    // this screen for that state when the user returns.
                    getSharedPreferences("hills", Context.MODE_PRIVATE).edit()
                            .putString("guests",expatState)
                            .apply();

                    host.startActivity(intent);
                } catch (ActivityNotFoundException activity) {
                    host.finish();
                }
            } else {
                host.startActivity(new Intent(host, olympics.class));
            }


        }
    }

    class ContinueClickListener implements View.OnClickListener {
        final bulgaria host;

        ContinueClickListener(final bulgaria ctrl) {
            host = ctrl;
        }

        public void onClick(View view) {


            // The config is read on every click, so this rule reflects the JSON as stored at click
            // time.
            Gson gson = new Gson();
            String json = prefs.getString("lonely", "");
            RemoteConfig config = gson.fromJson(json, RemoteConfig.class);

            String bdRule = config.protecting32;

            if (bdRule == null) {
                bdRule = "";
            }

            AdRule behindRule = new AdRule(bdRule);
            ////////// END RULE



            if (

                    (AdManager.getImportCount(host, secondaryKey) < behindRule.limitA)

                            &&

                            (AdManager.getClickCount(host, secondaryKey) < behindRule.limitB)

                            &&

                            (prefs.getLong("officer", 0) < 1)

                            &&

                            (prefs.getBoolean("explore", false) == true)

                            &&


                            (AdManager.shouldShowAd(host, secondaryKey,
                                    behindRule.windowStart, behindRule.windowLength, behindRule.windowEnd)) == true


                    ) {


                // An ad is shown only when every check passes and AdManager reports one ready.
                // Every other outcome closes the screen at once.
                if (AdManager.isAdReady(host) == true) {

                    AdManager.requestShowAd(host,behindRule.paramValue,secondaryKey);

                }

                else {

                        finish();
                }
            }else {

                     finish();
                }


        }
    }


    class FinishClickListener implements View.OnClickListener {


        final bulgaria host;

        FinishClickListener(final bulgaria ctrl) {
            host = ctrl;
        }

        public void onClick(View view) {

            host.finish();

        }
    }



}
