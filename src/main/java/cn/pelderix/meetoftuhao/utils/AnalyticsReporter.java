/*
 * Reports user actions to the Umeng analytics library through MobclickAgent, combining a region
 * gate, a state-dependent id picker and two dispatchers for payment screens. Each sending method
 * first consults isRegionEnabled, which reads the static region field and MyApplication.getCity,
 * then usually asks chooseEventId to choose among candidate ids using MyApplication.isOnline, the
 * current user's VIP flag and MyApplication.isVipShown. The candidates passed by one method share
 * a suffix and differ only in their leading four segments, and a fixed id for the same action
 * usually follows, in some methods only while isVipShown is false. Payment flows go through
 * reportActivityEntryDispatch and reportAmountDispatch, which route on
 * MyApplication.payEntryActivity to private per-screen reporters and do nothing unless that field
 * holds one of five activity classes.
 */
package cn.pelderix.meetoftuhao.utils;

import android.text.TextUtils;

import cn.pelderix.meetoftuhao.module.date.activity.ChargeCreateDateActivity;
import cn.pelderix.meetoftuhao.module.date.activity.ChargeReplyDateActivity;
import cn.pelderix.meetoftuhao.module.date.activity.FreeReplyDateActivity;
import cn.pelderix.meetoftuhao.module.date.activity.ReplyListActivity;
import cn.pelderix.meetoftuhao.module.message.activity.ChatFragmentActivity;

import com.umeng.analytics.MobclickAgent;

import frame.util.Logger;
import frame.util.Prefs;

import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers that send analytics events through MobclickAgent.onEvent. Every report method first
 * checks isRegionEnabled(). Most then send two ids: one picked by chooseEventId from the user's
 * online state and VIP flag, and one fixed id that goes out whatever that state is.
 */
public class AnalyticsReporter {

    /**
     * Region filter shared by every report. While it contains "全国" the gate always passes;
     * otherwise only users whose city contains this text are reported. It is public and mutable,
     * and it must not be null because isRegionEnabled calls contains on it.
     */
    public static String region = "全国";//各个参数需统计的地区

    /**
     * Every method that sends an event checks this gate first. Example: with region set to a city
     * name, a user whose getCity() is null or empty is never reported, while with the default
     * value any user passes, including one with no city. An empty region lets through any user
     * with a non-empty city, because String.contains("") is true.
     */
    private static boolean isRegionEnabled(){
        // The emptiness test runs before contains, and the || and && short-circuit, so an unset
        // city yields false instead of a null dereference.
        return region.contains("全国") ||
                (!TextUtils.isEmpty(MyApplication.getCity())&& MyApplication.getCity().contains(region));
    }

    // Picks the event id for the current online state and VIP flag; oldEventId is kept for VIP users when isVipShown()
    private static String chooseEventId(String oldEventId, String idOfflineVip, String idOfflineNonVip, String idOnlineVip, String idOnlineNonVip){
        // Starting from oldEventId is what makes the offline, VIP, isVipShown() branch return the
        // caller's default. Callers that pass null as the default get null back in that state.
        String newEventId = oldEventId;
        if(!MyApplication.isOnline){
            // A null currentUser counts as non-VIP, so an offline user with no current user gets
            // idOfflineNonVip.
            if(MyApplication.currentUser != null && MyApplication.currentUser.getIsVip() == 1){
                // Trace with reportEntry's ids: offline, VIP and isVipShown() false gives
                // "1_0_1_1". Offline, VIP and isVipShown() true leaves the default "1_1_1_1".
                if(!MyApplication.isVipShown()){
                    newEventId = idOfflineVip;
                }
            }else {
                // Offline non-VIP. Several callers pass null for this candidate, which makes the
                // result null for these users.
                newEventId = idOfflineNonVip;
            }

        }else {
            // isVipShown() is not consulted online, so an online VIP always gets idOnlineVip.
            if(MyApplication.currentUser != null && MyApplication.currentUser.getIsVip() == 1){
                newEventId = idOnlineVip;
            }else {
                // Online non-VIP, or online with no current user. With reportEntry's ids this is
                // "1_2_0_0".
                newEventId = idOnlineNonVip;
            }
        }
        return  newEventId;
    }

