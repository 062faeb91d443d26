/*
 * Shows a gallery of bundled wallpaper images with a full-size preview of the selected one, and
 * lets the user apply it as wallpaper, save it to Downloads or share it. On creation it fills the
 * "hills" preferences from a bundled resource through chaos(), stores per-placement random values,
 * builds the gallery, then compares a cached ad configuration with a versioned Firebase record
 * before runStartupAds() loads ads through AdManager. The cached configuration is JSON under
 * "lonely" with its version under "culturally", and showGalleryAd(), the adapter's getView(),
 * runStartupAds() and onResume() reread it to gate ads. Save and share go through a runtime
 * storage permission request on API 23 and later, resuming through pendingAction.
 */
package com.TelmeFen.dove.birds.wallpaper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class spires extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    private Gallery gallery;
    private ImageView preview;
    /**
     * Filled from the recruiter array; its size is the adapter's count and its entries are the
     * gallery thumbnails, so a gallery position must also be valid in wallpaperIds.
     */
    private ArrayList<Integer> thumbnailIds;
    /**
     * Filled from the smell array; indexed by gallery position for the preview decode,
     * applyWallpaper() and shareImage().
     */
    private ArrayList<Integer> wallpaperIds;

    boolean panmoli;
    private Bitmap previewBitmap;
    /**
     * Counts adapter getView() calls since the last gallery ad; getView() resets it when an ad
     * fires and buildGallery() resets it on rebuild.
     */
    int warns = 0;
    private PreviewTask previewTask;
    String incl;
    String hriday;
    String thiruvoli;
    String arshad;
    String reliable;
    RemoteConfig mLocalConfig;
    String wolfe;
    String swindon;
    DatabaseReference pushes;
    FirebaseDatabase pervasive;
    String startPlacement;
    /**
     * Counts onResume() calls since onCreate() set it to 0; onResume() acts on this count.
     */
    long resumeCount;
    /**
     * Counts gallery ads triggered from getView(); while it is 0 the first-ad threshold (worn)
     * applies, afterwards the repeat threshold (sandbox).
     */
    long dhawal;
    String galleryPlacement;

    /**
     * 1 means save, 2 means share; set just before requestStoragePermission() so
     * onRequestPermissionsResult() knows which action to resume.
     */
    int pendingAction;
    long defaultVersion;
    long sergeant;
    /**
     * cachedVersion is the version of the local "lonely" JSON; remoteVersion is read from the
     * Firebase "fidelity" child and compared against it.
     */
    Long cachedVersion;
    Long remoteVersion;

    /**
     * Drawn once per onCreate() in the range 1..gambling and compared against the config's greece
     * in runStartupAds().
     */
    long cuff;

    String vipin;
    String volumes;
    String blade;
    String shaw;
    String undo;
    String kailashchandra;

    boolean drives;
    boolean cooled;

    /**
     * Reassigned from getSharedPreferences("hills") after each apply(); rainy is the editor most
     * writes go through.
     */
    SharedPreferences advocate;
    SharedPreferences.Editor rainy;
    int gambling;
    String vamadeva;
    String mainland;
    String upagupta;
    String walking;
    String measures;
    String appleton;
    String converted;
    String izhar;
    String cousin;
    String leave;
    String weird;
    String regents;
    String resource;
    String kijiji;
    String folders;
    String watertown;
    String auctions;
    String fellow;
    String security;
    String jaidhara;
    String connectors;
    AdConfig dickens;
    AdConfig literal;
    AdConfig loader;
    RemoteConfig penn;
    RemoteConfig reap;
    /**
     * Returns true when the path already exists or mkdirs() creates it, and false only when
     * creation fails; an existing plain file at the path also counts as true.
     */
    public static boolean ensureDirectory(String url) {
        File file = new File(url);
        if (!file.exists()) {
            if (file.mkdirs()) {
            } else {
                Log.e("teeth :: ", "donna");
                return false;
            }
        }
        return true;
    }
    public boolean isPlayServicesAvailable(Context context) {
        // Any status other than ConnectionResult.SUCCESS, including ones the user could resolve by
        // updating, is reported as unavailable.
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        if(status != ConnectionResult.SUCCESS) {
            return false;
        } else {
            return true;
        }
    }
    public void onClick(View v) {
        // Each button acts on gallery.getSelectedItemPosition(), so the result follows whatever
        // the gallery currently shows as selected.
        switch (v.getId()) {
            case R.id.closed:
                // Applying the wallpaper needs no storage permission, unlike the two cases below.
                applyWallpaper(gallery.getSelectedItemPosition());
                break;
            case R.id.building:
                // From API 23 storage permission is granted at run time. pendingAction records which
                // action to resume after the request.
                if(Build.VERSION.SDK_INT >= 23){
                   if(hasStoragePermission ()){
                       // openSavePrompt() runs only when the copy reported success, because it
                       // reads walking, which saveToDownloads() sets.
                       if(saveToDownloads(gallery.getSelectedItemPosition()))
                           openSavePrompt();
                   }else{
                       pendingAction=1;
                       requestStoragePermission();
                   }
                }else{
                    if(saveToDownloads(gallery.getSelectedItemPosition()))
                        openSavePrompt();
                }
                break;
            case R.id.mansukh:
                if(Build.VERSION.SDK_INT >= 23){
                    if(hasStoragePermission ()){
                       shareImage(gallery.getSelectedItemPosition());
                    }else{
                        pendingAction=2;
                        requestStoragePermission();
                    }
                }else{
                    shareImage(gallery.getSelectedItemPosition());
                }
                break;
        }
    }
    public boolean hasStoragePermission () {
        // Only WRITE_EXTERNAL_STORAGE is checked, although requestStoragePermission() also asks
        // for read access.
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Uses the same gate as runStartupAds(), then needs shouldShowAd() and isAdReady() from
     * AdManager to pass as well.
     */
    private void showGalleryAd() {
        Gson gson = new Gson();
        // Parses the cached config on every call so a config refreshed by fetchRemoteConfig() is
        // used at once.
        reap = gson.fromJson(advocate.getString("lonely","") , RemoteConfig.class);
        if(reap.protecting22==null)
            reap.protecting22="";
        AdRule query = new AdRule(reap.protecting22);
        // The gate is skipped when either AdManager count for the gallery placement reaches its
        // limit, "officer" is at least 1, or "explore" is false; only the else branch can show an
        // ad.
        if(AdManager.getImportCount(this,galleryPlacement)>= query.limitA
                || AdManager.getClickCount(this,galleryPlacement)>= query.limitB
                ||advocate.getLong("officer",0)>=1 ||!advocate.getBoolean("explore",false))
        {
        }else{
            if(AdManager.shouldShowAd(this,galleryPlacement,query.windowStart,query.windowLength,query.windowEnd)) {
                if(AdManager.isAdReady(this)){
                    AdManager.requestShowAd(this,query.paramValue,galleryPlacement);
                }
            }
        }
    }

    /**
     * An existing file is overwritten with the new bytes. The file is then added to MediaStore.
     */
    public void copyFile(InputStream input, File destination) throws IOException {
        // Creates missing parent directories first; getParentFile() must be non-null, so the
        // destination must have a parent path.
        destination.getParentFile().mkdirs();
        destination.createNewFile();
        FileOutputStream out = new FileOutputStream(destination);
        byte[] buf = new byte[1024];
        int len;
        try {
            // Copies in 1 KB chunks until read() returns 0 or -1; the finally block closes both
            // streams even when a write throws.
            while ((len = input.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } finally {
            input.close();
            out.close();
        }
        // Reached only when the copy completed, so a failed copy is never added to MediaStore.
        addToMediaStore(destination);
    }

    private void addToMediaStore(File f) {
        ContentValues image = new ContentValues();
        image.put(measures + kailashchandra, f.getAbsolutePath());
        image.put(swindon, reliable + "/*");
        // The thiruvoli column receives the current time in milliseconds.
        image.put(thiruvoli, System.currentTimeMillis());
        getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        resumeCount=0;
        dhawal =0;
        // Everything below reads and writes the private "hills" preferences file.
        advocate = getSharedPreferences("hills", Context.MODE_PRIVATE);
        rainy = advocate.edit();
        // chaos() must run first: it writes the keys that the getString() calls below read, and
        // without it each would come back as the empty default.
        chaos();
        String gotramay="";
        security=advocate.getString("gambia",gotramay);
        vipin=advocate.getString("damage",gotramay);
        blade=advocate.getString("amusing",gotramay);
        shaw=advocate.getString("haridas",gotramay);
        izhar=advocate.getString("firewalls",gotramay);
        leave=advocate.getString("sarasota",gotramay);
        startPlacement=advocate.getString("condo",gotramay);
        galleryPlacement=advocate.getString("policies",gotramay);
        resource=advocate.getString("outpatient",gotramay);
        watertown=advocate.getString("argentina",gotramay);
        kijiji=advocate.getString("orman",gotramay);
        folders=advocate.getString("syum",gotramay);
        auctions=advocate.getString("refrain",gotramay);
        fellow=advocate.getString("exhausted",gotramay);

        connectors=advocate.getString("deficiency",gotramay);
        regents=advocate.getString("turanyu",gotramay);
        incl=advocate.getString("depart",gotramay);
        jaidhara=advocate.getString("jeeves",gotramay);
        cousin=advocate.getString("shooter",gotramay);
        volumes=advocate.getString("typedef",gotramay);
        reliable=advocate.getString("analytics",gotramay);
        vamadeva=advocate.getString("cumshot",gotramay);
        upagupta=advocate.getString("considers",gotramay);
        measures =advocate.getString("murphy",gotramay);
        appleton =advocate.getString("xxxx",gotramay);
        weird=advocate.getString("notable",gotramay);
        converted=advocate.getString("listening",gotramay);
        mainland=advocate.getString("ding",gotramay);
        kailashchandra=advocate.getString("scam",gotramay);
        thiruvoli=advocate.getString("violations",gotramay);
        swindon=advocate.getString("hostname",gotramay);
        wolfe=advocate.getString("fairs",gotramay);
        hriday=advocate.getString("take",gotramay);
        arshad=advocate.getString("materials",gotramay);
        // "pocket" and "samgram" fall back to the "gambia" value; a non-numeric value makes
        // parseLong() or parseInt() throw and ends onCreate().
        defaultVersion=Long.parseLong(advocate.getString("pocket",security));
        sergeant=Long.parseLong(advocate.getString("samgram",security));
        // gambling comes from the same "pocket" string as defaultVersion and bounds every
        // Random.nextInt() call below, so it must be positive or nextInt() throws
        // IllegalArgumentException.
        gambling =Integer.parseInt(advocate.getString("pocket",security));
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int ver = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        warns =0;
        AdManager.init(this);
        // nextInt(gambling) gives 0..gambling-1 and the increment shifts it to 1..gambling; with
        // gambling 10, cuff is one of 1..10.
        cuff =new Random().nextInt(gambling);
        cuff++;
        rainy = advocate.edit();
        rainy.putString("guests", leave);
        // "helmets" grows by one per onCreate(), while "interview", "naive" and "inventory" are
        // reset, so those three count events of the current launch only.
        rainy.putLong("helmets", advocate.getLong("helmets",0) + 1);
        rainy.putLong("interview", 0);
        rainy.putLong("naive", 0);
        rainy.putLong("inventory", 0);
        // Each "lagan" key gets its own draw in 1..gambling, named by a placement or preference
        // string so each placement has a separate value.
        long jis = new Random().nextInt(gambling);
        jis++;
        rainy.putLong("lagan"+shaw,jis);
        long jisase = new Random().nextInt(gambling);
        jisase++;
        rainy.putLong("lagan"+izhar,jisase);
        long twitter = new Random().nextInt(gambling);
        twitter++;
        rainy.putLong("lagan"+startPlacement,twitter);
        long tridev = new Random().nextInt(gambling);
        tridev++;
        rainy.putLong("lagan"+galleryPlacement,tridev);
        long crance = new Random().nextInt(gambling);
        crance++;
        rainy.putLong("lagan"+watertown,crance);
        long diploma = new Random().nextInt(gambling);
        diploma++;
        rainy.putLong("lagan"+kijiji,diploma);
        long decree = new Random().nextInt(gambling);
        decree++;
        rainy.putLong("lagan"+auctions,decree);
        long daytons = new Random().nextInt(gambling);
        daytons++;
        rainy.putLong("lagan"+fellow,daytons);
        // "explore" starts each launch as true and "hanger" as false; runStartupAds() may turn off
        // the first and turn on the second.
        rainy.putBoolean("explore",true);
        rainy.putBoolean("hanger",false);
        rainy.putString("bacteria",advocate.getString("become",gotramay));
        rainy.apply();
        advocate = getSharedPreferences("hills", Context.MODE_PRIVATE);
        // The gallery is built before the config check, so the adapter can run while "lonely" is
        // still empty.
        buildGallery();
        Gson gson = new Gson();
        String json = advocate.getString("lonely", "");
        loader = new AdConfig();
        cachedVersion =0l;
        // An empty "lonely" leaves cachedVersion at 0, which triggers cacheDefaultConfig() below.
        if(!json.equals("")){
            loader.shell=gson.fromJson(json , RemoteConfig.class);
           cachedVersion=advocate.getLong("culturally",0);
            loader.fidelity=cachedVersion;
        }
        // 0 means there is no cached config: cacheDefaultConfig() stores the defaults locally and
        // the cached version becomes defaultVersion.
        if(cachedVersion== 0){
            cacheDefaultConfig();
            cachedVersion=defaultVersion;
        }
        // The remote check runs only with a connected network and available Play services. Every
        // failure path falls back to runStartupAds() only when the cached version is at least
        // defaultVersion.
        if(isNetworkConnected()){
                try{
                    if(isPlayServicesAvailable(this)){
                    remoteVersion=null;
                    // The remote record lives at connectors plus the "exploits" value; its
                    // "fidelity" child holds the version, matching the field of the same name in
                    // AdConfig.
                    pervasive = FirebaseDatabase.getInstance();
                    pushes = pervasive.getReference(connectors + advocate.getString("exploits",""));
                    pushes=pushes.child("fidelity");
                    // cooled marks that a callback for this read has arrived; both callbacks set
                    // it.
                    cooled=false;
                    DatabaseReference dataRef=pervasive.getReference(connectors + advocate.getString("exploits",""));
                    // A single read of the version only; the full record is fetched later only
                    // when the versions differ.
                    dataRef.child("fidelity").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            cooled=true;

                            // getValue(Long.class) yields null when the child is absent, which
                            // leads to seeding below.
                            remoteVersion =dataSnapshot.getValue(Long.class);
                            if(remoteVersion==null){
                                // Nothing exists remotely yet, so the defaults are written there
                                // and defaultVersion is treated as the remote version.
                                seedRemoteConfig();
                                remoteVersion=new Long(defaultVersion);
                            }
                            // A matching version keeps the cached copy. A remote 999 is accepted
                            // when the cached version is at least defaultVersion. Any other
                            // mismatch refetches the whole record through fetchRemoteConfig().
                            if(remoteVersion.equals(cachedVersion))
                                runStartupAds();
                            else if(remoteVersion.longValue()==999L&&cachedVersion>=defaultVersion)
                                runStartupAds();
                            else
                                fetchRemoteConfig();
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            cooled=true;
                            // "hanger" gates the error toasts; runStartupAds() sets it.
                            if(advocate.getBoolean("hanger",false))
                                Toast.makeText(spires.this,databaseError.getMessage(),Toast.LENGTH_LONG).show();
                            // A failed read still loads ads from the cached config when its
                            // version is not older than defaultVersion.
                            if(cachedVersion>=defaultVersion)
                                runStartupAds();
                        }
                    });}else{if(advocate.getBoolean("hanger",false))
                        Toast.makeText(spires.this,"headlines",Toast.LENGTH_LONG).show();
                    if(cachedVersion>=defaultVersion)
                        runStartupAds();
                    }
                }catch (Exception e){
                    if(advocate.getBoolean("hanger",false))
                        Toast.makeText(spires.this,e.getMessage(),Toast.LENGTH_LONG).show();
                    if(cachedVersion>=defaultVersion)
                        runStartupAds();
                }

        }else{
            // With no network, the cached config is used as is, under the same version gate.
            if(cachedVersion>=defaultVersion)
                runStartupAds();
        }
    }
    /**
     * Seeds the remote record with defaults taken from preferences, using version defaultVersion.
     * Long.parseLong("") throws, so "recently", "tariq", "browser" and "helpless" must hold
     * numbers.
     */
    private void seedRemoteConfig() {
        penn=new RemoteConfig();
        // greece, worn, sandbox and chipset come from preference strings; flights is fixed at 0.
        penn.greece=Long.parseLong(advocate.getString("recently",""));
        penn.flights=0;
        penn.worn=Long.parseLong(advocate.getString("tariq",""));
        penn.sandbox=Long.parseLong(advocate.getString("browser",""));
        penn.chipset=Long.parseLong(advocate.getString("helpless",""));
        penn.whether=advocate.getString("schmidt","");
        penn.shells=advocate.getString("grew","");
        penn.attendant=advocate.getString("cared","");
        penn.doughty=cousin;
        // All eight rule strings are empty, so the seeded record carries no ad rules until edited
        // remotely.
        penn.protecting11="";
        penn.protecting12="";
        penn.protecting21="";
        penn.protecting22="";

        penn.protecting31="";
        penn.protecting32="";
        penn.protecting41="";
        penn.protecting42="";
        AdConfig record=new AdConfig();
        record.fidelity=defaultVersion;
        record.shell=penn;
        // setValue() replaces the whole record at this path, including its "fidelity" version.
        pervasive.getReference(connectors + advocate.getString("exploits","")).setValue(record);
    }
    /**
     * Same defaults as seedRemoteConfig(), but stored locally as "lonely" with version "culturally"
     * instead of remotely.
     */
    private void cacheDefaultConfig() {
        penn=new RemoteConfig();
        // Field values match seedRemoteConfig() exactly, so local defaults and seeded remote
        // defaults agree.
        penn.greece=Long.parseLong(advocate.getString("recently",""));
        penn.flights=0;
        penn.worn=Long.parseLong(advocate.getString("tariq",""));
        penn.sandbox=Long.parseLong(advocate.getString("browser",""));
        penn.chipset=Long.parseLong(advocate.getString("helpless",""));
        penn.whether=advocate.getString("schmidt","");
        penn.shells=advocate.getString("grew","");
        penn.attendant=advocate.getString("cared","");
        penn.doughty=cousin;
        penn.protecting11="";
        penn.protecting12="";
        penn.protecting21="";
        penn.protecting22="";

        penn.protecting31="";
        penn.protecting32="";
        penn.protecting41="";
        penn.protecting42="";
        Gson gson = new Gson();
        String json = gson.toJson(penn);
        // Writing "culturally" as defaultVersion makes the cached copy look current on the next
        // launch unless the remote version differs.
        rainy.putLong("culturally", defaultVersion);
        rainy.putString("lonely", json);
        rainy.apply();
        advocate = getSharedPreferences("hills", Context.MODE_PRIVATE);

    }
    /**
     * Replaces the cached copy with the remote record. When the record is absent, nothing is
     * written and runStartupAds() is not called.
     */
    private void fetchRemoteConfig() {

        // Reads the whole record, not only the "fidelity" child, and maps it to AdConfig by field
        // name.
        pervasive.getReference(connectors + advocate.getString("exploits","")).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                dickens=null;
                dickens = dataSnapshot.getValue(AdConfig.class);
                if(dickens!=null){
                    rainy = advocate.edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(dickens.shell);
                    // Storing the record's fidelity as "culturally" makes the next launch's
                    // version comparison match, so the record is not fetched again.
                    rainy.putString("lonely", json);
                    rainy.putLong("culturally", dickens.fidelity);
                    rainy.apply();
                    advocate = getSharedPreferences("hills", Context.MODE_PRIVATE);
                    // Ads load only after the new config is in preferences, so runStartupAds()
                    // parses the fresh JSON.
                    runStartupAds();
                }
            }
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Toast.makeText(spires.this, "mapped", Toast.LENGTH_LONG).show();
            }
        });
    }
