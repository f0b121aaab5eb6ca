// Stand-in for the Material text-field callback (library internal, no public equivalent) through
// which an icon layout asks for its icon's click and accessibility state to be refreshed;
// bridge.BackendProxy implements it (@Override updateIconAccessibility) for textfield.IconLayout.
package textfield;

public interface IconAccessibilityListener {
    void updateIconAccessibility();
}
