/*
 * Shows a screen of eight promoted entries whose labels and link paths all come from the private
 * "hills" preferences, along with an exit button, a share menu item and a conditional ad. onCreate
 * reads those preferences into fields once. Each entry's click handler passes its own path string
 * to openLink, which prefixes baseUri and targets the activity from targetPackage when one
 * resolves, otherwise opening storeUrl plus the same path. The share action reads storeUrl and
 * shareType, so it relies on onCreate having filled them. Ad loading goes to AdManager, gated by
 * counters, preference flags and an AdRule built from a JSON config stored under "lonely".
 */
package com.TelmeFen.dove.birds.wallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

/**
 * State is filled once in onCreate and read later by the click handlers, the share menu item and
 * openLink, so none of them sees preference changes made after creation.
 */
public class olympics extends Activity {
    /**
     * Used in two ways: as the fallback link prefix in openLink and as the prefix of the shared
     * text in the share action.
     */
    String storeUrl;
    /**
     * Package name that openLink prefers when several activities can handle a link; it is compared
     * by exact string equality.
     */
    String targetPackage;
    /**
     * Passed as the same key argument to every AdManager counter, check and load call in onCreate.
     */
    String refrain;
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    String emptyString;
    String guests;
    String shareType;
    /**
     * Prefixed to every path handed to openLink for the first, package-targeted attempt.
     */
    String baseUri;
    String unresolved;
    String cyclone;
    String murphy;

