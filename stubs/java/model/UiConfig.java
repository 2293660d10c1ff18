// Stand-in for the UpdateAppUtils library's UI setting: the dialog type and the app layout the
// update dialog is built from.
package model;

public class UiConfig {

    private final String uiType;
    private final int customLayoutId;

    public UiConfig(String uiType, int customLayoutId) {
        this.uiType = uiType;
        this.customLayoutId = customLayoutId;
    }

    public String getUiType() {
        return uiType;
    }

    public int getCustomLayoutId() {
        return customLayoutId;
    }
}