    /**
     * Each call that passes the region gate sends exactly two events: the state-picked entry id
     * and the fixed "1_2_2_2".
     */
    public static void reportEntry(){
        if(isRegionEnabled()){
            String entryId = "1_1_1_1";

            // Results for the remaining states: offline non-VIP gives "1_2_0_1", and online VIP
            // gives "1_2_1_0".
            entryId = AnalyticsReporter.chooseEventId(entryId, "1_0_1_1", "1_2_0_1", "1_2_1_0", "1_2_0_0");

            MobclickAgent.onEvent(MyApplication.getContext(), entryId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_2");
        }
    }

    /**
     * 上报登录方式
     */
    public static void reportRegisterMode(){
        if(isRegionEnabled()){
            // Only the stored values 1 and 2 get their own branches. Any other value falls to the
            // last branch, including whatever getInt returns when the key was never written.
            int registMode = Prefs.getInt("userRegistMode");
            if(registMode == 1){
                // Online state and isVipShown() play no part here. Only the VIP flag chooses
                // between two ids, and no fixed id follows. Example: mode 2 with a VIP user sends
                // "1_2_1_0_1_1".
                if(MyApplication.currentUser != null && MyApplication.currentUser.getIsVip() == 1){
                    MobclickAgent.onEvent(MyApplication.getContext(), "1_2_1_0_2_1");
                }else {
                    MobclickAgent.onEvent(MyApplication.getContext(), "1_2_0_0_2_1");
                }
            }else if(registMode == 2){
                if(MyApplication.currentUser != null && MyApplication.currentUser.getIsVip() == 1){
                    MobclickAgent.onEvent(MyApplication.getContext(), "1_2_1_0_1_1");
                }else {
                    MobclickAgent.onEvent(MyApplication.getContext(), "1_2_0_0_1_1");
                }
            }else {
                if(MyApplication.currentUser != null && MyApplication.currentUser.getIsVip() == 1){
                    MobclickAgent.onEvent(MyApplication.getContext(), "1_2_1_0_0_1");
                }else {
                    MobclickAgent.onEvent(MyApplication.getContext(), "1_2_0_0_0_1");
                }
            }
        }

    }

    public static void reportSayHello(){  
        // The log call evaluates chooseEventId before the region gate, so the line is written even
        // when nothing is sent. The selection then runs again for the real event.
        Logger.log("MobclickAgentUtil", "onEventSayHello()" + chooseEventId("1_1_1_1_3_1", "1_0_1_1_3_1", "1_2_0_1_3_1", "1_2_1_0_3_1", "1_2_0_0_3_1"));
        if(isRegionEnabled()){
            String eventId = "1_1_1_1_3_1";
            eventId = chooseEventId(eventId, "1_0_1_1_3_1", "1_2_0_1_3_1", "1_2_1_0_3_1", "1_2_0_0_3_1");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_2_3_1");
        }
    }

    /**
     * Only the two VIP candidates are non-null, so chooseEventId returns null for non-VIP users
     * (online, offline or with no current user) and for an offline VIP while isVipShown() is true.
     * That result goes to onEvent as is.
     */
    public static void reportHelloReceived(){
        Logger.log("MobclickAgentUtil", "onEventSayHelloReceiveHello()" + chooseEventId(null, "1_0_1_1_3_10", null, "1_2_1_0_3_10", null));
        if(isRegionEnabled()){
            String eventId = null;
            eventId = chooseEventId(eventId, "1_0_1_1_3_10", null, "1_2_1_0_3_10", null);
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            // The fixed "1_0_2_2" id is sent only while isVipShown() is false, unlike the
            // "1_2_2_2" ids of the hello option methods, which go out in every state.
            if(!MyApplication.isVipShown()) {
                MobclickAgent.onEvent(MyApplication.getContext(), "1_0_2_2_3_10");
            }
        }
    }

    /**
     * Follows the reportHelloReceived pattern. An online VIP sends "1_2_1_0_3_11", plus
     * "1_0_2_2_3_11" when isVipShown() is false.
     */
    public static void reportHelloReplied(){
        Logger.log("MobclickAgentUtil", "onEventSayHelloReplyHello()" + chooseEventId(null, "1_0_1_1_3_11", null, "1_2_1_0_3_11", null));
        if(isRegionEnabled()){
            String eventId = null;
            eventId = chooseEventId(eventId, "1_0_1_1_3_11", null, "1_2_1_0_3_11", null);
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            if(!MyApplication.isVipShown()) {
                MobclickAgent.onEvent(MyApplication.getContext(), "1_0_2_2_3_11");
            }
        }
    }

    /**
     * Same selection rules as reportHelloReceived. An offline VIP with isVipShown() false sends
     * "1_0_1_1_3_12_3_1" and then the fixed "1_0_2_2_3_12_3_1".
     */
    public static void reportVipBlockShown(){
        Logger.log("MobclickAgentUtil", "onEventSayHelloVipBlock()" + chooseEventId(null, "1_0_1_1_3_12_3_1", null, "1_2_1_0_3_12_3_1", null));
        if(isRegionEnabled()){
            String eventId = null;
            eventId = chooseEventId(eventId, "1_0_1_1_3_12_3_1", null, "1_2_1_0_3_12_3_1", null);
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            if(!MyApplication.isVipShown()) {
                MobclickAgent.onEvent(MyApplication.getContext(), "1_0_2_2_3_12_3_1");
            }
        }
    }

    /**
     * Same null-for-non-VIP selection. The candidate and fixed ids end in "_3_12_3", one segment
     * shorter than reportVipBlockShown's ids.
     */
    public static void reportVipBlockClicked(){
        Logger.log("MobclickAgentUtil", "onEventSayHelloClickVipBlock()" + chooseEventId(null, "1_0_1_1_3_12_3", null, "1_2_1_0_3_12_3", null));
        if(isRegionEnabled()){
            String eventId = null;
            eventId = chooseEventId(eventId, "1_0_1_1_3_12_3", null, "1_2_1_0_3_12_3", null);
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            if(!MyApplication.isVipShown()) {
                MobclickAgent.onEvent(MyApplication.getContext(), "1_0_2_2_3_12_3");
            }
        }
    }

    /**
     * Same pattern, with ids ending "_3_12_3_1_1". An online non-VIP user gets a null event id,
     * and the fixed id still depends only on isVipShown().
     */
    public static void reportEnterVip(){
        Logger.log("MobclickAgentUtil", "onEventSayHelloEnterVip()" + chooseEventId(null, "1_0_1_1_3_12_3_1_1", null, "1_2_1_0_3_12_3_1_1", null));
        if(isRegionEnabled()){
            String eventId = null;
            eventId = chooseEventId(eventId, "1_0_1_1_3_12_3_1_1", null, "1_2_1_0_3_12_3_1_1", null);
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            if(!MyApplication.isVipShown()) {
                MobclickAgent.onEvent(MyApplication.getContext(), "1_0_2_2_3_12_3_1_1");
            }
        }
    }

    public static void reportVipChoice(String amount){
        // The amount is appended to the log text after a comma. The event itself carries it only
        // as the "Amount" map entry.
        Logger.log("MobclickAgentUtil", "onEventSayHelloChoiceVip()" + chooseEventId(null, "1_0_1_1_3_12_3_3", null, "1_2_1_0_3_12_3_3", null) + "," + amount);
        if(isRegionEnabled()){
            // A single map instance holds the "Amount" attribute and is reused for the fixed
            // event, so both events carry the same value.
            Map<String, String> map = new HashMap<>();
            map.put("Amount", amount);
            String eventId = null;
            eventId = chooseEventId(eventId, "1_0_1_1_3_12_3_3", null, "1_2_1_0_3_12_3_3", null);
            MobclickAgent.onEvent(MyApplication.getContext(), eventId, map);
            if(!MyApplication.isVipShown()) {
                MobclickAgent.onEvent(MyApplication.getContext(), "1_0_2_2_3_12_3_3", map);
            }
        }
    }

    public static void reportEnterPay(String amount){
        // Same shape as reportVipChoice: VIP-only candidates, "Amount" attached to both events,
        // and the fixed id gated on isVipShown() being false.
        Logger.log("MobclickAgentUtil", "onEventSayHelloEnterPay()" + chooseEventId(null, "1_0_1_1_3_12_3_2", null, "1_2_1_0_3_12_3_2", null) + "," + amount);
        if(isRegionEnabled()){
            Map<String, String> map = new HashMap<>();
            map.put("Amount", amount);
            String eventId = null;
            eventId = chooseEventId(eventId, "1_0_1_1_3_12_3_2", null, "1_2_1_0_3_12_3_2", null);
            MobclickAgent.onEvent(MyApplication.getContext(), eventId, map);
            if(!MyApplication.isVipShown()) {
                MobclickAgent.onEvent(MyApplication.getContext(), "1_0_2_2_3_12_3_2", map);
            }
        }
    }

    /**
     * Sends up to four events: a state-picked id with a fixed tail, a state-picked id whose last
     * segment is month, and the "1_0_2_2" counterparts of both when isVipShown() is false.
     * Example: an online VIP with month 12 sends "1_2_1_0_3_12_3_1_1_1" and "1_2_1_0_3_12_3_1_12".
     */
    public static void reportSubmitPay(String amount, int month){
        Logger.log("MobclickAgentUtil", "onEventSayHelloSubmitPay()" + chooseEventId(null, "1_0_1_1_3_12_3_1_1_1", null, "1_2_1_0_3_12_3_1_1_1", null) + "," + amount);
        Logger.log("MobclickAgentUtil", "onEventSayHelloSubmitPay()" + chooseEventId(null, "1_0_1_1_3_12_3_1_" + month, null, "1_2_1_0_3_12_3_1_" + month, null) + "," + amount);
        if(isRegionEnabled()) {
            // Raw Map type. It holds only the "Amount" key and is shared by all four events.
            Map map = new HashMap<>();
            map.put("Amount", amount);

            String eventId = null;

            eventId = chooseEventId(eventId, "1_0_1_1_3_12_3_1_1_1", null, "1_2_1_0_3_12_3_1_1_1", null);
            MobclickAgent.onEvent(MyApplication.getContext(), eventId, map);

            // Resetting to null before the second selection keeps the
            // offline-VIP-with-isVipShown() result at null. Without the reset, the first id would
            // be returned again as the default.
            eventId = null;
            eventId = chooseEventId(eventId, "1_0_1_1_3_12_3_1_" + month, null, "1_2_1_0_3_12_3_1_" + month, null);
            MobclickAgent.onEvent(MyApplication.getContext(), eventId, map);
            if(!MyApplication.isVipShown()) {
                MobclickAgent.onEvent(MyApplication.getContext(), "1_0_2_2_3_12_3_1_1_1", map);
                // Month is concatenated with no range check, so any int, including 0 or a negative
                // number, becomes the last segment of the fixed id.
                MobclickAgent.onEvent(MyApplication.getContext(), "1_0_2_2_3_12_3_1_" + month, map);
            }
        }
    }

    /**
     * Mirrors reportSubmitPay with the longer "_1_1_1_1" tail. Month 3 for an offline VIP with
     * isVipShown() false gives "1_0_1_1_3_12_3_1_1_1_1_3".
     */
    public static void reportSuccessPay(String amount, int month){
        Logger.log("MobclickAgentUtil", "onEventSayHelloSuccessPay()" + chooseEventId(null, "1_0_1_1_3_12_3_1_1_1_1", null, "1_2_1_0_3_12_3_1_1_1_1", null) + "," + amount);
        Logger.log("MobclickAgentUtil", "onEventSayHelloSuccessPay()" + chooseEventId(null, "1_0_1_1_3_12_3_1_1_1_1_" + month, null, "1_2_1_0_3_12_3_1_1_1_1_" + month, null) + "," + amount);
        if(isRegionEnabled()){
            Map map = new HashMap<>();
            map.put("Amount", amount);

            String eventId = null;
            eventId = chooseEventId(eventId, "1_0_1_1_3_12_3_1_1_1_1", null, "1_2_1_0_3_12_3_1_1_1_1", null);
            MobclickAgent.onEvent(MyApplication.getContext(), eventId, map);

            // The same reset as in reportSubmitPay, so the month-specific selection does not
            // inherit the first id as its default.
            eventId = null;
            eventId = chooseEventId(eventId, "1_0_1_1_3_12_3_1_1_1_1_" + month, null, "1_2_1_0_3_12_3_1_1_1_1_" + month, null);
            MobclickAgent.onEvent(MyApplication.getContext(), eventId, map);
            if(!MyApplication.isVipShown()) {
                MobclickAgent.onEvent(MyApplication.getContext(), "1_0_2_2_3_12_3_1_1_1_1", map);
                MobclickAgent.onEvent(MyApplication.getContext(), "1_0_2_2_3_12_3_1_1_1_1_" + month, map);
            }
        }
    }

    public static void reportHelloOption2(){
        if(isRegionEnabled()){
            String eventId = null;
            // The default id is passed inline as oldEventId, so the local's null start value is
            // overwritten. An offline VIP with isVipShown() true sends "1_1_1_1_3_2".
            eventId = chooseEventId("1_1_1_1_3_2", "1_0_1_1_3_2", "1_2_0_1_3_2", "1_2_1_0_3_2", "1_2_0_0_3_2");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_2_3_2");
        }
    }

    /**
     * Full five-way selection. Every state yields a non-null id, and "1_2_2_2_3_2_1" is sent in
     * every state.
     */
    public static void reportHelloOption2Sub1(){
        if(isRegionEnabled()){
            String eventId = "1_1_1_1_3_2_1";
            eventId = chooseEventId(eventId, "1_0_1_1_3_2_1", "1_2_0_1_3_2_1", "1_2_1_0_3_2_1", "1_2_0_0_3_2_1");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_2_3_2_1");
        }
    }

    /**
     * Same five-way pattern. An online non-VIP user sends "1_2_0_0_3_2_2" followed by
     * "1_2_2_2_3_2_2".
     */
    public static void reportHelloOption2Sub2(){
        if(isRegionEnabled()){
            String eventId = "1_1_1_1_3_2_2";
            eventId = chooseEventId(eventId, "1_0_1_1_3_2_2", "1_2_0_1_3_2_2", "1_2_1_0_3_2_2", "1_2_0_0_3_2_2");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_2_3_2_2");
        }
    }

    /**
     * Same pattern. An offline non-VIP user sends "1_2_0_1_3_2_2_1" followed by the fixed id.
     */
    public static void reportHelloOption2Sub2Sub1(){
        if(isRegionEnabled()){
            String eventId = "1_1_1_1_3_2_2_1";
            eventId = chooseEventId(eventId, "1_0_1_1_3_2_2_1", "1_2_0_1_3_2_2_1", "1_2_1_0_3_2_2_1", "1_2_0_0_3_2_2_1");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_2_3_2_2_1");
        }
    }

    /**
     * Private. It is reached only through reportActivityEntryDispatch when payEntryActivity is
     * ChatFragmentActivity, and all five candidates are non-null.
     */
    private static void reportChatEntry(){
        if(isRegionEnabled()){
            String eventId = "1_1_1_1_3_2_2_1_1";
            eventId = chooseEventId(eventId, "1_0_1_1_3_2_2_1_1", "1_2_0_1_3_2_2_1_1", "1_2_1_0_3_2_2_1_1", "1_2_0_0_3_2_2_1_1");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_2_3_2_2_1_1");
        }
    }

    /**
     * Private. It is reached only through reportAmountDispatch for ChatFragmentActivity, and it
     * attaches amount as "Amount" to both the picked and the fixed event.
     */
    private static void reportChatAmount(String amount){
        if(isRegionEnabled()){
            Map<String, String> map = new HashMap<>();
            map.put("Amount", amount);

            String eventId = "1_1_1_1_3_2_2_1_1_1";
            eventId = chooseEventId(eventId, "1_0_1_1_3_2_2_1_1_1", "1_2_0_1_3_2_2_1_1_1", "1_2_1_0_3_2_2_1_1_1", "1_2_0_0_3_2_2_1_1_1");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId, map);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_2_3_2_2_1_1_1", map);
        }
    }