private void runStartupAds() {
    Gson gson = new Gson();
    String json = advocate.getString("lonely", "");
    // Parses the cached config stored by cacheDefaultConfig() or fetchRemoteConfig().
    reap = gson.fromJson(json , RemoteConfig.class);
    // Turns ads off for this launch when the random draw exceeds greece; with gambling 10 and
    // greece 7, draws 8, 9 and 10 do so, 3 chances in 10, and greece 10 or more never does.
    if(cuff >reap.greece)
    {
        rainy.putBoolean("explore",false);
        rainy.apply();
        advocate = getSharedPreferences("hills", Context.MODE_PRIVATE);
    }
    // When doughty matches the jaidhara string, "hanger" is turned on and no ads are loaded at
    // all.
    if(reap.doughty .equals(jaidhara)){
        rainy.putBoolean("hanger",true);
        rainy.apply();
        advocate = getSharedPreferences("hills", Context.MODE_PRIVATE);
    }else{
        if(reap.protecting21==null)
            reap.protecting21="";
        AdRule query = new AdRule(reap.protecting21);
        // Skipped once either count from AdManager reaches its limit in query, once "officer" is at
        // least 1, or while "explore" is false.
        if(AdManager.getImportCount(this,startPlacement)>= query.limitA
                || AdManager.getClickCount(this,startPlacement)>= query.limitB
                ||advocate.getLong("officer",0)>=1 ||!advocate.getBoolean("explore",false))
        {
        }else{
            // The start placement loads only when AdManager.shouldShowAd() also agrees for the
            // rule's window values.
            if(AdManager.shouldShowAd(this,startPlacement,query.windowStart,query.windowLength,query.windowEnd)){
                AdManager.setNetwork(query.actionName);
                AdManager.loadAd(query.actionTarget,this,query.paramValue,startPlacement);
            }
        }
        // The gallery placement uses protecting22; it preloads without a shouldShowAd() check so
        // showGalleryAd() can show it later.
        if(reap.protecting22==null)
            reap.protecting22="";
        query = new AdRule(reap.protecting22);
        if(AdManager.getImportCount(this,galleryPlacement)>= query.limitA
                || AdManager.getClickCount(this,galleryPlacement)>= query.limitB
                ||advocate.getLong("officer",0)>=1 ||!advocate.getBoolean("explore",false))
        {
        }else{
            AdManager.setNetwork(query.actionName);
            AdManager.loadAdForPlacement(query.actionTarget,this,galleryPlacement);
        }
    }
}
/**
 * Must run after saveToDownloads(), which sets walking; the "positioned" value repeats the file
 * name parts saveToDownloads() used.
 */
