/*
 * Web fragment for third-party pages: it takes its URL from its arguments, installs its own web
 * view client and, before loading, pushes voucher, app key, anti-cheat and role data into the page
 * through the CallApi bridge. It also creates a pay bridge whose order-state check is run again
 * two seconds after each resume. JS-bridge handlers let the page save an image, record a shown
 * flash id, and clear the flash state when the page closes.
 */
package com.torritor.sy.sdk.core.web.third;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.fun.active.flash.FlashStateManager;
import com.torritor.sy.sdk.core.fun.active.flash.rule.FlashRuleProcessor;
import com.torritor.sy.sdk.core.utils.ListUtil;
import com.torritor.sy.sdk.core.utils.Utils;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.WebFragment;
import com.torritor.sy.sdk.core.web.pay.PayFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ThirdWebFragment extends WebFragment {

    private PayFragment.PayCallApi payCallApi;

    @Override
    protected String webUrl() {
        // Reads the String that the container activity stored with ActUtil.makeBundle(url).
        return ActUtil.getSerializable(String.class, getArguments());
    }

    @Override
    protected void loadBefore(SDKWebView view, CallApi api) {
        view.setWebViewClient(new SyThirdWebViewClient(view, api));
        // Kept in a field for onResume, whose delayed call expects loadBefore to have run already.
        payCallApi = view.create(PayFragment.PayCallApi.class);
        api.transferVoucherData(SyGlobalUtils.event().getVoucherContent());
        api.transferGameAppKey(SyGlobalUtils.syUtil().appKey());
        api.transferBlockedPageInfo(SyGlobalUtils.event().getAntiCheatContent());
        RoleMessage roleMessage = SyGlobalUtils.event().getRoleMessage();
        if (roleMessage != null) {
            SyWebRoleEntity syWebRoleEntity = new SyWebRoleEntity();

            Date serverCreatedTime = roleMessage.getServerCreatedTime();
            if (serverCreatedTime != null) {
                // If formatting fails, the field stays unset, and the setter chain below then
                // writes an empty string.
                try {
                    syWebRoleEntity.setServerCreatedAt(Utils.date(serverCreatedTime).format());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                String showFlashIds = ListUtil.toString(SyGlobalUtils.event().getShowFlashIds(), "");
                String newShowFlashId = ListUtil.toString(SyGlobalUtils.event().getYY527NewShowFlashIds(), "");
                Log.d(TAG, "loadBefore: newShowFlashId=" + newShowFlashId);
                // The shown ids come as one string split on commas; an empty string gives an empty
                // list rather than a list holding one empty item, which split alone would produce.
                List<String> showFlashIdsResult = showFlashIds.isEmpty() ? new ArrayList<>() : Arrays.asList(showFlashIds.split(","));
                List<Integer> newShowFlashIds = new ArrayList<>();

                // For flash type 13, a non-empty shown-id list is replaced by null, so the role
                // entity carries no shown ids; an empty list is sent unchanged.
                if (FlashRuleProcessor.mFlashType == 13 && !showFlashIdsResult.isEmpty()) {
                    showFlashIdsResult = null;
                }
                Log.e(TAG, "showFlashIdsResult: " + showFlashIdsResult);
                // Example: "4, 7,x," yields [4, 7]; the spaces are trimmed, and "x" is logged and
                // dropped without stopping the loop.
                for (String idStr : newShowFlashId.split(",")) {
                    if (!idStr.trim().isEmpty()) {
                        try {
                            newShowFlashIds.add(Integer.parseInt(idStr.trim()));
                        } catch (Exception e) {
                            Log.w(TAG, "无法解析闪屏ID: " + idStr, e);
                        }
                    }
                }
                // Any exception from these getters or setters is caught below, and then no role
                // message is sent.
                syWebRoleEntity.setRoleId(roleMessage.getRoleId())
                        .setLevel(String.valueOf(roleMessage.getLevel()))
                        .setShowFlashId(showFlashIdsResult)
                        .setFlashId(newShowFlashIds)
                        .setFlashType(FlashRuleProcessor.mFlashType)
                        .setUserId(roleMessage.getUserId())
                        .setRoleName(roleMessage.getRoleName())
                        .setGuild(roleMessage.getGuild())
                        .setServerId(roleMessage.getServerId())
                        .setServerName(roleMessage.getServerName())
                        .setBattlePower(roleMessage.getBattlePower())
                        .setTotalRecharge(roleMessage.getTotalRecharge())
                        .setTurnLevel(roleMessage.getTurnLevel())
                        .setServerCreatedAt(!TextUtils.isEmpty(syWebRoleEntity.getServerCreatedAt()) ? syWebRoleEntity.getServerCreatedAt() : "")
                        .setVipLevel(roleMessage.getVipLevel())
                        .setActType(SyGlobalUtils.config().getActType())
                        .setH5Link(SyGlobalUtils.config().getH5Link());
                Log.i(TAG, "transferRoleInfo: " + GsonUtils.toJson(syWebRoleEntity));
                api.sendRoleMessage(syWebRoleEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        // Each resume schedules an order-state check 2000 ms later on the UI handler.
        super.onResume();
        //查询支付结果.
        SyHandler.getUi().postDelayed(() -> payCallApi.checkOrderState(), 2000);
    }

    @com.torritor.lib.jsbridge.SyHandler("registSaveImgFunction")
    public void savePictureToLocation(String path) {
        // The path sent by the page goes unchanged to the activity helper's photo download.
        SyGlobalUtils.syUtil().activity().downloadForPhoto(path);
    }

    @com.torritor.lib.jsbridge.SyHandler("registHiddenRedDotFunction")
    public void hiddenRedDot() {
    }

    @com.torritor.lib.jsbridge.SyHandler("setActionFloatParams")
    public void setActionFloatParams(String data) {
        Log.w(TAG, "前端调用 setActionFloatParams: " + data);
        // The raw data string is stored as the already-shown flash id without parsing.
        SyGlobalUtils.event().setAlreadyShowFlashId(data);
    }


    @com.torritor.lib.jsbridge.SyHandler("closeFlashPage")
    public void closeFlashPage(String data) {
        Log.w(TAG, "前端调用 closeFlash: " + data);
        // Null or empty data does nothing; otherwise the showing flash ids are cleared first and
        // the pending tasks run after, in that order.
        if (!TextUtils.isEmpty(data)) {
            FlashStateManager.clearAllCurrentShowingFlashIds(SyGlobalUtils.syUtil());
            FlashStateManager.executePendingTasks(SyGlobalUtils.syUtil());
        }

    }

}