    /**
     * Five-way pattern. An offline VIP with isVipShown() false sends "1_0_1_1_3_2_3".
     */
    public static void reportHelloOption2Sub3(){
        if(isRegionEnabled()){
            String eventId = "1_1_1_1_3_2_3";
            eventId = chooseEventId(eventId, "1_0_1_1_3_2_3", "1_2_0_1_3_2_3", "1_2_1_0_3_2_3", "1_2_0_0_3_2_3");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_2_3_2_3");
        }
    }

    /**
     * Same pattern. An online VIP sends "1_2_1_0_3_2_4" and then "1_2_2_2_3_2_4".
     */
    public static void reportHelloOption2Sub4(){
        if(isRegionEnabled()){
            String eventId = "1_1_1_1_3_2_4";
            eventId = chooseEventId(eventId, "1_0_1_1_3_2_4", "1_2_0_1_3_2_4", "1_2_1_0_3_2_4", "1_2_0_0_3_2_4");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_2_3_2_4");
        }
    }

    /**
     * Same pattern with the "_3_4" suffix. The default "1_1_1_1_3_4" survives only for an offline
     * VIP while isVipShown() is true.
     */
    public static void reportHelloOption4(){
        if(isRegionEnabled()){
            String eventId = "1_1_1_1_3_4";
            eventId = chooseEventId(eventId, "1_0_1_1_3_4", "1_2_0_1_3_4", "1_2_1_0_3_4", "1_2_0_0_3_4");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_2_3_4");
        }
    }

