package com.torritor.sy.sdk.core.fun;

import com.torritor.sy.sdk.core.fun.active.SyActiveEvent;
import com.torritor.sy.sdk.core.fun.auth.AccountEvent;
import com.torritor.sy.sdk.core.fun.error.exce.SyErrorEvent;
import com.torritor.sy.sdk.core.fun.exit.popup.AppExitEventCallBack;
import com.torritor.sy.sdk.core.fun.pay.PayEvent;
import com.torritor.sy.sdk.core.fun.report.ReportEvent;

/**
 * What SyGlobalUtils.event() answers: a proxy routing each call to the module that implements the
 * called method's interface.
 */
public interface SyEvents extends SyActiveEvent, SyErrorEvent, AppExitEventCallBack, AccountEvent, PayEvent, ReportEvent {
}
