// Stand-in for the UpdateAppUtils library's hook: called with the inflated custom update view
// before the dialog shows.
package listener;

import android.view.View;

import model.UiConfig;
import model.UpdateConfig;

public interface OnInitUiListener {

    void onInitUpdateUi(View view, UpdateConfig updateConfig, UiConfig uiConfig);
}