    /**
     * Its public signature taking a View fits a layout onClick attribute, and it has the same
     * effect as the exit button's listener.
     */
    public void exits(View view) {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nagendra);
        // Tapping this button ends the activity, so it is removed from the back stack.
        Button exitButton=(Button)findViewById(R.id.hilarious);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
        // Every string read here falls back to "" when its key is absent.
        prefs =getSharedPreferences("hills", Context.MODE_PRIVATE);
        emptyString = "";
        guests = prefs.getString("syum", emptyString);
        refrain = prefs.getString("refrain", emptyString);
        baseUri = prefs.getString("habitats", emptyString);
        storeUrl = prefs.getString("octet", emptyString);
        unresolved = prefs.getString("unresolved",emptyString);
        cyclone = prefs.getString("cyclone", emptyString);
        targetPackage=prefs.getString("paradox", emptyString);
        shareType=prefs.getString("havoc", emptyString);
        murphy=prefs.getString("murphy", emptyString);
        // Copies the value read from "syum" into the "guests" key. It opens the same "hills" file
        // again instead of reusing prefs, and apply() writes asynchronously, so the call does not
        // block onCreate.
        getSharedPreferences("hills", Context.MODE_PRIVATE).edit().putString("guests", guests).apply();
        // The first entry has two labels, from "enhanced" and "format". Each entry after it has
        // one label from its own key, and every entry's second label comes from the shared
        // "comforter" key.
        TextView wf =(TextView) findViewById(R.id.relate);
        wf.setText(prefs.getString("enhanced", emptyString));
        TextView installme=(TextView)findViewById(R.id.vine);
        installme.setText(prefs.getString("format", emptyString));
        final ImageView doveinstall=(ImageView)findViewById(R.id.number);
        TextView neckgear=(TextView)findViewById(R.id.acquires);
        neckgear.setText(prefs.getString("comforter", emptyString));
        doveinstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The key is read at click time, not at creation, so a value written between
                // creation and the tap is used. An absent key passes "", and the link becomes
                // baseUri alone.
                openLink(olympics.this,prefs.getString("chidananda", emptyString));
            }
        });
        TextView lastdove=(TextView)findViewById(R.id.installing);
        lastdove.setText(prefs.getString("mornings", emptyString));
        final ImageView pigeoninstall=(ImageView)findViewById(R.id.encounter);
        TextView viraiddove=(TextView)findViewById(R.id.maintain);
        viraiddove.setText(prefs.getString("comforter",emptyString));
        pigeoninstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLink(olympics.this, prefs.getString("split", emptyString));
            }
        });
        TextView describepigeon=(TextView)findViewById(R.id.vitamin);
        describepigeon.setText(prefs.getString("shelley", emptyString));
        final ImageView parrot=(ImageView)findViewById(R.id.mrigankasekhar);
        TextView angrypigeon=(TextView)findViewById(R.id.browse);
        angrypigeon.setText(prefs.getString("comforter", emptyString));
        parrot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLink(olympics.this,prefs.getString("mozilla", emptyString));
            }
        });
        TextView crows=(TextView)findViewById(R.id.adelaide);
        crows.setText(prefs.getString("mitra", emptyString));
        final ImageView pigeonpair=(ImageView)findViewById(R.id.treatments);
        TextView whitepi=(TextView)findViewById(R.id.lynn);
        whitepi.setText(prefs.getString("comforter", emptyString));
        pigeonpair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as the entries above: only the preference key holding the path
                // differs from one image to the next.
                openLink(olympics.this, prefs.getString("login", emptyString));

            }
        });
        TextView browispi=(TextView)findViewById(R.id.aboriginal);
        browispi.setText(prefs.getString("makul", emptyString));
        final ImageView fantailpig=(ImageView)findViewById(R.id.uniquely);
        TextView viraipigion=(TextView)findViewById(R.id.striking);
        viraipigion.setText(prefs.getString("comforter", emptyString));
        fantailpig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               openLink(olympics.this, prefs.getString("jaidev", emptyString));

            }
        });
        TextView whpigeon=(TextView)findViewById(R.id.dive);
        whpigeon.setText(prefs.getString("midland", emptyString));
        final ImageView ebadaah=(ImageView)findViewById(R.id.ebadaah);
        TextView bolt=(TextView)findViewById(R.id.logan);
        bolt.setText(prefs.getString("comforter", emptyString));
        ebadaah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLink(olympics.this,prefs.getString("computers", emptyString));

            }
        });
        TextView wallper=(TextView)findViewById(R.id.extensive);
        wallper.setText(prefs.getString("machining", emptyString));
        final ImageView minnie=(ImageView)findViewById(R.id.minnie);
        TextView bolton=(TextView)findViewById(R.id.bolton);
        bolton.setText(prefs.getString("comforter", emptyString));
        minnie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLink(olympics.this, prefs.getString("hays", emptyString));
            }
        });
        TextView jungle=(TextView)findViewById(R.id.moses);
        jungle.setText(prefs.getString("ladders", emptyString));
        final ImageView aurora=(ImageView)findViewById(R.id.stamped);
        TextView clock=(TextView)findViewById(R.id.invented);
        clock.setText(prefs.getString("comforter", emptyString));
        aurora.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLink(olympics.this,prefs.getString("auditorium", emptyString));

            }
        });
        // mainLL is the root layout, and the black background here overrides any color set for it
        // in the layout file.
        RelativeLayout f = (RelativeLayout) findViewById(R.id.mainLL);
        f.setBackgroundColor(Color.BLACK);
        String q = prefs.getString("lonely", emptyString);
        // Gson maps the JSON's fields onto RemoteConfig by name. Only protecting41 is read here,
        // and it feeds AdRule.
        RemoteConfig config= new Gson().fromJson(q, RemoteConfig.class);
        // protecting41 is replaced with "" before it reaches the AdRule constructor, so that
        // constructor never receives null from here.
        if(config.protecting41==null)
        {
           config.protecting41=emptyString;
        }
        // Called before AdRule is built and before any counter query, so every later AdManager
        // call in this method runs after init.
        AdManager.init(olympics.this);
        // The rule supplies the two count limits, the three window values passed to shouldShowAd,
        // the network name and the load arguments.
        AdRule rule = new AdRule(config.protecting41);

        // All five checks must hold, and && short-circuits, so shouldShowAd() is only called when
        // the first four pass. An absent "officer" reads as 0 and passes; an absent "explore" reads as
        // false and fails.
        if (AdManager.getImportCount(olympics.this, refrain) < rule.limitA
                && AdManager.getClickCount(olympics.this, refrain) < rule.limitB
                && prefs.getLong("officer", 0) < 1
                && prefs.getBoolean("explore", false)
                && AdManager.shouldShowAd(olympics.this, refrain,
                rule.windowStart, rule.windowLength,
                rule.windowEnd)) {
            // setNetwork runs before loadAd, and both run only when every check above passes.
            AdManager.setNetwork(rule.actionName);

            AdManager.loadAd(rule.actionTarget, olympics.this, rule.paramValue, refrain);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mode, menu);
        // Returns the superclass result, so the menu's visibility follows the default Activity
        // behavior.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // storeUrl and the package name are joined with no separator, so storeUrl must
                // already end with whatever comes before a package name in the link. If it is
                // empty, only the package name is shared.
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        storeUrl + getPackageName());
                // The MIME type comes from the "havoc" preference, which decides which apps are
                // offered as share targets.
                sendIntent.setType(shareType);
                startActivity(sendIntent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Only delegates to the superclass; no state is saved or released here.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds one view intent from baseUri plus the path, then asks PackageManager for every
     * activity that can handle it. The first match whose package equals targetPackage is launched
     * directly. If none matches, the store link is opened instead.
     */
    public void openLink(Context context, String torLink) {
        boolean resolved = false;
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(baseUri + torLink));
        PackageManager manager = context.getPackageManager();
        // Flag value 0 queries without extra match filters. An empty list skips the loop and goes
        // straight to the fallback.
        List<ResolveInfo> resolveInfo = manager.queryIntentActivities(i, 0);
        for (ResolveInfo info : resolveInfo) {
            if (info.activityInfo.applicationInfo.packageName
                    .equals(targetPackage)) {
                ActivityInfo activityInfo = info.activityInfo;
                ComponentName name = new ComponentName(
                        activityInfo.applicationInfo.packageName,
                        activityInfo.name);
                // These flags launch the target in its own task, bring an existing task for it to
                // the front in a reset state, and clear any activities above an existing instance.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Setting an explicit component skips the system chooser, so only the matched
                // activity can receive the intent.
                i.setComponent(name);
                context.startActivity(i);
                resolved = true;
                // Stops at the first match, so if the target package has several matching
                // activities, only the earliest in the query order is used.
                break;
            }
        }
        // The fallback uses storeUrl with the same path, not baseUri, and sets no component or
        // flags, so the system picks the handler.
        if (!resolved)
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl
                    + torLink)));
    }

    /**
     * Every result, whatever its request code, is handed to AdManager.onActivityResult.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
          AdManager.onActivityResult(requestCode, resultCode, data);
    }


}
