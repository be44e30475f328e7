/*
 * Checks a server for the app's latest and minimum versions and, depending on how the installed
 * version compares, lets startup go on, offers an optional update or forces one. getVersion
 * fetches and parses the response into versionData. It then either decides the forced case itself
 * or hands off to upgradeinfo, which compares numbers built by joinVersion and opens
 * showUpdateDialog or showUpdateKillDialog. A caller's Handler is told to continue by sending the
 * one shared msg with what = 0. Type 1 ends quietly or with a toast, while type 2 reports back to
 * the handler.
 */
package com.dradalio.dezhieducation.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dradalio.dezhieducation.R;
import com.dradalio.dezhieducation.dezhi.AppManager;
import com.dradalio.dezhieducation.main.SplashActivity;
import com.dradalio.dezhieducation.model.VersionInfo;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VersionUpgrade
{
    /**
     * Used for the package lookup, network checks, toasts, dialogs and starting activities; the
     * forced-update dialog casts it to Activity, so that path needs an Activity here.
     */
    public Context context;
    /**
     * One Message object serves every report this instance sends; each path sets what to 0 just
     * before sending, so 0 is the only value a handler ever receives from this class.
     */
    final Message msg = new Message();
    public ProgressDialog pd;
    /**
     * Holds the parsed server answer from the last successful request; it stays null until
     * onSuccess runs, and onSuccess reads it back right after assigning it.
     */
    public VersionInfo versionData;
    
    public VersionUpgrade(Context context)
    {
        this.context = context;
    }
    
    /**
     * Reads the versionName of the running package from PackageManager with no extra flags; every
     * comparison in this class starts from this string.
     */
    public static String getVersionName(Context context)
    {
        
        PackageManager packageManager = context.getPackageManager();
        
        PackageInfo packInfo = null;
        try
        {
            // Asking for the app's own package name, so this lookup is for the package that is
            // running the code.
            packInfo = packageManager.getPackageInfo(context.getPackageName(),
                    0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            
            e.printStackTrace();
        }
        
        return packInfo.versionName;
    }
    
    /**
     * Type 1 reports "already latest" with a toast; type 2 reports to the handler with what = 0
     * when startup can continue, also when the request fails. Without network, or on cancel,
     * nothing is reported at all.
     */
    public void getVersion(final int type, final Handler handler )
    {
        if (NetworkUtils.isNetworkAvailable(context))
        {
            // The request is only built when a network is reported; the result comes back
            // asynchronously through the callback below.
            String url = NetworkUtils.address("https://api.app.example/api/v2/latestversion");
            RequestParams requestParams = new RequestParams(url);
            // Every request carries the same fixed Source header value.
            requestParams.addHeader("Source", "106");
            x.http().get(requestParams, new Callback.CommonCallback<String>()
            {
                
                @Override
                public void onSuccess(String result)
                {
                    Log.e("===", "=result==" + result);
                    // JsonUtil turns the raw body into a VersionInfo; a null result is treated as
                    // no usable data, and startup is told to continue.
                    versionData = JsonUtil.getAppVersion(result);
                    
                    if (versionData != null)
                    {
                        // Type 2 checks minVersion first, so a forced update can be shown without
                        // comparing against the latest version. For example, installed 1.2.0, min
                        // 1.3.0 and latest 1.4.0 give 1002000 below 1003000, which leads to the
                        // forced dialog.
                        if (type == 2)
                        {
                            String mindVersion = versionData.minVersion;
                            // An absent or empty minVersion skips the minimum check, and
                            // upgradeinfo alone decides.
                            if (mindVersion != null && !mindVersion.equals(""))
                            {
                                Log.e("==",
                                        "=getVersionName(context)="+getVersionName(context));
                                String[] versionArray = getVersionName(context).split("\\.");
                                String[] mindVersionArray = mindVersion.split("\\.");
                                String versonstr;
                                String minversonstr;
                                // Only a three-part installed version and a three-part minVersion
                                // can be compared; any other shape lets type 2 startup continue
                                // without looking at the latest version.
                                if (versionArray.length == 3
                                        && mindVersionArray.length == 3)
                                {
                                    // Versions are compared by joining the three dotted parts into one number
                                    versonstr = joinVersion(versionArray);
                                    minversonstr = joinVersion(mindVersionArray);
                                    int versionint = Integer.parseInt(versonstr);
                                    int minVersionint = Integer.parseInt(minversonstr);
                                    if (mindVersion != null && !mindVersion.equals("") && minVersionint > versionint)
                                    {
                                        showUpdateKillDialog(context, versionData,
                                                handler);
                                    }
                                    else
                                    {
                                        upgradeinfo(context, versionData, type, handler);
                                    }
                                }
                                else
                                {
                                    msg.what = 0;
                                    handler.sendMessage(msg);
                                }
                            }
                            else
                            {
                                upgradeinfo(context, versionData, type, handler);
                            }
                        }
                        else
                        {
                            // Type 1, or any other type, goes straight to the latest-version
                            // comparison, and the minimum is only looked at there.
                            upgradeinfo(context, versionData, type, handler);
                        }
                    }
                    else
                    {
                        msg.what = 0;
                        handler.sendMessage(msg);
                    }
                    
                }
                
                @Override
                public void onError(Throwable ex, boolean isOnCallback)
                {
                    // Request failures are silent for type 1; for type 2 they count as permission
                    // to continue, so startup does not wait on a failed check.
                    if (type == 2)
                    {
                        msg.what = 0;
                        handler.sendMessage(msg);
                    }
                }
                
                // Cancellation and completion need no handling, so a cancelled type 2 request
                // sends the handler nothing.
                @Override
                public void onCancelled(Callback.CancelledException cex)
                {

                }
                
                @Override
                public void onFinished()
                {
                    
                }
            });
        }
    }
    
    /**
     * Compares the installed version with the server's latest version and, only when it is behind,
     * chooses between the forced dialog (below minVersion) and the optional one. Any parse or
     * index failure is caught and logged; type 2 then tells the handler 0.
     */
    private void upgradeinfo(final Context context, final VersionInfo versionData, final int type, final Handler handler )
    {
        try
        {
            String versionN = getVersionName(context);
            String versionV = versionData.versionNumber;
            // joinVersion reads indexes 0 to 2, so a version with fewer than three parts throws an
            // index exception that the catch below turns into a continue for type 2; parts after
            // the third are ignored.
            String[] versionNs = versionN.split("\\.");
            String[] versionVs = versionV.split("\\.");
            String curversion = joinVersion(versionNs);
            String serversion = joinVersion(versionVs);
            int curversionint = Integer.parseInt(curversion);
            int serversionint = Integer.parseInt(serversion);
            System.out.println("curversionint------------------"
                    + curversionint);
            System.out.println("serversionint------------------"
                    + serversionint);
            // Equal or newer installed versions need no update. For example, installed 1.2.10
            // gives 1002010 and server 1.3.0 gives 1003000, so 1002010 >= 1003000 is false and the
            // update branch runs.
            if (curversionint >= serversionint)
            {
                if (type==1)
                {
                    CommonTools.showToast(context, R.string.lastest_version);
                }
                else if ( type == 2)
                {
                    msg.what = 0;
                    handler.sendMessage(msg);
                }
            }
            else
            {
                // Being behind the latest version is optional unless the installed version is also
                // below minVersion, which this block checks on the same three-part rule.
                String mindVersion = versionData.minVersion;
                if (mindVersion != null && !mindVersion.equals(""))
                {
                    String[] versionArray = versionN.split("\\.");
                    String[] mindVersionArray = mindVersion.split("\\.");
                    String versonstr;
                    String minversonstr;
                    if (versionArray.length == 3
                            && mindVersionArray.length == 3)
                    {
                        versonstr = joinVersion(versionArray);
                        minversonstr = joinVersion(mindVersionArray);
                        int versionint = Integer.parseInt(versonstr);
                        int minVersionint = Integer.parseInt(minversonstr);
                        
                        if (mindVersion != null && !mindVersion.equals("")
                                && minVersionint > versionint)
                        {
                            showUpdateKillDialog(context, versionData,
                                    handler);
                        }
                        else
                        {
                            showUpdateDialog(context, versionData, handler);
                        }
                    }
                    else
                    {
                        // A minVersion that cannot be compared shows an error toast instead of a
                        // dialog; no handler message is sent on this branch.
                        CommonTools.showToast(context, R.string.wrong_data);
                    }
                }
                else
                {
                    showUpdateDialog(context, versionData, handler);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if (type == 2)
            {
                msg.what = 0;
                handler.sendMessage(msg);
            }
        }
    }
    
    /**
     * Joins three dotted parts into one digit string, three digits for each part after the first,
     * so "1.2.10" gives 1002010 and stays below "1.3.0", 1003000; a non-numeric part throws
     * NumberFormatException.
     */
    private static String joinVersion(String[] parts)
    {
        // Each of the three parts is parsed on its own before formatting, so spaces or letters in
        // any part end the comparison through the caller's exception handling.
        return String.format("%d%03d%03d", Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
                Integer.parseInt(parts[2]));
    }
    
    /**
     * Offers an optional update with two actions: one lets the caller continue, and the other
     * opens the download address.
     */
    public void showUpdateDialog(final Context context, final VersionInfo versionData, final Handler handler )
    {
        CustomAlertDialog.getInstance().createAlertDialog(context,
                "有新版本" + versionData.versionNumber + "可升级", "暂不升级",
                "现在升级", new View.OnClickListener()
                {
                    
                    @Override
                    public void onClick(View v)
                    {
                        // Choosing to skip tells the handler to continue before closing the shared
                        // dialog instance.
                        msg.what = 0;
                        handler.sendMessage(msg);
                        CustomAlertDialog.getInstance().cancelAlertDialog();
                    }
                }, new View.OnClickListener()
                {
                    
                    @Override
                    public void onClick(View v)
                    {
                        // The update action only opens versionUrl when it is present; it neither
                        // closes the dialog nor notifies the handler, so the dialog stays up when
                        // the user returns.
                        if (!TextUtils.isEmpty(versionData.versionUrl))
                        {
                            Intent it = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(versionData.versionUrl));
                            context.startActivity(it);
                        }
                    }
                }).show();
    }
    
    /**
     * Shows a dialog with a single action that makes the user leave the app to update; there is no
     * path in it that lets the caller continue.
     */
    private void showUpdateKillDialog(final Context context, final VersionInfo versionData, final Handler handler )
    {
        UpdateAlertDialog.getInstance().createAlertUpDateDialog(context,
                "有新版本" + versionData.versionNumber + "需要升级", "马上升级",
                new View.OnClickListener()
                {
                    
                    @Override
                    public void onClick(View v)
                    {
                        
                        try
                        {
                            // Without a network the action only shows a toast and the dialog stays
                            // up, so the user can try again.
                            if (NetworkUtils.isNetworkAvailable(context))
                            {
                                NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                // All of this app's notifications are cleared before the app shuts
                                // down.
                                mgr.cancelAll();
                                
                                CommonTools.startActivity(context,
                                        SplashActivity.class);
                                
                                // The view intent for versionUrl is started before the app exits,
                                // so the download page opens outside this process.
                                if (!TextUtils.isEmpty(versionData.versionUrl))
                                {
                                    Intent it = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(versionData.versionUrl));
                                    context.startActivity(it);
                                }
                                
                                // AppManager exit runs before the process is killed, and the cast
                                // to Activity throws for a non-Activity context, which the catch
                                // below only logs.
                                AppManager.getInstance().AppExit(
                                        ((Activity) context).getApplication());
                                // Ends this app's own process right after the exit call, so
                                // nothing after the update action runs here.
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                            else
                            {
                                CommonTools.showToast(context,
                                        R.string.useless_network);
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }).show();
    }
    
}