public void openSavePrompt(){
        rainy = advocate.edit();
        rainy.putString("positioned",advocate.getString("prithu","")+advocate.getString("shortlist","")+ measures +walking+upagupta+mainland);
        // "naive" is reset in onCreate(), so it counts saves in this launch, while "press" is
        // never reset there and accumulates.
        rainy.putLong("naive", advocate.getLong("naive",0) + 1);
        rainy.putLong("press", advocate.getLong("press",0) + 1);
        rainy.apply();
        advocate = getSharedPreferences("hills", Context.MODE_PRIVATE);
        Intent setupIntent3 = new Intent(this, bulgaria.class);
        startActivity(setupIntent3);
    }
public void openWallpaperPrompt(){
    rainy = advocate.edit();
    // The wallpaper flow stores a fixed "elliot" value as "positioned" instead of a built path.
    rainy.putString("positioned",advocate.getString("elliot",""));
    // "interview" counts applies in this launch, since onCreate() resets it; "chloride" is not
    // reset there.
    rainy.putLong("interview", advocate.getLong("interview",0) + 1);
    rainy.putLong("chloride", advocate.getLong("chloride",0) + 1);
    rainy.apply();
    advocate = getSharedPreferences("hills", Context.MODE_PRIVATE);
    Intent setupIntent3 = new Intent(this, bulgaria.class);
    startActivity(setupIntent3);
}

    /**
     * Nothing is cleared when the selection is lost, so the last preview stays visible.
     */
    public void onNothingSelected(AdapterView parent) {

    }
    private void loadImageIds() {
        // The capacity of 24 is only an initial size; the lists grow to fit the arrays.
        thumbnailIds = new ArrayList<Integer>(24);
        wallpaperIds = new ArrayList<Integer>(24);
        Resources res = getResources();
        String name = getApplication().getPackageName();
        // The first array (smell) feeds wallpaperIds and the second (recruiter) feeds
        // thumbnailIds, as addImageIds() assigns them.
        addImageIds(res, name, R.array.smell, R.array.recruiter);
    }
    /**
     * Names with no resource of type hriday are skipped. Positions are used to index wallpaperIds
     * and, in saveToDownloads(), the smell array directly, so both arrays must stay the same length
     * with every name resolvable, or the indexes drift apart.
     */
    private void addImageIds(Resources res, String pkg_name, int smells, int landscapes) {
        String[] smallImages = res.getStringArray(smells);
        for (String image_name : smallImages) {
            // getIdentifier() returns 0 for a name with no resource of type hriday, which is why
            // the check below skips it.
            int id = res.getIdentifier(image_name, hriday, pkg_name);
            if (id != 0) {
                wallpaperIds.add(Integer.valueOf(id));
            }
        }
        String[] bigImages = res.getStringArray(landscapes);
        for (String image_name : bigImages) {
            int id = res.getIdentifier(image_name, hriday, pkg_name);
            if (id != 0) {
                thumbnailIds.add(Integer.valueOf(id));
            }
        }
    }
    private class ImageAdapter extends BaseAdapter {
        private LayoutInflater instead;
        spires bunch;
        ImageAdapter(spires couple) {
            bunch = couple;
            instead = couple.getLayoutInflater();
        }
        public int getCount() {
            // The gallery length follows thumbnailIds, so a short wallpaperIds makes larger
            // positions fail when they are decoded, applied or shared.
            return bunch.thumbnailIds.size();
        }
        public Object getItem(int position) {
            return position;
        }
        public long getItemId(int position) {
            return position;
        }
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image;
            // warns is the activity's field; every bind, including rebinding while scrolling,
            // counts toward the next gallery ad.
            warns++;
            Gson gson = new Gson();
            reap = gson.fromJson(advocate.getString("lonely","") , RemoteConfig.class);
            // Gson returns null for the empty "lonely" default, so no ad is tried before a config
            // is cached.
            if(reap!=null) {
                if (dhawal == 0) {
                    // First ad: with worn 10 it fires when warns reaches 16; afterwards, with
                    // sandbox 20, it fires every 21st bind. Each firing resets warns and
                    // increments dhawal.
                    if (bunch.warns - 5 > reap.worn) {
                        bunch.showGalleryAd();
                        bunch.warns = 0;
                        dhawal++;
                    }
                } else {
                    if (bunch.warns > reap.sandbox) {
                        bunch.showGalleryAd();
                        bunch.warns = 0;
                        dhawal++;
                    }
                }
            }
            // Recycles an existing view when the gallery offers one, and inflates a fresh
            // ImageView otherwise.
            if(convertView == null){
                image = (ImageView) instead.inflate(R.layout.buttons, parent, false);
            }else{
                image = (ImageView) convertView;
            }
            int resId = bunch.thumbnailIds.get(position);
            image.setImageResource(resId);
            Drawable storrm = image.getDrawable();
            if (storrm != null) {
                // Dither is enabled on the drawable the resource produced; a null drawable only
                // logs.
                storrm.setDither(true);
            } else {
                Log.e("rainforest", String.format(
                        "equity", resId, position));
            }
            return image;
        }
    }
    private void buildGallery() {
        setContentView(R.layout.cereal);
        warns =0;
        // The ID lists must be filled before the adapter is attached, since getCount() reads
        // thumbnailIds.
        loadImageIds();
        setContentView(R.layout.cereal);
        gallery = (Gallery) findViewById(R.id.scroll);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // No selection callbacks fire during a fling, so the preview decode starts only once
        // scrolling settles.
        gallery.setCallbackDuringFling(false);
        findViewById(R.id.closed).setOnClickListener(this);
        findViewById(R.id.building).setOnClickListener(this);
        findViewById(R.id.mansukh).setOnClickListener(this);
        preview = (ImageView) findViewById(R.id.raider);
    }
    class PreviewTask extends AsyncTask<Integer, Void, Bitmap> {
        private BitmapFactory.Options yadunath;
        spires bunch;
        PreviewTask(spires couple) {
            bunch = couple;
            yadunath = new BitmapFactory.Options();
            yadunath.inDither = false;
            // ARGB_8888 decodes at full colour depth, which is why an OutOfMemoryError is caught
            // below.
            yadunath.inPreferredConfig=Bitmap.Config.ARGB_8888;
        }
        void cancelDecode() {
            // requestCancelDecode() asks a decode in progress to stop early, and cancel(true)
            // marks the task cancelled so onPostExecute() discards any result.
            yadunath.requestCancelDecode();
            super.cancel(true);
        }
        @Override
        protected Bitmap doInBackground(Integer... params) {
            if (isCancelled()) {
                return null;
            }
            try {
                return BitmapFactory.decodeResource(bunch.getResources(),
                        bunch.wallpaperIds.get(params[0]), yadunath);
            } catch (OutOfMemoryError e) {
                // A decode that runs out of memory yields null, which onPostExecute() treats as
                // nothing to show.
                return null;
            }
        }
        @Override
        protected void onPostExecute(Bitmap image) {
            if(image == null) {
                return;
            }
            // A bitmap decoded after cancellation is recycled at once so it is not held.
            if (isCancelled() || yadunath.mCancel) {
                image.recycle();
                return;
            }
            // The activity owns one preview bitmap at a time; the old one is recycled before the
            // new one replaces it.
            if (bunch.previewBitmap != null) {
                bunch.previewBitmap.recycle();
            }
            ImageView view = bunch.preview;
            view.setImageBitmap(image);
            bunch.setPreviewBitmap(image);
            Drawable drawable = view.getDrawable();
            drawable.setFilterBitmap(true);
            drawable.setDither(true);
            view.postInvalidate();
            // Clearing previewTask signals that no decode is pending.
            bunch.setPreviewTask(null);
        }
    }
    private void setPreviewBitmap(Bitmap bitmap) {
        previewBitmap = bitmap;
    }
    private void setPreviewTask(PreviewTask task) {
        previewTask = task;
    }
    /**
     * openWallpaperPrompt() runs only when setWallpaper succeeds.
     */
    private void applyWallpaper(int position) {
        try (InputStream wallpaper = getResources().openRawResource(wallpaperIds.get(position))) {
            // setWallpaper() reads the stream while it is open; try-with-resources closes it
            // afterwards, and an IOException skips the result and the prompt.
            setWallpaper(wallpaper);
            setResult(RESULT_OK);
            openWallpaperPrompt();
        } catch (IOException e) {
            Log.e("tripurari", e.getMessage());
        }
    }
    private boolean saveToDownloads(int position) {
        Resources res = getResources();
        // The position indexes the smell array directly, so it must line up with the gallery
        // positions.
        String[] values = res.getStringArray(R.array.smell);
        walking= values[position];
         String destinationPath = String.valueOf(Environment.getExternalStoragePublicDirectory(
               Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + weird+advocate.getString("shortlist", ""))+ measures + walking+upagupta+mainland;
        File dstFile = new File(destinationPath);
        // The file is copied from the raw resource named by the smell entry, not from
        // wallpaperIds.
        int resId = getResources().getIdentifier(walking, hriday, getPackageName());
        InputStream input = getResources().openRawResource(resId);
        try {
            copyFile(input, dstFile);
        }catch (IOException e) {
            e.printStackTrace();
            // false stops the caller from opening the save prompt.
            return false;
        }
        return true;
    }
    @Override
    protected void onDestroy()
    {
        // Ads are released before the activity is torn down.
        AdManager.destroyAds(this);
        super.onDestroy();
        // Cancels a preview decode still running so it does not touch the destroyed views.
        if(previewTask != null && previewTask.getStatus() != AsyncTask.Status.FINISHED){
            previewTask.cancel(true);
            previewTask=null;
        }
    }
    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        // Cancels a decode still running so only the latest selection updates the preview.
        if(previewTask != null && previewTask.getStatus() != AsyncTask.Status.FINISHED){
            previewTask.cancelDecode();
        }
        // A new decode starts only while panmoli is false.
        if(!panmoli) {
            PreviewTask task = new PreviewTask(this);
            setPreviewTask(task);
            task.execute(Integer.valueOf(position));
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        advocate = getSharedPreferences("hills", Context.MODE_PRIVATE);
        boolean werent = false;
        // The first resume after onCreate() only increments the count; the gallery ad logic starts
        // from the second.
        resumeCount++;
        advocate.getString("guests", "").equals(blade);
        if(resumeCount>1)
        {
            if(resumeCount==2) {
                if(!advocate.getString("guests","").equals(incl))
                    advocate.getString("guests","").equals(incl);
                werent=true;
            }
            if(resumeCount>2)
                werent=true;
            if(werent==true){
                if(reap.protecting22==null)
                    reap.protecting22="";
                // Same gallery gate as showGalleryAd(), reusing the reap last parsed by
                // runStartupAds(), getView() or showGalleryAd().
                AdRule query = new AdRule(reap.protecting22);
                if(AdManager.getImportCount(this,galleryPlacement)>= query.limitA
                        || AdManager.getClickCount(this,galleryPlacement)>= query.limitB
                        ||advocate.getLong("officer",0)>=1 ||!advocate.getBoolean("explore",false))
                {
                }else{
                    if(AdManager.isAdReady(this)){
                        // When AdManager.isAdReady() is true, the block runs only if
                        // AdManager.currentPlacement differs from galleryPlacement.
                        if(!AdManager.currentPlacement.equals(galleryPlacement)){
                            AdManager.destroyAds(this);
                            AdManager.setNetwork(query.actionName);
                            AdManager.loadAdForPlacement(query.actionTarget,this,galleryPlacement);
                        }
                    }
                    else{
                        // When no ad is ready, a gallery ad is loaded for this placement.
                        AdManager.setNetwork(query.actionName);
                        AdManager.loadAdForPlacement(query.actionTarget,this,galleryPlacement);
                    }
                }
            }
            if(werent==false)
                finish();

        }
    }
    private void shareImage(int position) {
        // Decodes the full-size wallpaper at the given position for re-encoding as PNG.
        Bitmap decodedSampleBitmapFromResource=BitmapFactory.decodeStream(getResources().openRawResource(wallpaperIds.get(position)));
        try {
            File file = new File(getCacheDir(), vamadeva);
            file.mkdirs();
            FileOutputStream fOut = null;
            // The output path is the cache subdirectory's path followed directly by weird,
            // reliable, upagupta and converted; the FileProvider file below is built as that
            // directory plus reliable, upagupta and converted, so the two name the same file only
            // when weird supplies the separator between them.
            fOut = new FileOutputStream(file+weird+reliable+upagupta+converted);
            // PNG is lossless, so the quality argument gambling has no effect on the output.
            decodedSampleBitmapFromResource.compress(Bitmap.CompressFormat.PNG, gambling, fOut);
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        File sharefile = new File(getCacheDir(), vamadeva);
        // The authority string must match a FileProvider declared for the app, or getUriForFile()
        // throws.
        Uri bmpUriPath = FileProvider.getUriForFile(
                this,
                "com.TelmeFen.dove.birds.wallpaper",
                new File(sharefile, reliable+upagupta+converted));
        if (bmpUriPath != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // Grants the receiving app read access to the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Set the MIME type
            shareIntent.setDataAndType(bmpUriPath, getContentResolver().getType(bmpUriPath));
            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUriPath);
            startActivity(Intent.createChooser(shareIntent, arshad));
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
            // pendingAction tells which button started the request; the current gallery selection
            // is used, not the one at request time.
            if(pendingAction==1){
                if(saveToDownloads(gallery.getSelectedItemPosition()))
                    openSavePrompt();
            }
            if(pendingAction==2){
                shareImage(gallery.getSelectedItemPosition());
            }
        }
    }

    private void requestStoragePermission() {
        // briefly serves as the request code; onRequestPermissionsResult() does not check it.
        ActivityCompat.requestPermissions(this,
                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE},briefly);
    }
    int briefly;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to AdManager.
        AdManager.onActivityResult(requestCode, resultCode, data);
    }
    // Decodes the bundled raw resource and stores its quoted key/value pairs in the preferences.
    private String chaos() {
        InputStream in_s;
        String phan="";
        BufferedReader reader = null;
        try {
            String samagri=phan;
            // The raw resource is expected to hold hex text; buffer size comes from available()
            // and one read() fills it.
            in_s = getResources().openRawResource(R.raw.newbury);
            reader = new BufferedReader( new InputStreamReader(in_s));
            char[] buffer = new char[in_s.available()];
            reader.read(buffer);
            reader.close();
            String grammar=new String(buffer);
            // Builds the key as a hex string from two literals, then mast() turns the resource hex
            // back into text with it.
            String ascii=smallstar("com.TelmeFen.dove.birds.wallpapergoogle","repapllaw.sdrib.evod.repapllaWnoegiP.moc");
            samagri=mast(grammar,ascii);
            rainy=advocate.edit();
            String []options=samagri.split("\n");
            for(int n=0;n<options.length;n++) {
                // A line such as "a": "b" splits on quote marks into "", "a", ": " and "b", so
                // index 1 is the key and index 3 the value; shorter lines are skipped.
                String []acutal=options[n].split("\"");

                if(acutal.length>3)
                {
                    String screen=acutal[1];
                    String links=acutal[3];
                    rainy.putString(screen, links);
                }
            }
            rainy.apply();
            advocate = getSharedPreferences("hills", Context.MODE_PRIVATE);
            // The return value is always the empty string, on success and on failure.
            return phan;
        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
            return phan;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
    }
    private static String smallstar(String key, String cipher) {
        String result = "";
        // Doubles the cipher until it is at least as long as the key, so each key position has a
        // partner character.
        while(cipher.length()<key.length())
        {
            cipher=cipher+cipher;
        }
        for (int i = 0; i < key.length(); i++)
        {
            // Each character pair is XORed and written as hex; 'A' (0x41) XOR 'C' (0x43) gives
            // 0x02, padded to "02". Results above 0xFF would give more than two digits.
            String hex_value = Integer.toHexString( (Integer.valueOf(key.charAt(i)) ^ Integer.valueOf(cipher.charAt(i)) ));
            if(hex_value.length()<2)
                hex_value = "0" + hex_value;
            if(i==0)
                result = hex_value;
            else
                result = result + hex_value;
        }
        return result;
    }
    private static String mast(String hex, String cipher) {
        StringBuilder output = new StringBuilder();
        // Doubles the cipher until it has one character per hex pair.
        while(cipher.length()<hex.length()/2)
        {
            cipher=cipher+cipher;
        }
        int i, j;
        // The hex input must have even length and only hex digits, or substring() or parseInt()
        // throws.
        for ( i = 0, j = 0; i < hex.length(); i = i+2, j++ )
        {
            String tempStr = hex.substring(i, i + 2);
            int decimal = Integer.parseInt(tempStr, 16);
            // Each byte is XORed with the matching cipher character; "02" with 'C' (0x43) gives
            // 0x41, 'A', the reverse of smallstar().
            output.append(Character.toString ((char) (decimal ^ cipher.charAt(j)) ));
        }
        return output.toString();
    }
    private boolean isNetworkConnected() {
        ConnectivityManager msulfa = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo lolong = msulfa.getActiveNetworkInfo();
        // Reports connected only when an active network exists and reports itself connected.
        return lolong != null && lolong.isConnected();
    }
}