    /**
     * Same pattern. An online non-VIP user sends "1_2_0_0_3_4_1".
     */
    public static void reportHelloOption4Sub1(){
        if(isRegionEnabled()){
            String eventId = "1_1_1_1_3_4_1";
            eventId = chooseEventId(eventId, "1_0_1_1_3_4_1", "1_2_0_1_3_4_1", "1_2_1_0_3_4_1", "1_2_0_0_3_4_1");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_2_3_4_1");
        }
    }

    /**
     * Same pattern with the "_3_5" suffix, sending two events in every state once the gate passes.
     */
    public static void reportHelloOption5(){
        if(isRegionEnabled()){
            String eventId = "1_1_1_1_3_5";
            eventId = chooseEventId(eventId, "1_0_1_1_3_5", "1_2_0_1_3_5", "1_2_1_0_3_5", "1_2_0_0_3_5");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_2_3_5");
        }
    }

    /**
     * Five-way pattern for ids with the "_2_1_1" suffix. An offline non-VIP user sends
     * "1_2_0_1_2_1_1".
     */
    public static void reportDateOption2Sub1Sub1(){
        if(isRegionEnabled()){
            String eventId = "1_1_1_1_2_1_1";
            eventId = chooseEventId(eventId, "1_0_1_1_2_1_1", "1_2_0_1_2_1_1", "1_2_1_0_2_1_1", "1_2_0_0_2_1_1");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_2_2_1_1");
        }
    }

    /**
     * Same pattern. An online VIP sends "1_2_1_0_2_1_3" and then "1_2_2_2_2_1_3".
     */
    public static void reportDateOption2Sub1Sub3(){
        if(isRegionEnabled()){
            String eventId = "1_1_1_1_2_1_3";
            eventId = chooseEventId(eventId, "1_0_1_1_2_1_3", "1_2_0_1_2_1_3", "1_2_1_0_2_1_3", "1_2_0_0_2_1_3");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_2_2_1_3");
        }
    }

    /**
     * Same pattern, one segment deeper. An offline VIP with isVipShown() true keeps
     * "1_1_1_1_2_1_3_1".
     */
    public static void reportDateOption2Sub1Sub3Sub1(){
        if(isRegionEnabled()){
            String eventId = "1_1_1_1_2_1_3_1";
            eventId = chooseEventId(eventId, "1_0_1_1_2_1_3_1", "1_2_0_1_2_1_3_1", "1_2_1_0_2_1_3_1", "1_2_0_0_2_1_3_1");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_2_2_1_3_1");
        }
    }

