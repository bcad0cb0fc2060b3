/*
 * Records device details in the "userinfo" preferences file and picks one of two AiService
 * handlers from a MessageChannel callback. Call start first: it stores the context that every
 * other method reads, then attaches a callback. The callback's start hook writes the labels of
 * installed apps and the current network type. Its stop hook compares the stored "nowTimeOneWeek"
 * time with now. Values are only put into preferences here and are not sent anywhere.
 */
package com.zalrinex.bookreader.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.ai.AiService;
import obnerel.li.AppContextProvider;
import obnerel.li.xlib.messaging.ChannelCallback;
import obnerel.li.xlib.messaging.MessageChannel;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoCollector {

    /**
     * Set only by start.
     */
    private Context context;

    public void start(Context context) {
        this.context = context;
        // The channel comes from AppContextProvider's service registry, and the callback runs
        // whenever the channel calls it.
        MessageChannel channel = (MessageChannel) AppContextProvider.getInstance().getService(MessageChannel.class);
        channel.attach(new ChannelCallback() {
            @Override
            public void start() {
                reportInstalledApps();
                reportNetworkType();
            }

            @Override
            public void stop() {
                AiService aiService = (AiService) CoreContext.getServices().getService(AiService.class);
                // Defaults to 0L when the key is absent; the cast to Long holds because
                // PrefsUtil.get returns the boxed result of getLong when given a Long default.
                Long lateTime = (Long) PrefsUtil.get(DeviceInfoCollector.this.context, "nowTimeOneWeek", 0L, "userinfo");
                // The span is truncated to whole days; 7 or more selects handleWeekElapsed, while
                // 6 selects handleWithinWeek.
                int day = (int) TimeUtil.getTimeSpanByNow(lateTime, TimeConstants.Unit.DAY);
                if (day >= 7) {
                    aiService.handleWeekElapsed(DeviceInfoCollector.this.context);
                } else {
                    aiService.handleWithinWeek(DeviceInfoCollector.this.context);
                }
            }

            // Channel messages are ignored.
            @Override
            public void handleMessage(Message msg) {
            }
        });
    }

    public void release() {
    }


    // 网络状况
    private void reportNetworkType() {
        // Stays empty when no network is connected, so an empty string is written in that case.
        String netWorkType = "";
        Context context = this.context;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService
                (Context.CONNECTIVITY_SERVICE);
        // With no connectivity service nothing is written, and any earlier nettype value is kept.
        if (connectivityManager == null)
            return;
        NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
        if (networkinfo == null || !networkinfo.isConnected()) {
            //当前没有网络链接

        } else {
            //有网络链接
            if (networkinfo.getType() == ConnectivityManager.TYPE_WIFI) {
                netWorkType = "WIFI";
            } else if (networkinfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // The subtype name is used only by the default branch below.
                String subType = networkinfo.getSubtypeName();
                switch (networkinfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        netWorkType = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        netWorkType = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netWorkType = "4G";
                        break;

                    // Unlisted subtypes are matched by name, ignoring case: TD-SCDMA, WCDMA and
                    // CDMA2000 count as 3G, and any other name is stored as given.
                    default:
                        // 中国移动 联通 电信 三种3G制式
                        if (subType.equalsIgnoreCase("TD-SCDMA")
                                || subType.equalsIgnoreCase("WCDMA")
                                || subType.equalsIgnoreCase("CDMA2000")) {
                            netWorkType = "3G";
                        } else {
                            netWorkType = subType;
                        }
                }
            }
        }
        // Written even when empty, which replaces the previous value.
        PrefsUtil.put(this.context, "nettype", netWorkType, "userinfo");
    }


    //安装的应用名称
    private void reportInstalledApps() {
        List<String> nameList = new ArrayList<>();
        List<String> systemnameList = new ArrayList<>();
        try {
            if (this.context != null && this.context.getPackageManager() != null) {
                PackageManager pm = this.context.getPackageManager();
                List<PackageInfo> apps = pm.getInstalledPackages(0);
                if (apps != null && apps.size() > 0) {
                    for (int i = 0; i < apps.size(); i++) {
                        PackageInfo pi = apps.get(i);
                        // A clear FLAG_SYSTEM bit marks a user-installed app; the stored text is
                        // the display label, not the package name.
                        if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                            nameList.add(pi.applicationInfo.loadLabel(this.context.getPackageManager()).toString());
                        } else {
                            systemnameList.add(pi.applicationInfo.loadLabel(this.context.getPackageManager()).toString());
                        }
                    }
                }
            }

            // Each label is wrapped in quotes before List.toString, so two apps labelled Reader
            // and Maps are stored as ['Reader', 'Maps'], and no apps as [].
            quoteAll(nameList);
            quoteAll(systemnameList);

            String names = nameList.toString();
            String systemnames = systemnameList.toString();

            PrefsUtil.put(context, "appname", names, "userinfo");
            PrefsUtil.put(context, "appsystemname", systemnames, "userinfo");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the list in place, replacing each element with the same text between single quotes.
     */
    private void quoteAll(List<String> alist) {
        for (int i = 0; i < alist.size(); i++) {
            StringBuilder builder = new StringBuilder();
            String s = builder.append("'").append(alist.get(i)).append("'").toString();
            alist.set(i, s);
        }
    }
}
