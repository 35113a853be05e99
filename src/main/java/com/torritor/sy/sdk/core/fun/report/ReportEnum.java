/*
 * The names that gameEvent and floatBallReport send as the event field.
 */
package com.torritor.sy.sdk.core.fun.report;

public enum ReportEnum {
    LOGIN_EXIT_SHOW, LOGIN_EXIT_THINK_CLICK, LOGIN_EXIT_EXIT_CLICK, SDK_FLOAT_ACTIVITY_EXPOSE
}
