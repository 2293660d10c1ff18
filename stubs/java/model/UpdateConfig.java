// Stand-in for the UpdateAppUtils library's update setting, handed to OnInitUiListener; the app
// reads nothing from it.
package model;

public class UpdateConfig {
}
