/*
 * Launches activities for an o_2 ad model, either from an intent URL resolved by aa.a or from a
 * plain URL sent as ACTION_VIEW, and logs named labels through c_2.e. The instance method a() uses
 * the first route with a.c(). b() uses the second route with b.ab().a() and, when that fails, logs
 * "open_fallback_url" under a guard on d and f. Both static openers add FLAG_ACTIVITY_NEW_TASK for
 * non-Activity contexts, turn any Throwable into false, and start through
 * startActivityFromContext.
 */
package com.com.bytedance.overseas.sdk.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.c.c_2;
import com.bytedance.sdk.openadsdk.c.k_2;
import com.bytedance.sdk.openadsdk.core.model.o_2;
import com.bytedance.sdk.openadsdk.n.aa;
import com.safedk.android.utils.Logger;

/**
 * 深度链接直接打开
 */
public class a_2 extends b_2 {


    public a_2(Context context, o_2 info, String extra) {
        super(context, info, extra);
    }

    @Override
    public boolean a() {
        // a.c() supplies the URL below, so a null a ends the attempt with false.
        if (a == null) {
            return false;
        }
        return a(b, a.c(), c());
    }

    @Override
    public boolean b() {
        if (b.ab() != null) {
            if (a(b.ab().a(), c())) {
                return true;
            } else {
                // The label is logged when d is still false or f is set, and d is then set; while
                // f stays unset it is logged at most once per instance.
                if (!d || f.get()) {
                    d = true;
                    c_2.e(c(), b, c, "open_fallback_url", null);
                }
            }
        }
        return false;
    }

    /**
     * 使用指定的 Intent URL 打开应用。
     */
    public static boolean a(o_2 adModel, String url, Context context) {
        // A model whose as() is 0 is refused before any intent is built, while a null model skips
        // this check.
        if (adModel != null && adModel.as() == 0) {
            return false;
        }
        try {
            if (!TextUtils.isEmpty(url)) {
                Intent intent = aa.a(context, url);
                if (intent == null) {
                    return false;
                }

                intent.putExtra("START_ONLY_FOR_ANDROID", true);

                // Only an Activity can start another activity in its own task; any other context
                // needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws and the catch returns
                // false.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                startActivityFromContext(context, intent);

                // The label is logged only after startActivity returns, so a throw there skips it
                // and the method yields false.
                c_2.e(context, adModel, c, "click_open", null);
                return true;
            }
        } catch (Throwable e) {
            return false;
        }
        return false;
    }

    /**
     * 使用指定的 URL 通过 ACTION_VIEW 打开。
     */
    public static boolean a(String url, Context context) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                // Here the label is logged before the start, so it is recorded even when
                // startActivity then throws.
                c_2.e(com.bytedance.sdk.openadsdk.core.o_2.a(), b, c, "open_url_app", null);
                startActivityFromContext(context, intent);
                k_2.a().a(b, c);
                return true;
            }
        } catch (Throwable e) {
            return false;
        }
        return false;
    }

    public static void startActivityFromContext(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored without error, but the log line above is written either way.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
