// Stand-in for the UpdateAppUtils library's UI setting: the app layout the update dialog is built
// from.
package model;

public class UiConfig {

    private final int customLayoutId;

    /** The stand-in has one kind of dialog, built from the custom layout: uiType is not used. */
    public UiConfig(String uiType, int customLayoutId) {
        this.customLayoutId = customLayoutId;
    }

    public int getCustomLayoutId() {
        return customLayoutId;
    }
}
