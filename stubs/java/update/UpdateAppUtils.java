// Stand-in for the UpdateAppUtils library: shows the app's custom update layout as a dialog
// (title view tv_update_title, buttons btn_update_sure / btn_update_cancel, found by name); the
// update button downloads apkUrl with OkHttp into the app's cache dir, then closes the dialog.
// The context given to init must be an activity, since the dialog is shown on it.
package update;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

import listener.OnInitUiListener;
import model.UiConfig;
import model.UpdateConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

public class UpdateAppUtils {

    private static Context sContext;

    private final UpdateConfig mUpdateConfig = new UpdateConfig();
    private UiConfig mUiConfig;
    private OnInitUiListener mListener;
    private String mApkUrl;
    private String mTitle;

    public static void init(Context context) {
        sContext = context;
    }

    public static UpdateAppUtils getInstance() {
        // Each call builds a new instance in this stub, so settings from one chain are not kept
        // for the next, unlike the real library, whose getInstance returns one shared object.
        return new UpdateAppUtils();
    }

    public UpdateAppUtils uiConfig(UiConfig config) {
        mUiConfig = config;
        return this;
    }

    public UpdateAppUtils setOnInitUiListener(OnInitUiListener listener) {
        mListener = listener;
        return this;
    }

    public UpdateAppUtils apkUrl(String url) {
        mApkUrl = url;
        return this;
    }

    public UpdateAppUtils updateTitle(String title) {
        mTitle = title;
        return this;
    }

    public void update() {
        Context context = sContext;
        View view = LayoutInflater.from(context).inflate(mUiConfig.getCustomLayoutId(), null);
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);

        TextView title = find(view, "tv_update_title");
        if (title != null) {
            title.setText(mTitle);
        }
        View sure = find(view, "btn_update_sure");
        if (sure != null) {
            sure.setOnClickListener(v -> {
                v.setEnabled(false);
                download(context, dialog);
            });
        }
        View cancel = find(view, "btn_update_cancel");
        if (cancel != null) {
            cancel.setOnClickListener(v -> dialog.dismiss());
        }
        if (mListener != null) {
            mListener.onInitUpdateUi(view, mUpdateConfig, mUiConfig);
        }
        dialog.show();
    }

    /**
     * This stub only saves the response to the cache dir and then closes the dialog, dropping
     * failures and unsuccessful replies without notice, unlike the real library, which goes on to
     * install the downloaded APK.
     */
    private void download(Context context, Dialog dialog) {
        String name = Uri.parse(mApkUrl).getLastPathSegment();
        File target = new File(context.getCacheDir(), name != null ? name : "update.apk");
        Handler main = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(mApkUrl).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(dialog::dismiss);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        try (BufferedSink sink = Okio.buffer(Okio.sink(target))) {
                            sink.writeAll(r.body().source());
                        }
                    }
                } finally {
                    main.post(dialog::dismiss);
                }
            }
        });
    }

    private static <V extends View> V find(View root, String name) {
        Context context = root.getContext();
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }
}