    /**
     * Same pattern. Its ids are the prefixes of the ChargeCreateDateActivity ids sent through
     * reportActivityEntryDispatch.
     */
    public static void reportDateOption2Sub1Sub3Sub1Sub1(){
        if(isRegionEnabled()){
            String eventId = "1_1_1_1_2_1_3_1_1";
            eventId = chooseEventId(eventId, "1_0_1_1_2_1_3_1_1", "1_2_0_1_2_1_3_1_1", "1_2_1_0_2_1_3_1_1", "1_2_0_0_2_1_3_1_1");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_2_2_1_3_1_1");
        }
    }

    /**
     * Private. It is reached only through reportActivityEntryDispatch when payEntryActivity is
     * ChargeCreateDateActivity.
     */
    private static void reportChargeCreateEntry(){
        if(isRegionEnabled()){
            String eventId = "1_1_1_1_2_1_3_1_1_1";
            eventId = chooseEventId(eventId, "1_0_1_1_2_1_3_1_1_1", "1_2_0_1_2_1_3_1_1_1", "1_2_1_0_2_1_3_1_1_1", "1_2_0_0_2_1_3_1_1_1");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_2_2_1_3_1_1_1");
        }
    }

    /**
     * Private. It is reached only through reportAmountDispatch for ChargeCreateDateActivity, and
     * it attaches amount as "Amount" to both events.
     */
    private static void reportChargeCreateAmount(String amount){
        if(isRegionEnabled()){
            Map<String, String> map = new HashMap<>();
            map.put("Amount", amount);
            String eventId = "1_1_1_1_2_1_3_1_1_1_1";
            eventId = chooseEventId(eventId, "1_0_1_1_2_1_3_1_1_1_1", "1_2_0_1_2_1_3_1_1_1_1", "1_2_1_0_2_1_3_1_1_1_1", "1_2_0_0_2_1_3_1_1_1_1");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId, map);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_2_2_1_3_1_1_1_1", map);
        }
    }

    /**
     * Types 1 to 3 set the "type" attribute. Any other value leaves the map empty, but both events
     * are still sent with it.
     */
    public static void reportListTypeTab(int type){
        if(isRegionEnabled()){
            Map<String, String> map = new HashMap<>();
            if(type == 1){
                map.put("type", "约会列表");
            }else if(type == 2){
                map.put("type", "消息");
            }else if (type == 3){
                map.put("type", "个人主页");
            }
            String eventId = "1_1_1_1_2_3_1";
            eventId = chooseEventId(eventId, "1_0_1_1_2_3_1", "1_2_0_1_2_3_1", "1_2_1_0_2_3_1", "1_2_0_0_2_3_1");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId, map);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_2_2_3_1", map);
        }
    }

    /**
     * VIP-only candidates, so non-VIP users and offline VIPs with isVipShown() true get a null
     * event id. The fixed "1_2_2_2_2_3_1_1_1" goes out in every state.
     */
    public static void reportReplyListEntry(){
        if(isRegionEnabled()) {
            String eventId = null;
            eventId = chooseEventId(eventId, "1_0_1_1_2_3_1_1_1", null, "1_2_1_0_2_3_1_1_1", null);
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_2_2_3_1_1_1");
        }
    }

    /**
     * No fixed id follows. The null check means non-VIP users, and offline VIPs while isVipShown()
     * is true, send no event at all.
     */
    public static void reportReplyMode(){
        if(isRegionEnabled()){
            String eventId = null;
            eventId = chooseEventId(eventId, "1_0_1_1_2_3_2_1", null, "1_2_1_0_2_3_2_1", null);
            if(eventId != null) {
                MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            }
        }
    }

    /**
     * Private. It is reached through reportActivityEntryDispatch for ReplyListActivity and skips
     * sending when the VIP-only selection yields null.
     */
    private static void reportReplyListPayEntry(){
        if(isRegionEnabled()){
            String eventId = null;
            eventId = chooseEventId(eventId, "1_0_1_1_2_3_2_1_1", null, "1_2_1_0_2_3_2_1_1", null);
            if(eventId != null) {
                MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            }
        }
    }

    /**
     * Private. It is reached through reportAmountDispatch for ReplyListActivity. The map is built
     * before the null check, so it is simply discarded when nothing is sent.
     */
    private static void reportReplyListAmount(String amount){
        if(isRegionEnabled()){
            Map<String, String> map = new HashMap<>();
            map.put("Amount", amount);

            String eventId = null;
            eventId = chooseEventId(eventId, "1_0_1_1_2_3_2_1_1_1", null, "1_2_1_0_2_3_2_1_1_1", null);
            if(eventId != null) {
                MobclickAgent.onEvent(MyApplication.getContext(), eventId, map);
            }
        }
    }

    public static void reportDateOption2Sub2Sub1(){
        if(isRegionEnabled()){
            String eventId = "1_1_1_1_2_3_1_1";
            // Here the offline non-VIP candidate starts "1_0_0_1", so that state reports
            // "1_0_0_1_2_3_1_1".
            eventId = chooseEventId(eventId, "1_0_1_1_2_3_1_1", "1_0_0_1_2_3_1_1", "1_2_1_0_2_3_1_1", "1_2_0_0_2_3_1_1");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_2_2_3_1_1");
        }
    }

    public static void reportDateOption2Sub4Sub1(){
        if(isRegionEnabled()){
            String eventId = "1_1_1_1_2_4";
            // The default and candidates end in "_2_4", and the offline non-VIP candidate again
            // starts "1_0_0_1".
            eventId = chooseEventId(eventId, "1_0_1_1_2_4", "1_0_0_1_2_4", "1_2_1_0_2_4", "1_2_0_0_2_4");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_2_2_4");
        }
    }

    public static void reportDateOption2Sub5(){
        if(isRegionEnabled()){
            String eventId = "1_1_1_1_2_5";
            // Same layout as the two methods above. An online non-VIP user sends "1_2_0_0_2_5" and
            // "1_2_2_2_2_5".
            eventId = chooseEventId(eventId, "1_0_1_1_2_5", "1_0_0_1_2_5", "1_2_1_0_2_5", "1_2_0_0_2_5");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_2_2_5");
        }
    }

    /**
     * Five-way pattern with the "_2_2_1" suffix. An offline VIP with isVipShown() false sends
     * "1_0_1_1_2_2_1".
     */
    public static void reportDateOption2Sub2Sub3Sub1(){
        if(isRegionEnabled()){
            String eventId = "1_1_1_1_2_2_1";
            eventId = chooseEventId(eventId, "1_0_1_1_2_2_1", "1_2_0_1_2_2_1", "1_2_1_0_2_2_1", "1_2_0_0_2_2_1");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_2_2_2_1");
        }
    }


    /**
     * Types 1 to 3 map to labels that differ from reportListTypeTab's for types 1 and 3. Other
     * values send an empty map.
     */
    public static void reportDetailTypeTab(int type){
        if(isRegionEnabled()){
            Map<String, String> map = new HashMap<>();
            if(type == 1){
                map.put("type", "新鲜感");
            }else if(type == 2){
                map.put("type", "消息");
            }else if (type == 3){
                map.put("type", "约会详情");
            }

            String eventId = "1_1_1_1_2_2_2";
            eventId = chooseEventId(eventId, "1_0_1_1_2_2_2", "1_2_0_1_2_2_2", "1_2_1_0_2_2_2", "1_2_0_0_2_2_2");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId, map);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_2_2_2_2", map);
        }
    }

    /**
     * The fixed id here starts "1_2_2_3", as it does for the detail-reply methods that follow.
     */
    public static void reportDateOption2Sub2Sub3(){
        if(isRegionEnabled()){
            String eventId = "1_1_1_1_2_2_3";
            eventId = chooseEventId(eventId, "1_0_1_1_2_2_3", "1_2_0_1_2_2_3", "1_2_1_0_2_2_3", "1_2_0_0_2_2_3");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_3_2_2_3");
        }
    }

    /**
     * Same pattern. An online VIP sends "1_2_1_0_2_2_3_2" and then "1_2_2_3_2_2_3_2".
     */
    public static void reportDateOption2Sub2Sub3Sub2(){
        if(isRegionEnabled()){
            String eventId = "1_1_1_1_2_2_3_2";
            eventId = chooseEventId(eventId, "1_0_1_1_2_2_3_2", "1_2_0_1_2_2_3_2", "1_2_1_0_2_2_3_2", "1_2_0_0_2_2_3_2");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_3_2_2_3_2");
        }
    }

    /**
     * Its default and candidates end "_2_2_3_1", one segment shorter than the next method's ids.
     */
    public static void reportDateOption2Sub2Sub3Sub1Sub1Sub1(){
        if(isRegionEnabled()){
            String eventId = "1_1_1_1_2_2_3_1";
            eventId = chooseEventId(eventId, "1_0_1_1_2_2_3_1", "1_2_0_1_2_2_3_1", "1_2_1_0_2_2_3_1", "1_2_0_0_2_2_3_1");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_3_2_2_3_1");
        }
    }
    /**
     * Same pattern. Its ids are the prefixes of the FreeReplyDateActivity entry ids.
     */
    public static void reportDateOption2Sub2Sub3Sub1Sub1(){
        if(isRegionEnabled()){
            String eventId = "1_1_1_1_2_2_3_1_1";
            eventId = chooseEventId(eventId, "1_0_1_1_2_2_3_1_1", "1_2_0_1_2_2_3_1_1", "1_2_1_0_2_2_3_1_1", "1_2_0_0_2_2_3_1_1");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_3_2_2_3_1_1");
        }
    }

    /**
     * Private. It is reached only through reportActivityEntryDispatch when payEntryActivity is
     * FreeReplyDateActivity.
     */
    private static void reportFreeReplyDateEntry(){
        if(isRegionEnabled()){
            String eventId = "1_1_1_1_2_2_3_1_1_1";
            eventId = chooseEventId(eventId, "1_0_1_1_2_2_3_1_1_1", "1_2_0_1_2_2_3_1_1_1", "1_2_1_0_2_2_3_1_1_1", "1_2_0_0_2_2_3_1_1_1");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_3_2_2_3_1_1_1");
        }
    }

    /**
     * Private. It is reached only through reportAmountDispatch for FreeReplyDateActivity, and it
     * attaches amount as "Amount" to both events.
     */
    private static void reportFreeReplyDateAmount(String amount){
        if(isRegionEnabled()){
            Map<String, String> map = new HashMap<>();
            map.put("Amount", amount);
            String eventId = "1_1_1_1_2_2_3_1_1_1_1";
            eventId = chooseEventId(eventId, "1_0_1_1_2_2_3_1_1_1_1", "1_2_0_1_2_2_3_1_1_1_1", "1_2_1_0_2_2_3_1_1_1_1", "1_2_0_0_2_2_3_1_1_1_1");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId, map);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_3_2_2_3_1_1_1_1", map);
        }
    }


    /**
     * Five-way pattern with a "1_2_2_3" fixed id. An offline non-VIP user sends
     * "1_2_0_1_2_2_2_3_1".
     */
    public static void reportDateOption2Sub2Sub2Sub3Sub1(){
        if(isRegionEnabled()){
            String eventId = "1_1_1_1_2_2_2_3_1";
            eventId = chooseEventId(eventId, "1_0_1_1_2_2_2_3_1", "1_2_0_1_2_2_2_3_1", "1_2_1_0_2_2_2_3_1", "1_2_0_0_2_2_2_3_1");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_3_2_2_2_3_1");
        }
    }

    /**
     * Same pattern. Its ids are the prefixes of the ChargeReplyDateActivity entry ids.
     */
    public static void reportDateOption2Sub2Sub2Sub3Sub1Sub1(){
        if(isRegionEnabled()){
            String eventId = "1_1_1_1_2_2_2_3_1_1";
            eventId = chooseEventId(eventId, "1_0_1_1_2_2_2_3_1_1", "1_2_0_1_2_2_2_3_1_1", "1_2_1_0_2_2_2_3_1_1", "1_2_0_0_2_2_2_3_1_1");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_3_2_2_2_3_1_1");
        }
    }

    /**
     * Private. It is reached only through reportActivityEntryDispatch when payEntryActivity is
     * ChargeReplyDateActivity.
     */
    private static void reportChargeReplyEntry(){
        if(isRegionEnabled()){
            String eventId = "1_1_1_1_2_2_2_3_1_1_1";
            eventId = chooseEventId(eventId, "1_0_1_1_2_2_2_3_1_1_1", "1_2_0_1_2_2_2_3_1_1_1", "1_2_1_0_2_2_2_3_1_1_1", "1_2_0_0_2_2_2_3_1_1_1");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_3_2_2_2_3_1_1_1");
        }
    }

    /**
     * Private. It is reached only through reportAmountDispatch for ChargeReplyDateActivity, and it
     * attaches amount as "Amount" to both events.
     */
    private static void reportChargeReplyAmount(String amount){
        if(isRegionEnabled()){
            Map<String, String> map = new HashMap<>();
            map.put("Amount", amount);

            String eventId = "1_1_1_1_2_2_2_3_1_1_1_1";
            eventId = chooseEventId(eventId, "1_0_1_1_2_2_2_3_1_1_1_1", "1_2_0_1_2_2_2_3_1_1_1_1", "1_2_1_0_2_2_2_3_1_1_1_1", "1_2_0_0_2_2_2_3_1_1_1_1");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId, map);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_3_2_2_2_3_1_1_1_1", map);
        }
    }

    public static void reportReplyModeTab(int mode){
        if(isRegionEnabled()){
            Map<String, String> map = new HashMap<>();

            // Modes 0, 1 and 2 map to Free, Gold and SilverCoin. Any other mode sends both events
            // with no "ReplyMode" key.
            if(mode == 0){
                map.put("ReplyMode", "Free");
            }else if(mode == 1){
                map.put("ReplyMode", "Gold");
            }else if(mode == 2){
                map.put("ReplyMode", "SilverCoin");
            }

            String eventId = "1_1_1_1_2_2_2_3_2";
            eventId = chooseEventId(eventId, "1_0_1_1_2_2_2_3_2", "1_2_0_1_2_2_2_3_2", "1_2_1_0_2_2_2_3_2", "1_2_0_0_2_2_2_3_2");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId, map);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_3_2_2_2_3_2", map);

        }
    }

    /**
     * Five-way pattern with the "_3_6" suffix. An online VIP sends "1_2_1_0_3_6".
     */
    public static void reportHelloOption3Sub6(){
        if(isRegionEnabled()){
            String eventId = "1_1_1_1_3_6";
            eventId = chooseEventId(eventId, "1_0_1_1_3_6", "1_2_0_1_3_6", "1_2_1_0_3_6", "1_2_0_0_3_6");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_2_3_6");
        }
    }

    /**
     * Same pattern. An offline VIP with isVipShown() true keeps "1_1_1_1_3_6_1".
     */
    public static void reportDateOption3Sub6Sub1(){
        if(isRegionEnabled()){
            String eventId = "1_1_1_1_3_6_1";
            eventId = chooseEventId(eventId, "1_0_1_1_3_6_1", "1_2_0_1_3_6_1", "1_2_1_0_3_6_1", "1_2_0_0_3_6_1");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_2_3_6_1");
        }
    }

    /**
     * Same pattern with the "_3_3_1" suffix. An offline non-VIP user sends "1_2_0_1_3_3_1".
     */
    public static void reportDateOption3Sub3Sub1(){
        if(isRegionEnabled()){
            String eventId = "1_1_1_1_3_3_1";
            eventId = chooseEventId(eventId, "1_0_1_1_3_3_1", "1_2_0_1_3_3_1", "1_2_1_0_3_3_1", "1_2_0_0_3_3_1");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_2_3_3_1");
        }
    }

    /**
     * Same pattern, one segment deeper, sending two events in every state.
     */
    public static void reportDateOption3Sub3Sub1Sub1(){
        if(isRegionEnabled()){
            String eventId = "1_1_1_1_3_3_1_1";
            eventId = chooseEventId(eventId, "1_0_1_1_3_3_1_1", "1_2_0_1_3_3_1_1", "1_2_1_0_3_3_1_1", "1_2_0_0_3_3_1_1");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_2_3_3_1_1");
        }
    }

    /**
     * Same pattern. Its ids are the prefixes of the ids reportDateAmount sends.
     */
    public static void reportDateOption3Sub3Sub1Sub1Sub1(){
        if(isRegionEnabled()){
            String eventId = "1_1_1_1_3_3_1_1_1";
            eventId = chooseEventId(eventId, "1_0_1_1_3_3_1_1_1", "1_2_0_1_3_3_1_1_1", "1_2_1_0_3_3_1_1_1", "1_2_0_0_3_3_1_1_1");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_2_3_3_1_1_1");
        }
    }

    /**
     * The public amount variant of this chain. Both events carry "Amount", and all five candidates
     * are non-null.
     */
    public static void reportDateAmount(String amount){
        if(isRegionEnabled()){
            Map<String, String> map = new HashMap<>();
            map.put("Amount", amount);
            String eventId = "1_1_1_1_3_3_1_1_1_1";
            eventId = chooseEventId(eventId, "1_0_1_1_3_3_1_1_1_1", "1_2_0_1_3_3_1_1_1_1", "1_2_1_0_3_3_1_1_1_1", "1_2_0_0_3_3_1_1_1_1");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId, map);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_2_3_3_1_1_1_1", map);
        }
    }

    /**
     * Five-way pattern with the "_3_8" suffix. An online non-VIP user sends "1_2_0_0_3_8" followed
     * by "1_2_2_2_3_8".
     */
    public static void reportDateOption3Sub8(){
        if(isRegionEnabled()){
            String eventId = "1_1_1_1_3_8";
            eventId = chooseEventId(eventId, "1_0_1_1_3_8", "1_2_0_1_3_8", "1_2_1_0_3_8", "1_2_0_0_3_8");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_2_3_8");
        }
    }

    public static void reportDateOption4Sub1(){
        if(isRegionEnabled()){
            String eventId = null;
            // Null is passed directly as the default, and only VIP candidates are given, so
            // non-VIP users get a null event id. The fixed "1_2_2_2_4_1" is still sent in every
            // state.
            eventId = chooseEventId(null, "1_0_1_1_4_1", null, "1_2_1_0_4_1", null);
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_2_4_1");
        }

    }

    public static void reportDateOption4Sub1Sub1(){
        if(isRegionEnabled()){
            String eventId = null;
            // Same VIP-only selection. An offline VIP with isVipShown() false sends
            // "1_0_1_1_4_1_1".
            eventId = chooseEventId(eventId, "1_0_1_1_4_1_1", null, "1_2_1_0_4_1_1", null);
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_2_4_1_1");
        }

    }

    public static void reportDateOption4Sub1Amount(String amount){
        if(isRegionEnabled()){
            Map<String, String> map = new HashMap<>();
            map.put("Amount", amount);

            String eventId = null;
            // VIP-only selection with "Amount" attached. The fixed event carries the map in every
            // state.
            eventId = chooseEventId(eventId, "1_0_1_1_4_1_1_1_1", null, "1_2_1_0_4_1_1_1_1", null);
            MobclickAgent.onEvent(MyApplication.getContext(), eventId, map);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_2_4_1_1_1_1", map);
        }

    }

    public static void reportDateOption4Sub2(){
        if(isRegionEnabled()){
            String eventId = null;
            // Unlike the Sub1 methods above, all five candidates are given inline, so every state
            // yields an id.
            eventId = chooseEventId("1_1_1_1_4_2", "1_0_1_1_4_2", "1_2_0_1_4_2", "1_2_1_0_4_2", "1_2_0_0_4_2");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_2_4_2");
        }

    }


    public static void reportDateOption4Sub2Sub1(){
        if(isRegionEnabled()){
            String eventId = null;
            // Full inline selection. An offline non-VIP user sends "1_2_0_1_4_2_1".
            eventId = chooseEventId("1_1_1_1_4_2_1", "1_0_1_1_4_2_1", "1_2_0_1_4_2_1", "1_2_1_0_4_2_1", "1_2_0_0_4_2_1");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_2_4_2_1");

        }

    }


    public static void reportDateOption4Sub2Sub1Amount(String amount){
        if(isRegionEnabled()){
            Map<String, String> map = new HashMap<>();
            map.put("Amount", amount);


            String eventId = null;
            // Full inline selection with "Amount" on both events. An online VIP sends
            // "1_2_1_0_4_2_1_1_1".
            eventId = chooseEventId("1_1_1_1_4_2_1_1_1", "1_0_1_1_4_2_1_1_1", "1_2_0_1_4_2_1_1_1", "1_2_1_0_4_2_1_1_1", "1_2_0_0_4_2_1_1_1");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId, map);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_2_4_2_1_1_1", map);
        }
    }

    /**
     * Only the fixed id is sent, so online state and VIP flag do not affect this event.
     */
    public static void reportDateOption2Sub6(){
        if(isRegionEnabled()){
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_3_2_6");
        }


    }

    /**
     * Five-way pattern with the "_2_1_4_2" suffix. An offline VIP with isVipShown() false sends
     * "1_0_1_1_2_1_4_2".
     */
    public static void reportDateOption2Sub1Sub4Sub2(){
        if(isRegionEnabled()){
            String eventId = "1_1_1_1_2_1_4_2";
            eventId = chooseEventId(eventId, "1_0_1_1_2_1_4_2", "1_2_0_1_2_1_4_2", "1_2_1_0_2_1_4_2", "1_2_0_0_2_1_4_2");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_2_2_1_4_2");
        }

    }

    /**
     * Same pattern. An online non-VIP user sends "1_2_0_0_2_1_4_3".
     */
    public static void reportDateOption2Sub1Sub4Sub3(){
        if(isRegionEnabled()){
            String eventId = "1_1_1_1_2_1_4_3";
            eventId = chooseEventId(eventId, "1_0_1_1_2_1_4_3", "1_2_0_1_2_1_4_3", "1_2_1_0_2_1_4_3", "1_2_0_0_2_1_4_3");
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
            MobclickAgent.onEvent(MyApplication.getContext(), "1_2_2_2_2_1_4_3");
        }

    }

    /**
     * Routes by reference equality on the class in MyApplication.payEntryActivity. A null field or
     * any class other than these five sends nothing, and the region gate is applied inside each
     * private reporter rather than here.
     */
    public static void reportActivityEntryDispatch(){
        if(MyApplication.payEntryActivity != null) {
            if (MyApplication.payEntryActivity == ChargeCreateDateActivity.class) {
                reportChargeCreateEntry();
            } else if (MyApplication.payEntryActivity == ReplyListActivity.class) {
                reportReplyListPayEntry();
            } else if (MyApplication.payEntryActivity == FreeReplyDateActivity.class) {
                reportFreeReplyDateEntry();
            } else if (MyApplication.payEntryActivity == ChargeReplyDateActivity.class) {
                reportChargeReplyEntry();
            } else if (MyApplication.payEntryActivity == ChatFragmentActivity.class) {
                reportChatEntry();
            }
        }
    }

    /**
     * Same routing as reportActivityEntryDispatch, forwarding amount to the per-screen amount
     * reporters. For ReplyListActivity, only online VIPs and offline VIPs with isVipShown() false
     * produce an event.
     */
    public static void reportAmountDispatch(String amount){
        if(MyApplication.payEntryActivity!=null){
            if(MyApplication.payEntryActivity == ChargeCreateDateActivity.class){
                reportChargeCreateAmount(amount);
            }else if(MyApplication.payEntryActivity == ReplyListActivity.class){
                reportReplyListAmount(amount);
            }else if(MyApplication.payEntryActivity == FreeReplyDateActivity.class){
                reportFreeReplyDateAmount(amount);
            }else if(MyApplication.payEntryActivity == ChargeReplyDateActivity.class){
                reportChargeReplyAmount(amount);
            }else if(MyApplication.payEntryActivity == ChatFragmentActivity.class){
                reportChatAmount(amount);
            }
        }
    }
}
